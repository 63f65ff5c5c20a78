package lorlaVik.Patientenakte;

import java.util.Date;

/**
 * Reads pregnancy data from T: a nullable flag, an expected due date, a count of pregnancies and
 * the first day of the last cycle, each read independently.
 */
public interface ConvertObservationSchwangerschaft<T> extends ObservationBaseInterface<T> {

    Boolean convertIstSchwanger(T in);

    Date convertErwarteterGeburtstermin(T in);

    Integer convertAnzahlDerSchwangerschaften(T in);

    Date convertErsterTagLetzterZyklus(T in);
}
