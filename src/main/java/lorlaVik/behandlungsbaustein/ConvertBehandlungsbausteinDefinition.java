package lorlaVik.behandlungsbaustein;

import lorlaVik.BaseInterface;

/**
 * Reads a Bezeichnung and a Behandelnder reference from T, on top of BaseInterface.
 */
public interface ConvertBehandlungsbausteinDefinition<T> extends BaseInterface<T>
{
    String convertBezeichnung(final T sourceObject);
    String convertBehandelnderRef(final T sourceObject);
}
