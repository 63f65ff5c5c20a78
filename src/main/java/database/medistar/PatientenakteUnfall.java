/*
 * Supplies the Unfall fields of a patient record from a ResultSet row through ConvertUnfall. Every
 * method returns null without touching the row, including convertPatientId and the three Boolean
 * flags. Each field therefore comes out absent rather than as a default such as 0 or false. No
 * method calls another, so call order does not matter.
 */
package database.medistar;

import codeSystem.KlinischerStatus;
import codeSystem.VerificationStatus;

import database.ConvertDatabase;

import lorlaVik.Patientenakte.ConvertUnfall;

import java.sql.ResultSet;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.AdditionalInformationContainer;

public class PatientenakteUnfall extends ConvertDatabase implements ConvertUnfall<ResultSet> {
    protected static final Logger LOG = LoggerFactory.getLogger(PatientenakteUnfall.class);
    @Override
    public String convertId(ResultSet resultSet) {
        return null;
    }

    @Override
    public KlinischerStatus convertKlinischerStatus(ResultSet resultSet) {
        return null;
    }

    @Override
    public VerificationStatus convertVerificationStatus(ResultSet resultSet) {
        return null;
    }

    /**
     * Unlike the Einweisung, Arbeitsunfaehigkeit and Hilfsmittel converters, which return 0L, this
     * one returns null. Auto-unboxing the result into a long throws a NullPointerException.
     */
    @Override
    public Long convertPatientId(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertBegegnungId(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertErstmaligBehandeltVonId(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertErstmaligBehandeltVonName(ResultSet resultSet) {
        return null;
    }

    /**
     * Zeitstempel and ErstmaligBehandeltAm both come back null, so this row gives no date to sort
     * or compare by.
     */
    @Override
    public Date convertZeitstempel(ResultSet resultSet) {
        return null;
    }

    @Override
    public Date convertErstmaligBehandeltAm(ResultSet resultSet) {
        return null;
    }

    /**
     * Text and ListeWeitererAerzte return null, not an empty List, so callers must guard before
     * iterating.
     */
    @Override
    public List<String> convertText(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertUnfallbetriebRef(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertUnfallort(ResultSet resultSet) {
        return null;
    }

    @Override
    public Date convertBeginnDerArbeitszeit(ResultSet resultSet) {
        return null;
    }

    @Override
    public Date convertEndeDerArbeitszeit(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertUnfallhergang(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertVerhaltenNachDemUnfall(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertVorherigeBehandlung(ResultSet resultSet) {
        return null;
    }

    /**
     * IstBesondereBehandlung, IstStationaer and SindZweifelAmArbeitsunfall use the boxed Boolean,
     * so null means unknown here. Using the result directly as a boolean condition unboxes it and
     * throws a NullPointerException.
     */
    @Override
    public Boolean convertIstBesondereBehandlung(ResultSet resultSet) {
        return null;
    }

    @Override
    public Boolean convertIstStationaer(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertWeiterbehandlungDurch(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertBeurteilungDerArbeitsfaehigkeit(ResultSet resultSet) {
        return null;
    }

    @Override
    public Boolean convertSindZweifelAmArbeitsunfall(ResultSet resultSet) {
        return null;
    }

    @Override
    public List<String> convertListeWeitererAerzte(ResultSet resultSet) {
        return null;
    }

    @Override
    public List<AdditionalInformationContainer> convertAdditional(ResultSet resultSet) {
        return null;
    }
}
