/*
 * Like the BefundDiverse converter, except that the finding's type comes from
 * KrebsfrueherkennungFrauenBefundDiverseAb30 through convertTypDesBefundes.
 */
package lorlaVik.Patientenakte.Krebsfrueherkennung;

import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungFrauenBefundDiverseAb30;

public interface ConvertKrebsfrueherkennungFrauenBefundDiverseAb30<T> extends ObservationKrebsfrueherkennungInterface<T> {
    KrebsfrueherkennungFrauenBefundDiverseAb30 convertTypDesBefundes(T in);

    Boolean convertInhaltBefund(T in);
}
