/*
 * Turns each distinct combination of patient, day and ARZTZUORDNUNG in MD_EINTRAG into one
 * encounter. queryPatientenakteBegegnung supplies the SQL, and each of its rows is then handed to
 * the convert methods, which read the columns PATIENT, DATUM, ARZTZUORDNUNG and LANR. The same day
 * and ARZTZUORDNUNG give both the id and the begin date. PatientenakteDiagnose builds its
 * encounter reference in the same way.
 */
package database.medistar;

import codeSystem.VermittlungsArt;

import container.KarteiEintragSimple;

import database.ConvertDatabase;

import lorlaVik.Patientenakte.ConvertBegegnung;

import java.sql.ResultSet;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.AdditionalInformationContainer;
import utility.ReferenceUtil;

@SuppressWarnings("unused")
public class PatientenakteBegegnung extends ConvertDatabase implements ConvertBegegnung<ResultSet> {

    protected static final Logger LOG = LoggerFactory.getLogger(PatientenakteBegegnung.class);

    public String queryPatientenakteBegegnung() {

        // The inner GROUP BY collapses the many entries of one patient on one day for one
        // ARZTZUORDNUNG into a single row. The LEFT JOIN adds LANR from ADT_KBA, and LANR stays
        // null where no KBA matches. The two placeholders are the lowest and highest patient
        // number, both inclusive, so 100 and 199 cover 100 patient numbers.
        String query = "SELECT PATIENT, DATUM, ARZTZUORDNUNG, MSUSER.ADT_KBA.LANR FROM (SELECT m.PATIENT,m.DATUM, m.ARZTZUORDNUNG"
                + " FROM MSUSER.MD_EINTRAG m GROUP BY m.PATIENT,m.DATUM, m.ARZTZUORDNUNG)"
                + " LEFT JOIN MSUSER.ADT_KBA ON ARZTZUORDNUNG = MSUSER.ADT_KBA.KBA WHERE PATIENT BETWEEN ? AND ?";


        return query;
    }

    @Override
    public String convertId(ResultSet resultSet) {
        // The id is the day and the ARZTZUORDNUNG, with no Betriebsstaette, e.g. 5 March 2021 and
        // "AB" give "20210305_AB_UNKNOWN".
        Date date = readDate("DATUM", resultSet);
        return ReferenceUtil.createBegegnungReferenceString(null, read("ARZTZUORDNUNG", resultSet), date);
    }

    @Override
    public VermittlungsArt convertVermittlungsart(ResultSet resultSet) {
        return null;
    }

    @Override
    public Long convertPatientId(ResultSet resultSet) {
        return readLong("PATIENT", resultSet);
    }

    @Override
    public String convertUeberweisungRef(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertBehandelnder(ResultSet resultSet) {
        // Gives the raw ARZTZUORDNUNG, the same value that goes into the id.
        return read("ARZTZUORDNUNG", resultSet);
    }

    @Override
    public String convertBehandelnderLanr(ResultSet resultSet) {
        return read("LANR", resultSet);
    }

    @Override
    public String convertBetriebsstaette(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertUebergeordneteBegegnung(ResultSet resultSet) {
        return null;
    }

    @Override
    public Date convertBeginn(ResultSet resultSet) {
        return readDate("DATUM", resultSet);
    }

    @Override
    public Set<KarteiEintragSimple> convertSpeziellenKarteieintrag(ResultSet begegnung) {
        return null;
    }

    @Override
    public List<AdditionalInformationContainer> convertAdditional(ResultSet resultSet) {
        return null;
    }

    @Override
    public Date convertEnde(ResultSet begegnung) {
        return null;
    }
}
