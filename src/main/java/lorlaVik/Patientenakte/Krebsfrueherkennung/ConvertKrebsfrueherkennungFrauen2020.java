/*
 * The 2020 form of the women's Composition converter. Its method has the same name and parameter
 * as in ConvertKrebsfrueherkennungFrauen but a different return type, so no class can implement
 * both.
 */
package lorlaVik.Patientenakte.Krebsfrueherkennung;

import container.krebsfrueherkennung.KrebsfrueherkennungFrauen2020Elemente;

public interface ConvertKrebsfrueherkennungFrauen2020<T> extends CompositionKrebsfrueherkennungInterface<T> {
    KrebsfrueherkennungFrauen2020Elemente convertKrebsfrueherkennungFrauenElemente(T in);
}
