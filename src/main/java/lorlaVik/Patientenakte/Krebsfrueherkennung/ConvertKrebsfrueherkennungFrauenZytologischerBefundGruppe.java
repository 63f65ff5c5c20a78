/*
 * Observation converter with one method, which returns a row's Gruppe content as text.
 */
package lorlaVik.Patientenakte.Krebsfrueherkennung;

public interface ConvertKrebsfrueherkennungFrauenZytologischerBefundGruppe<T> extends ObservationKrebsfrueherkennungInterface<T> {
    String convertInhaltDerGruppe(T in);
}
