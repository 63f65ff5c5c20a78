/*
 * Observation variant that returns a list of components rather than the single Double of
 * ConvertEigeneObservation.
 */
package lorlaVik.Patientenakte;

import container.ObservationComponent;

import java.util.List;

public interface ConvertEigeneObservationSpeziell<T> extends ObservationBaseInterface<T> {
    List<ObservationComponent> convertObservationKomponenten(T quelle);
}
