/*
 * Composition converter that adds the KrebsfrueherkennungFrauenElemente references to the
 * inherited encounter id and creation time.
 */
package lorlaVik.Patientenakte.Krebsfrueherkennung;

import container.krebsfrueherkennung.KrebsfrueherkennungFrauenElemente;

public interface ConvertKrebsfrueherkennungFrauen<T> extends CompositionKrebsfrueherkennungInterface<T> {
    KrebsfrueherkennungFrauenElemente convertKrebsfrueherkennungFrauenElemente(T in);
}
