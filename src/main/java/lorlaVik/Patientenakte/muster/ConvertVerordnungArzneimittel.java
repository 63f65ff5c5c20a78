/*
 * Reads one drug prescription from T: medication id, picture, PZN, form, amount with unit,
 * prescriber id, issue date, instructions, pack count and aut idem flag. It extends
 * IPatientenakteBase directly, so no convertBegegnungId is inherited.
 */
package lorlaVik.Patientenakte.muster;

import lorlaVik.Patientenakte.IPatientenakteBase;

import java.util.Date;

public interface ConvertVerordnungArzneimittel<T> extends IPatientenakteBase<T> {
    String convertMedikamentId(T verordnung);

    String convertMedikamentAbbildung(T verordnung);

    String convertMedikamentPzn(T verordnung);

    String convertMedikamentDarreichungsform(T verordnung);

    /**
     * A Double amount whose unit comes separately from convertMedikamentMengeEinheit.
     */
    Double convertMedikamentMenge(T verordnung);

    String convertMedikamentMengeEinheit(T verordnung);

    String convertBehandlenderId(T verordnung);

    Date convertAusstellungsdatum(T verordnung);

    String convertAbgabehinweis(T verordnung);

    String convertDosieranweisung(T verordnung);

    String convertGebrauchsanweisung(T verordnung);

    Integer convertAnzahlPackungen(T verordnung);

    Boolean convertIstAutIdem(T verordnung);
}
