package lorlaVik.behandlungsbaustein;

import codeSystem.VerordnungsTyp;

import lorlaVik.BaseInterface;

/**
 * Reads from T a Bezeichnung, the Verordnung text, a medication reference, a VerordnungsTyp and a
 * Behandelnder reference.
 */
public interface ConvertBehandlungsbausteinVerordnung<T> extends BaseInterface<T>
{
    String convertBezeichnung(final T sourceObject);
    String convertVerordnung(final T sourceObject);
    String convertMedikamentRef(final T sourceObject);
    VerordnungsTyp convertVerordnungstyp(final T sourceObject);
    String convertBehandelnderRef(final T sourceObject);
}
