package lorlaVik.behandlungsbaustein;

import container.Dokument;

import lorlaVik.BaseInterface;

/**
 * Reads from T a Bezeichnung, an internal template String, a Dokument template and a Behandelnder
 * reference.
 */
public interface ConvertBehandlungsbausteinTextvorlage<T> extends BaseInterface<T>
{
    String convertBezeichnung(final T sourceObject);
    String convertInterneVorlage(final T sourceObject);
    Dokument convertDokumentVorlage(final T sourceObject);
    String convertBehandelnderRef(final T sourceObject);
}
