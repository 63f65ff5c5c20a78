/*
 * Defines what every database backend provides: a JDBC connection held in the shared connection
 * field, plus one converter per record type, each typed to read from a ResultSet. Subclasses
 * supply establishConnection and every obtain method, while this class supplies getConnection and
 * closeConnection and inherits the SQL helpers from SqlMethods. closeConnection works on whatever
 * the field holds at call time, so the field has to be assigned before it is called.
 */
package database;

import lorlaVik.Adressbuch.ConvertAdressbuchBehandelnder;
import lorlaVik.Patientenakte.ConvertAbrechnungBg;
import lorlaVik.Patientenakte.ConvertAbrechnungVorlaeufig;
import lorlaVik.Patientenakte.ConvertAnlage;
import lorlaVik.Patientenakte.ConvertBegegnung;
import lorlaVik.Patientenakte.ConvertKrankenversicherungsverhaeltnis;
import lorlaVik.Patientenakte.ConvertMedikament;
import lorlaVik.Patientenakte.ConvertPatientenakteAllergie;
import lorlaVik.Patientenakte.ConvertPatientenakteDiagnose;
import lorlaVik.Patientenakte.ConvertPatientenakteHausbesuch;
import lorlaVik.Patientenakte.ConvertPatientenakteImpfung;
import lorlaVik.Patientenakte.ConvertPatientenakteKur;
import lorlaVik.Patientenakte.ConvertPatientenakteKurAntrag;
import lorlaVik.Patientenakte.ConvertPatientenakteNotfall;
import lorlaVik.Patientenakte.ConvertPatientenakteObservation;
import lorlaVik.Patientenakte.ConvertPatientenaktePatient;
import lorlaVik.Patientenakte.ConvertPatientenakteUnfallOrt;
import lorlaVik.Patientenakte.ConvertPatientenakteUntersuchung;
import lorlaVik.Patientenakte.ConvertPatientenakteVorsorgevollmacht;
import lorlaVik.Patientenakte.ConvertTherapie;
import lorlaVik.Patientenakte.ConvertUnfall;
import lorlaVik.Patientenakte.muster.ConvertPatientenakteWeiterbehandlungDurch;
import lorlaVik.Patientenakte.muster.ConvertUeberweisungKhEinweisung;
import lorlaVik.Patientenakte.muster.ConvertVerordnungArbeitsunfaehigkeit;
import lorlaVik.Patientenakte.muster.ConvertVerordnungArzneimittel;
import lorlaVik.Patientenakte.muster.ConvertVerordnungHeilmittel;
import lorlaVik.Patientenakte.muster.ConvertVerordnungHilfsmittel;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.SqlMethods;

/**
 * contains method signatures to obtain various converters
 */

public abstract class Database extends SqlMethods {
    /**
     * Private to this class, so subclasses such as ConceptualFramework declare their own loggers,
     * and their messages carry their own class names.
     */
    private static final Logger LOG = LoggerFactory.getLogger (Database.class);
    /**
     * Public and non-final, so both callers and subclasses can read and replace it. It stays null
     * until something assigns it.
     */
    public Connection connection;

    /**
     * Protected, so only subclasses and classes in the same package can trigger it. The contract
     * does not force an implementation to assign connection.
     */
    protected abstract void establishConnection();

    /**
     * Returns the field as it is and never opens a connection, so it yields null until the field
     * has been assigned.
     */
    public Connection getConnection () {
        return connection;
    }

    /**
     * Requires connection to be non-null. Otherwise the close call throws NullPointerException,
     * which this method does not catch.
     */
    public void closeConnection () {
        try {
            connection.close ();
        } catch (SQLException e) {
            // The exception is not passed to the logger, so its details travel only with the
            // rethrown RuntimeException.
            LOG.error ("Cannot close connection to database");
            // Wrapping the checked SQLException in an unchecked RuntimeException keeps the
            // signature free of throws clauses while still aborting the caller when closing fails.
            throw new RuntimeException (e);
        }
    }

    /**
     * Each obtain method returns a converter bound to ResultSet, that is, one that reads its
     * record type from JDBC query results. An implementation may return null, as
     * ConceptualFramework does, so callers have to check the result before use.
     */
    public abstract ConvertAbrechnungBg<ResultSet> obtainPatientenakteAbrechnungBg ();

    public abstract ConvertAbrechnungVorlaeufig<ResultSet> obtainPatientenakteAbrechnungVorlaeufig ();

    public abstract ConvertPatientenakteAllergie<ResultSet> obtainPatientenakteAllergie ();

    public abstract ConvertAnlage<ResultSet> obtainPatientenakteAnlage ();

    public abstract ConvertBegegnung<ResultSet> obtainPatientenakteBegegnung ();

    public abstract ConvertPatientenakteDiagnose<ResultSet> obtainPatientenakteDiagnose ();

    public abstract ConvertPatientenakteHausbesuch<ResultSet> obtainPatientenakteHausbesuch ();

    public abstract ConvertPatientenakteImpfung<ResultSet> obtainPatientenakteImpfung ();

    public abstract ConvertKrankenversicherungsverhaeltnis<ResultSet> obtainPatientenakteKrankenversicherungsverhaeltnis ();

    public abstract ConvertPatientenakteKur<ResultSet> obtainPatientenakteKur ();

    public abstract ConvertPatientenakteKurAntrag<ResultSet> obtainPatientenakteKurAntrag ();

    public abstract ConvertMedikament<ResultSet> obtainPatientenakteMedikament ();

    public abstract ConvertPatientenakteNotfall<ResultSet> obtainPatientenakteNotfall ();

    public abstract ConvertPatientenakteObservation<ResultSet> obtainPatientenakteObservation ();

    public abstract ConvertPatientenaktePatient<ResultSet> obtainPatientenaktePatient ();

    public abstract ConvertTherapie<ResultSet> obtainPatientenakteTherapie ();

    public abstract ConvertUnfall<ResultSet> obtainPatientenakteUnfall ();

    public abstract ConvertPatientenakteUntersuchung<ResultSet> obtainPatientenakteUntersuchung ();

    public abstract ConvertVerordnungArbeitsunfaehigkeit<ResultSet> obtainPatientenakteVerordnungArbeitsunfaehigkeit ();

    public abstract ConvertVerordnungArzneimittel<ResultSet> obtainPatientenakteVerordnungArzneimittel ();

    public abstract ConvertVerordnungHeilmittel<ResultSet> obtainPatientenakteVerordnungHeilmittel ();

    public abstract ConvertPatientenakteWeiterbehandlungDurch<ResultSet> obtainPatientenakteWeiterbehandlungDurch ();

    public abstract ConvertPatientenakteVorsorgevollmacht<ResultSet> obtainPatientenakteVorsorgevollmacht ();

    public abstract ConvertVerordnungHilfsmittel<ResultSet> obtainPatientenakteVerordnungHilfsmittel ();

    public abstract  ConvertPatientenakteUnfallOrt<ResultSet> obtainPatientenakteUnfallOrt();

    public abstract ConvertUeberweisungKhEinweisung<ResultSet> obtainPatientenakteUeberweisungKhEinweisung();

    /**
     * Unlike the other obtain methods, its name lacks the Patientenakte prefix, and its converter
     * type comes from the Adressbuch package instead of Patientenakte.
     */
    public abstract  ConvertAdressbuchBehandelnder<ResultSet> obtainAdressbuchBehandelnder();
}
