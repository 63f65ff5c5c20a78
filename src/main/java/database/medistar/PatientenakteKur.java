/*
 * Declares the converter for Kur records on ResultSet rows. Every convert method returns null, so
 * no patient, id, encounter, dates, flags, application reference or additional information is
 * taken from a row.
 */
package database.medistar;

import database.ConvertDatabase;

import lorlaVik.Patientenakte.ConvertPatientenakteKur;

import java.sql.ResultSet;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.AdditionalInformationContainer;

@SuppressWarnings("unused")
public class PatientenakteKur extends ConvertDatabase implements ConvertPatientenakteKur<ResultSet> {

    protected static final Logger LOG = LoggerFactory.getLogger(PatientenakteKur.class);

    @Override
    public Long convertPatientId(ResultSet resultSet) {
        // The patient id is null too, whereas PatientenakteBegegnung, PatientenakteDiagnose and
        // PatientenakteImpfung read it from PATIENT.
        return null;
    }

    @Override
    public String convertId(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertBegegnungId(ResultSet resultSet) {
        // The encounter id is null, so a Kur row carries no reference of the form used by
        // PatientenakteBegegnung.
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
    public Date convertDatumKurabruch(ResultSet resultSet) {
        return null;
    }

    @Override
    public Boolean convertIstVerhaltenspraeventitiveMassnahmenAngeregt(ResultSet resultSet) {
        return null;
    }

    @Override
    public Boolean convertIstVerhaltenspraeventitiveMassnahmenDurchgefuehrt(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertAntrag(ResultSet resultSet) {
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
}
