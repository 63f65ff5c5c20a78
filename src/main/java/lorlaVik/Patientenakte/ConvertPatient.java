/*
 * Turns one source object T into patient record fields, with one getter per field and no required
 * call order. Names come in parallel groups (Stammdaten, Versichertendaten, Geburtsname,
 * Rechnungsempfaenger), each split into parts, and most also carry a validity period. Addresses
 * are offered in several views: a whole Adresse, one string, a list of lines and separate parts.
 * Since a caller may use any view, an implementer should derive them all from the same source
 * data.
 */
package lorlaVik.Patientenakte;

import codeSystem.Familienstand;
import codeSystem.Geschlecht;

import container.Adresse;
import container.KontaktDaten;
import container.PatientenkontaktNew;

import java.util.Date;
import java.util.List;
import java.util.Set;

public interface ConvertPatient<T> extends IPatientenakteBase<T> {

    /**
     * A List, so one patient can carry several system ids.
     */
    List<String> convertSystemId(T in);

    /**
     * The identifiers from here through convertVersichertennummerKvK are separate Strings, each
     * nullable, so a patient can have any combination of them.
     */
    String convertVersichertenIdGkv(T in);

    String convertVersichertennummerPkv(T in);

    String convertPrivatversicherungName(T in);

    String convertPrivatversicherungIkNr(T in);

    String convertPrivatversicherungId(T in);

    String convertReisepassnummer(T in);

    String convertVersichertennummerKvK(T in);

    /**
     * A boxed Boolean, so an implementation can return null as well as true or false.
     */
    Boolean convertIstPatientAktiv(T in);

    /**
     * The Stammdaten name is split into parts, and the period pair below bounds when this name
     * applies.
     */
    String convertStammdatenNamenszusatz(T entity);

    String convertStammdatenNachname(T entity);

    String convertStammdatenVorsatzwort(T entity);

    String convertStammdatenVorname(T in);

    String convertStammdatenTitel(T in);

    String convertStammdatenSuffix(T in);

    /**
     * Start and end are separate Dates and either may be null, so callers should not assume a
     * closed interval.
     */
    Date convertStammdatenNamePeriodStart(T in);

    Date convertStammdatenNamePeriodEnd(T in);

    /**
     * Same name-part layout as the Stammdaten group, taken from the Versichertendaten side.
     */
    String convertVersichertendatenNamenszusatz(T entity);

    String convertVersichertendatenNachname(T entity);

    String convertVersichertendatenVorsatzwort(T entity);

    String convertVersichertendatenVorname(T in);

    String convertVersichertendatenTitel(T in);

    String convertVersichertendatenSuffix(T in);

    Date convertVersichertendatenNamePeriodStart(T in);

    Date convertVersichertendatenNamePeriodEnd(T in);

    /**
     * This group has no Vorname or Titel getter, only surname parts, a suffix and a period.
     */
    String convertGeburtsnameNamenszusatz(T entity);

    String convertGeburtsnameNachname(T entity);

    String convertGeburtsnameVorsatzwort(T entity);

    String convertGeburtsnameSuffix(T in);

    Date convertGeburtsnameNamePeriodStart(T in);

    Date convertGeburtsnameNamePeriodEnd(T in);

    String convertTelefonZuhause(T in);

    String convertTelefonMobil(T in);

    String convertTelefonArbeit(T in);

    String convertFax(T in);

    String convertEmail(T in);

    /**
     * Further contact entries beyond the five fixed telecom fields above, returned as an ordered
     * List.
     */
    List<KontaktDaten> convertZusaetzlicheKontaktdaten(T in);

    Geschlecht convertGeschlecht(T in);

    Date convertGeburtsdatum(T in);

    Date convertTodesdatum(T in);

    /**
     * The street address comes as one Adresse, as a single string, as a list of lines and as
     * individual fields, all read from the same input.
     */
    Adresse convertStrassenanschriftKompletteAdresse(T in);

    String convertStrassenanschriftKompletteAdresseAlsString(T in);

    List<String> convertStrassenanschriftStrassennameHausnummerZusatzPostfach(T in);

    String convertStrassenanschriftStrasse(T in);

    String convertStrassenanschriftHausnummer(T in);

    String convertStrassenanschriftAdresszusatz(T in);

    String convertStrassenanschriftStadt(T in);

    String convertStrassenanschriftStadtteil(T in);

    String convertStrassenanschriftBundesland(T in);

    String convertStrassenanschriftPostleitzahl(T in);

    String convertStrassenanschriftLand(T in);

    Date convertStrassenanschriftAdressePeriodStart(T in);

