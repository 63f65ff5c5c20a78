/*
 * Fills one R4 Encounter from a source object through a ConvertPatientenakteNotfall converter.
 * convertAll runs six steps in a fixed order on the filler's single Encounter and returns it.
 * convertSubject also sets the patientId field inherited from FillPatientenakteElement. The
 * participant and reason steps add nothing when their source value is missing, while subject and
 * partOf are always set from the converter's ids.
 */
package weldaRia.fillPatientenakte;

import lorlaVik.Patientenakte.ConvertPatientenakteNotfall;

import org.hl7.fhir.r4.model.CodeableConcept;
import org.hl7.fhir.r4.model.Coding;
import org.hl7.fhir.r4.model.Encounter;

import utility.ReferenceUtil;

/**
 * Builds an R4 Encounter for an emergency. Its status is always finished and its class is always
 * ActCode EMER. The practitioner the patient is referred to becomes a participant of type REFT.
 */
public class FillPatientenakteNotfall<T> extends FillPatientenakteElement<T> {
    private Encounter encounter = new Encounter();
    private ConvertPatientenakteNotfall<T> converter;
    public static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Notfall|1.2.0";

    public FillPatientenakteNotfall(T informationContainingObject, ConvertPatientenakteNotfall<T> converter) {
        super(informationContainingObject, converter);
        this.converter = converter;
    }

    @Override
    public String getResourceProfile() {
        return PROFILE;
    }

    @Override
    public Encounter convertAll() {
        // The steps write separate parts of the Encounter, so their order affects no value, but
        // convertSubject must run for patientId to be set.
        convertStatus();
        convertClass();
        convertSubject();
        convertParticipant();
        convertReasonCode();
        convertPartOf();
        return encounter;
    }

    private void convertStatus() {
        encounter.setStatus(Encounter.EncounterStatus.FINISHED);
    }

    private void convertClass() {
        Coding code = new Coding();
        code.setSystem("http://terminology.hl7.org/CodeSystem/v3-ActCode");
        code.setCode("EMER");
        encounter.setClass_(code);
    }

    private void convertSubject() {
        Long id = converter.convertPatientId(informationContainingObject);
        // Sets the inherited patientId field as a side effect.
        patientId = id;
        encounter.setSubject(ReferenceUtil.obtainPatientReference(id));
    }

    private void convertParticipant() {
        String id = converter.convertUeberweisungAnId(informationContainingObject);
        String lanr = converter.convertUeberweisungAnLanr(informationContainingObject);
        // The reference needs the id, so without it no participant is added, even with a LANR.
        if (!isNullOrEmpty(id)) {
            Encounter.EncounterParticipantComponent epc = encounter.addParticipant();
            epc.addType(prepareCodeableConcept("http://terminology.hl7.org/CodeSystem/v3-ParticipationType", "REFT"));
            // The LANR is passed along unchecked and may be empty; only the id is required here.
            epc.setIndividual(ReferenceUtil.obtainBehandelnderReference(id, lanr));
        }
    }

    private void convertReasonCode() {
        String text = converter.convertText(informationContainingObject);
        if (!isNullOrEmpty(text)) {
            // A text-only CodeableConcept with no coding; without text no reason is added.
            encounter.addReasonCode(new CodeableConcept().setText(text));
        }
    }

    private void convertPartOf() {
        String begegnung = converter.convertBegegnungId(informationContainingObject);
        // partOf links this Encounter to the Begegnung Encounter; the id is passed on unchecked.
        encounter.setPartOf(ReferenceUtil.obtainBegegnungReference(begegnung));
    }
}
