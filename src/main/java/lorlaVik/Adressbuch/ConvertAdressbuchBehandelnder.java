/*
 * Declares, for a source object of type T, one converter per target field, alongside convertId and
 * convertAdditional inherited from BaseInterface. Name parts appear twice, plain and with a
 * Geburtsname prefix, and each set includes a pre-assembled complete name. Strassenanschrift and
 * Postfach each come both as a whole Adresse and as separate strings.
 */
package lorlaVik.Adressbuch;

import codeSystem.Geschlecht;

import container.Adresse;
import container.KontaktDaten;

import lorlaVik.BaseInterface;

import java.util.List;
import java.util.Map;

public interface ConvertAdressbuchBehandelnder<T> extends BaseInterface<T>
{
    /**
     * Both return plain Strings, and this interface states no rule on which of the two must be
     * present.
     */
    String convertLanr(final T sourceObject);
    String convertEfn(final T sourceObject);


    String convertNamenszusatz(final T sourceObject);
    String convertNachname(final T sourceObject);

    String convertVorsatzwort(final T sourceObject);
    String convertVorname(final T sourceObject);

    String convertTitel(final T sourceObject);
    String convertSuffix(final T sourceObject);

    String convertKompletterName(final T sourceObject);
    String convertAnrede(final T sourceObject);

    /**
     * An open, String-keyed Map for name data beyond the dedicated methods above.
     */
    Map<String, Object> convertNameAdditional(final T sourceObject);




    String convertGeburtsnameNamenszusatz(final T sourceObject);
    String convertGeburtsnameNachname(final T sourceObject);

    String convertGeburtsnameVorsatzwort(final T sourceObject);

    String convertGeburtsnameVorname(final T sourceObject);

    String convertGeburtsnameTitel(final T sourceObject);
    String convertGeburtsnameSuffix(final T sourceObject);

    String convertGeburtsnameKompletterName(final T sourceObject);


    /**
     * The complete Adresse and the separate string methods cover the same address; the interface
     * does not say which one takes precedence.
     */
    Adresse convertStrassenanschriftKompletteAdresse(final T sourceObject);
    String convertStrassenanschriftStrasse(final T sourceObject);
    String convertStrassenanschriftHausnummer(final T sourceObject);
    String convertStrassenanschriftAdresszusatz(final T sourceObject);
    String convertStrassenanschriftStadt(final T sourceObject);
    String convertStrassenanschriftPostleitzahl(final T sourceObject);
    String convertStrassenanschriftBundesland(final T sourceObject);
    String convertStrassenanschriftLand(final T sourceObject);


    /**
     * Postfach offers only Stadt, Postleitzahl and Land besides the complete Adresse, with no
     * Strasse or Hausnummer method.
     */
    Adresse convertPostfachKompletteAdresse(final T sourceObject);
    String convertPostfachStadt(final T sourceObject);
    String convertPostfachPostleitzahl(final T sourceObject);
    String convertPostfachLand(final T sourceObject);


    Geschlecht convertGeschlecht(final T sourceObject);
    List<String> convertFachrichtungen(final T sourceObject);


    String convertTelefonZuhause(final T sourceObject);
    String convertTelefonMobil(final T sourceObject);
    String convertTelefonArbeit(final T sourceObject);
    String convertFax(final T sourceObject);
    String convertEmail(final T sourceObject);
    List<KontaktDaten> convertZusaetzlicheKontaktdaten(final T sourceObject);


    /**
     * This is the only method without a source object, so its result cannot vary per converted
     * entry.
     */
    String getServeradresse();
}
