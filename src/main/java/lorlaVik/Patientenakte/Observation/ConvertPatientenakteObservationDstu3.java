package lorlaVik.Patientenakte.Observation;

import java.util.Date;

/**
 * Converter for the DSTU3 Observation of the VoS path. Its filler has no base class, so this
 * interface extends no base interface and declares convertId and convertPatientId itself.
 */
public interface ConvertPatientenakteObservationDstu3<T> {

    String convertId(T patient);

    Long convertPatientId(T patient);

    /**
     * Takes no argument; the profile does not depend on the source object.
     */
    String convertMetaProfile();

    /**
     * Code of the DSTU3 ObservationStatus, e.g. "final".
     */
    String convertStatus(T patient);

    String convertCodingSystem1(T patient);

    String convertCodingCode1(T patient);

    String convertCodingSystem2(T patient);

    String convertCodingCode2(T patient);

    boolean convertValueQuantityIsUsed(T patient);

    /**
     * The number as a String. A whole number becomes a Long, anything else is parsed as Double.
     */
    String convertValueQuantityValue(T patient);

    String convertValueQuantityUnit(T patient);

    String convertValueQuantitySystem(T patient);

    String convertValueQuantityCode(T patient);

    boolean convertValueBooleanIsUsed(T patient);

    boolean convertValueBoolean(T patient);

    boolean convertComponentIsUsed(T patient);

    String convertComponentSystem(T patient);

    String convertComponentCode(T patient);

    Date convertComponentDate(T patient);
}
