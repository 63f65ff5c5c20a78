/*
 * Observation converter: per row of type T, a coded KrebsfrueherkennungFrauenAnamneseDiverse item
 * and a Boolean that may also be null.
 */
package lorlaVik.Patientenakte.Krebsfrueherkennung;

import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungFrauenAnamneseDiverse;

public interface ConvertKrebsfrueherkennungFrauenAnamneseDiverse<T> extends ObservationKrebsfrueherkennungInterface<T> {
    KrebsfrueherkennungFrauenAnamneseDiverse convertBeobachtung(T in);

    Boolean convertInhaltAnamnese(T in);
}
