package lorlaVik.behandlungsbaustein;

import container.Gebuehrenordnungsposition;

import lorlaVik.BaseInterface;

/**
 * Reads from T a Bezeichnung, a Gebuehrenordnungsposition container and a Behandelnder reference
 * for a Leistungsziffern building block.
 */
public interface ConvertBehandlungsbausteinLeistungsziffern<T> extends BaseInterface<T>
{
    String convertBezeichnung(final T sourceObject);
    Gebuehrenordnungsposition convertGebuehrenordnungsposition(final T sourceObject);
    String convertBehandelnderRef(final T sourceObject);
}
