/*
 * Builds one FHIR R4 Observation for a finding from a source object of type T, reading each value
 * through the converter passed to the constructor. convertAll fills the observation field in a
 * fixed order (status, category, code, subject, encounter, effective time, value, then the
 * inherited additional step) and returns that same instance. A missing Befundart or encounter is
 * logged and ends the run with a RuntimeException, leaving the observation partly filled. Optional
 * values are skipped when absent. The subject step reads and may write the inherited patientId.
 */
package weldaRia.fillPatientenakte;

import codeSystem.BefundArt;

import lorlaVik.Patientenakte.ConvertPatientenakteObservationBefund;

import java.util.Date;

import org.hl7.fhir.r4.model.CodeableConcept;
import org.hl7.fhir.r4.model.DateTimeType;
import org.hl7.fhir.r4.model.Observation;
import org.hl7.fhir.r4.model.StringType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

public class FillPatientenakteObservationBefund<T> extends FillPatientenakteElement<T> {

    /**
     * Single instance filled in place by convertAll, so a second call appends another category to
     * it.
     */
    private Observation observation = new Observation ();
    /**
     * Kept with its specific type so the finding-specific convert methods can be called; the base
     * class receives the same object.
     */
    private ConvertPatientenakteObservationBefund<T> converter;
    private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Observation_Befund|1.2.0";
    private static final Logger LOG = LoggerFactory.getLogger(FillPatientenakteObservationBefund.class);

    public FillPatientenakteObservationBefund(T informationContainingObject, ConvertPatientenakteObservationBefund<T> converter) {
        super(informationContainingObject, converter);
        this.converter = converter;
    }


    @Override
    public String getResourceProfile() {
        return PROFILE;
    }

    @Override
    public Observation convertAll() {
        convertStatus();
        convertCategory();
        convertCode();
        convertSubject();
        convertEncounter();
        convertEffective();
        convertValue();
        convertComponent();
        convertAdditional();
        return observation;
    }


    private void convertStatus() {
        // Status is fixed to final whatever the source object holds.
        observation.setStatus(Observation.ObservationStatus.FINAL);
    }

    private void convertCategory() {
        final BefundArt art = converter.convertBefundart(informationContainingObject);
        // The category is built only from the Befundart, so a null result ends the conversion.
        if ( art == null ) {
            LOG.error("Befundart is required");
            throw new RuntimeException();
        }
        observation.addCategory(prepareCodeableConcept(art));
    }

    private void convertCode() {
        final CodeableConcept codeableConcept = new CodeableConcept();
        // The code always carries the fixed resource-type coding; a LOINC coding is added as a
        // second entry only when the converter returns a non-empty value.
        codeableConcept.addCoding(prepareCoding("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Ressourcentyp", "Befund"));
        final String loinc = converter.convertLoinc(informationContainingObject);
        if ( !isNullOrEmpty(loinc)) {
            codeableConcept.addCoding(prepareCoding("http://loinc.org", loinc));
        }
        observation.setCode(codeableConcept);
    }


    private void convertSubject() {
        // Null or zero counts as not yet set, so the converter is asked only when no patient id is
        // known yet; otherwise the inherited id is reused.
        if ( patientId == null || patientId == 0 ) {
            final Long id = converter.convertPatientId(informationContainingObject);
            patientId = id;
        }
        observation.setSubject(ReferenceUtil.obtainPatientReference(patientId));
    }

    private void convertEncounter() {
        final String begegnung = converter.convertBegegnung(informationContainingObject);
        // An encounter reference is required; a missing or empty value is logged and throws.
        if ( !isNullOrEmpty(begegnung) ) {
            observation.setEncounter(ReferenceUtil.obtainBegegnungReference(begegnung));
        } else {
            LOG.error("Every Diagnose needs a reference to a Begegnung");
            throw new RuntimeException();
        }
    }


    private void convertEffective() {
        final Date date = converter.convertAufnahmezeitpunkt(informationContainingObject);
        // Effective time and the text value are optional and stay unset when empty.
        if ( !isNullOrEmpty(date) ) {
            observation.setEffective(new DateTimeType(date));
        }
    }



    private void convertValue() {
        final String value = converter.convertBefundAlsText(informationContainingObject);
        if ( !isNullOrEmpty(value) ) {
            observation.setValue(new StringType(value));
        }

    }


    private void convertComponent() {
    }


}
