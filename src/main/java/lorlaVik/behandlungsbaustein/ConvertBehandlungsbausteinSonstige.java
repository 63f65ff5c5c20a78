package lorlaVik.behandlungsbaustein;

import lorlaVik.BaseInterface;

/**
 * Reads from T a Bezeichnung, free content, a Bezeichner or category String and a Behandelnder
 * reference.
 */
public interface ConvertBehandlungsbausteinSonstige<T> extends BaseInterface<T>
{
    String convertBezeichnung(final T sourceObject);
    String convertInhalt(final T sourceObject);
    String convertBezeichnerOderKategory(final T sourceObject);
    String convertBehandelnderRef(final T sourceObject);
}
