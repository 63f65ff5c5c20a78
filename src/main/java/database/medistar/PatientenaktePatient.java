/*
 * Maps the current row of a ResultSet onto the patient-record fields of the converter interface,
 * one convert method per field. queryPatientenaktePatient supplies the SQL that produces these
 * rows: every PATIENT column, plus name, address, insurance number, post box, gender and birth
 * date from the left-joined EGK table, limited to a KEYID range. Each convert method reads its
 * columns through the inherited read helpers. Practice data comes from plain PATIENT columns,
 * while the Versichertendaten fields are taken by position out of the EGK NAME and ADRESSE struct
 * columns. The three phone converters and convertZusaetzlicheKontaktdaten all rebuild their data
 * from the row through sortTelefon on each call, so the class holds no per-row state. Most fields
 * without a source column simply return null.
 */
package database.medistar;

import codeSystem.Familienstand;
import codeSystem.Geschlecht;
import codeSystem.KontaktSystem;

import container.Adresse;
import container.KontaktDaten;
import container.Patientenkontakt;

import database.ConvertDatabase;

import lorlaVik.Patientenakte.ConvertPatientenaktePatient;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.AdditionalInformationContainer;

/**
 * 
 * Wrapper class that is used to get the data from the medistar product database
 * and map it to our spirit data model
 *
 */

public class PatientenaktePatient extends ConvertDatabase implements ConvertPatientenaktePatient<ResultSet> {

    /**
     * Shared by all instances; the only log output here is the query text at debug level and
     * unmatched gender codes at info level.
     */
    protected final static Logger LOG = LoggerFactory.getLogger(PatientenaktePatient.class);
     
    /**
     * Returns the SQL for the caller to prepare and bind. The two placeholders are the lower and
     * upper KEYID bounds, and SQL BETWEEN includes both ends, so binding 100 and 199 selects KEYID
     * 100 through 199. The LEFT JOIN keeps patients that have no EGK row; their EGK columns then
     * come back as SQL NULL. EGK.GESCHLECHT is aliased to GENDER so it stays apart from the
     * GESCHLECHT column that convertGeschlecht reads.
     */
    public String queryPatientenaktePatient() {
        String query = 
            // main query pat
            "SELECT MSUSER.PATIENT.*,"
            + " MSUSER.EGK.NAME, MSUSER.EGK.ADRESSE, MSUSER.EGK.VERSICHERTENID, MSUSER.EGK.POSTFACH, MSUSER.EGK.GESCHLECHT AS GENDER, MSUSER.EGK.GEBDATUM "
            + " FROM MSUSER.PATIENT "
            + " LEFT JOIN MSUSER.EGK ON MSUSER.PATIENT.KEYID = MSUSER.EGK.PATIENT "
            + " WHERE KEYID BETWEEN ? AND ?";
        LOG.debug("Preparing the following PreparedStatement {}", query);
        return query;
    }

    /**
     * KEYID is both the join key to EGK and the column the query range filters on. It is returned
     * as text here and as a Long by convertPatientId.
     */
    @Override
    public String convertId(ResultSet resultSet)
    {
        return read("KEYID", resultSet);
    }

    @Override
    public String convertSystemId(ResultSet resultSet) //PATNR
    {
        return String.valueOf(readNumber("PATNR", resultSet));
    }

    /**
     * This value comes from the joined EGK row, so it can only be present for patients that have
     * an EGK entry.
     */
    @Override
    public String convertVersichertenIdGkv(ResultSet resultSet)
    {
        return read("VERSICHERTENID", resultSet);
    }

    /**
     * This converter and the next three read nothing from the row and return null, leaving those
     * fields unset.
     */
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
     * The Stammdaten name fields come from plain PATIENT columns. The Versichertendaten name
     * fields further down come from the EGK struct instead.
     */
    @Override
    public String convertStammdatenNamenszusatz(ResultSet resultSet) {
        return read("NAMENSZUSATZ", resultSet);
    }

    @Override
    public String convertStammdatenNachname(ResultSet resultSet)
    {
        return read("NACHNAME", resultSet);
    }

    @Override
    public String convertStammdatenVorsatzwort(ResultSet resultSet)
    {
        return read("VORSATZWORT", resultSet);
    }

    @Override
    public String convertStammdatenFamilyId(ResultSet resultSet) {
      return read("FAMID", resultSet);
    }
    
