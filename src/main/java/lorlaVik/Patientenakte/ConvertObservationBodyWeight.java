package lorlaVik.Patientenakte;

/**
 * Adds one Double getter whose name fixes the unit as kilograms, and null is possible.
 */
public interface ConvertObservationBodyWeight<T> extends ObservationBaseInterface<T> {

    Double convertKoerpergewichtInKg(T in);
}
