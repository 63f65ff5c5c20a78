/*
 * Declares one converter per target field for a source object of type T, in addition to the
 * inherited convertId and convertAdditional. Contact data comes both as a KontaktDaten list and as
 * separate convertTelefon, convertEmail, convertFax and convertHomepage strings.
 */
package lorlaVik.Adressbuch;

import container.Adresse;
import container.KontaktDaten;

import lorlaVik.BaseInterface;

import java.util.List;

public interface ConvertAdressbuchBetriebsstaette<T> extends BaseInterface<T>
{
    String convertInstitutionskennzeichen(final T sourceObject);
    String convertBetriebsstaettennummer(final T sourceObject);
    String convertName(final T sourceObject);
    List<KontaktDaten> convertKontaktdaten(final T sourceObject);
    String convertTelefon(final T sourceObject);
    String convertEmail(final T sourceObject);
    String convertFax(final T sourceObject);
    String convertHomepage(final T sourceObject);
    /**
     * Strassenanschrift appears whole as an Adresse and also split across the string methods that
     * follow; Postfach appears only as a whole Adresse.
     */
    Adresse convertStrassenanschrift(final T sourceObject);
    String convertStrasse(final T sourceObject);
    String convertHausnummer(final T sourceObject);
    String convertAdresszusatz(final T sourceObject);
    String convertStadt(final T sourceObject);
    String convertStadtteil(final T sourceObject);
    String convertPostleitzahl(final T sourceObject);
    String convertBundesland(final T sourceObject);
    String convertLand(final T sourceObject);
    Adresse convertPostfach(final T sourceObject);
    /**
     * A boxed Boolean, so null is a possible result besides true and false.
     */
    Boolean convertIstHauptbetriebstaette(final T sourceObject);
}
