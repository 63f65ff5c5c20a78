/*
 * Builds a FHIR Observation for a finding whose category, optional LOINC code, free-text result
 * and optional structured parts all come from the converter. convertAll fills the inherited
 * observation in a set order and returns it. The category is read from the source and falls back
 * to EIGENBEFUND when absent, and components are optional rather than required. Only the free-text
 * result is mandatory: without it, a RuntimeException ends the conversion after the earlier steps
 * have already set their fields.
 */
package weldaRia.fillPatientenakte.Observation;

import codeSystem.BefundArt;

import container.BefundKomponente;

import lorlaVik.Patientenakte.ConvertObservationBefund;

import java.util.Set;

import org.hl7.fhir.r4.model.CodeableConcept;
import org.hl7.fhir.r4.model.Observation;
import org.hl7.fhir.r4.model.StringType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FillObservationBefund<T> extends ObservationBaseFiller<T> {

    private ConvertObservationBefund<T> converter;

    /**
     * Public, so it can be read from outside the class, unlike the private profile constants of
     * the sibling fillers.
     */
    public static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Observation_Befund|1.2.0";

    private static final Logger LOG = LoggerFactory.getLogger(FillObservationBefund.class);

    public FillObservationBefund(T informationContainingObject,
            ConvertObservationBefund<T> converter) {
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

        String finalId = "ObservationBefund" + id;

        observation.setId(finalId);
    }

    private void convertCategory() {
        BefundArt art = converter.convertBefundart(informationContainingObject);
        // An absent finding type is not fatal: it is logged as a warning and replaced by
        // EIGENBEFUND, so a category is always added.
        if (isNullOrEmpty(art)) {
            LOG.warn("Befundart is required. Since it is null Eigenbefund is entered");
            art= BefundArt.EIGENBEFUND;
        }

        // This call uses the overload with an extra false argument, while the own-finding fillers
        // call the single-argument form.
        this.observation.addCategory(prepareCodeableConcept(art,false));

    }

    private void convertCode() {
        CodeableConcept cc = new CodeableConcept();
        cc.addCoding(
                prepareCoding("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Ressourcentyp", "Befund"));

        String loinc = converter.convertLoinc(informationContainingObject);
        // Without a LOINC, the code holds only the "Befund" resource-type coding.
        if (!isNullOrEmpty(loinc)) {
            cc.addCoding(prepareCoding("http://loinc.org", loinc));
        }

        this.observation.setCode(cc);

    }

    private void convertValue() {
        String value = converter.convertFreitextBefund(informationContainingObject);
        // The free text is the one required field here, and its absence is logged before the
        // message-less exception.
        if (isNullOrEmpty(value)) {
            LOG.error("Value is requried");
            throw new RuntimeException();
        }
        this.observation.setValue(new StringType(value));

    }

    private void convertComponent() {
        Set<BefundKomponente> set = converter.convertBefundKomponente(informationContainingObject);

        // A null or empty set adds nothing, and because the source is a Set, component order
        // follows that set's iteration order.
        if (!isNullOrEmpty(set)) {
            for (BefundKomponente befundKomponente : set) {
                this.observation.addComponent(befundKomponente.obtainObservationComponent());
            }
        }

    }

}
