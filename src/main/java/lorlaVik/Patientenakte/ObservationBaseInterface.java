/*
 * Adds a Begegnung id String and an Aufnahmezeitpunkt Date to the Long patient id from
 * IPatientenakteBase.
 */
package lorlaVik.Patientenakte;

import java.util.Date;

public interface ObservationBaseInterface<T> extends IPatientenakteBase<T>
{
    String convertBegegnungId(T observation);

    Date convertAufnahmezeitpunkt(T observation);
}
