/*
 * Builds a FHIR Observation for head circumference in centimetres under the KBV base profile.
 * convertAll fills the inherited observation in a set order and returns it, and the id and the
 * measurement are read through the converter. The code is a single constant LOINC coding, without
 * the SNOMED coding that the height and weight fillers add. An absent measurement throws a
 * RuntimeException once the earlier steps have run.
 */
package weldaRia.fillPatientenakte.Observation;

import lorlaVik.Patientenakte.ConvertObservationHeadCircumference;

import org.hl7.fhir.r4.model.CodeableConcept;
import org.hl7.fhir.r4.model.Observation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FillObservationHeadCircumference<T> extends ObservationBaseFiller<T> {

    private ConvertObservationHeadCircumference<T> converter;

    private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_Base_Observation_Head_Circumference|1.1.0";

    private static final Logger LOG = LoggerFactory
            .getLogger(FillObservationHeadCircumference.class);

    public FillObservationHeadCircumference(T informationContainingObject,
            ConvertObservationHeadCircumference<T> converter) {
        super(informationContainingObject, converter);
        this.converter = converter;
    }

    @Override
    public String getResourceProfile() {
        return PROFILE;
    }

    @Override
    public Observation convertAll() {
        convertId();
        convertStatus();
        convertCode();
        convertSubject();
        convertEncounter();
        convertEffective();
        convertValue();
        return observation;
    }

    @Override
    protected void convertId() {
        String id = converter.convertId(informationContainingObject);

        // The prefix is constant, so converter id "9" becomes "ObservationHeadCircumference9".
        String finalId = "ObservationHeadCircumference" + id;

        observation.setId(finalId);
    }

    private void convertCode() {
        CodeableConcept cc = new CodeableConcept();
        cc.addCoding(prepareCoding("http://loinc.org", "8287-5"));

        this.observation.setCode(cc);

    }

    private void convertValue() {
        Double value = converter.convertKopfumfangInCm(informationContainingObject);
        // Logged first because the RuntimeException carries no message; the value is taken as
        // already in centimetres.
        if (isNullOrEmpty(value)) {
            LOG.error("Value is requried");
            throw new RuntimeException();
        }
        this.observation.setValue(prepareQuantity(value, "cm", "cm"));

    }

}
