/*
 * Declares the conversion contract for a patient record of type T, one method per field, plus the
 * inherited Long patient id. Most data comes in two forms: a composite value, such as an Adresse,
 * KontaktDaten list or Patientenkontakt list, and a flat run of String or Date parts for the same
 * data. Many groups end in an Additional method returning Map<String, Object> for values that have
 * no own method, so callers must cast what they read. Name parts exist for Stammdaten,
 * Versichertendaten, Maedchenname and Rechnungsempfaenger, and address parts for
 * Strassenanschrift, Postfach, Rechnungsempfaenger and Versichertendaten. Not every group has the
 * same parts, so a mapping written for one group cannot be reused blindly for another.
 */
package lorlaVik.Patientenakte;

import codeSystem.Familienstand;
import codeSystem.Geschlecht;

import container.Adresse;
import container.KontaktDaten;
import container.Patientenkontakt;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface ConvertPatientenaktePatient<T> extends IPatientenakteBase<T>
{
    /**
     * Identifiers are kept apart per source, GKV, PKV, Reisepass and KvK, each as its own String.
     */
    String convertSystemId(T patient);

    String convertVersichertenIdGkv(T patient);

    String convertVersichertennummerPkv(T patient);

    String convertReisepassnummer(T patient);

    String convertVersichertennummerKvK(T patient);

    /**
     * Boxed Boolean, so null is possible and unboxing it would throw.
     */
    Boolean convertIstPatientAktiv(T patient);

    /**
     * The Stammdaten name is split into parts with a validity period and a free Map; it is the
     * only name group with a FamilyId.
     */
    String convertStammdatenNamenszusatz(T patient);

    String convertStammdatenNachname(T patient);

    String convertStammdatenVorsatzwort(T patient);

    String convertStammdatenFamilyId(T patient);

    String convertStammdatenVorname(T patient);

    String convertStammdatenTitel(T patient);

    String convertStammdatenSuffix(T patient);

    Date convertStammdatenNamePeriodStart(T patient);

    Date convertStammdatenNamePeriodEnd(T patient);

    Map<String, Object> convertStammdatenNameAdditional(T patient);

    /**
     * Same name parts as Stammdaten but without FamilyId.
     */
    String convertVersichertendatenNamenszusatz(T patient);

    String convertVersichertendatenNachname(T patient);

    String convertVersichertendatenVorsatzwort(T patient);

    String convertVersichertendatenVorname(T patient);

    String convertVersichertendatenTitel(T patient);

    String convertVersichertendatenSuffix(T patient);

    Date convertVersichertendatenNamePeriodStart(T patient);

    Date convertVersichertendatenNamePeriodEnd(T patient);

    Map<String, Object> convertVersichertendatenNameAdditional(T patient);

    /**
     * The Maedchenname group has no Vorname, Titel or Additional map, unlike the two name groups
     * above.
     */
    String convertMaedchennameNamenszusatz(T patient);

    String convertMaedchennameNachname(T patient);

    String convertMaedchennameVorsatzwort(T patient);

    String convertMaedchennameSuffix(T patient);

    Date convertMaedchennameNamePeriodStart(T patient);

    Date convertMaedchennameNamePeriodEnd(T patient);

    /**
     * Fixed telephone, fax and email slots; any further contact data goes into the KontaktDaten
     * list.
     */
    String convertTelefonZuhause(T patient);

    String convertTelefonMobil(T patient);

    String convertTelefonArbeit(T patient);

    String convertFax(T patient);

    String convertEmail(T patient);

    List<KontaktDaten> convertZusaetzlicheKontaktdaten(T patient);

    /**
     * Typed Geschlecht plus a free Map; convertGeschlechtDstu3 at the end gives a String form
     * instead.
     */
    Geschlecht convertGeschlecht(T patient);

    Map<String, Object> convertGeschlechtAdditional(T patient);

    Date convertGeburtsdatum(T patient);

    String convertGeburtsort(T patient);

    Map<String, Object> convertGeburtAdditional(T patient);

    Date convertTodesdatum(T patient);

    Map<String, Object> convertTodesdatumAdditional(T patient);

    /**
     * The complete Adresse duplicates the single parts that follow; callers can read either form.
     */
    Adresse convertStrassenanschriftKompletteAdresse(T patient);

    String convertStrassenanschriftStrasse(T patient);

    String convertStrassenanschriftHausnummer(T patient);

    String convertStrassenanschriftAdresszusatz(T patient);

    String convertStrassenanschriftStadt(T patient);

    String convertStrassenanschriftStadtteil(T patient);

    String convertStrassenanschriftBundesland(T patient);

    String convertStrassenanschriftPostleitzahl(T patient);

    String convertStrassenanschriftLand(T patient);

    Date convertStrassenanschriftAdressePeriodStart(T patient);

    Date convertStrassenanschriftAdressePeriodEnd(T patient);

    Map<String, Object> convertStrassenanschriftAdresseAdditional(T patient);

    /**
     * Postfach parts have Stadtteil but no Bundesland, unlike the Strassenanschrift group.
     */
    Adresse convertPostfachKompletteAdresse(T patient);

    String convertPostfachNummer(T patient);

    String convertPostfachPostleitzahl(T patient);

    String convertPostfachLand(T patient);

    String convertPostfachStadt(T patient);

    String convertPostfachStadtteil(T patient);

    Map<String, Object> convertPostfachAdditional(T patient);

    Familienstand convertFamilienstand(T patient);

    Map<String, Object> convertFamilienstandAdditional(T patient);

    /**
     * The photo can arrive as raw bytes or as a URL String, with extra values in its own Map.
     */
    byte[] convertPhotoBytes(T patient);

    String convertPhotoUrl(T patient);

    Map<String, Object> convertPhotoAdditional(T patient);

    List<Patientenkontakt> convertVertrauteInformation(T patient);

    /**
     * The Rechnungsempfaenger has a complete name alongside its parts, plus its own Geschlecht,
     * contact list, address and organisation id.
     */
    String convertRechnungsempfaengerKompletterName(T patient);

    String convertRechnungsempfaengerNamenszusatz(T patient);

    String convertRechnungsempfaengerNachname(T patient);

    String convertRechnungsempfaengerVorsatzwort(T patient);

    String convertRechnungsempfaengerVorname(T patient);

    String convertRechnungsempfaengerTitel(T patient);

    String convertRechnungsempfaengerSuffix(T patient);

    List<KontaktDaten> convertRechnungsempfaengerKontaktdaten(T patient);

    Adresse convertRechnungsempfaengerKompletteAdresse(T patient);

    String convertRechnungsempfaengerStrasse(T patient);

    String convertRechnungsempfaengerHausnummer(T patient);

    String convertRechnungsempfaengerAdresszusatz(T patient);

    String convertRechnungsempfaengerStadtteil(T patient);

    String convertRechnungsempfaengerStadt(T patient);

    String convertRechnungsempfaengerBundesland(T patient);

    String convertRechnungsempfaengerPostleitzahl(T patient);

    String convertRechnungsempfaengerLand(T patient);

    Geschlecht convertRechnungsempfaengerGeschlecht(T patient);

    String convertRechnungsempfaengerOrganizationId(T patient);

    Map<String, Object> convertRechnungsempfaengerAdditional(T patient);

    String convertMuttersprache(T patient);

    Map<String, Object> convertMutterspracheAdditional(T patient);

    /**
     * Hausarzt is identified by id and Lanr separately, with a display name and its own Map.
     */
    String convertHausarztId(T patient);

    String convertHausarztLanr(T patient);

    String convertHausarztName(T patient);

    Map<String, Object> convertHausarztAdditional(T patient);

    Boolean convertKostenuebernahmeIgel(T patient);

    String convertAktuelleTaetigkeit(T patient);

    String convertReligionszugehoerigkeit(T patient);

    String convertKommentarfeld(T patient);

    String convertAktuellerArbeitgeber(T patient);

    String convertStaatsangehoerigkeit(T patient);

    /**
     * The Versichertendaten carry their own Geschlecht, birth date and address, separate from the
     * main patient fields; this address group has no Stadtteil.
     */
    Geschlecht convertVersichertendatenGeschlecht(T patient);

    Date convertVersichertendatenGeburtsdatum(T patient);

    Adresse convertVersichertendatenKompletteAdresse(T patient);

    String convertVersichertendatenStrasse(T patient);

    String convertVersichertendatenHausnummer(T patient);

    String convertVersichertendatenAdresszusatz(T patient);

    String convertVersichertendatenStadt(T patient);

    String convertVersichertendatenBundesland(T patient);

    String convertVersichertendatenPostleitzahl(T patient);

    String convertVersichertendatenLand(T patient);

    Date convertVersichertendatenAdressePeriodStart(T patient);

    Date convertVersichertendatenAdressePeriodEnd(T patient);

    Map<String, Object> convertVersichertendatenAdresseAdditional(T patient);

    /**
     * Boxed Integer, so null is a possible value that must be checked before unboxing.
     */
    Integer convertPflegegrad(T patient);

    Date convertPflegestufeBefristung(T patient);

    String convertWohnOrtPrinzip(T patient);

    Boolean convertHatAllergie(T patient);

    /**
     * String form of the Geschlecht, next to the typed value of convertGeschlecht.
     */
    String convertGeschlechtDstu3(T patient);
}
