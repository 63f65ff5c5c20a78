package lorlaVik.Patientenakte;

/**
 * Systolic and diastolic values come from two independent Double getters, so either one can be
 * null.
 */
public interface ConvertObservationBlutdruck<T> extends ObservationBaseInterface<T> {

    Double convertSystolischerBlutdruck(T in);

    Double convertDiastolischerBlutdruck(T in);
}
