/*
 * Builds a FHIR Observation for a blood pressure reading made of a systolic and a diastolic
 * component. convertAll fills the inherited observation in a set order and returns it. There is no
 * top-level value, only components. The code is one constant LOINC coding plus a KBV
 * body-measurement coding. Either pressure may be absent but not both, and in that case a
 * RuntimeException is thrown after the earlier steps have run.
 */
package weldaRia.fillPatientenakte.Observation;

import lorlaVik.Patientenakte.ConvertObservationBlutdruck;

import org.hl7.fhir.r4.model.CodeableConcept;
import org.hl7.fhir.r4.model.Observation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FillObservationBlutdruck<T> extends ObservationBaseFiller<T> {

    private ConvertObservationBlutdruck<T> converter;

    private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Observation_Blutdruck|1.2.0";

    private static final Logger LOG = LoggerFactory.getLogger(FillObservationBlutdruck.class);

    public FillObservationBlutdruck(T informationContainingObject,
            ConvertObservationBlutdruck<T> converter) {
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
        convertComponent();
        return observation;
    }

    @Override
    protected void convertId() {
        String id = converter.convertId(informationContainingObject);

        String finalId = "ObservationBlutdruck" + id;

        observation.setId(finalId);
    }

    private void convertCode() {
        CodeableConcept cc = new CodeableConcept();
        
        cc.addCoding(prepareCoding("http://loinc.org", "85354-9"));
        cc.addCoding(prepareCoding("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Koerperkenngroessen", "Blutdruck"));
        
        this.observation.setCode(cc);
        
    }

    private void convertComponent() {

        Double sys = converter.convertSystolischerBlutdruck(informationContainingObject);
        Double dia = converter.convertDiastolischerBlutdruck(informationContainingObject);
        
        // An error occurs only when both are absent, so sys 120 with dia null gives an observation
        // with a single systolic component.
        if(isNullOrEmpty(sys)&&isNullOrEmpty(dia)) {
            LOG.error("Mindestens systolischer Wert oder diastolischer Wert müssen angegeben werden");
            throw new RuntimeException();
        }

        // Systolic is added before diastolic, so when both exist the component order is always
        // systolic first.
        if (!isNullOrEmpty(sys)) {
            Observation.ObservationComponentComponent occ = observation.addComponent();
            occ.setCode(prepareCodeableConcept("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Blutdruck_Typen","systolisch"));
            // mm[Hg] is the UCUM spelling of millimetres of mercury, and the plain text mmHg is
            // passed alongside it.
            occ.setValue(prepareQuantity(sys,"mmHg","mm[Hg]"));
        }
        if (!isNullOrEmpty(dia)) {
            Observation.ObservationComponentComponent occ = observation.addComponent();
            occ.setCode(prepareCodeableConcept("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Blutdruck_Typen","diastolisch"));
            occ.setValue(prepareQuantity(dia,"mmHg","mm[Hg]"));
        }
       

    }

}
