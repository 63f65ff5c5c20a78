/*
 * Maps MD_EINTRAG entries of the diagnosis types to diagnosis records, one per row of
 * queryPatientenakteDiagnose. ROWNR gives the id, and PATIENT gives the patient in both numeric
 * and string form. TEXT gives the free text, and DATUM with ARZTZUORDNUNG gives the reference to
 * the encounter that PatientenakteBegegnung creates for the same patient, day and ARZTZUORDNUNG.
 * Clinical and verification status are fixed values. The coded fields, such as the ICD-10-GM code,
 * SNOMED CT and side, come back as null.
 */
package database.medistar;

import codeSystem.KlinischerStatus;
import codeSystem.Seitenlokalisation;
import codeSystem.VerificationStatus;

import coding.SnomedCt;

import database.ConvertDatabase;

import lorlaVik.Patientenakte.ConvertPatientenakteDiagnose;

import java.sql.ResultSet;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.AdditionalInformationContainer;
import utility.ReferenceUtil;

public class PatientenakteDiagnose extends ConvertDatabase implements ConvertPatientenakteDiagnose<ResultSet> {

    protected static final Logger LOG = LoggerFactory.getLogger(PatientenakteDiagnose.class);

    public String queryPatientenakteDiagnose() {

        // Selects whole entries whose TYP is D, * or ?. Rows of any other TYP, such as I, are left
        // out. The placeholders bound PATIENT inclusively from below and above.
        String query = "SELECT * FROM MSUSER.MD_EINTRAG WHERE TYP IN ('D', '*', '?') AND PATIENT BETWEEN ? AND ?";

        return query;
    }

    @Override
    public String convertId(ResultSet resultSet) {
        // Uses ROWNR of the entry, so each selected entry gets its own id as long as ROWNR differs
        // between entries.
        return String.valueOf(readNumber("ROWNR", resultSet));
    }

    @Override
    public KlinischerStatus convertKlinischerStatus(ResultSet resultSet) {
        // Every diagnosis is reported as active, whatever its TYP or date.
        return KlinischerStatus.AKTIV;
    }

    @Override
    public VerificationStatus convertVerificationStatus(ResultSet resultSet) {
        // Likewise every diagnosis counts as confirmed, including entries of TYP ? or *.
        return VerificationStatus.BESTAETIGT;
    }

    @Override
    public Boolean convertIstEigenDiagnose(ResultSet resultSet) {
        return null;
    }

    @Override
    public Boolean convertIstBehandlungsdiagnose(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertIcd10gm(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertDiagnoseSicherheit(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertAlphaId(ResultSet resultSet) {
        return null;
    }

    @Override
    public SnomedCt convertSnomedCt(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertOrphanet(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertDiagnoseBezeichnung(ResultSet resultSet) {
        return null;
    }

    @Override
    public List<SnomedCt> convertKoerperstellen(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertPatientIdString(ResultSet resultSet) {
        // Gives the same PATIENT value as convertPatientId, as text, so 4711 becomes "4711".
        return String.valueOf(readNumber("PATIENT", resultSet));
    }

    @Override
    public String convertBegegnung(ResultSet resultSet) {
        // Uses the same form as PatientenakteBegegnung.convertId, so the diagnosis points at the
        // encounter of its own day and ARZTZUORDNUNG. For example, a DATUM of 5 March 2021 and
        // "AB" give "20210305_AB_UNKNOWN". Changing the form in only one place breaks that link.
        Date date = readDate("DATUM", resultSet);
        return ReferenceUtil.createBegegnungReferenceString(null, read("ARZTZUORDNUNG", resultSet), date);
    }

    @Override
    public Date convertFeststellungsdatum(ResultSet resultSet) {
        return null;
    }

    @Override
    public Date convertDokumentationsdatum(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertFreitextbeschreibung(ResultSet resultSet) {
        // The entry text is the only place the diagnosis wording ends up, since the name and code
        // converters return null.
        return read("TEXT", resultSet);
    }

    public String convertSicherheit(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertAusnahmetatbestand(ResultSet resultSet) {
        return null;
    }

    @Override
    public Boolean convertIstDauerdiagnose(ResultSet resultSet) {
        return null;
    }

    @Override
    public Boolean convertIstAbrechnungsrelevant(ResultSet resultSet) {
        return null;
    }

    @Override
    public List<AdditionalInformationContainer> convertAdditional(ResultSet resultSet) {
        return null;
    }

    @Override
    public Seitenlokalisation convertSeitenlokalisation(ResultSet info) {
        return null;
    }

    @Override
    public String convertKlinischerStatusDstu3(ResultSet info) {
        return null;
    }

    @Override
    public String convertIcd10gmVersion(ResultSet info) {
        return null;
    }

    @Override
    public String convertHauptCodeKreuzCode(ResultSet info) {
        return null;
    }

    @Override
    public List<String> convertSternCode(ResultSet info) { return null; }

    @Override
    public List<String> convertAusrufezeichenCode(ResultSet info) {
        return null;
    }

    @Override
    public String convertSeitenlokalisationCode(ResultSet info) {
        return null;
    }

    @Override
    public String convertSeitenlokalisationDisplay(ResultSet info) {
        return null;
    }

    @Override
    public Boolean convertSeitenlokalisationUserSelected(ResultSet info) {
        return null;
    }

    @Override
    public Boolean richtigerPatient(ResultSet info) {
        return null;
    }

    @Override
    public Long convertPatientId(ResultSet resultSet) {
        // Reads the same PATIENT column as convertPatientIdString, so both forms name one patient.
        return readLong("PATIENT", resultSet);
    }
}
