/*
 * Composition converter for the men's screening, adding the KrebsfrueherkennungMaennerElemente
 * references to the inherited encounter id and creation time.
 */
package lorlaVik.Patientenakte.Krebsfrueherkennung;

import container.krebsfrueherkennung.KrebsfrueherkennungMaennerElemente;

public interface ConvertKrebsfrueherkennungMaenner<T> extends CompositionKrebsfrueherkennungInterface<T> {
    KrebsfrueherkennungMaennerElemente convertKrebsfrueherkennungMaennerElemente(T in);
}
