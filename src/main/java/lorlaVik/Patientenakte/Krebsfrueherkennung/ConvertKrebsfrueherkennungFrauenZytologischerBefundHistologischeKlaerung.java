/*
 * Observation converter with one text method, which is named convertInhaltDerKontrolle like the
 * Kontrolle converters.
 */
package lorlaVik.Patientenakte.Krebsfrueherkennung;

public interface ConvertKrebsfrueherkennungFrauenZytologischerBefundHistologischeKlaerung<T> extends ObservationKrebsfrueherkennungInterface<T> {
    String convertInhaltDerKontrolle(T in);
}
