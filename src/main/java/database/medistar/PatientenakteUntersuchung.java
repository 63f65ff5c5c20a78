package database.medistar;

import database.ConvertDatabase;

import lorlaVik.Patientenakte.ConvertPatientenakteUntersuchung;

import java.sql.ResultSet;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.AdditionalInformationContainer;
import utility.ReferenceUtil;

public class PatientenakteUntersuchung extends ConvertDatabase implements ConvertPatientenakteUntersuchung<ResultSet> {
    protected static final Logger LOG = LoggerFactory.getLogger(PatientenakteUntersuchung.class);
    /**
     * Einträge aus MD_EINTRAG ohne die ausgeschlossenen Typen, für einen Bereich von Patientennummern.
     *
     * @return SQL-Abfrage mit zwei Parametern (erster und letzter Patient)
     */
    public String queryPatientenakteUntersuchung() {
        // The two placeholders are bound in order, the lowest patient number first and then the
        // highest. BETWEEN includes both ends.
        String query = "SELECT * FROM MSUSER.MD_EINTRAG WHERE TYP NOT IN ('A', 'B', 'C', 'D','E', 'F', 'I', 'L', '*', '.','?') AND PATIENT BETWEEN ? AND ?";
        return query;
    }

    @Override
    public Long convertPatientId(ResultSet resultSet) {
        return readLong("PATIENT", resultSet);
    }

    @Override
    public String convertId(ResultSet resultSet) {
        return read("ROWNR", resultSet);
    }

    @Override
    public String convertBegegnungId(ResultSet resultSet) {
        // The encounter id is the entry day and the ARZTZUORDNUNG, as in
        // PatientenakteBegegnung.convertId. All entries of one patient on the same day and
        // ARZTZUORDNUNG share an id.
        Date date = readDate("DATUM", resultSet);
        return ReferenceUtil.createBegegnungReferenceString(null, read("ARZTZUORDNUNG", resultSet), date);
    }

    @Override
    public String convertText(ResultSet resultSet) {
        return read("TEXT", resultSet);
    }

    @Override
    public List<AdditionalInformationContainer> convertAdditional(ResultSet resultSet) {
        return null;
    }
}
