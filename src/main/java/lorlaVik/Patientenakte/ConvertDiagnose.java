/*
 * Maps a source object of type T to a diagnosis entry. The diagnosis can be coded several ways at
 * once, each through its own accessor: ICD-10-GM with version, primary, manifestation and
 * exclamation codes, certainty and side, plus Alpha-ID, SNOMED CT and Orphanet. Validity is
 * expressed by separate dates for the finding, valid from, valid until and documentation.
 */
package lorlaVik.Patientenakte;

import codeSystem.IcdDiagnosesicherheit;
import codeSystem.KlinischerStatus;
import codeSystem.Seitenlokalisation;
import codeSystem.VerificationStatus;

import coding.SnomedCt;

import java.util.Collection;
import java.util.Date;

import utility.annotations.Required;

public interface ConvertDiagnose<T> extends IPatientenakteBase<T> {
    @Required(false)
    KlinischerStatus convertKlinischerStatus(T quelle);

    @Required(false)
    VerificationStatus convertVerificationStatus(T quelle);

    @Required(false)
    Boolean convertIstEigenDiagnose(T quelle);

    @Required(false)
    Boolean convertIstBehandlungsdiagnose(T quelle);

    @Required(false)
    String convertIcd10gm(T quelle);

    @Required(false)
    String convertIcd10gmVersion(T quelle);

    @Required(false)
    String convertIcdPrimaercode(T quelle);

    /**
     * Manifestation and exclamation mark codes are Collections, so one diagnosis may carry several
     * of each, while the primary code is a single String.
     */
    @Required(false)
    Collection<String> convertIcdManifestationCodes(T quelle);

    @Required(false)
    Collection<String> convertIcdAusrufezeichenCodes(T quelle);

    @Required(false)
    IcdDiagnosesicherheit convertIcdDiagnosesicherheit(T quelle);

    @Required(false)
    Seitenlokalisation convertIcdSeitenlokalisation(T quelle);


    @Required(false)
    String convertAlphaId(T quelle);
    @Required(false)
    SnomedCt convertSnomedCt(T quelle);

    @Required(false)
    String convertOrphanet(T quelle);

    @Required(false)
    String convertDiagnoseBezeichnung(T quelle);

    @Required(false)
    Collection<String> convertKoerperstellen(T quelle);

    @Required(false)
    Collection<SnomedCt> convertKoerperstellenSnomedCodes(T quelle);

    /**
     * Only this accessor and convertIstAbrechnungsrelevant are marked Required(true); the rest are
     * marked false.
     */
    @Required(true)
    String convertBegegnung(T quelle);

    @Required(false)
    Date convertFeststellungsdatum(T quelle);

    @Required(false)
    Date convertGueltigSeit(T quelle);

    @Required(false)
    Date convertGueltigBis(T quelle);


    @Required(false)
    Date convertDokumentationsdatum(T quelle);

    @Required(false)
    String convertFreitextbeschreibung(T quelle);

    @Required(false)
    String convertAusnahmetatbestand(T quelle);

    @Required(false)
    Boolean convertIstDauerdiagnose(T quelle);

    @Required(true)
    Boolean convertIstAbrechnungsrelevant(T quelle);
}
