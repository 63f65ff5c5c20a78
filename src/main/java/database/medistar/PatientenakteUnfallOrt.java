/*
 * Converts a ResultSet row into an UnfallOrt record (name, Adresse, patient) for
 * ConvertPatientenakteUnfallOrt. Every method returns null and leaves the row unread.
 */
package database.medistar;

import containerInterface.IAdresse;

import database.ConvertDatabase;

import lorlaVik.Patientenakte.ConvertPatientenakteUnfallOrt;

import java.sql.ResultSet;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.AdditionalInformationContainer;

public class PatientenakteUnfallOrt extends ConvertDatabase implements ConvertPatientenakteUnfallOrt<ResultSet> {
    protected static final Logger LOG = LoggerFactory.getLogger(PatientenakteUnfallOrt.class);
    @Override
    public String convertId(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertNameDesOrtes(ResultSet resultSet) {
        return null;
    }

    @Override
    public IAdresse convertAdresse(ResultSet resultSet) {
        return null;
    }

    @Override
    public List<AdditionalInformationContainer> convertAdditional(ResultSet resultSet) {
        return null;
    }

    /**
     * The parameter is named t here, but like the others it is ignored. The boxed Long result is
     * null, not 0.
     */
    @Override
    public Long convertPatientId(ResultSet t) {
        return null;
    }
}
