/*
 * Therapy converter for the same database: each of its seven overrides returns null whatever the
 * row holds, and it defines no query, so every therapy field comes out unset.
 */
package database.medistar;

import database.ConvertDatabase;

import lorlaVik.Patientenakte.ConvertTherapie;

import java.sql.ResultSet;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.AdditionalInformationContainer;

public class PatientenakteTherapie extends ConvertDatabase implements ConvertTherapie<ResultSet> {
    protected final static Logger LOG = LoggerFactory.getLogger(PatientenakteTherapie.class);

    
    @Override
    public Long convertPatientId(ResultSet resultSet) { 
        return null;
    }

    @Override
    public String convertId(ResultSet resultSet) {
      return null;
    }
    
    @Override
    public String convertBegegnung(ResultSet resultSet) {
      return null;
    }
    
    @Override
    public String convertTherapiebeschreibung(ResultSet therapie) {
      return null;
    }

    @Override
    public Boolean convertIstDauertherapie(ResultSet resultSet) {
      return null;
    }
    
    /**
     * Returns null rather than an empty list, so callers that iterate the result must check for
     * null first.
     */
    @Override
    public List<AdditionalInformationContainer> convertAdditional(ResultSet resultSet) {
      return null;
    }

    @Override
    public Boolean convertIstAbgeschlossen(ResultSet therapie) {
      return null;
    }

     
}
