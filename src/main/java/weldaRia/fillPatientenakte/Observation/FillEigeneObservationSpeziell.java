/*
 * Builds a FHIR Observation for an own finding that carries several measured values, each supplied
 * ready-made by the converter as an ObservationComponent. convertAll fills the inherited
 * observation in a set order and returns it. The main value is only a constant German note
 * pointing to the components, and the real data lives in the component list. The id prefix is a
 * plain string from the caller instead of a type object. A null or empty component list throws a
 * RuntimeException after id, status, category, code, subject, encounter, effective time and value
 * have already been set.
 */
package weldaRia.fillPatientenakte.Observation;

import codeSystem.BefundArt;

import container.ObservationComponent;

import lorlaVik.Patientenakte.ConvertEigeneObservationSpeziell;

import java.util.List;

import org.hl7.fhir.r4.model.CodeableConcept;
import org.hl7.fhir.r4.model.Observation;
import org.hl7.fhir.r4.model.StringType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FillEigeneObservationSpeziell<T> extends ObservationBaseFiller<T> {

    
    
    private ConvertEigeneObservationSpeziell<T> converter;

    private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Observation_Befund|1.2.0";

    /**
     * Given by the caller and used only as the id prefix, so "L" with converter id "12" yields
     * "L12".
     */
    private String bezeichnung;
    
    private static final Logger LOG = LoggerFactory.getLogger(FillEigeneObservationSpeziell.class);
    
    public FillEigeneObservationSpeziell(T informationContainingObject,
            ConvertEigeneObservationSpeziell<T> converter, String bezeichnung) {
        super(informationContainingObject, converter);
        this.informationContainingObject = informationContainingObject;
        this.converter = converter;
        this.bezeichnung = bezeichnung;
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
        String finalId = bezeichnung+id;
        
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
        // The value is the same text for every instance, so readers must take the actual
        // measurements from the components.
        this.observation.setValue( new StringType("Werte sind unter den Komponenten aufgelistet"));
        
    }

    private void convertComponent() {
       
       List<ObservationComponent> list =  converter.convertObservationKomponenten(informationContainingObject);
       // At least one component is required, because the value above holds no data of its own.
       if(isNullOrEmpty(list)) {
           LOG.error("Liste von Observationskomponenten darf nicht null oder leer sein");
           throw new RuntimeException();
       }
            // Components are added in the list's iteration order, and duplicate entries become
            // separate components.
            for (ObservationComponent observationComponent : list) {
                observation.addComponent(observationComponent.obtainComponent());
            }
        
        
    }

}
