/*
 * Declares converters for a source object of type T. They cover name parts plus a pre-assembled
 * complete name and an open String-keyed Map, contact data as a Set of KontaktDaten, one IAdresse
 * and a Geschlecht.
 */
package lorlaVik.Adressbuch;

import codeSystem.Geschlecht;

import container.KontaktDaten;

import containerInterface.IAdresse;

import lorlaVik.BaseInterface;

import java.util.Map;
import java.util.Set;

public interface ConvertAdressbuchMitarbeiter<T> extends BaseInterface<T>
{
    /**
     * Separate from the convertId inherited from BaseInterface; both return Strings.
     */
    String convertIdentifier(final T sourceObject);

    String convertNamenszusatz(final T sourceObject);
    String convertNachname(final T sourceObject);

    String convertVorsatzwort(final T sourceObject);
    String convertVorname(final T sourceObject);

    String convertTitel(final T sourceObject);
    String convertSuffix(final T sourceObject);

    String convertKompletterName(final T sourceObject);
    String convertAnrede(final T sourceObject);

    Map<String, Object> convertNameAdditional(final T sourceObject);

    Set<KontaktDaten> convertKontaktDaten(final T sourceObject);

    IAdresse convertAdresse(final T sourceObject);

    Geschlecht convertGeschlecht(final T sourceObject);
}
