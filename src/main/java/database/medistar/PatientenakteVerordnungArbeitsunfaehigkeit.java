/*
 * Fills a Verordnung-Arbeitsunfaehigkeit record (Art, Start, Ende, Ausstellungsdatum, ICD-10-GM
 * codes, Grund, Feststelldatum) from a ResultSet row through ConvertVerordnungArbeitsunfaehigkeit.
 * No method reads the row. All return null except convertPatientId, which returns 0L.
 */
package database.medistar;

import codeSystem.VerordnungArbeitsunfaehigkeitAuArt;

import database.ConvertDatabase;

import lorlaVik.Patientenakte.muster.ConvertVerordnungArbeitsunfaehigkeit;

import java.sql.ResultSet;
import java.util.Date;
import java.util.List;
import java.util.Set;

import utility.AdditionalInformationContainer;

public class PatientenakteVerordnungArbeitsunfaehigkeit extends ConvertDatabase implements ConvertVerordnungArbeitsunfaehigkeit<ResultSet> {
    @Override
    public String convertId(ResultSet resultSet) {
        return null;
    }

    @Override
    public VerordnungArbeitsunfaehigkeitAuArt convertArt(ResultSet resultSet) {
        return null;
    }

    /**
     * Returns 0L instead of null, so the patient id is always present but points at patient number
     * 0.
     */
    @Override
    public Long convertPatientId(ResultSet resultSet) {
        return 0L;
    }

    @Override
    public String convertBegegnungId(ResultSet resultSet) {
        return null;
    }

    @Override
    public Date convertStart(ResultSet resultSet) {
        return null;
    }

    @Override
    public Date convertEnde(ResultSet resultSet) {
        return null;
    }

    @Override
    public Date convertAusstellungsdatum(ResultSet resultSet) {
        return null;
    }

    /**
     * Returns a null Set rather than an empty one, so a caller that iterates the codes or adds to
     * them must check for null first.
     */
    @Override
    public Set<String> convertIcd10gm(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertGrund(ResultSet mittel) {
        return null;
    }

    @Override
    public List<String> convertText(ResultSet resultSet) {
        return null;
    }

    @Override
    public Date convertFeststelldatum(ResultSet resultSet) {
        return null;
    }

    @Override
    public List<AdditionalInformationContainer> convertAdditional(ResultSet resultSet) {
        return null;
    }
}
