/*
 * Maps a ResultSet row to a WeiterbehandlungDurch record (id, patient, performer, authored-on
 * date) for ConvertPatientenakteWeiterbehandlungDurch. Every method returns null and reads nothing
 * from the row.
 */
package database.medistar;

import database.ConvertDatabase;

import lorlaVik.Patientenakte.muster.ConvertPatientenakteWeiterbehandlungDurch;

import java.sql.ResultSet;
import java.util.Date;
import java.util.List;

import utility.AdditionalInformationContainer;

public class PatientenakteWeiterbehandlungDurch extends ConvertDatabase implements ConvertPatientenakteWeiterbehandlungDurch<ResultSet> {
    @Override
    public String convertId(ResultSet resultSet) {
        return null;
    }

    @Override
    public Long convertPatientId(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertPerformer(ResultSet resultSet) {
        return null;
    }

    /**
     * AuthoredOn is a null Date, so these records cannot be ordered by time from the row.
     */
    @Override
    public Date convertAuthoredOn(ResultSet resultSet) {
        return null;
    }

    @Override
    public List<AdditionalInformationContainer> convertAdditional(ResultSet resultSet) {
        return null;
    }
}
