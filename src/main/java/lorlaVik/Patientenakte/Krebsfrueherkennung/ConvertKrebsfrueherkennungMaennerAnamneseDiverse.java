/*
 * The men's counterpart of the women's AnamneseDiverse converter: per row of type T, a coded
 * KrebsfrueherkennungMaennerAnamneseDiverse item and a Boolean.
 */
package lorlaVik.Patientenakte.Krebsfrueherkennung;

import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungMaennerAnamneseDiverse;

public interface ConvertKrebsfrueherkennungMaennerAnamneseDiverse<T> extends ObservationKrebsfrueherkennungInterface<T> {
    KrebsfrueherkennungMaennerAnamneseDiverse convertBeobachtung(T in);

    Boolean convertInhaltAnamnese(T in);
}
