/*
 * Declares converters for a source object of type T and tags them with @Required values. Only
 * convertNachname and convertVorname carry true. convertLanr and convertEfn are each false, and
 * their annotation comment says that either LANR or EFN should be set. Addresses come as IAdresse
 * and contact data as a Set of KontaktDaten.
 */
package lorlaVik.Adressbuch;

import codeSystem.Geschlecht;

import container.KontaktDaten;

import containerInterface.IAdresse;

import lorlaVik.BaseInterface;

import java.util.List;
import java.util.Set;

import utility.annotations.Required;

public interface ConvertBehandelnder<T> extends BaseInterface<T>
{
    /**
     * Both identifiers are false, so the either-or rule lives only in the annotation comment text;
     * nothing in this interface enforces it.
     */
    @Required(value = false, comment = "Entweder die LANR oder die EFN sollte gesetzt sein")
    String convertLanr(final T sourceObject);

    @Required(value = false, comment = "Entweder die LANR oder die EFN sollte gesetzt sein")
    String convertEfn(final T sourceObject);


    @Required(false)
    String convertNamenszusatz(final T sourceObject);

    @Required(true)
    String convertNachname(final T sourceObject);

    @Required(false)
    String convertVorsatzwort(final T sourceObject);

    @Required(true)
    String convertVorname(final T sourceObject);

    @Required(false)
    String convertTitel(final T sourceObject);

    @Required(false)
    String convertSuffix(final T sourceObject);

    @Required(false)
    String convertKompletterName(final T sourceObject);

    @Required(false)
    String convertAnrede(final T sourceObject);


    @Required(false)
    String convertGeburtsnameNamenszusatz(final T sourceObject);

    @Required(false)
    String convertGeburtsnameNachname(final T sourceObject);

    @Required(false)
    String convertGeburtsnameVorsatzwort(final T sourceObject);

    String convertGeburtsnameSuffix(final T sourceObject);
    @Required(false)
    String convertGeburtsnameKompletterName(final T sourceObject);


    @Required(false)
    Set<KontaktDaten> convertKontaktdaten(final T sourceObject);

    @Required(false)
    IAdresse convertStrassenanschrift(final T sourceObject);
    @Required(false)
    IAdresse convertPostfach(final T sourceObject);
    @Required(false)
    Geschlecht convertGeschlecht(final T sourceObject);
    @Required(false)
    List<String> convertFachrichtungen(final T sourceObject);
    @Required(false)
    String convertErgaenzendeAngaben(final T sourceObject);
}
