/*
 * Supplies the references of a Vorsorgevollmacht record (its id, patient, Anlage, Betreuer and
 * AufbewahrtVon) from a ResultSet row through ConvertPatientenakteVorsorgevollmacht. Each method
 * returns null and the row is never read.
 */
package database.medistar;

import database.ConvertDatabase;

import lorlaVik.Patientenakte.ConvertPatientenakteVorsorgevollmacht;

import java.sql.ResultSet;
import java.util.List;

import utility.AdditionalInformationContainer;

public class PatientenakteVorsorgevollmacht extends ConvertDatabase implements ConvertPatientenakteVorsorgevollmacht<ResultSet> {
    @Override
    public String convertId(ResultSet resultSet) {
        return null;
    }

    /**
     * Boxed Long null, not 0L, so unboxing the result throws a NullPointerException.
     */
    @Override
    public Long convertPatientId(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertAnlageId(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertBetreuerId(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertAufbewahrtVonId(ResultSet resultSet) {
        return null;
    }

    @Override
    public List<AdditionalInformationContainer> convertAdditional(ResultSet resultSet) {
        return null;
    }
}
