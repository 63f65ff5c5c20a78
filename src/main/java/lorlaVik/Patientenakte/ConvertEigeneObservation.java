/*
 * Adds a single Double measurement value to the shared observation accessors.
 */
package lorlaVik.Patientenakte;

public interface ConvertEigeneObservation<T> extends ObservationBaseInterface<T> {
    Double convertValue(T quelle);
}
