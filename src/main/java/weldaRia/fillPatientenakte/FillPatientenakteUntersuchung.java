/*
 * Turns one source object into an R4 Procedure for an examination, reading every value through the
 * given converter. convertAll runs the status, code, subject and encounter steps in that order on
 * the single procedure field and returns that same instance. A second call therefore writes into
 * the object already built instead of starting a new one. The subject step also stores the patient
 * id in the inherited patientId field.
 */
package weldaRia.fillPatientenakte;

import lorlaVik.Patientenakte.ConvertPatientenakteUntersuchung;

import org.hl7.fhir.r4.model.Procedure;

import utility.ReferenceUtil;

/**
 * Builds an R4 Procedure for an examination. Status is always completed, and the free text becomes
 * the text of the code.
 */
public class FillPatientenakteUntersuchung<T> extends FillPatientenakteElement<T> {
    /**
     * One Procedure per filler: every convert step sets its part here, and convertAll hands back
     * this object.
     */
    private Procedure procedure = new Procedure();
    private ConvertPatientenakteUntersuchung<T> converter;
    public static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Untersuchung|1.2.0";

    public FillPatientenakteUntersuchung(T informationContainingObject, ConvertPatientenakteUntersuchung<T> converter) {
        super(informationContainingObject, converter);
        this.converter = converter;
    }

    @Override
    public String getResourceProfile() {
        return PROFILE;
    }

    @Override
    public Procedure convertAll() {
        convertStatus();
        convertCode();
        convertSubject();
        convertEncounter();
        return procedure;
    }

    private void convertStatus() {
        procedure.setStatus(Procedure.ProcedureStatus.COMPLETED);
    }

    private void convertCode() {
        String text = converter.convertText(informationContainingObject);
        // A null or empty text leaves the code unset, so the procedure never carries a
        // CodeableConcept with a blank text.
        if (!isNullOrEmpty(text)) {
            procedure.setCode(prepareCodeableConcept(text));
        }
    }

    private void convertSubject() {
        Long id = converter.convertPatientId(informationContainingObject);
        // The id goes to the inherited patientId as well as into the subject reference.
        patientId = id;
        procedure.setSubject(ReferenceUtil.obtainPatientReference(id));
    }

    private void convertEncounter() {
        String id = converter.convertBegegnungId(informationContainingObject);
        // A missing Begegnung leaves the encounter unset.
        procedure.setEncounter(ReferenceUtil.obtainBegegnungReference(id));
    }
}
