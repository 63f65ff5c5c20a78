/*
 * Turns one source object into an R4 Procedure for a therapy, using the converter for each value.
 * It follows the examination filler, with two differences: the status can take one of three
 * values, and a boolean extension is added. convertAll runs the status, code, subject, encounter
 * and extension steps on the single procedure field and returns that same instance. The subject
 * step also records the patient id in the inherited patientId field.
 */
package weldaRia.fillPatientenakte;

import lorlaVik.Patientenakte.ConvertTherapie;

import org.hl7.fhir.r4.model.Procedure;

import utility.ReferenceUtil;

/**
 * Builds an R4 Procedure for a therapy. The description becomes the text of the code.
 */
public class FillTherapie<T> extends FillPatientenakteElement<T> {
    private Procedure procedure = new Procedure();
    private ConvertTherapie<T> converter;
    public static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Therapie|1.2.0";

    public FillTherapie(T informationContainingObject, ConvertTherapie<T> converter) {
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
        convertExtension();
        return procedure;
    }

    private void convertStatus() {
        // Completed when finished, in progress when not, unknown when the source does not say.
        Boolean abgeschlossen = converter.convertIstAbgeschlossen(informationContainingObject);
        // The null check must come first, because the else-if unboxes the Boolean and would throw
        // a NullPointerException on null.
        if (abgeschlossen == null) {
            procedure.setStatus(Procedure.ProcedureStatus.UNKNOWN);
        } else if (abgeschlossen) {
            procedure.setStatus(Procedure.ProcedureStatus.COMPLETED);
        } else {
            procedure.setStatus(Procedure.ProcedureStatus.INPROGRESS);
        }
    }

    private void convertCode() {
        String text = converter.convertTherapiebeschreibung(informationContainingObject);
        // A null or empty description leaves the code unset rather than writing an empty text.
        if (!isNullOrEmpty(text)) {
            procedure.setCode(prepareCodeableConcept(text));
        }
    }

    private void convertSubject() {
        Long id = converter.convertPatientId(informationContainingObject);
        // The id is kept in the inherited patientId as well as written to the subject.
        patientId = id;
        procedure.setSubject(ReferenceUtil.obtainPatientReference(id));
    }

    private void convertEncounter() {
        String id = converter.convertBegegnung(informationContainingObject);
        procedure.setEncounter(ReferenceUtil.obtainBegegnungReference(id));
    }

    private void convertExtension() {
        Boolean bool = converter.convertIstDauertherapie(informationContainingObject);
        // The istDauertherapie flag goes on the procedure under this extension URL. What a null
        // flag does is left to addBooleanExtension.
        addBooleanExtension(procedure, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Therapie_istDauertherapie", bool);
    }
}
