/*
 * Provides the Hilfsmittel prescription fields of a patient record from a ResultSet row through
 * ConvertVerordnungHilfsmittel. These include the Hilfsmittel id, Diagnose id, ICD-10-GM codes,
 * Grund, Erlaeuterung, Produktnummer and Hilfsmittelart. No method reads the row. convertPatientId
 * returns 0L and every other method returns null.
 */
package database.medistar;

import codeSystem.Hilfsmittelart;

import database.ConvertDatabase;

import lorlaVik.Patientenakte.muster.ConvertVerordnungHilfsmittel;

import java.sql.ResultSet;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.AdditionalInformationContainer;

public class PatientenakteVerordnungHilfsmittel extends ConvertDatabase implements ConvertVerordnungHilfsmittel<ResultSet> {
    protected static final Logger LOG = LoggerFactory.getLogger(PatientenakteVerordnungHilfsmittel.class);
    @Override
    public String convertId(ResultSet resultSet) {
        return null;
    }

    /**
     * 0L rather than null, as in the Einweisung and Arbeitsunfaehigkeit converters, so every row
     * is assigned patient number 0.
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
    public String convertHilfsmittelId(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertDiagnoseId(ResultSet resultSet) {
        return null;
    }

    @Override
    public Date convertAusstellungsdatum(ResultSet resultSet) {
        return null;
    }

    @Override
    public Set<String> convertIcd10gm(ResultSet resultSet) {
        return null;
    }

    /**
     * Grund and Erlaeuterung are lists here, unlike the single-String Grund of the
     * Arbeitsunfaehigkeit converter. Both return null, not an empty list.
     */
    @Override
    public List<String> convertGrund(ResultSet mittel) {
        return null;
    }

    @Override
    public List<String> convertErlaeuterung(ResultSet resultSet) {
        return null;
    }

    @Override
    public List<AdditionalInformationContainer> convertAdditional(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertHilfsmittelName(ResultSet mittel) {
        return null;
    }

    @Override
    public String convertProduktnummer(ResultSet mittel) {
        return null;
    }

    @Override
    public Hilfsmittelart convertHilfsmittelart(ResultSet mittel) {
        return null;
    }
}