    @Override
    public String convertStammdatenVorname(ResultSet resultSet)
    {
        return read("VORNAME", resultSet);
    }

    @Override
    public String convertStammdatenTitel(ResultSet resultSet)
    {
        return read("TITEL", resultSet);
    }

    /**
     * Suffix, name period and extra name data are not mapped and return null. The same holds for
     * every Maedchenname field except the surname.
     */
    @Override
    public String convertStammdatenSuffix(ResultSet info) {
      return null;
    }

    @Override
    public Date convertStammdatenNamePeriodStart(ResultSet info) {
      return null;
    }

    @Override
    public Date convertStammdatenNamePeriodEnd(ResultSet info) {
      return null;
    }

    @Override
    public Map<String, Object> convertStammdatenNameAdditional(ResultSet info) {
      return null;
    }

    @Override
    public String convertMaedchennameNamenszusatz(ResultSet info) {
      return null;
    }

    /**
     * Only the surname of the birth name is mapped, taken from GEBURTSNAME.
     */
    @Override
    public String convertMaedchennameNachname(ResultSet resultSet)//GEBURTSNAME
    {
        return read("GEBURTSNAME", resultSet);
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
     * The EGK NAME struct is read by position, and the five converters from here on use this
     * layout: 0 Nachname, 1 Vorname, 2 Titel, 3 Namenszusatz, 4 Vorsatzwort. Selecting a different
     * NAME column or type would shift all five.
     */
    @Override
    public String convertVersichertendatenNamenszusatz(ResultSet resultSet) {
        return readFromStruct("NAME", 3, resultSet);
    }

    @Override
    public String convertVersichertendatenNachname(ResultSet resultSet) {
      return readFromStruct("NAME", 0, resultSet);
    }
    
    @Override
    public String convertVersichertendatenVorsatzwort(ResultSet resultSet) {
        return readFromStruct("NAME", 4, resultSet);
    }

    @Override
    public String convertVersichertendatenVorname(ResultSet resultSet) {
      return readFromStruct("NAME", 1, resultSet);
    }

    @Override
    public String convertVersichertendatenTitel(ResultSet resultSet) {
        return readFromStruct("NAME", 2, resultSet);
    }

    /**
     * Only the five struct positions above are mapped; suffix, name period and extra data of the
     * insured name return null.
     */
    @Override
    public String convertVersichertendatenSuffix(ResultSet info) {
      return null;
    }

    @Override
    public Date convertVersichertendatenNamePeriodStart(ResultSet info) {
      return null;
    }

    @Override
    public Date convertVersichertendatenNamePeriodEnd(ResultSet info) {
      return null;
    }

    @Override
    public Map<String, Object> convertVersichertendatenNameAdditional(ResultSet info) {
      return null;
    }

    /**
     * Rebuilds the phone map from the three slots on each call. It returns the number filed under
     * Home, or null when no slot was classified as Home.
     */
    @Override
    public String convertTelefonZuhause(ResultSet resultSet) {

        Map<String, Object> map = sortTelefon(resultSet);       
        if (map.containsKey("Home")) {
            return (String) map.get("Home");
        }
        return null;
    }
    
    /**
     * Same lookup as convertTelefonZuhause, under the Mobile key.
     */
    @Override
    public String convertTelefonMobil(ResultSet resultSet) {
        Map<String, Object> map = sortTelefon(resultSet);       
        if (map.containsKey("Mobile")) {
            return (String) map.get("Mobile");
        }
        return null;
    }

    /**
     * Same lookup as convertTelefonZuhause, under the Work key.
     */
    @Override
    public String convertTelefonArbeit(ResultSet resultSet) {
        Map<String, Object> map = sortTelefon(resultSet);       
        if (map.containsKey("Work")) {
            return (String) map.get("Work");
        }
        return null;
    }

    @Override
    public String convertFax(ResultSet resultSet) { // FAXNR
        return read("FAXNR", resultSet);
    }

    @Override
    public String convertEmail(ResultSet resultSet) { //EMAIL
        return read("EMAIL", resultSet);
    }

    /**
     * Returns the phone numbers that were not filed under Home, Mobile or Work as PHONE contacts,
     * each keeping its raw type text in the telefonArt extension. Example: slot 1 is classified
     * Home with 0301, slot 2 has type Fax with 0302, and slot 3 has no number; the result is one
     * entry, 0302 with telefonArt Fax. Entries follow HashMap iteration order, so the list order
     * is not fixed.
     */
    @Override
    public List<KontaktDaten> convertZusaetzlicheKontaktdaten(ResultSet resultSet) {
        
        Map<String, Object> map = sortTelefon(resultSet);
        List<KontaktDaten> list = new ArrayList<KontaktDaten>();
               
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = (String) entry.getValue();

            // Empty numbers are dropped first, so a slot that has a type but no number adds
            // nothing.
            if (!isNullOrEmpty(value)) {
                // A null or empty key means the slot had no type text, and the three category keys
                // are already served by the dedicated converters. All of these are skipped, so a
                // number without type text appears in neither place.
                if (isNullOrEmpty(key) || key.contentEquals("Home") || key.contentEquals("Mobile") || key.contentEquals("Work")) {
                    continue;
                } else {
                    // The raw type text is kept in the "telefonArt" extension so it can still be
                    // told apart downstream.
                    KontaktDaten kd = new KontaktDaten(KontaktSystem.PHONE, value, null, null);
                    kd.addToExtensionMap("telefonArt", key);
                    list.add(kd);
                }
            } else {
                if (!isNullOrEmpty(value)) {
                    list.add(new KontaktDaten(KontaktSystem.PHONE, value, null, null));
                }
            }
        }
        return list;       
    }
    
