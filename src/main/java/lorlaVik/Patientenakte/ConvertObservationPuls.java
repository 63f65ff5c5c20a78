package lorlaVik.Patientenakte;

/**
 * Adds one Double getter for beats per minute, so fractional values and null are both possible.
 */
public interface ConvertObservationPuls<T> extends ObservationBaseInterface<T> {

    Double convertPulsschlaegeProMinute(T in);
}
