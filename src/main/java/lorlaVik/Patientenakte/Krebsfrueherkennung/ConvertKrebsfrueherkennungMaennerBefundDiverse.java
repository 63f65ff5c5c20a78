/*
 * Declares how a source object T yields a KrebsfrueherkennungMaennerBefundDiverse code, a Boolean
 * for convertInhaltBefund and, through the base interface, convertAufnahmezeitpunkt's Date.
 */
package lorlaVik.Patientenakte.Krebsfrueherkennung;

import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungMaennerBefundDiverse;

public interface ConvertKrebsfrueherkennungMaennerBefundDiverse<T> extends ObservationKrebsfrueherkennungInterface<T> {
    KrebsfrueherkennungMaennerBefundDiverse convertBefund(T in);

    Boolean convertInhaltBefund(T in);
}
