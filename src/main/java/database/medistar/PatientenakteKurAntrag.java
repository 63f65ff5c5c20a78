/*
 * Declares the converter for Kur applications on ResultSet rows. Every convert method returns
 * null, so id, patient, insurer id, IK number and name, issue date, KurArt, the two Kompaktur
 * flags and additional information stay empty.
 */
package database.medistar;

import codeSystem.KurArt;

import database.ConvertDatabase;

import lorlaVik.Patientenakte.ConvertPatientenakteKurAntrag;

import java.sql.ResultSet;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.AdditionalInformationContainer;

@SuppressWarnings("unused")
public class PatientenakteKurAntrag extends ConvertDatabase implements ConvertPatientenakteKurAntrag<ResultSet> {

    protected static final Logger LOG = LoggerFactory.getLogger(PatientenakteKurAntrag.class);

    @Override
    public String convertId(ResultSet resultSet) {
        return null;
    }

    @Override
    public Long convertPatientId(ResultSet resultSet) {
        // Unlike PatientenakteKrankenversicherungsverhaeltnis, which reads KEYID, this converter
        // gives a patient id of null.
        return null;
    }

    @Override
    public String convertVersichererId(ResultSet resultSet) {
        // The insurer fields are null as well, though the insurance relationship converter reads
        // the IK number and name from the EGK columns.
        return null;
    }

    @Override
    public String convertVersichererIknr(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertVersichererName(ResultSet resultSet) {
        return null;
    }

    @Override
    public Date convertAusstellungsdatum(ResultSet resultSet) {
        return null;
    }

    @Override
    public KurArt convertKurArt(ResultSet resultSet) {
        return null;
    }

    @Override
    public Boolean convertIstKompaktur(ResultSet resultSet) {
        return null;
    }

    @Override
    public Boolean convertKompakturNichtMoeglich(ResultSet resultSet) {
        return null;
    }

    @Override
    public List<AdditionalInformationContainer> convertAdditional(ResultSet resultSet) {
        return null;
    }
}
