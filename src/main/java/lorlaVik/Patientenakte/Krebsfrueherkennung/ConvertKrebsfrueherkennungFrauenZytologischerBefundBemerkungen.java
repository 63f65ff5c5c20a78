/*
 * Observation converter with one method, which returns a row's Bemerkung content as text.
 */
package lorlaVik.Patientenakte.Krebsfrueherkennung;

public interface ConvertKrebsfrueherkennungFrauenZytologischerBefundBemerkungen<T> extends ObservationKrebsfrueherkennungInterface<T> {
    String convertInhaltDerBemerkung(T in);
}
