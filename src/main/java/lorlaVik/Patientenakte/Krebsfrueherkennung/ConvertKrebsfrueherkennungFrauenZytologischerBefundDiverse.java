/*
 * Observation converter: per row of type T, a coded
 * KrebsfrueherkennungFrauenZytologischerBefundDiverse finding and its content as a String, not a
 * Boolean as in BefundDiverse.
 */
package lorlaVik.Patientenakte.Krebsfrueherkennung;

import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungFrauenZytologischerBefundDiverse;

public interface ConvertKrebsfrueherkennungFrauenZytologischerBefundDiverse<T> extends ObservationKrebsfrueherkennungInterface<T> {
    KrebsfrueherkennungFrauenZytologischerBefundDiverse convertZytologischerBefund(T in);

    String convertInhaltBefund(T in);
}
