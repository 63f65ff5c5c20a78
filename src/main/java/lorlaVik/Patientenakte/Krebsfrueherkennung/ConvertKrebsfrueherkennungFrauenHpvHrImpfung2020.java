/*
 * Observation converter whose one method maps a row of type T to a
 * KrebsfrueherkennungFrauenHpvHrImpfung code.
 */
package lorlaVik.Patientenakte.Krebsfrueherkennung;

import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungFrauenHpvHrImpfung;

public interface ConvertKrebsfrueherkennungFrauenHpvHrImpfung2020<T> extends ObservationKrebsfrueherkennungInterface<T> {
    KrebsfrueherkennungFrauenHpvHrImpfung convertCode(T in);
}
