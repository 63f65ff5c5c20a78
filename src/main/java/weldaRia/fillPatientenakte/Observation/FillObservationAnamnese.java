/*
 * Builds a FHIR Observation holding a free-text anamnesis entry. convertAll fills the inherited
 * observation in a set order and returns that instance. The id, an optional LOINC code and the
 * required text are read through the converter. The code always carries the resource-type coding
 * "Anamnese", and a LOINC coding is added only when the converter returns one. Absent text stops
 * the conversion with a RuntimeException after the earlier steps have run.
 */
package weldaRia.fillPatientenakte.Observation;

import lorlaVik.Patientenakte.ConvertObservationAnamnese;

import org.hl7.fhir.r4.model.CodeableConcept;
import org.hl7.fhir.r4.model.Observation;
import org.hl7.fhir.r4.model.StringType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FillObservationAnamnese<T> extends ObservationBaseFiller<T> {

    private ConvertObservationAnamnese<T> converter;

    private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Observation_Anamnese|1.2.0";

    private static final Logger LOG = LoggerFactory.getLogger(FillObservationAnamnese.class);

    public FillObservationAnamnese(T informationContainingObject,
            ConvertObservationAnamnese<T> converter) {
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
        
        // The prefix is constant, so converter id "4" becomes "ObservationAnamnese4".
        String finalId = "ObservationAnamnese"+id;
        
        observation.setId(finalId);
    }

    private void convertCode() {
        CodeableConcept cc = new CodeableConcept();
        cc.addCoding(
                prepareCoding("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Ressourcentyp", "Anamnese"));

        String loinc = converter.convertLoinc(informationContainingObject);
        // When the LOINC is null or empty, the code keeps only the single resource-type coding.
        if (!isNullOrEmpty(loinc)) {
            cc.addCoding(prepareCoding("http://loinc.org", loinc));
        }

        this.observation.setCode(cc);

    }

    private void convertValue() {
        String value = converter.convertInhaltDerAnamnese(informationContainingObject);
        // The text is mandatory, and it is logged before throwing because the exception carries no
        // message.
        if (isNullOrEmpty(value)) {
            LOG.error("Value is requried");
            throw new RuntimeException();
        }
        this.observation.setValue(new StringType(value));

    }

}
