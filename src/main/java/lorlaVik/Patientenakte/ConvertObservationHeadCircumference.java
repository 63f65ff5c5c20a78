package lorlaVik.Patientenakte;

/**
 * Adds one Double getter whose name fixes the unit as centimetres, and null is possible.
 */
public interface ConvertObservationHeadCircumference<T> extends ObservationBaseInterface<T> {

    Double convertKopfumfangInCm(T in);
}
