/*
 * Maps a row of the PATIENT table, given as a JDBC ResultSet, onto the patient fields that
 * ConvertPatientenaktePatient defines. queryPatientenaktePatient supplies the SQL that selects
 * rows by an inclusive ID range. Each mapped convert method passes one column name and the
 * ResultSet to a read helper inherited from ConvertDatabase. Only the ID, the Stammdaten name
 * parts, gender, birth date, street and post-box fields, employer and the consent flag come from
 * columns; most other methods return null and convertPflegegrad returns 0.
 */
package database.epikur;

import codeSystem.Familienstand;
import codeSystem.Geschlecht;

import container.Adresse;
import container.KontaktDaten;
import container.Patientenkontakt;

import database.ConvertDatabase;

import lorlaVik.Patientenakte.ConvertPatientenaktePatient;

import java.sql.ResultSet;
import java.util.Date;
import java.util.List;
import java.util.Map;

import utility.AdditionalInformationContainer;

public class PatientenaktePatient extends ConvertDatabase implements ConvertPatientenaktePatient<ResultSet> {

	/**
	 * Both placeholders must be bound, lower ID first: BETWEEN includes both ends, so binding 5
	 * and 7 selects IDs 5, 6 and 7, and a lower bound above the upper selects nothing. SELECT *
	 * keeps every column the convert methods read in the result.
	 */
	public String queryPatientenaktePatient() {
		String query = "SELECT * FROM PATIENT WHERE ID BETWEEN ? AND ?";
		return query;
	}

	@Override
	public String convertId(ResultSet resultSet) {
		// The row's ID column serves as the patient id, as the practice system's id (the one
		// identifier a patient needs) and as the patient key of convertPatientId.
		return read("ID", resultSet);
	}

	@Override
	public String convertSystemId(ResultSet resultSet) {
		return read("ID", resultSet);
	}
	
