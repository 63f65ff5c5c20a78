/*
 * Builds a FHIR Observation for a waist measurement in centimetres. convertAll fills the inherited
 * observation in a set order and returns it. The id and the measured value come from the
 * converter, while the code is one constant LOINC coding plus a KBV body-measurement coding.
 * Status, subject, encounter and effective time are set by inherited steps. An absent measurement
 * throws a RuntimeException after those earlier steps, leaving a partly filled observation in the
 * instance.
 */
package weldaRia.fillPatientenakte.Observation;

import lorlaVik.Patientenakte.ConvertObservationBauchumfang;

import org.hl7.fhir.r4.model.CodeableConcept;
import org.hl7.fhir.r4.model.Observation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FillObservationBauchumfang<T> extends ObservationBaseFiller<T> {

    private ConvertObservationBauchumfang<T> converter;

    private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Observation_Bauchumfang|1.2.0";

    private static final Logger LOG = LoggerFactory.getLogger(FillObservationBauchumfang.class);

    public FillObservationBauchumfang(T informationContainingObject,
            ConvertObservationBauchumfang<T> converter) {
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

        // Ids from this class use the prefix ObservationBauchumfang. For example, id "3" gives
        // "ObservationBauchumfang3". Changing the prefix changes every generated id.
        String finalId = "ObservationBauchumfang" + id;

        observation.setId(finalId);
    }

    private void convertCode() {
        CodeableConcept cc = new CodeableConcept();
        
        // Both codings are constants, so every observation from this class carries the same code
        // whatever the source object holds.
        cc.addCoding(prepareCoding("http://loinc.org", "8280-0"));
        cc.addCoding(prepareCoding("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Koerperkenngroessen", "Bauchumfang"));
        
        this.observation.setCode(cc);
        
    }

    private void convertValue() {
        Double value = converter.convertBauchumfangInCm(informationContainingObject);
        // The value is taken as already being in centimetres, with no conversion: 94.5 is written
        // as 94.5 cm.
        if (isNullOrEmpty(value)) {
            LOG.error("Value is requried");
            throw new RuntimeException();
        }
        this.observation.setValue(prepareQuantity(value, "cm", "cm"));

    }

}
