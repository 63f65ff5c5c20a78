package lorlaVik.behandlungsbaustein;

import codeSystem.Seitenlokalisation;

import lorlaVik.BaseInterface;

/**
 * Reads from T a diagnosis building block's Bezeichnung, ICD code, Seitenlokalisation code and
 * Behandelnder reference.
 */
public interface ConvertBehandlungsbausteinDiagnose<T> extends BaseInterface<T>
{
    String convertBezeichnung(final T sourceObject);
    String convertIcdCode(final T sourceObject);
    Seitenlokalisation convertSeitenlokalisation(final T sourceObject);
    String convertBehandelnderRef(final T sourceObject);
}
