package lorlaVik.behandlungsbaustein;

import lorlaVik.BaseInterface;

/**
 * Reads from T a Bezeichnung, an OMIM G code String and a Behandelnder reference.
 */
public interface ConvertBehandlungsbausteinOmimCode<T> extends BaseInterface<T>
{
    String convertBezeichnung(final T sourceObject);
    String convertOmimGCode(final T sourceObject);
    String convertBehandelnderRef(final T sourceObject);
}