    /**
     * Reads the three TELEFON_NR/TELEFON_ART pairs in the order 1, 2, 3. Each number is filed
     * under Home, Mobile or Work when its type text matches that category, and otherwise under the
     * raw type text itself. The checks run Home, then Mobile, then Work, so a type listed for more
     * than one category goes to the first. Later slots overwrite earlier ones with the same key:
     * if slots 1 and 3 both classify as Mobile, only slot 3's number is kept. A slot with null
     * type text is stored under the null key, which HashMap allows.
     */
    private Map<String, Object> sortTelefon(ResultSet resultSet) {
        // A new map for every call, because one converter serves all rows.
        Map<String, Object> telefonMap = new HashMap<String, Object>();
        
        String telefon1 = read("TELEFON_NR1", resultSet);
        String telefonArt1 = read("TELEFON_ART1", resultSet);
        
        if (istTelefonZuhause(telefonArt1)) {
            telefonMap.put("Home", telefon1);
        } else if (istTelefonMobil(telefonArt1)) {
            telefonMap.put("Mobile", telefon1);
        } else if (istTelefonArbeit(telefonArt1)) {
            telefonMap.put("Work", telefon1);
        } else {
            telefonMap.put(telefonArt1, telefon1);
        }
        
        String telefon2 = read("TELEFON_NR2", resultSet);
        String telefonArt2 = read("TELEFON_ART2", resultSet);
        
        if (istTelefonZuhause(telefonArt2)) {
            telefonMap.put("Home", telefon2);
        } else if (istTelefonMobil(telefonArt2)) {
            telefonMap.put("Mobile", telefon2);
        } else if (istTelefonArbeit(telefonArt2)) {
            telefonMap.put("Work", telefon2);
        } else {
            telefonMap.put(telefonArt2, telefon2);
        }
        
        String telefon3 = read("TELEFON_NR3", resultSet);
        String telefonArt3 = read("TELEFON_ART3", resultSet);
        
        if (istTelefonZuhause(telefonArt3)) {
            telefonMap.put("Home", telefon3);
        } else if (istTelefonMobil(telefonArt3)) {
            telefonMap.put("Mobile", telefon3);
        } else if (istTelefonArbeit(telefonArt3)) {
            telefonMap.put("Work", telefon3);
        } else {
            telefonMap.put(telefonArt3, telefon3);
        }
        return telefonMap;
    }
    
    // TODO:  TEST!!!!
    private boolean istTelefonZuhause(String string) {
        if (!isNullOrEmpty(string)) {
            List<String> stringList = new ArrayList<String>(Arrays.asList("test")); // befüllen lt. wörterbuch
            for (String option : stringList) {
                if (option.contentEquals(string)) {
                    return true;
                }
            }
        }
        return false;
    }

    // TODO:  TEST!!!!
    private boolean istTelefonMobil(String string) {
        if (!isNullOrEmpty(string)) {
            List<String> stringList = new ArrayList<String>(Arrays.asList("test")); // befüllen lt. wörterbuch
            for (String option : stringList) {
                if (option.contentEquals(string)) {
                    return true;
                }
            }
        }
        return false;
    }
    
