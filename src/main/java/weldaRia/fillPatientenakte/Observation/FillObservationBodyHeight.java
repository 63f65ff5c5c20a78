/*
 * Builds a FHIR Observation for body height in centimetres under the KBV base profile. convertAll
 * fills the inherited observation in a set order and returns it. The code carries one SNOMED and
 * one LOINC coding, each with constant version and display texts. Only the id and the height are
 * read through the converter. A null height throws a RuntimeException after the earlier steps.
 */
package weldaRia.fillPatientenakte.Observation;

import lorlaVik.Patientenakte.ConvertObservationBodyHeight;

import org.hl7.fhir.r4.model.CodeableConcept;
import org.hl7.fhir.r4.model.Observation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FillObservationBodyHeight<T> extends ObservationBaseFiller<T> {

    private ConvertObservationBodyHeight<T> converter;

    private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_Base_Observation_Body_Height|1.1.0";

    private static final Logger LOG = LoggerFactory.getLogger(FillObservationBodyHeight.class);

    public FillObservationBodyHeight(T informationContainingObject,
            ConvertObservationBodyHeight<T> converter) {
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

        // The prefix is constant, so converter id "2" becomes "ObservationBodyHeight2".
        String finalId = "ObservationBodyHeight" + id;

        observation.setId(finalId);
    }

    private void convertCode() {
        CodeableConcept cc = new CodeableConcept();
        // Each coding is built from literal code, version and two display texts, so changing the
        // code means editing these literals.
        cc.addCoding(prepareSnomedCoding("169886007", "http://snomed.info/sct/900000000000207008/version/20200731", "Birth length (observable entity)", "Koerpergroesse"));
        cc.addCoding(prepareLoincCoding("8302-2", "2.68", "Body height", "Koerpergroesse"));
        
        this.observation.setCode(cc);

    }

    private void convertValue() {
        Double value = converter.convertKoerpergroesseInCm(informationContainingObject);
        // This checks only for null and does not call isNullOrEmpty like the sibling fillers, so
        // any non-null number passes.
        if (value==null) {
            LOG.error("Value is requried");
            throw new RuntimeException();
        }
        this.observation.setValue(prepareQuantity(value, "cm", "cm"));

    }

}
