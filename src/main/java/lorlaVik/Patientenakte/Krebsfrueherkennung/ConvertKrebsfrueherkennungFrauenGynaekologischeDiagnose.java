/*
 * Observation converter whose only own method returns a row's Diagnose content as text.
 */
package lorlaVik.Patientenakte.Krebsfrueherkennung;

public interface ConvertKrebsfrueherkennungFrauenGynaekologischeDiagnose<T> extends ObservationKrebsfrueherkennungInterface<T> {
    String convertInhaltDiagnose(T in);
}
