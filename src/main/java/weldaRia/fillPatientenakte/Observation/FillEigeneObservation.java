/*
 * Builds a FHIR Observation for one own finding whose label, unit and LOINC code come from an
 * EigeneObservationTyp and not from the source object. convertAll fills the inherited observation
 * in a set order, reading the id and the numeric value through the converter, and returns that
 * same instance. The value is written twice: once as free text with the unit appended, and once as
 * a component holding a quantity coded with the type's LOINC code. An absent value or unit ends
 * the run with a RuntimeException, after the earlier steps have already changed the observation.
 */
package weldaRia.fillPatientenakte.Observation;

import codeSystem.BefundArt;

import container.EigeneObservationTyp;

import lorlaVik.Patientenakte.ConvertEigeneObservation;

import org.hl7.fhir.r4.model.CodeableConcept;
import org.hl7.fhir.r4.model.Observation;
import org.hl7.fhir.r4.model.StringType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FillEigeneObservation<T> extends ObservationBaseFiller<T> {

    
    private ConvertEigeneObservation<T> converter;

    private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Observation_Befund|1.2.0";

    /**
     * Supplies the id prefix, the unit text and the component's LOINC code, so every part this
     * filler writes beyond the inherited steps depends on it.
     */
    private EigeneObservationTyp typ;
    
    private static final Logger LOG = LoggerFactory.getLogger(FillEigeneObservation.class);
    
    public FillEigeneObservation(T informationContainingObject,
            ConvertEigeneObservation<T> converter, EigeneObservationTyp typ) {
        super(informationContainingObject, converter);
        this.informationContainingObject = informationContainingObject;
        this.converter = converter;
        this.typ = typ;
    }


    @Override
    public String getResourceProfile() {
        return PROFILE;
    }

    @Override
    public Observation convertAll() {
        convertId();
        convertStatus();
        convertCategory();
        convertCode();
        convertSubject();
        convertEncounter();
        convertEffective();
        convertValue();
        convertComponent();
        return observation;
    }

    
    @Override
    protected void convertId() {
        String id = converter.convertId(informationContainingObject);
        // The type's label is put in front of the converter's id, so label "A" with id "7" gives
        // "A7".
        String finalId = typ.getBezeichnung()+id;
        
        observation.setId(finalId);
        
    }

    private void convertCategory() {
        this.observation.addCategory(prepareCodeableConcept(BefundArt.EIGENBEFUND));
        
    }

    private void convertCode() {
        CodeableConcept cc = new CodeableConcept();
        cc.addCoding(prepareCoding("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Ressourcentyp","Befund"));
        
        this.observation.setCode(cc);
        
    }

    private void convertValue() {
        Double value= converter.convertValue(informationContainingObject);
        if(isNullOrEmpty(value)) {
            LOG.error("Value is requried");
            // The log line comes first because the exception is thrown without a message.
            throw new RuntimeException();
        }
        // String.valueOf on a Double always prints a decimal part, so 72 with unit "bpm" becomes
        // the text "72.0 bpm".
        this.observation.setValue( new StringType(String.valueOf(value) +" "+typ.getEinheit()));
        
    }

    private void convertComponent() {
        Double value= converter.convertValue(informationContainingObject);
        if(isNullOrEmpty(value)) {
            LOG.error("Value is requried");
            throw new RuntimeException();
        }
        
        // The component is attached before the unit check, so a null unit throws with a component
        // that has a code but no value already on the observation.
        Observation.ObservationComponentComponent occ = observation.addComponent();
        occ.setCode(prepareCodeableConcept("http://loinc.org", typ.getLoinc()));
        if (typ.getEinheit() == null) {
            LOG.error("No unit");
            throw new RuntimeException();
        }
        // The same unit text is passed for both unit arguments of prepareQuantity.
        occ.setValue(prepareQuantity(value, typ.getEinheit(), typ.getEinheit()));
        
    }

}
