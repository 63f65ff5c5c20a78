/*
 * Observation converter for the Kontrolle given as Freitext, with the shared
 * convertInhaltDerKontrolle signature.
 */
package lorlaVik.Patientenakte.Krebsfrueherkennung;

public interface ConvertKrebsfrueherkennungFrauenZytologischerBefundKontrolleNachFreitext<T> extends ObservationKrebsfrueherkennungInterface<T> {
    String convertInhaltDerKontrolle(T in);
}
