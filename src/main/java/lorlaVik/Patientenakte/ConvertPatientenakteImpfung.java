/*
 * Declares the conversion contract for a vaccination entry of type T, one method per field. Coded
 * vaccine identifiers come as Strings, while the targets of the vaccination come as SnomedCt
 * objects. Enum-typed values cover the absence reason, the Herkunft and the Typ of the entry.
 */
package lorlaVik.Patientenakte;

import codeSystem.DataAbsentReason;
import codeSystem.ImpfungHerkunft;
import codeSystem.TypImpfeintrag;

import coding.SnomedCt;

import java.util.Date;
import java.util.List;

public interface ConvertPatientenakteImpfung<T> extends IPatientenakteBase<T> {
    /**
     * Returns the SNOMED CT value as a plain String, unlike convertImpfungGegen, which returns a
     * list of SnomedCt objects.
     */
    String convertSnomedCt(T impfung);

    String convertAtc(T impfung);

    String convertPzn(T impfung);

    String convertName(T impfung);

    DataAbsentReason convertDataAbsentReson(T impfung);

    Date convertVerabreichungsdatum(T impfung);

    ImpfungHerkunft convertHerkunftInformation(T impfung);

    String convertHersteller(T impfung);

    String convertChargenbezeichnung(T impfung);

    String convertFreitext(T impfung);

    Date convertDatumDerFolgeImpfung(T impfung);

    /**
     * Boxed Boolean, so null is possible.
     */
    Boolean convertIstGrundimmunisierungAbgeschlossen(T impfung);

    List<SnomedCt> convertImpfungGegen(T impfung);

    String convertNummerDerImpfung(T impfung);

    TypImpfeintrag convertTypDesImpfeintrags(T impfung);
}