	/**
	 * The insurance numbers, passport number and active flag below have no mapped column and
	 * return null for every row.
	 */
	@Override
	public String convertVersichertenIdGkv(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertVersichertennummerPkv(ResultSet info) {
		return null;
	}

	@Override
	public String convertReisepassnummer(ResultSet info) {
		return null;
	}

	@Override
	public String convertVersichertennummerKvK(ResultSet info) {
		return null;
	}

	@Override
	public Boolean convertIstPatientAktiv(ResultSet info) {
		return null;
	}

	/**
	 * Name parts that return null here stay empty whatever the row holds; only columns named in a
	 * read call are taken from the table.
	 */
	@Override
	public String convertStammdatenNamenszusatz(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertStammdatenNachname(ResultSet resultSet) {
		return read("LASTNAME", resultSet);
	}

	/**
	 * The Vorsatzwort comes from the PRENAME column.
	 */
	@Override
	public String convertStammdatenVorsatzwort(ResultSet resultSet) {
		return read("PRENAME", resultSet);
	}

	@Override
	public String convertStammdatenFamilyId(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertStammdatenVorname(ResultSet resultSet) {
		return read("FIRSTNAME", resultSet);
	}

	@Override
	public String convertStammdatenTitel(ResultSet resultSet) {
		return read("TITLE", resultSet);
	}

	/**
	 * The suffix comes from the NAMEAFFIX column.
	 */
	@Override
	public String convertStammdatenSuffix(ResultSet resultSet) {
		return read("NAMEAFFIX", resultSet);
	}

	@Override
	public Date convertStammdatenNamePeriodStart(ResultSet resultSet) {
		return null;
	}

	@Override
	public Date convertStammdatenNamePeriodEnd(ResultSet resultSet) {
		return null;
	}

	@Override
	public Map<String, Object> convertStammdatenNameAdditional(ResultSet resultSet) {
		return null;
	}

	/**
	 * The Versichertendaten name group has no mapped columns, so each of its parts, periods
	 * included, returns null.
	 */
	@Override
	public String convertVersichertendatenNamenszusatz(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertVersichertendatenNachname(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertVersichertendatenVorsatzwort(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertVersichertendatenVorname(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertVersichertendatenTitel(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertVersichertendatenSuffix(ResultSet resultSet) {
		return null;
	}

	@Override
	public Date convertVersichertendatenNamePeriodStart(ResultSet resultSet) {
		return null;
	}

	@Override
	public Date convertVersichertendatenNamePeriodEnd(ResultSet resultSet) {
		return null;
	}

	@Override
	public Map<String, Object> convertVersichertendatenNameAdditional(ResultSet resultSet) {
		return null;
	}

	/**
	 * The Maedchenname group is likewise unmapped and returns null throughout.
	 */
	@Override
	public String convertMaedchennameNamenszusatz(ResultSet info) {
		return null;
	}

	@Override
	public String convertMaedchennameNachname(ResultSet info) {
		return null;
	}

	@Override
	public String convertMaedchennameVorsatzwort(ResultSet info) {
		return null;
	}

	@Override
	public String convertMaedchennameSuffix(ResultSet info) {
		return null;
	}

	@Override
	public Date convertMaedchennameNamePeriodStart(ResultSet info) {
		return null;
	}

	@Override
	public Date convertMaedchennameNamePeriodEnd(ResultSet info) {
		return null;
	}

	/**
	 * Phone, fax and e-mail are not read; the contact list below returns null rather than an empty
	 * list, so code iterating it must check for null first.
	 */
	@Override
	public String convertTelefonZuhause(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertTelefonMobil(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertTelefonArbeit(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertFax(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertEmail(ResultSet resultSet) {
		return null;
	}

	@Override
	public List<KontaktDaten> convertZusaetzlicheKontaktdaten(ResultSet resultSet) {
		return null;
	}

	/**
	 * GENDER is read as a number and tested against 1, 2 and 0 in turn: 1 gives MAENNLICH, 2 gives
	 * WEIBLICH, 0 gives UNBEKANNT, and any other value, say 3, falls through to null. Each test
	 * unboxes the Integer, so values are compared, not object identities.
	 */
	@Override
	public Geschlecht convertGeschlecht(ResultSet resultSet) {
		Integer geschlechtInt = readNumber("GENDER", resultSet);    
      	if(geschlechtInt == 1) {
      		return Geschlecht.MAENNLICH;
      	}else if(geschlechtInt == 2) {
      		return Geschlecht.WEIBLICH;
      	}else if(geschlechtInt == 0) {
      		return Geschlecht.UNBEKANNT;
      	}else {
      		return null;
      	}
	}

	@Override
	public Map<String, Object> convertGeschlechtAdditional(ResultSet resultSet) {
		return null;
	}

	/**
	 * EXTDATE is read as text and parsed with the pattern ddMMyyyy, which expects day, month and
	 * four-digit year written without separators; what other strings produce is decided in
	 * convertStringToDate.
	 */
	@Override
	public Date convertGeburtsdatum(ResultSet resultSet) {
		String dateString = read("EXTDATE", resultSet);                     
        return convertStringToDate(dateString, "ddMMyyyy"); 
	}

	@Override
	public String convertGeburtsort(ResultSet resultSet) {
		return null;
	}

	@Override
	public Map<String, Object> convertGeburtAdditional(ResultSet resultSet) {
		return null;
	}

	@Override
	public Date convertTodesdatum(ResultSet resultSet) {
		return null;
	}

	@Override
	public Map<String, Object> convertTodesdatumAdditional(ResultSet resultSet) {
		return null;
	}

	/**
	 * The street address is read only as single fields from STREET, NUMBER, ADDITIONAL, CITY,
	 * ZIPCODE and COUNTRY; no Adresse object is built from them here.
	 */
	@Override
	public Adresse convertStrassenanschriftKompletteAdresse(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertStrassenanschriftStrasse(ResultSet resultSet) {
		return read("STREET", resultSet);
	}

	@Override
	public String convertStrassenanschriftHausnummer(ResultSet resultSet) {
		return read("NUMBER", resultSet);
	}

	@Override
	public String convertStrassenanschriftAdresszusatz(ResultSet resultSet) {
		return read("ADDITIONAL", resultSet);
	}

	@Override
	public String convertStrassenanschriftStadt(ResultSet resultSet) {
		return read("CITY", resultSet);
	}

	/**
	 * Stadtteil and Bundesland have no columns and return null.
	 */
	@Override
	public String convertStrassenanschriftStadtteil(ResultSet info) {
		return null;
	}

	@Override
	public String convertStrassenanschriftBundesland(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertStrassenanschriftPostleitzahl(ResultSet resultSet) {
		return read("ZIPCODE", resultSet);
	}

	@Override
	public String convertStrassenanschriftLand(ResultSet resultSet) {
		return read("COUNTRY", resultSet);
	}

	@Override
	public Date convertStrassenanschriftAdressePeriodStart(ResultSet resultSet) {
		return null;
	}

	@Override
	public Date convertStrassenanschriftAdressePeriodEnd(ResultSet resultSet) {
		return null;
	}

	@Override
	public Map<String, Object> convertStrassenanschriftAdresseAdditional(ResultSet resultSet) {
		return null;
	}

	/**
	 * The whole Versichertendaten address group returns null for every row.
	 */
	@Override
	public Adresse convertVersichertendatenKompletteAdresse(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertVersichertendatenStrasse(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertVersichertendatenHausnummer(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertVersichertendatenAdresszusatz(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertVersichertendatenStadt(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertVersichertendatenBundesland(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertVersichertendatenPostleitzahl(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertVersichertendatenLand(ResultSet resultSet) {
		return null;
	}

	@Override
	public Date convertVersichertendatenAdressePeriodStart(ResultSet resultSet) {
		return null;
	}

	@Override
	public Date convertVersichertendatenAdressePeriodEnd(ResultSet resultSet) {
		return null;
	}

	@Override
	public Map<String, Object> convertVersichertendatenAdresseAdditional(ResultSet resultSet) {
		return null;
	}

	/**
	 * The post-box fields use their own columns, POSTBOX, ZIPCODEPOSTBOX, COUNTRYPOSTBOX and
	 * CITYPOSTBOX, apart from the street columns, while the complete post-box Adresse stays null.
	 */
	@Override
	public Adresse convertPostfachKompletteAdresse(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertPostfachNummer(ResultSet resultSet) {
		return read("POSTBOX", resultSet);
	}

	@Override
	public String convertPostfachPostleitzahl(ResultSet resultSet) {
		return read("ZIPCODEPOSTBOX", resultSet);
	}

	@Override
	public String convertPostfachLand(ResultSet resultSet) {
		return read("COUNTRYPOSTBOX", resultSet);
	}

	@Override
	public String convertPostfachStadt(ResultSet resultSet) {
		return read("CITYPOSTBOX", resultSet);
	}

	@Override
	public String convertPostfachStadtteil(ResultSet info) {
		return null;
	}

	@Override
	public Map<String, Object> convertPostfachAdditional(ResultSet resultSet) {
		return null;
	}

	@Override
	public Familienstand convertFamilienstand(ResultSet resultSet) {
		return null;
	}

	@Override
	public Map<String, Object> convertFamilienstandAdditional(ResultSet resultSet) {
		return null;
	}

	@Override
	public byte[] convertPhotoBytes(ResultSet info) {
		return null;
	}

	@Override
	public String convertPhotoUrl(ResultSet info) {
		return null;
	}

	@Override
	public Map<String, Object> convertPhotoAdditional(ResultSet resultSet) {
		return null;
	}

	/**
	 * Returns null rather than an empty list of Patientenkontakt entries.
	 */
	@Override
	public List<Patientenkontakt> convertVertrauteInformation(ResultSet resultSet) {
		return null;
	}

	/**
	 * Every Rechnungsempfaenger field, from name through address, gender and organization id,
	 * returns null.
	 */
	@Override
	public String convertRechnungsempfaengerKompletterName(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertRechnungsempfaengerNamenszusatz(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertRechnungsempfaengerNachname(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertRechnungsempfaengerVorsatzwort(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertRechnungsempfaengerVorname(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertRechnungsempfaengerTitel(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertRechnungsempfaengerSuffix(ResultSet resultSet) {
		return null;
	}

	@Override
	public List<KontaktDaten> convertRechnungsempfaengerKontaktdaten(ResultSet resultSet) {
		return null;
	}

	@Override
	public Adresse convertRechnungsempfaengerKompletteAdresse(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertRechnungsempfaengerStrasse(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertRechnungsempfaengerHausnummer(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertRechnungsempfaengerAdresszusatz(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertRechnungsempfaengerStadtteil(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertRechnungsempfaengerStadt(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertRechnungsempfaengerBundesland(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertRechnungsempfaengerPostleitzahl(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertRechnungsempfaengerLand(ResultSet resultSet) {
		return null;
	}

	@Override
	public Geschlecht convertRechnungsempfaengerGeschlecht(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertRechnungsempfaengerOrganizationId(ResultSet resultSet) {
		return null;
	}

	@Override
	public Map<String, Object> convertRechnungsempfaengerAdditional(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertMuttersprache(ResultSet resultSet) {
		return null;
	}

	@Override
	public Map<String, Object> convertMutterspracheAdditional(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertHausarztId(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertHausarztName(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertHausarztLanr(ResultSet resultSet) {
		return null;
	}

	@Override
	public Map<String, Object> convertHausarztAdditional(ResultSet resultSet) {
		return null;
	}

	/**
	 * The consent flag comes from EINVERSTAENDNISERKLAERUNG through readBoolean, so it is a
	 * Boolean object, and how a column value becomes true or false is decided in that helper.
	 */
	@Override
	public Boolean convertKostenuebernahmeIgel(ResultSet resultSet) {
      	return readBoolean("EINVERSTAENDNISERKLAERUNG", resultSet);
	}

	@Override
	public String convertAktuelleTaetigkeit(ResultSet resultSet) {
		return null;
	}

	@Override
	public Boolean convertHatAllergie(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertReligionszugehoerigkeit(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertKommentarfeld(ResultSet resultSet) {
		return null;
	}

	/**
	 * Only the employer is read, from COMPANY; the neighbouring free-text fields return null.
	 */
	@Override
	public String convertAktuellerArbeitgeber(ResultSet resultSet) {
		return read("COMPANY", resultSet);
	}

	@Override
	public String convertStaatsangehoerigkeit(ResultSet resultSet) {
		return null;
	}

	@Override
	public Geschlecht convertVersichertendatenGeschlecht(ResultSet resultSet) {
		return null;
	}

	@Override
	public Date convertVersichertendatenGeburtsdatum(ResultSet resultSet) {
		return null;
	}

	/**
	 * Unlike the other unmapped fields this returns 0, never null, so every row yields the same
	 * Pflegegrad.
	 */
	@Override
	public Integer convertPflegegrad(ResultSet resultSet) {
		return 0;
	}

	@Override
	public Date convertPflegestufeBefristung(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertWohnOrtPrinzip(ResultSet resultSet) {
		return null;
	}

	@Override
	public String convertGeschlechtDstu3(ResultSet info) {
		return null;
	}

	/**
	 * Reads the same ID column as convertId, but through readLong, so the key comes back as a Long
	 * rather than a String.
	 */
	@Override
	public Long convertPatientId(ResultSet t) {
		return readLong("ID", t);
	}

	/**
	 * Returns null instead of an empty list, so code iterating the result must check for null
	 * first.
	 */
	@Override
	public List<AdditionalInformationContainer> convertAdditional(ResultSet info) {
		return null;
	}
    
}
