/*
 * Connects to the Medistar database as soon as it is constructed and acts as a factory for the
 * ResultSet-based converters of each Patientenakte section. The constructor stores address, user
 * and password and then calls establishConnection, which either fills the inherited connection
 * field or aborts construction. The obtain methods keep no state: each returns either a freshly
 * built converter or null, so a caller must check every result before converting rows with it.
 */
package database.medistar;

import database.Database;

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

import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Medistar data source reached over JDBC, an Oracle database with the schema MSUSER. Every section
 * with a converter in this package gets a new instance of it; the six sections without one
 * (AbrechnungBg, AbrechnungVorlaeufig, Allergie, Anlage, VerordnungHeilmittel and
 * AdressbuchBehandelnder) get null.
 */
public class Medistar extends Database {
	
	// Logger
	private static final Logger LOG = LoggerFactory.getLogger(Medistar.class);
	
	// Database
	private String address;
	/**
	 * Within this class, only establishConnection reads user and password, yet both stay held as
	 * plain Strings for the object's lifetime.
	 */
	private String user;
	private String password;
	
	//Konstruktor für Medistar-Datenbank
	public Medistar(String address, String user, String password) {
		this.address = address;
		this.user = user;
		this.password = password;
		
		// Must run after the three assignments above, because establishConnection reads address,
		// user and password from the fields.
		establishConnection();
		
	}
	
	//Verbindungsaufbau zur Medistar-Datenbank
	@Override
	protected void establishConnection() {
		// There is no retry: one failed attempt ends construction.
		try {
			// getConnection throws SQLException when no registered driver accepts the address URL
			// or the login is refused; both cases end in the catch below.
			this.connection = DriverManager.getConnection(address, user, password);
			LOG.info("Connection to database with address {} established", address);
		} catch (SQLException e) {
			// Only address and user are written to the log; the password is not.
			LOG.error("Could not connect to database using address {} and user {}", address, user);
			// Wrapping the SQLException makes the constructor itself throw, so no Medistar object
			// exists without an open connection. The SQLException is kept as the cause.
			throw new RuntimeException(e);
		}
	}

	@Override
	public ConvertAbrechnungBg<ResultSet> obtainPatientenakteAbrechnungBg() {
		// A caller that uses this result without a null check fails with a NullPointerException
		// for this section.
		return null;
	}

	@Override
	public ConvertAbrechnungVorlaeufig<ResultSet> obtainPatientenakteAbrechnungVorlaeufig() {
		return null;
	}

	@Override
	public ConvertPatientenakteAllergie<ResultSet> obtainPatientenakteAllergie() {
		return null;
	}

	@Override
	public ConvertAnlage<ResultSet> obtainPatientenakteAnlage() {
		return null;
	}

	@Override
	public ConvertBegegnung<ResultSet> obtainPatientenakteBegegnung() {
		// Every call builds a new converter and nothing is cached, so no two callers share an
		// instance.
		return new PatientenakteBegegnung();
	}

	@Override
	public ConvertPatientenakteDiagnose<ResultSet> obtainPatientenakteDiagnose() {
		return new PatientenakteDiagnose();
	}

	@Override
	public ConvertPatientenakteHausbesuch<ResultSet> obtainPatientenakteHausbesuch() {
		return new PatientenakteHausbesuch();
	}

	@Override
	public ConvertPatientenakteImpfung<ResultSet> obtainPatientenakteImpfung() {
		return new PatientenakteImpfung();
	}

	@Override
	public ConvertKrankenversicherungsverhaeltnis<ResultSet> obtainPatientenakteKrankenversicherungsverhaeltnis() {
		return new PatientenakteKrankenversicherungsverhaeltnis();
	}

	@Override
	public ConvertPatientenakteKur<ResultSet> obtainPatientenakteKur() {
		return new PatientenakteKur();
	}

	@Override
	public ConvertPatientenakteKurAntrag<ResultSet> obtainPatientenakteKurAntrag() {
		return new PatientenakteKurAntrag();
	}

	@Override
	public ConvertMedikament<ResultSet> obtainPatientenakteMedikament() {
		return new PatientenakteMedikament();
	}

	@Override
	public ConvertPatientenakteNotfall<ResultSet> obtainPatientenakteNotfall() {
		return new PatientenakteNotfall();
	}

	@Override
	public ConvertPatientenakteObservation<ResultSet> obtainPatientenakteObservation() {
		return new PatientenakteObservation();
	}

	@Override
	public ConvertPatientenaktePatient<ResultSet> obtainPatientenaktePatient() {
		return new PatientenaktePatient();
	}

	@Override
	public ConvertTherapie<ResultSet> obtainPatientenakteTherapie() {
		return new PatientenakteTherapie();
	}

	@Override
	public ConvertUnfall<ResultSet> obtainPatientenakteUnfall() {
		return new PatientenakteUnfall();
	}

	@Override
	public ConvertPatientenakteUntersuchung<ResultSet> obtainPatientenakteUntersuchung() {
		return new PatientenakteUntersuchung();
	}

	@Override
	public ConvertVerordnungArbeitsunfaehigkeit<ResultSet> obtainPatientenakteVerordnungArbeitsunfaehigkeit() {
		return new PatientenakteVerordnungArbeitsunfaehigkeit();
	}

	@Override
	public ConvertVerordnungArzneimittel<ResultSet> obtainPatientenakteVerordnungArzneimittel() {
		return new PatientenakteVerordnungArzneimittel();
	}

	@Override
	public ConvertVerordnungHeilmittel<ResultSet> obtainPatientenakteVerordnungHeilmittel() {
		// Of the muster converters, this is the only one this class does not build.
		return null;
	}

	@Override
	public ConvertPatientenakteWeiterbehandlungDurch<ResultSet> obtainPatientenakteWeiterbehandlungDurch() {
		return new PatientenakteWeiterbehandlungDurch();
	}

	@Override
	public ConvertPatientenakteVorsorgevollmacht<ResultSet> obtainPatientenakteVorsorgevollmacht() {
		return new PatientenakteVorsorgevollmacht();
	}

	@Override
	public ConvertVerordnungHilfsmittel<ResultSet> obtainPatientenakteVerordnungHilfsmittel() {
		return new PatientenakteVerordnungHilfsmittel();
	}

	@Override
	public ConvertPatientenakteUnfallOrt<ResultSet> obtainPatientenakteUnfallOrt() {
		return new PatientenakteUnfallOrt();
	}

	@Override
	public ConvertAdressbuchBehandelnder<ResultSet> obtainAdressbuchBehandelnder() {
		// The only obtain method outside the Patientenakte group, and it returns null.
		return null;
	}

	@Override
	public ConvertUeberweisungKhEinweisung<ResultSet> obtainPatientenakteUeberweisungKhEinweisung() {
		return new PatientenakteUeberweisungKhEinweisung();
	}

}
