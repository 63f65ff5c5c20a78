/*
 * Builds an R4 Encounter for a home visit from a source object of type T through a
 * ConvertPatientenakteHausbesuch converter. convertAll runs its steps in order, and each step
 * writes into the single encounter field before that field is returned. Status and class are fixed
 * values. A location reference is required, and a missing one throws a RuntimeException that
 * aborts the whole conversion. Distance and zone go into one nested extension on the location.
 */
package weldaRia.fillPatientenakte;

import lorlaVik.Patientenakte.ConvertPatientenakteHausbesuch;

import org.hl7.fhir.r4.model.CodeableConcept;
import org.hl7.fhir.r4.model.Coding;
import org.hl7.fhir.r4.model.Encounter;
import org.hl7.fhir.r4.model.Extension;
import org.hl7.fhir.r4.model.Quantity;
import org.hl7.fhir.r4.model.Reference;
import org.hl7.fhir.r4.model.Type;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

public class FillPatientenakteHausbesuch<T extends Object> extends FillPatientenakteElement<T> {
    private Encounter encounter = new Encounter();
    private ConvertPatientenakteHausbesuch<T> converter;
    public static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Hausbesuch|1.2.0";

    private static final Logger LOG = LoggerFactory.getLogger(FillPatientenakteHausbesuch.class);

    public FillPatientenakteHausbesuch(T informationContainingObject, ConvertPatientenakteHausbesuch<T> converter) {
        super(informationContainingObject, converter);
        this.converter = converter;
    }

    @Override
    public String getResourceProfile() {
        return PROFILE;
    }

    @Override
    public Encounter convertAll() {
        convertStatus();
        convertClass();
        convertSubject();
        convertReasonCode();
        convertLocation();
        convertPartOf();
        convertAdditional();
        return encounter;
    }

    private void convertStatus() {
        // The status is FINISHED for every visit, whatever the source holds.
        encounter.setStatus(Encounter.EncounterStatus.FINISHED);
    }

    private void convertClass() {
        Coding code = new Coding();
        code.setSystem("http://terminology.hl7.org/CodeSystem/v3-ActCode");
        // The class is fixed to the ActCode HH for every home visit.
        code.setCode("HH");
        encounter.setClass_(code);
    }

    private void convertSubject() {
        Long id = converter.convertPatientId(informationContainingObject);
        // The shared patientId is overwritten on every call, unlike the Diagnose class, which
        // keeps a non-zero value.
        patientId = id;
        encounter.setSubject(ReferenceUtil.obtainPatientReference(id));
    }

    private void convertReasonCode() {
        String text = converter.convertGrund(informationContainingObject);
        if (!isNullOrEmpty(text)) {
            encounter.addReasonCode(new CodeableConcept().setText(text));
        }
    }

    private void convertLocation() {
        // The location component is added before the check, so when the exception is thrown the
        // encounter already holds an empty location.
        Encounter.EncounterLocationComponent elc = encounter.addLocation();
        String ort = converter.convertOrt(informationContainingObject);
        if(isNullOrEmpty(ort)){
            LOG.error("Reference to address is required");
            throw new RuntimeException();
        }
        elc.setLocation(new Reference().setReference(ort));
        Double entfernung = converter.convertEntfernungInKm(informationContainingObject);
        String zone = converter.convertZone(informationContainingObject);
        // The outer extension is created when at least one value is present; for example, a
        // distance of 3.5 with no zone gives an extension holding only einfache_Entfernung.
        if (!(isNullOrEmpty(entfernung) && isNullOrEmpty(zone))) {
            Extension ext = addExtensionExtension(elc, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Hausbesuch_Entfernungsinformationen");
            if (!isNullOrEmpty(entfernung)) {
                Extension entfernungExt = ext.addExtension();
                Quantity qu = new Quantity();
                // The distance is stored as a UCUM quantity in km.
                qu.setValue(entfernung.doubleValue());
                qu.setUnit("Kilometer");
                qu.setSystem("http://unitsofmeasure.org");
                qu.setCode("km");
                entfernungExt.setUrl("einfache_Entfernung");
                entfernungExt.setValue((Type) qu);
            }
            if (!isNullOrEmpty(zone)) {
                // The zone becomes a coded sub-extension of the same outer extension.
                addCodeableConceptExtension(ext, "zone_des_Besuchsortes", "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Hausbesuch_Besuchszonen", zone, null);
            }
        }
    }

    private void convertPartOf() {
        String begegnung = converter.convertBegegnung(informationContainingObject);
        // partOf is set without an empty check, unlike the Diagnose encounter step.
        encounter.setPartOf(ReferenceUtil.obtainBegegnungReference(begegnung));
    }


}
