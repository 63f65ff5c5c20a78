/*
 * Declares the house-visit converter for ResultSet rows. Every convert method returns null, so no
 * id, patient, reason, place, distance, zone, encounter or additional information is filled from a
 * row.
 */
package database.medistar;

import database.ConvertDatabase;

import lorlaVik.Patientenakte.ConvertPatientenakteHausbesuch;

import java.sql.ResultSet;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.AdditionalInformationContainer;

@SuppressWarnings("unused")
public class PatientenakteHausbesuch extends ConvertDatabase implements ConvertPatientenakteHausbesuch<ResultSet> {

    protected static final Logger LOG = LoggerFactory.getLogger(PatientenakteHausbesuch.class);

    @Override
    public String convertId(ResultSet resultSet) {
        return null;
    }

    @Override
    public Long convertPatientId(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertGrund(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertOrt(ResultSet resultSet) {
        return null;
    }

    @Override
    public Double convertEntfernungInKm(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertZone(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertBegegnung(ResultSet resultSet) {
        // The encounter reference is null as well, so no link to the encounters built by
        // PatientenakteBegegnung is made.
        return null;
    }

    @Override
    public List<AdditionalInformationContainer> convertAdditional(ResultSet resultSet) {
        return null;
    }
}
