/*
 * Declares conversions for a Ringversuchszertifikat of type T. The validity range comes as two
 * Dates, while PnSdUu and the certificate Kennung come as typed enum values rather than Strings.
 * The Hersteller name, Geraetetyp and Analyt id are plain Strings.
 */
package lorlaVik.Patientenakte;

import codeSystem.RingversuchszertifikatPnsdUu;
import codeSystem.RingversuchszertifikatRvZertifikat;

import java.util.Date;

public interface ConvertPatientenakteRingversuchszertifikat<T> extends IPatientenakteBase<T>
{
    String convertNameHersteller(T ringversuchszertifikat);

    Date convertBeginnGueltigkeit(T ringversuchszertifikat);

    Date convertEndeGueltigkeit(T ringversuchszertifikat);

    String convertGeraetetyp(T ringversuchszertifikat);

    /**
     * Enum-typed value, so implementations must map their raw data onto
     * RingversuchszertifikatPnsdUu constants.
     */
    RingversuchszertifikatPnsdUu convertPnSdUu(T ringversuchszertifikat);

    RingversuchszertifikatRvZertifikat convertRingversuchszertifikatKennung(T ringversuchszertifikat);

    String convertRingversuchszertifikatAnalytId(T ringversuchszertifikat);
}
