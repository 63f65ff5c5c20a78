/*
 * Maps a JDBC ResultSet row onto the fields of an Ueberweisung/KH-Einweisung record through
 * ConvertUeberweisungKhEinweisung, and inherits the column readers of ConvertDatabase. None of the
 * methods reads the row. The object-typed methods return null, convertIstMuster6 returns false and
 * convertPatientId returns 0L. The output therefore does not depend on the cursor position, and
 * the methods can be called in any order.
 */
package database.medistar;

import codeSystem.Leistungsart;
import codeSystem.UeberweisungAuftragsart;

import database.ConvertDatabase;

import lorlaVik.Patientenakte.muster.ConvertUeberweisungKhEinweisung;

import java.sql.ResultSet;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.AdditionalInformationContainer;

public class PatientenakteUeberweisungKhEinweisung extends ConvertDatabase implements ConvertUeberweisungKhEinweisung<ResultSet> {
    protected static final Logger LOG = LoggerFactory.getLogger(PatientenakteUeberweisungKhEinweisung.class);
    @Override
    public String convertId(ResultSet resultSet) {
        return null;
    }

    @Override
    public Leistungsart convertLeistungsart(ResultSet resultSet) {
        return null;
    }

    /**
     * A primitive boolean cannot hold null, so false here cannot be told apart from a row that is
     * known not to be a Muster 6 form.
     */
    @Override
    public boolean convertIstMuster6(ResultSet resultSet) {
        return false;
    }

    @Override
    public UeberweisungAuftragsart convertAuftragsart(ResultSet resultSet) {
        return null;
    }

    /**
     * Returns 0L rather than null, so a null check on the result never fires and every row maps to
     * patient number 0.
     */
    @Override
    public Long convertPatientId(ResultSet resultSet) {
        return 0L;
    }

    @Override
    public String convertBegegnungId(ResultSet resultSet) {
        return null;
    }

    /**
     * The recipient-id methods for Behandelnder, Organisation and Betriebsstaette, like
     * convertUeberweisungAnFachrichtung, name their parameter einweisung but ignore it and return
     * null.
     */
    @Override
    public String convertUeberweisungAnBehandelnderId(ResultSet einweisung) {
        return null;
    }

    @Override
    public String convertUeberweisungAnOrganisationId(ResultSet einweisung) {
        return null;
    }

    @Override
    public String convertUeberweisungAnBetriebsstaetteId(ResultSet einweisung) {
        return null;
    }

    @Override
    public Date convertAusstellungsdatum(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertDiagnoseFreitext(ResultSet resultSet) {
        return null;
    }

    /**
     * Diagnosen and the other List methods return null, not an empty list, so a caller must check
     * for null before iterating.
     */
    @Override
    public List<String> convertDiagnosen(ResultSet resultSet) {
        return null;
    }

    @Override
    public List<String> convertBefundeRef(ResultSet resultSet) {
        return null;
    }

    @Override
    public List<String> convertBefundeText(ResultSet resultSet) {
        return null;
    }

    @Override
    public List<String> convertUntersuchungsergebnisse(ResultSet resultSet) {
        return null;
    }

    @Override
    public List<String> convertBisherigeMassnahmen(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertErlaeuterung(ResultSet resultSet) {
        return null;
    }

    @Override
    public Date convertArbeitsunfaehigBis(ResultSet resultSet) {
        return null;
    }

    @Override
    public Date convertOperationsdatum(ResultSet resultSet) {
        return null;
    }

    /**
     * Null rather than an empty list, so looping over the additional information without a guard
     * throws a NullPointerException.
     */
    @Override
    public List<AdditionalInformationContainer> convertAdditional(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertUeberweisungAnFachrichtung(ResultSet einweisung) {
        return null;
    }

    @Override
    public List<String> convertAuftragOderFragestellung(ResultSet einweisung) {
        return null;
    }
}
