/*
 * Observation converter for the Kontrolle after Oestrogenbehandlung, returning its content as
 * text.
 */
package lorlaVik.Patientenakte.Krebsfrueherkennung;

public interface ConvertKrebsfrueherkennungFrauenZytologischerBefundKontrolleNachOestrogenbehandlung<T> extends ObservationKrebsfrueherkennungInterface<T> {
    String convertInhaltDerKontrolle(T in);
}
