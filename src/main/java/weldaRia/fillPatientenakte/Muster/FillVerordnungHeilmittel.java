/*
 * Builds a FHIR R4 ServiceRequest for a remedy prescription from a source object of type T via
 * ConvertVerordnungHeilmittel, reusing status, intent, subject and encounter steps from
 * ServiceRequestBaseFiller. The remedy's name is mandatory and goes into the code; without it a
 * RuntimeException is thrown. Reasons are recorded both as ICD-10-GM codes with free text and as a
 * reference to a diagnosis.
 */
package weldaRia.fillPatientenakte.Muster;

import codeSystem.Ressourcentyp;

import lorlaVik.Patientenakte.muster.ConvertVerordnungHeilmittel;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.hl7.fhir.r4.model.Annotation;
import org.hl7.fhir.r4.model.CodeableConcept;
import org.hl7.fhir.r4.model.ServiceRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

public class FillVerordnungHeilmittel<T> extends ServiceRequestBaseFiller<T> {

    private ConvertVerordnungHeilmittel<T> converter;
    private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Verordnung_Heilmittel|1.2.0";

    private static final Logger LOG = LoggerFactory.getLogger(FillVerordnungHeilmittel.class);

    public FillVerordnungHeilmittel(T informationContainingObject, ConvertVerordnungHeilmittel<T> converter) {
        super(informationContainingObject, converter);
        this.informationContainingObject = informationContainingObject;
        this.converter = converter;
    }

    @Override
    public String getResourceProfile() {
        return PROFILE;
    }

    /**
     * Unlike the work-incapacity filler, no category, occurrence or extension is set; the date is
     * taken without a fallback.
     */
    @Override
    public ServiceRequest convertAll() {
        convertStatus();
        convertIntent();
        convertCode();
        convertSubject();
        convertEncounter();
        convertAuthoredOn();
        convertReasonCode();
        convertReasonReference();
        convertNote();
        
        return serviceRequest;
    }


    private void convertCode() {
        String note = converter.convertBezeichnung(informationContainingObject);
        if(isNullOrEmpty(note)) {
            LOG.error("Bezeichnung des Heilmittels may not be null or empty");
            throw new RuntimeException();
        }
        // The name is passed to prepareCodeableConcept together with the Ressourcentyp constant.
        serviceRequest.setCode(prepareCodeableConcept(Ressourcentyp.VERORDNUNG_HEILMITTEL, note));
    }

    private void convertAuthoredOn() {
        Date date = converter.convertAuthoredOn(informationContainingObject);
        serviceRequest.setAuthoredOn(date);
    }

    private void convertReasonCode() {
        Set<String> icd = converter.convertIcd10gm(informationContainingObject);
        String grund = converter.convertGrund(informationContainingObject);
        // One concept is added in every case and all codes share it: ICD codes {A, B} with reason
        // "x" give a single reasonCode with two codings and text "x".
        CodeableConcept cc = serviceRequest.addReasonCode();
        if(!isNullOrEmpty(icd)) {
            for(String code : icd) {
                cc.addCoding(prepareCoding("http://fhir.de/CodeSystem/dimdi/icd-10-gm", code));
            }
        }
        cc.setText(grund);
    }

    private void convertReasonReference() {
        String ref = converter.convertDiagnoseRef(informationContainingObject);
        // A reference is added with whatever id the converter returns; no check happens here.
        serviceRequest.addReasonReference(ReferenceUtil.obtainDiagnoseReference(ref));
    }

    private void convertNote() {
        List<String> note = converter.convertErlaeuterung(informationContainingObject);
        if(!isNullOrEmpty(note)) {
            for(String entry : note) {
                serviceRequest.addNote(new Annotation().setText(entry));
            }
        }

    }

}
