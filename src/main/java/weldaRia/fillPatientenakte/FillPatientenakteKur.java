/*
 * Fills one R4 Procedure from a source object through a ConvertPatientenakteKur converter.
 * convertAll runs six private steps in a fixed order and returns the same Procedure instance the
 * filler holds. convertSubject also stores the patient id in the patientId field shared with
 * FillPatientenakteElement. The extension step links to the Kur application by building the id
 * form FillPatientenakteKurAntrag uses, so the two classes must agree on that form.
 */
package weldaRia.fillPatientenakte;

import codeSystem.Ressourcentyp;

import lorlaVik.Patientenakte.ConvertPatientenakteKur;

import java.util.Date;

import org.hl7.fhir.r4.model.CoverageEligibilityRequest;
import org.hl7.fhir.r4.model.Procedure;

import utility.ReferenceUtil;

/**
 * Builds an R4 Procedure for a Kur. Its category is always Ressourcentyp KUR, and an abort date
 * turns the status from completed into stopped.
 */
public class FillPatientenakteKur<T> extends FillPatientenakteElement<T> {
    /**
     * Created with the filler and filled in place; convertAll returns this instance, not a copy.
     */
    private Procedure procedure = new Procedure();
    private ConvertPatientenakteKur<T> converter;
    /**
     * The version follows the '|' after the profile URL.
     */
    public static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Kur|1.2.0";

    public FillPatientenakteKur(T informationContainingObject, ConvertPatientenakteKur<T> converter) {
        super(informationContainingObject, converter);
        this.converter = converter;
    }

    @Override
    public String getResourceProfile() {
        return PROFILE;
    }

    /**
     * Each step writes a separate part of the Procedure, but convertSubject must run for patientId
     * to be set by the time convertAll returns.
     */
    @Override
    public Procedure convertAll() {
        convertStatus();
        convertCategory();
        convertSubject();
        convertEncounter();
        convertPerformed();
        convertExtension();
        return procedure;
    }

    private void convertStatus() {
        Date abbruch = converter.convertDatumKurabruch(informationContainingObject);
        // Only in the stopped case is the abort date stored, as an extension, so a completed
        // Procedure never carries it.
        if (isNullOrEmpty(abbruch)) {
            procedure.setStatus(Procedure.ProcedureStatus.COMPLETED);
        } else {
            procedure.setStatus(Procedure.ProcedureStatus.STOPPED);
            addDateExtension(procedure, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Kur_DatumKurabbruch", abbruch);
        }
    }

    private void convertCategory() {
        procedure.setCategory(prepareCodeableConcept(Ressourcentyp.KUR));
    }

    private void convertSubject() {
        Long id = converter.convertPatientId(informationContainingObject);
        // Sets the inherited patientId field as a side effect.
        patientId = id;
        procedure.setSubject(ReferenceUtil.obtainPatientReference(id));
    }

    private void convertEncounter() {
        String id = converter.convertBegegnungId(informationContainingObject);
        // The Begegnung id is passed on unchecked.
        procedure.setEncounter(ReferenceUtil.obtainBegegnungReference(id));
    }

    private void convertPerformed() {
        Date start = converter.convertStart(informationContainingObject);
        Date ende = converter.convertEnde(informationContainingObject);
        // Null when both dates are missing, which leaves performed unset.
        procedure.setPerformed(preparePeriod(start, ende));
    }

    private void convertExtension() {
        // Each of the three Boolean extensions gets its value straight from the converter; what a
        // null value does is left to addBooleanExtension.
        addBooleanExtension(procedure, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Kur_istVerhaltenspraeventiveMassnahmenAngeregt",
                converter.convertIstVerhaltenspraeventitiveMassnahmenAngeregt(informationContainingObject));
        addBooleanExtension(procedure, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Kur_istVerhaltenspraeventiveMassnahmenDurchgefuehrt",
                converter.convertIstVerhaltenspraeventitiveMassnahmenDurchgefuehrt(informationContainingObject));
        // Points at the id FillPatientenakteKurAntrag gives: "5" gives
        // "CoverageEligibilityRequest/KurAntrag_5".
        String antrag = converter.convertAntrag(informationContainingObject);
        // Uses the CoverageEligibilityRequest class and the application's PROFILE, so a change to
        // FillPatientenakteKurAntrag.PROFILE changes this reference too.
        addReferenceExtension(procedure, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Kur_Kurantrag",
                ReferenceUtil.createReferenceString(CoverageEligibilityRequest.class, FillPatientenakteKurAntrag.PROFILE, antrag));
        addBooleanExtension(procedure, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_istAbrechnungsrelevant",
                converter.convertIstAbrechnungsrelevant(informationContainingObject));
    }
}