    // TODO:  TEST!!!!
    private boolean istTelefonArbeit(String string) {
        if (!isNullOrEmpty(string)) {
            List<String> stringList = new ArrayList<String>(Arrays.asList("test")); // befüllen lt. wörterbuch
            for (String option : stringList) {
                if (option.contentEquals(string)) {
                    return true;
                }
            }
        }
        return false;
    }

    //GESCHLECHT
    @Override
    public Geschlecht convertGeschlecht(ResultSet resultSet)
    {
        String geschlecht = read("GESCHLECHT", resultSet);
        
        return mapStringToGeschlecht(geschlecht);
    }
    
    
    // map to Geschlecht
    private Geschlecht mapStringToGeschlecht(String geschlecht) {
        if (geschlecht != null) {
            if (geschlecht.contentEquals("M")) {
                return Geschlecht.MAENNLICH;
            } else if (geschlecht.contentEquals("W")) {
                return Geschlecht.WEIBLICH;
            } else if (geschlecht.contentEquals("D")) {
                return Geschlecht.DIVERS;
            } else if (geschlecht.contentEquals("X")) { // keine angabe
                return Geschlecht.UNBESTIMMT;
            } else if (geschlecht.contentEquals("U")) { // unbekannt
                return Geschlecht.UNBEKANNT;
            } else {
                LOG.info("Unknown gender {}. Setting to unknown", geschlecht);
                return Geschlecht.UNBEKANNT;
            }
        } else {
            return Geschlecht.UNBEKANNT;
        }
    }

    @Override
    public Map<String, Object> convertGeschlechtAdditional(ResultSet info) {
      return null;
    }

    /**
     * Reads the practice's GEBDATUM_DATUM column. The insured person's birth date from the EGK is
     * read separately by convertVersichertendatenGeburtsdatum.
     */
    @Override
    public Date convertGeburtsdatum(ResultSet resultSet) {
        return readDate("GEBDATUM_DATUM", resultSet);
    }

    @Override
    public String convertGeburtsort(ResultSet resultSet) {
        return read("GEBURTSORT", resultSet);
    }

    @Override
    public Map<String, Object> convertGeburtAdditional(ResultSet info) {
      return null;
    }

    @Override
    public Date convertTodesdatum(ResultSet resultSet) {
        return readDate("TODESDATUM", resultSet);
    }

    @Override
    public Map<String, Object> convertTodesdatumAdditional(ResultSet info) {
      return null;
    }

    /**
     * No complete Adresse object is built; the street address is delivered field by field by the
     * converters below.
     */
    @Override
    public Adresse convertStrassenanschriftKompletteAdresse(ResultSet info) {
      return null;
    }

    @Override
    public String convertStrassenanschriftStrasse(ResultSet resultSet) {
        return read("STRASSE", resultSet);
    }

    @Override
    public String convertStrassenanschriftHausnummer(ResultSet resultSet) { 
        return read("HAUSNUMMER", resultSet);
    }

    @Override
    public String convertStrassenanschriftAdresszusatz(ResultSet resultSet) {
        return read("ADRZUSATZ", resultSet);
    }

    @Override
    public String convertStrassenanschriftStadt(ResultSet resultSet) {
        return read("ORT", resultSet);
    }

    @Override
    public String convertStrassenanschriftStadtteil(ResultSet info) {
      return null;
    }

    @Override
    public String convertStrassenanschriftBundesland(ResultSet resultSet) {
      return read("BUNDESLAND", resultSet);
    }
    
    @Override
    public String convertStrassenanschriftPostleitzahl(ResultSet resultSet) { 
        return read("PLZ", resultSet);
    }

    @Override
    public String convertStrassenanschriftLand(ResultSet resultSet) {
        return read("LAND", resultSet);
    }

    @Override
    public Date convertStrassenanschriftAdressePeriodStart(ResultSet info) {
      return null;
    }

    @Override
    public Date convertStrassenanschriftAdressePeriodEnd(ResultSet info) {
      return null;
    }

    /**
     * Returns a new map on each call with the single key kilometerzumwohnort, holding whatever
     * read returns for ENTFERNUNG. The key is present even when that value is null.
     */
    @Override
    public Map<String, Object> convertStrassenanschriftAdresseAdditional(ResultSet resultSet) {
       Map<String, Object> map = new HashMap<String, Object>();
       map.put("kilometerzumwohnort",read("ENTFERNUNG", resultSet) );
       return map; 
    }

