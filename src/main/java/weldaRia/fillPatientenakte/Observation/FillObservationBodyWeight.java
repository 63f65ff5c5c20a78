/*
 * Builds a FHIR Observation for body weight in kilograms under the KBV base profile. convertAll
 * fills the inherited observation in a set order and returns it, reading only the id and the
 * weight through the converter. The code holds constant SNOMED and LOINC codings. This filler has
 * no logger and does not throw for an absent weight; it writes 0.0 kg instead.
 */
package weldaRia.fillPatientenakte.Observation;

import lorlaVik.Patientenakte.ConvertObservationBodyWeight;

import org.hl7.fhir.r4.model.CodeableConcept;
import org.hl7.fhir.r4.model.Observation;
import org.hl7.fhir.r4.model.Quantity;

public class FillObservationBodyWeight<T> extends ObservationBaseFiller<T> {

    private ConvertObservationBodyWeight<T> converter;

    private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_Base_Observation_Body_Weight|1.1.0";

    public FillObservationBodyWeight(T informationContainingObject,
            ConvertObservationBodyWeight<T> converter) {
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

        String finalId = "ObservationBodyWeight" + id;

        observation.setId(finalId);
    }

    private void convertCode() {
        CodeableConcept cc = new CodeableConcept();
        cc.addCoding(prepareSnomedCoding("27113001", "http://snomed.info/sct/900000000000207008/version/20200731", "Body weight (observable entity)", "Koerpergewicht"));
        cc.addCoding(prepareLoincCoding("29463-7", "2.68", "Body weight", "Koerpergewicht"));
        
        this.observation.setCode(cc);

    }

    private void convertValue() {
        Double value = converter.convertKoerpergewichtInKg(informationContainingObject);
        // A null or empty weight is replaced by 0.0, so the observation then reports 0.0 kg
        // instead of failing.
        if (isNullOrEmpty(value)) {
            value=0.0;
        }
        // The Quantity is built directly here rather than through prepareQuantity, with the UCUM
        // system URL and "kg" as both unit and code.
        this.observation.setValue(new Quantity(value).setUnit("kg").setSystem("http://unitsofmeasure.org").setCode("kg"));

    }

}
