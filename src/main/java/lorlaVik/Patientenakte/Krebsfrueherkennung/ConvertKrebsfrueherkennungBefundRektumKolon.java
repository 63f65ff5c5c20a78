/*
 * Converter contract for one BefundRektumKolon Observation: per row of type T, a coded observation
 * and its Boolean result.
 */
package lorlaVik.Patientenakte.Krebsfrueherkennung;

import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungBefundRektumKolon;

public interface ConvertKrebsfrueherkennungBefundRektumKolon<T> extends ObservationKrebsfrueherkennungInterface<T> {
    KrebsfrueherkennungBefundRektumKolon convertBeobachtung(T in);

    Boolean convertErgebnis(T in);
}
