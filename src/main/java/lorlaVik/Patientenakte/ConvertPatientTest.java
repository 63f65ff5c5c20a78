/*
 * Patient conversion contract over a source object T that extends no base interface, so an
 * implementer supplies its own convertId. Many field groups pair their typed getters with a
 * Map<String, String> of additional values. Addresses come only as strings and parts, never as
 * Adresse objects. Each method takes the same entity and returns independently, with no required
 * call order.
 */
package lorlaVik.Patientenakte;

import codeSystem.Familienstand;
import codeSystem.Geschlecht;

import container.KontaktDaten;
import container.Patientenkontakt;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface ConvertPatientTest<T> {

    String convertId(T entity);

    /**
     * A single String id, where ConvertPatient splits insurance identifiers across several
     * getters.
     */
    String convertVersichertenId(T entity);

    /**
     * A single String, unlike the List that ConvertPatient returns for the same name.
     */
    String convertSystemId(T entity);

    /**
     * The complete name is offered next to its parts, all from the same entity, so the two should
     * agree.
     */
    String convertStammdatenKompletterName(T entity);

    String convertStammdatenNamenszusatz(T entity);

    String convertStammdatenNachname(T entity);

    String convertStammdatenVorsatzwort(T entity);

    String convertStammdatenFamilyId(T entity);

    String convertStammdatenVorname(T entity);

    String convertStammdatenTitel(T entity);

    String convertStammdatenSuffix(T entity);

    Date convertStammdatenNamePeriodStart(T entity);

    Date convertStammdatenNamePeriodEnd(T entity);

    /**
     * The Geburtsname is one String inside the Stammdaten group rather than separate parts.
     */
    String convertStammdatenGeburtsname(T entity);

    /**
     * Extra name data as string key/value pairs; no fixed key set is declared, so callers must not
     * rely on specific keys.
     */
    Map<String, String> convertStammdatenNameAdditional(T entity);

    String convertVersichertendatenKompletterName(T entity);

    String convertVersichertendatenNamenszusatz(T entity);

    String convertVersichertendatenNachname(T entity);

    String convertVersichertendatenVorsatzwort(T entity);

    String convertVersichertendatenVorname(T entity);

    String convertVersichertendatenTitel(T entity);

    String convertVersichertendatenSuffix(T entity);

    Date convertVersichertendatenNamePeriodStart(T entity);

    Date convertVersichertendatenNamePeriodEnd(T entity);

    Map<String, String> convertVersichertendatenNameAdditional(T entity);

    String convertTelefonZuhause(T entity);

    String convertTelefonMobil(T entity);

    String convertTelefonArbeit(T entity);

    String convertFax(T entity);

    String convertEmail(T entity);

    List<KontaktDaten> convertZusaetzlicheKontaktdaten(T entity);

    Geschlecht convertGeschlecht(T entity);

    /**
     * Each Additional map sits beside the typed getter before it and carries extra string pairs
     * for that same field.
     */
    Map<String, String> convertGeschlechtAdditional(T entity);

    Date convertGeburtsdatum(T entity);

    /**
     * The place of birth has a getter only here, with no counterpart in ConvertPatient.
     */
    String convertGeburtsort(T entity);

    Map<String, String> convertGeburtAdditional(T entity);

    Date convertTodesdatum(T entity);

    Map<String, String> convertTodesdatumAdditional(T entity);

    /**
     * The Stammdaten address is one string plus parts, a period and a map, and this group has no
     * Stadtteil getter.
     */
    String convertStammdatenKompletteAdresse(T entity);

    String convertStammdatenStrasse(T entity);

    String convertStammdatenHausnummer(T entity);

    String convertStammdatenAdresszusatz(T entity);

    String convertStammdatenStadt(T entity);

    String convertStammdatenBundesland(T entity);

    String convertStammdatenPostleitzahl(T entity);

    String convertStammdatenLand(T entity);

    Date convertStammdatenAdressePeriodStart(T entity);

    Date convertStammdatenAdressePeriodEnd(T entity);

    Map<String, String> convertStammdatenAdresseAdditional(T entity);

    String convertVersichertendatenKompletteAdresse(T entity);

    String convertVersichertendatenStrasse(T entity);

    String convertVersichertendatenHausnummer(T entity);

    String convertVersichertendatenAdresszusatz(T entity);

    String convertVersichertendatenStadt(T entity);

    String convertVersichertendatenBundesland(T entity);

    String convertVersichertendatenPostleitzahl(T entity);

    String convertVersichertendatenLand(T entity);

    Date convertVersichertendatenAdressePeriodStart(T entity);

    Date convertVersichertendatenAdressePeriodEnd(T entity);

    Map<String, String> convertVersichertendatenAdresseAdditional(T entity);

    /**
     * The Postfach comes in two groups, patient and Versichertendaten, with identical shapes.
     */
    String convertPostfachKompletteAdresse(T entity);

    String convertPostfachNummer(T entity);

    String convertPostfachPostleitzahl(T entity);

    String convertPostfachLand(T entity);

    String convertPostfachStadt(T entity);


    Map<String, String> convertPostfachAdditional(T entity);


    String convertPostfachVersichertendatenKompletteAdresse(T entity);

    String convertPostfachVersichertendatenNummer(T entity);

    String convertPostfachVersichertendatenPostleitzahl(T entity);

    String convertPostfachVersichertendatenLand(T entity);

    String convertPostfachVersichertendatenStadt(T entity);

    Map<String, String> convertPostfachVersichertendatenAdditional(T entity);

    Familienstand convertFamilienstand(T entity);

    Map<String, String> convertFamilienstandAdditional(T entity);

    /**
     * Photo bytes, plus a separate map for extra photo data.
     */
    byte[] convertPhoto(T entity);

    Map<String, String> convertPhotoAdditional(T entity);

    /**
     * Uses Patientenkontakt, not the PatientenkontaktNew that ConvertPatient returns, so
     * implementations of the two interfaces are not interchangeable for this field.
     */
    List<Patientenkontakt> convertVertrauteInformation(T entity);


    String convertRechnungsempfaengerKompletterName(T entity);

    String convertRechnungsempfaengerNamenszusatz(T entity);

    String convertRechnungsempfaengerNachname(T entity);

    String convertRechnungsempfaengerVorsatzwort(T entity);

    String convertRechnungsempfaengerVorname(T entity);

    String convertRechnungsempfaengerTitel(T entity);

    String convertRechnungsempfaengerSuffix(T entity);

    /**
     * A List here, where ConvertPatient returns a Set for the same field, so duplicates and order
     * are kept.
     */
    List<KontaktDaten> convertRechnungsempfaengerKontaktdaten(T entity);

    String convertRechnungsempfaengerKompletteAdresse(T entity);

    String convertRechnungsempfaengerStrasse(T entity);

    String convertRechnungsempfaengerHausnummer(T entity);

    String convertRechnungsempfaengerAdresszusatz(T entity);

    /**
     * Unlike the Stammdaten address, the billing recipient address does include Stadtteil.
     */
    String convertRechnungsempfaengerStadtteil(T entity);

    String convertRechnungsempfaengerStadt(T entity);

    String convertRechnungsempfaengerBundesland(T entity);

    String convertRechnungsempfaengerPostleitzahl(T entity);

    String convertRechnungsempfaengerLand(T entity);

    Geschlecht convertRechnungsempfaengerGeschlecht(T entity);

    String convertRechnungsempfaengerOrganizationId(T entity);


    Map<String, String> convertRechnungsempfaengerAdditional(T entity);

    String convertMuttersprache(T entity);

    Map<String, String> convertMutterspracheAdditional(T entity);

    String convertHausarztId(T entity);

    String convertHausarztLanr(T entity);

    String convertHausarztName(T entity);

    Map<String, String> convertHausarztAdditional(T entity);

    /**
     * The identifier contains ü, which is legal in Java, so callers must spell it exactly so, not
     * with the ue spelling ConvertPatient uses.
     */
    Boolean convertKostenübernahmeIgel(T entity);

    String convertAktuelleTaetigkeit(T entity);

    /**
     * ConvertPatient has no counterpart to this allergy flag.
     */
    Boolean convertHatAllergie(T entity);

    String convertReligionszugehoerigkeit(T entity);

    String convertKommentarfeld(T entity);

    String convertAktuellerArbeitgeber(T entity);

    /**
     * A single String, where ConvertPatient returns a List.
     */
    String convertStaatsangehoerigkeit(T entity);

    Geschlecht convertVersichertendatenGeschlecht(T entity);

    Date convertVersichertendatenGeburtsdatum(T entity);


    /**
     * Pflegegrad is a boxed Integer that can be null, and no range is enforced at this level.
     */
    Integer convertPflegegrad(T entity);

    Date convertPflegestufeBefristung(T entity);

    String convertWohnOrtPrinzip(T entity);

    /**
     * A catch-all map for additional data that is not tied to one field group.
     */
    Map<String, String> convertAdditional(T entity);


}
