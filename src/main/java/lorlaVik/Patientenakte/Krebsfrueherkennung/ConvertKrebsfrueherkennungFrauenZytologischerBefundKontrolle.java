/*
 * Observation converter that returns a row's Kontrolle content as text.
 */
package lorlaVik.Patientenakte.Krebsfrueherkennung;

public interface ConvertKrebsfrueherkennungFrauenZytologischerBefundKontrolle<T> extends ObservationKrebsfrueherkennungInterface<T> {
    String convertInhaltDerKontrolle(T in);
}
