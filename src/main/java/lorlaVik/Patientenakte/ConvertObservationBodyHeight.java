package lorlaVik.Patientenakte;

/**
 * Adds one Double getter whose name fixes the unit as centimetres, and null is possible.
 */
public interface ConvertObservationBodyHeight<T> extends ObservationBaseInterface<T> {

    Double convertKoerpergroesseInCm(T in);
}
