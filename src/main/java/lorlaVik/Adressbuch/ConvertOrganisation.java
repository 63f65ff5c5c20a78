/*
 * Declares converters for a source object of type T. @Required is true only for convertName, and
 * false for the identifier and contact-data methods.
 */
package lorlaVik.Adressbuch;

import container.KontaktDaten;

import containerInterface.IAdresse;

import lorlaVik.BaseInterface;

import java.util.List;

import utility.annotations.Required;

public interface ConvertOrganisation<T> extends BaseInterface<T>
{
    @Required(false)
    String convertInstitutionskennzeichen(final T sourceObject);
    @Required(false)
    String convertBetriebsstaettennummer(final T sourceObject);
    @Required(false)
    String convertVknr(final T sourceObject);
    @Required(false)
    String convertZanr(final T sourceObject);
    @Required(true)
    String convertName(final T sourceObject);
    @Required(false)
    List<KontaktDaten> convertKontaktdaten(final T sourceObject);
    IAdresse convertStrassenanschrift(final T sourceObject);
    IAdresse convertPostfach(final T sourceObject);
    String convertZuordbarZuBehandelndenMitId(final T sourceObject);
    String convertZuordbarZuBehandelndenMitLanr(final T sourceObject);
    String convertZuordbarZuBetriebsstaetteMitId(final T sourceObject);
}
