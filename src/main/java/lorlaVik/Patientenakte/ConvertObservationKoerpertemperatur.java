package lorlaVik.Patientenakte;

/**
 * Adds one Double getter whose name fixes the unit as degrees Celsius, and null is possible.
 */
public interface ConvertObservationKoerpertemperatur<T> extends ObservationBaseInterface<T> {

    Double convertKoerpertemperaturInGradCelsius(T in);
}
