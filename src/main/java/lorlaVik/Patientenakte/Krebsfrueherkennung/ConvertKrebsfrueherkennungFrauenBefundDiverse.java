/*
 * Observation converter: per row of type T, a coded KrebsfrueherkennungFrauenBefundDiverse finding
 * and its Boolean content.
 */
package lorlaVik.Patientenakte.Krebsfrueherkennung;

import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungFrauenBefundDiverse;

public interface ConvertKrebsfrueherkennungFrauenBefundDiverse<T> extends ObservationKrebsfrueherkennungInterface<T> {
    KrebsfrueherkennungFrauenBefundDiverse convertBefund(T in);

    Boolean convertInhaltBefund(T in);
}
