package database.medistar;

import codeSystem.DataAbsentReason;
import codeSystem.ImpfungHerkunft;
import codeSystem.TypImpfeintrag;

import coding.SnomedCt;

import database.ConvertDatabase;

import lorlaVik.Patientenakte.ConvertPatientenakteImpfung;

import java.sql.ResultSet;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.AdditionalInformationContainer;

public class PatientenakteImpfung extends ConvertDatabase implements ConvertPatientenakteImpfung<ResultSet> {

    protected static final Logger LOG = LoggerFactory.getLogger(PatientenakteImpfung.class);

    public String queryPatientenakteImpfung() {

        // Picks whole entries with TYP I. The placeholders are the inclusive lower and upper
        // patient numbers, as in the other queries on MD_EINTRAG.
        String query = "SELECT * FROM MSUSER.MD_EINTRAG WHERE TYP IN ('I') AND PATIENT BETWEEN ? AND ?";


        return query;
    }

    /*ID*/
    @Override
    public String convertId(ResultSet resultSet) {
        // Reads ROWNR as text, whereas PatientenakteDiagnose turns the same column into text by
        // way of readNumber.
        return read("ROWNR", resultSet);
    }

    @Override
    public String convertSnomedCt(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertAtc(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertPzn(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertName(ResultSet impfung) {
        return null;
    }

    @Override
    public DataAbsentReason convertDataAbsentReson(ResultSet resultSet) {
        return null;
    }

    @Override
    public Long convertPatientId(ResultSet resultSet) {
        return readLong("PATIENT", resultSet);
    }

    @Override
    public Date convertVerabreichungsdatum(ResultSet resultSet) {
        // The day of the entry serves as the administration date.
        return readDate("DATUM", resultSet);
    }

    @Override
    public ImpfungHerkunft convertHerkunftInformation(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertHersteller(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertChargenbezeichnung(ResultSet impfung) {
        return null;
    }

    @Override
    public String convertFreitext(ResultSet resultSet) {
        // The entry text is the only descriptive field taken over, since convertName returns null.
        return read("TEXT", resultSet);
    }

    @Override
    public Date convertDatumDerFolgeImpfung(ResultSet resultSet) {
        return null;
    }

    @Override
    public Boolean convertIstGrundimmunisierungAbgeschlossen(ResultSet resultSet) {
        return null;
    }

    @Override
    public List<SnomedCt> convertImpfungGegen(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertNummerDerImpfung(ResultSet resultSet) {
        return null;
    }

    @Override
    public TypImpfeintrag convertTypDesImpfeintrags(ResultSet resultSet) {
        return null;
    }

    @Override
    public List<AdditionalInformationContainer> convertAdditional(ResultSet resultSet) {
        return null;
    }
}
