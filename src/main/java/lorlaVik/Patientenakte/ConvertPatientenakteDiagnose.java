/*
 * Declares the conversion contract for a diagnosis: an implementation binds T to its own diagnosis
 * type and supplies one method per field, each taking that single object and returning one value.
 * The Long patient id comes from IPatientenakteBase. richtigerPatient also receives only the
 * diagnosis, so any patient check must rely on data reachable from it. Several fields appear
 * twice, once typed and once as plain Strings.
 */
package lorlaVik.Patientenakte;

import codeSystem.KlinischerStatus;
import codeSystem.Seitenlokalisation;
import codeSystem.VerificationStatus;

import coding.SnomedCt;

import java.util.Date;
import java.util.List;

public interface ConvertPatientenakteDiagnose<T> extends IPatientenakteBase<T>
{
    /**
     * Boxed Boolean return, so null is possible as a third outcome beside true and false; callers
     * unboxing it directly would throw.
     */
    Boolean richtigerPatient(T diagnose);

    KlinischerStatus convertKlinischerStatus(T diagnose);

    /**
     * Same status as a String, next to the typed KlinischerStatus returned by the method above.
     */
    String convertKlinischerStatusDstu3(T diagnose);

    VerificationStatus convertVerificationStatus(T diagnose);

    Boolean convertIstEigenDiagnose(T diagnose);

    Boolean convertIstBehandlungsdiagnose(T diagnose);

    String convertIcd10gm(T diagnose);

    String convertIcd10gmVersion(T diagnose);

    String convertDiagnoseSicherheit(T diagnose);

    /**
     * The side is also offered split into code, display and user-selected values further down.
     */
    Seitenlokalisation convertSeitenlokalisation(T diagnose);

    String convertAlphaId(T diagnose);

    SnomedCt convertSnomedCt(T diagnose);

    String convertOrphanet(T diagnose);

    String convertDiagnoseBezeichnung(T diagnose);

    String convertHauptCodeKreuzCode(T diagnose);

    /**
     * Lists allow several Stern and Ausrufezeichen codes per diagnosis, while the
     * HauptCodeKreuzCode stays a single String.
     */
    List<String> convertSternCode(T diagnose);

    List<String> convertAusrufezeichenCode(T diagnose);

    String convertSeitenlokalisationCode(T diagnose);

    String convertSeitenlokalisationDisplay(T diagnose);

    Boolean convertSeitenlokalisationUserSelected(T diagnose);

    List<SnomedCt> convertKoerperstellen(T diagnose);

    String convertPatientIdString(T diagnose);

    String convertBegegnung(T diagnose);

    Date convertFeststellungsdatum(T diagnose);

    Date convertDokumentationsdatum(T diagnose);

    String convertFreitextbeschreibung(T diagnose);

    String convertAusnahmetatbestand(T diagnose);

    Boolean convertIstDauerdiagnose(T diagnose);

    Boolean convertIstAbrechnungsrelevant(T diagnose);
}
