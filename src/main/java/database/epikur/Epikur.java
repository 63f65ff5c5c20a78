/*
 * Opens a JDBC connection through DriverManager and hands out converters that turn its ResultSet
 * rows into the record types the Database base class asks for. The constructor stores the address,
 * user and password and then connects at once, so an instance either holds a live connection or
 * its construction has thrown. Of the obtain methods, only the patient converter returns an object
 * and every other one returns null, so a caller must check for null before using a converter from
 * this class.
 */
package database.epikur;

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

public class Epikur extends Database {
	
	// Logger
	private static final Logger LOG = LoggerFactory.getLogger(Epikur.class);
	
	// Database
	private String address = "jdbc:h2:/Users/user/Documents/epikur4/db/epikurdb;AUTO_SERVER=TRUE";
	private String user = "SA";
	private String password = "<DB_PASSWORD>";
	
	//Konstruktor für Epikur-Datenbank
	public Epikur(String address, String user, String password) {
		// These assignments must come before establishConnection, which reads all three fields;
		// they replace the field initializers for every instance.
		this.address = address;
		this.user = user;
		this.password = password;
		
		// Connecting inside the constructor means a failed connection reaches the caller as the
		// RuntimeException from establishConnection, so no unconnected instance is ever returned.
		establishConnection();
		
	}
	
	//Verbindungsaufbau zur Epikur-Datenbank
	@Override
	protected void establishConnection() {
		// The new connection goes into the connection field inherited from Database rather than
		// into a field of this class.
		try {
			this.connection = DriverManager.getConnection(address, user, password);
			LOG.info("Connection to database with address {} established", address);
		} catch (SQLException e) {
			// The log names the address and user but never the password; wrapping the SQLException
			// in an unchecked exception keeps the overridden signature free of a throws clause and
			// keeps the cause for the caller.
			LOG.error("Could not connect to datebase using address {} and user {}", address, user);
			throw new RuntimeException(e);
		}
	}

	//Umsetzung der Modularisierung
	//Auf sonstige Daten ohne Implementierung
	@Override
	public ConvertAbrechnungBg<ResultSet> obtainPatientenakteAbrechnungBg() {
		// Null marks a record type this database does not provide; dereferencing the result
		// without a check throws NullPointerException, and the same holds for each null-returning
		// obtain method below.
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
		return null;
	}

	@Override
	public ConvertPatientenakteDiagnose<ResultSet> obtainPatientenakteDiagnose() {
		return null;
	}

	@Override
	public ConvertPatientenakteHausbesuch<ResultSet> obtainPatientenakteHausbesuch() {
		return null;
	}

	@Override
	public ConvertPatientenakteImpfung<ResultSet> obtainPatientenakteImpfung() {
		return null;
	}

	@Override
	public ConvertKrankenversicherungsverhaeltnis<ResultSet> obtainPatientenakteKrankenversicherungsverhaeltnis() {
		return null;
	}

	@Override
	public ConvertPatientenakteKur<ResultSet> obtainPatientenakteKur() {
		return null;
	}

	@Override
	public ConvertPatientenakteKurAntrag<ResultSet> obtainPatientenakteKurAntrag() {
		return null;
	}

	@Override
	public ConvertMedikament<ResultSet> obtainPatientenakteMedikament() {
		return null;
	}

	@Override
	public ConvertPatientenakteNotfall<ResultSet> obtainPatientenakteNotfall() {
		return null;
	}

	@Override
	public ConvertPatientenakteObservation<ResultSet> obtainPatientenakteObservation() {
		return null;
	}

	@Override
	public ConvertPatientenaktePatient<ResultSet> obtainPatientenaktePatient() {
		// The one non-null converter: each call builds a new PatientenaktePatient, whose convert
		// methods read the columns of the PATIENT table.
		return new PatientenaktePatient();
	}

	@Override
	public ConvertTherapie<ResultSet> obtainPatientenakteTherapie() {
		return null;
	}

	@Override
	public ConvertUnfall<ResultSet> obtainPatientenakteUnfall() {
		return null;
	}

	@Override
	public ConvertPatientenakteUntersuchung<ResultSet> obtainPatientenakteUntersuchung() {
		return null;
	}

	@Override
	public ConvertVerordnungArbeitsunfaehigkeit<ResultSet> obtainPatientenakteVerordnungArbeitsunfaehigkeit() {
		return null;
	}

	@Override
	public ConvertVerordnungArzneimittel<ResultSet> obtainPatientenakteVerordnungArzneimittel() {
		return null;
	}

	@Override
	public ConvertVerordnungHeilmittel<ResultSet> obtainPatientenakteVerordnungHeilmittel() {
		return null;
	}

	@Override
	public ConvertPatientenakteWeiterbehandlungDurch<ResultSet> obtainPatientenakteWeiterbehandlungDurch() {
		return null;
	}
	
	@Override
	public ConvertPatientenakteVorsorgevollmacht<ResultSet> obtainPatientenakteVorsorgevollmacht() {
		return null;
	}

	@Override
	public ConvertVerordnungHilfsmittel<ResultSet> obtainPatientenakteVerordnungHilfsmittel() {
		return null;
	}

	@Override
	public ConvertPatientenakteUnfallOrt<ResultSet> obtainPatientenakteUnfallOrt() {
		return null;
	}

	@Override
	public ConvertAdressbuchBehandelnder<ResultSet> obtainAdressbuchBehandelnder() {
		return null;
	}
	/**
	 * Like the other unmapped types this yields null; supporting it means returning a
	 * ResultSet-based ConvertUeberweisungKhEinweisung here, the way obtainPatientenaktePatient
	 * does.
	 */
	@Override
	public ConvertUeberweisungKhEinweisung<ResultSet> obtainPatientenakteUeberweisungKhEinweisung() {
		return null;
	}

}