    /**
     * Post box data is likewise delivered field by field from the POSTFACH_ columns of the row,
     * with no complete Adresse object.
     */
    @Override
    public Adresse convertPostfachKompletteAdresse(ResultSet info) {
        return null;
    }

    @Override
    public String convertPostfachNummer(ResultSet resultSet) { 
        return read("POSTFACH_NR", resultSet);
    }

    @Override
    public String convertPostfachPostleitzahl(ResultSet resultSet) { 
        return read("POSTFACH_PLZ", resultSet);
    }

    @Override
    public String convertPostfachLand(ResultSet resultSet) { 
        return read("POSTFACH_LKZ", resultSet);
    }

    @Override
    public String convertPostfachStadt(ResultSet resultSet) {
        return read("POSTFACH_ORT", resultSet);
    }

    @Override
    public String convertPostfachStadtteil(ResultSet info) {
      return null;
    }

    @Override
    public Map<String, Object> convertPostfachAdditional(ResultSet info) {
      return null;
    }

    @Override
    public Familienstand convertFamilienstand(ResultSet info) {
      return null;
    }

    @Override
    public Map<String, Object> convertFamilienstandAdditional(ResultSet info) {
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
    public Map<String, Object> convertPhotoAdditional(ResultSet info) {
      return null;
    }

    @Override
    public List<Patientenkontakt> convertVertrauteInformation(ResultSet info) {
      return null;
    }

    /**
     * Every Rechnungsempfaenger converter from here through convertRechnungsempfaengerAdditional
     * returns null; no billing-recipient data is read from the row.
     */
    @Override
    public String convertRechnungsempfaengerKompletterName(ResultSet info) {
      return null;
    }

    @Override
    public String convertRechnungsempfaengerNamenszusatz(ResultSet info) {
      return null;
    }

    @Override
    public String convertRechnungsempfaengerNachname(ResultSet info) {
      return null;
    }

    @Override
    public String convertRechnungsempfaengerVorsatzwort(ResultSet info) {
      return null;
    }

    @Override
    public String convertRechnungsempfaengerVorname(ResultSet info) {
      return null;
    }

    @Override
    public String convertRechnungsempfaengerTitel(ResultSet info) {
      return null;
    }

    @Override
    public String convertRechnungsempfaengerSuffix(ResultSet info) {
      return null;
    }

    @Override
    public List<KontaktDaten> convertRechnungsempfaengerKontaktdaten(ResultSet info) {
      return null;
    }

    @Override
    public Adresse convertRechnungsempfaengerKompletteAdresse(ResultSet info) {
      return null;
    }

    @Override
    public String convertRechnungsempfaengerStrasse(ResultSet info) {
      return null;
    }

    @Override
    public String convertRechnungsempfaengerHausnummer(ResultSet info) {
      return null;
    }

    @Override
    public String convertRechnungsempfaengerAdresszusatz(ResultSet info) {
      return null;
    }

    @Override
    public String convertRechnungsempfaengerStadtteil(ResultSet info) {
      return null;
    }

    @Override
    public String convertRechnungsempfaengerStadt(ResultSet info) {
      return null;
    }

    @Override
    public String convertRechnungsempfaengerBundesland(ResultSet info) {
      return null;
    }

    @Override
    public String convertRechnungsempfaengerPostleitzahl(ResultSet info) {
      return null;
    }

    @Override
    public String convertRechnungsempfaengerLand(ResultSet info) {
      return null;
    }

    @Override
    public Geschlecht convertRechnungsempfaengerGeschlecht(ResultSet info) {
      return null;
    }

    @Override
    public String convertRechnungsempfaengerOrganizationId(ResultSet info) {
      return null;
    }

    @Override
    public Map<String, Object> convertRechnungsempfaengerAdditional(ResultSet info) {
      return null;
    }

    @Override
    public String convertMuttersprache(ResultSet info) {
      return null;
    }

    @Override
    public Map<String, Object> convertMutterspracheAdditional(ResultSet info) {
      return null;
    }

    @Override
    public String convertHausarztId(ResultSet info) {
      return null;
    }
    
    @Override
    public String convertHausarztName(ResultSet info) {
      return null;
    }

    @Override
    public String convertHausarztLanr(ResultSet info) {
      return null;
    }

    @Override
    public Map<String, Object> convertHausarztAdditional(ResultSet info) {
      return null;
    }

    /**
     * Unlike the unmapped fields around it, this returns false instead of null, so the flag always
     * reads as no rather than unknown.
     */
    @Override
    public Boolean convertKostenuebernahmeIgel(ResultSet info) {
      return false;
    }

    @Override
    public String convertAktuelleTaetigkeit(ResultSet resultSet) {
        return read("BERUF", resultSet);
    }

    @Override
    public Boolean convertHatAllergie(ResultSet info) {
      return null;
    }

    @Override
    public String convertReligionszugehoerigkeit(ResultSet info) {
      return null;
    }

    @Override
    public String convertAktuellerArbeitgeber(ResultSet resultSet) {
      return read("ARBEITGEBER", resultSet);
    }

    @Override
    public String convertStaatsangehoerigkeit(ResultSet resultSet) { 
        return read("NATION", resultSet);
    }

    @Override
    public String convertGeschlechtDstu3(ResultSet info) { //info ist resultset
      return null;
    }

    /**
     * Reads the EGK gender through the GENDER alias set in the query and maps it with the same
     * code table as convertGeschlecht.
     */
    @Override
    public Geschlecht convertVersichertendatenGeschlecht(ResultSet resultSet) { 
        String geschlecht = read("GENDER", resultSet);
        
        return mapStringToGeschlecht(geschlecht);
    }

    /**
     * Takes the first attribute of the EGK GEBDATUM struct as the date.
     */
    @Override
    public Date convertVersichertendatenGeburtsdatum(ResultSet resultSet) { 
        return readDateFromStruct("GEBDATUM", 0, resultSet);
    }

    @Override
    public String convertKommentarfeld(ResultSet resultSet) {
      return null;
    }

    @Override
    public Adresse convertVersichertendatenKompletteAdresse(ResultSet info) {
      return null;
    }

    /**
     * The EGK ADRESSE struct is read by position: 0 Postleitzahl, 1 Stadt, 2 Strasse, 3
     * Hausnummer, 4 Adresszusatz, 5 Land. Bundesland is not taken from it and returns null.
     */
    @Override
    public String convertVersichertendatenStrasse(ResultSet resultSet) { 
        return readFromStruct("ADRESSE", 2, resultSet);
    }

    @Override
    public String convertVersichertendatenHausnummer(ResultSet resultSet) { 
        return readFromStruct("ADRESSE", 3, resultSet);
    }

    @Override
    public String convertVersichertendatenAdresszusatz(ResultSet resultSet) { 
        return readFromStruct("ADRESSE", 4, resultSet);
    }

    @Override
    public String convertVersichertendatenStadt(ResultSet resultSet) { 
        return readFromStruct("ADRESSE", 1, resultSet);
    }

    @Override
    public String convertVersichertendatenBundesland(ResultSet info) {
      return null;
    }

    @Override
    public String convertVersichertendatenPostleitzahl(ResultSet resultSet) { 
        return readFromStruct("ADRESSE", 0, resultSet);
    }

    @Override
    public String convertVersichertendatenLand(ResultSet resultSet) { 
        return readFromStruct("ADRESSE", 5, resultSet);
    }

    @Override
    public Date convertVersichertendatenAdressePeriodStart(ResultSet info) {
      return null;
    }

    @Override
    public Date convertVersichertendatenAdressePeriodEnd(ResultSet info) {
      return null;
    }

    @Override
    public Map<String, Object> convertVersichertendatenAdresseAdditional(ResultSet info) {
      return null;
    }

    /**
     * Returns the REZEPTBEFREIUNG_ART number as read, with no range check. The matching end date
     * comes from REZEPTBEFREIUNG_GUELTIG_BIS below.
     */
    @Override
    public Integer convertPflegegrad(ResultSet resultSet) {
        return readNumber("REZEPTBEFREIUNG_ART", resultSet);
    }

    @Override
    public Date convertPflegestufeBefristung(ResultSet resultSet) { 
        return readDate("REZEPTBEFREIUNG_GUELTIG_BIS", resultSet);
    }

    @Override
    public String convertWohnOrtPrinzip(ResultSet resultSet) {
        return read("WOP", resultSet);
    }

    @Override
    public List<AdditionalInformationContainer> convertAdditional(ResultSet info) {
      return null;
    }

    /**
     * Reads the same KEYID as convertId, but as a Long.
     */
    @Override
    public Long convertPatientId(ResultSet resultSet) {
      return readLong("KEYID", resultSet);
    }
}