    Date convertStrassenanschriftAdressePeriodEnd(T in);

    /**
     * The Postfach address uses the same multi-view layout, with a box number in place of street
     * and house number.
     */
    Adresse convertPostfachKompletteAdresse(T in);

    String convertPostfachKompletteAdresseAlsString(T in);

    List<String> convertPostfachStrassennameHausnummerZusatzPostfach(T in);

    String convertPostfachNummer(T in);

    String convertPostfachPostleitzahl(T in);

    String convertPostfachLand(T in);

    String convertPostfachStadt(T in);

    String convertPostfachStadtteil(T in);

    Familienstand convertFamilienstand(T in);

    byte[] convertPhotoBase64(T in);

    List<PatientenkontaktNew> convertVertrauteInformation(T in);

    /**
     * Billing recipient: a complete name string next to its individual parts, so the two views
     * should describe the same name.
     */
    String convertRechnungsempfaengerKompletterName(T in);

    String convertRechnungsempfaengerNamenszusatz(T entity);

    String convertRechnungsempfaengerNachname(T entity);

    String convertRechnungsempfaengerVorsatzwort(T entity);

    String convertRechnungsempfaengerVorname(T in);

    String convertRechnungsempfaengerTitel(T in);

    String convertRechnungsempfaengerSuffix(T in);

    /**
     * A Set, unlike the List from convertZusaetzlicheKontaktdaten, so duplicates collapse by
     * KontaktDaten equality and order is not guaranteed.
     */
    Set<KontaktDaten> convertRechnungsempfaengerKontaktdaten(T in);

    Adresse convertRechnungsempfaengerKompletteAdresse(T in);

    String convertRechnungsempfaengerKompletteAdresseAlsString(T in);

    List<String> convertRechnungsempfaengerStrassennameHausnummerZusatzPostfach(T in);

    String convertRechnungsempfaengerStrasse(T in);

    String convertRechnungsempfaengerHausnummer(T in);

    String convertRechnungsempfaengerAdresszusatz(T in);

    String convertRechnungsempfaengerStadtteil(T in);

    String convertRechnungsempfaengerStadt(T in);

    String convertRechnungsempfaengerBundesland(T in);

    String convertRechnungsempfaengerPostleitzahl(T in);

    String convertRechnungsempfaengerLand(T in);

    /**
     * The recipient has its own Geschlecht and organization id, independent of the patient's
     * fields.
     */
    Geschlecht convertRechnungsempfaengerGeschlecht(T in);

    String convertRechnungsempfaengerOrganizationId(T in);

    String convertMuttersprache(T in);

    List<String> convertWeitereSprachkenntnisse(T in);

    /**
     * Hausarzt id, Lanr and name are separate Strings with nothing tying them together, so an
     * implementer must read all three from the same source entry.
     */
    String convertHausarztId(T in);

    String convertHausarztLanr(T entity);

    String convertHausarztName(T entity);

    /**
     * A boxed Boolean, so null is possible as well as true or false.
     */
    Boolean convertKostenuebernahmeIgel(T in);

    String convertAktuelleTaetigkeit(T in);

    String convertReligionszugehoerigkeit(T in);

    String convertKommentarfeld(T in);

    String convertAktuellerArbeitgeber(T in);

    /**
     * A List, so more than one Staatsangehoerigkeit can be returned.
     */
    List<String> convertStaatsangehoerigkeit(T in);

    /**
     * Versichertendaten repeat sex, birth date and the address views separately from the
     * Stammdaten fields, so the two sets can differ.
     */
    Geschlecht convertVersichertendatenGeschlecht(T in);

    Date convertVersichertendatenGeburtsdatum(T in);

    Adresse convertVersichertendatenKompletteAdresse(T in);

    String convertVersichertendatenKompletteAdresseAlsString(T in);

    List<String> convertVersichertendatenStrassennameHausnummerZusatzPostfach(T in);

    String convertVersichertendatenStrasse(T in);

    String convertVersichertendatenHausnummer(T in);

    String convertVersichertendatenAdresszusatz(T in);

    String convertVersichertendatenStadt(T in);

    String convertVersichertendatenBundesland(T in);

    String convertVersichertendatenPostleitzahl(T in);

    String convertVersichertendatenLand(T in);

    /**
     * Here the Postfach is a single String inside the Versichertendaten address rather than its
     * own address group.
     */
    String convertVersichertendatenPostfach(T in);

    Date convertVersichertendatenAdressePeriodStart(T in);

    Date convertVersichertendatenAdressePeriodEnd(T in);

}
