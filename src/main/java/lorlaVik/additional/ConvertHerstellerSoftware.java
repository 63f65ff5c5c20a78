/*
 * Reads from T the maker, name and version of a software as Strings, plus its KontaktDaten, on top
 * of BaseInterface.
 */
package lorlaVik.additional;

import container.KontaktDaten;

import lorlaVik.BaseInterface;

public interface ConvertHerstellerSoftware<T> extends BaseInterface<T>
{
    String convertSoftwareHersteller(final T sourceObject);
    String convertSoftwareName(final T sourceObject);
    String convertSoftwareVersion(final T sourceObject);
    KontaktDaten convertKontaktdaten(final T sourceObject);
}
