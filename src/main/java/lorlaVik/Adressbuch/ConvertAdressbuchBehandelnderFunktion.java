/*
 * Declares four String converters that take the source object, on top of the convertId and
 * convertAdditional inherited from BaseInterface.
 */
package lorlaVik.Adressbuch;

import lorlaVik.BaseInterface;

public interface ConvertAdressbuchBehandelnderFunktion<T> extends BaseInterface<T>
{
    String convertBehandelnder(final T sourceObject);
    String convertBetriebsstaette(final T sourceObject);
    String convertOrganisation(final T sourceObject);
    String convertAsvTeamnummer(final T sourceObject);
}
