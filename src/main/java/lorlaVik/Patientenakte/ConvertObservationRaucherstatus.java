package lorlaVik.Patientenakte;

import codeSystem.Raucherstatus;

/**
 * Adds one getter that maps the source object T onto the Raucherstatus enum.
 */
public interface ConvertObservationRaucherstatus<T> extends ObservationBaseInterface<T> {

    Raucherstatus convertRaucherstatus(T in);
}
