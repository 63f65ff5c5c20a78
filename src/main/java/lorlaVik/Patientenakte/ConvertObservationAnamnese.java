/*
 * Adds a Loinc code and the free-text anamnesis content, both read from the same source object T.
 */
package lorlaVik.Patientenakte;

public interface ConvertObservationAnamnese<T> extends ObservationBaseInterface<T> {

    String convertLoinc(T in);

    String convertInhaltDerAnamnese(T in);
}
