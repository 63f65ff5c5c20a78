/*
 * Declares conversions for an observation of type T. Unlike its neighbours it does not extend
 * IPatientenakteBase, yet declares convertPatientId with the same signature, so one method can
 * satisfy both.
 */
package lorlaVik.Patientenakte;

import java.util.Date;
import java.util.List;

import utility.ObservationElement;

public interface ConvertPatientenakteObservation<T>
{
    Long convertPatientId(T observation);

    String convertBegegnung(T observation);

    Date convertZeitpunkt(T observation);

    /**
     * The observation's content comes back as a list of ObservationElement values.
     */
    List<ObservationElement> convertObservationElement(T observation);
}
