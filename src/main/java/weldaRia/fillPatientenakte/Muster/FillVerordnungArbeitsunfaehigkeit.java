/*
 * Builds a FHIR R4 ServiceRequest for a work-incapacity order from a source object of type T,
 * reading every value through ConvertVerordnungArbeitsunfaehigkeit. convertAll mixes the shared
 * steps of ServiceRequestBaseFiller with the local ones, all writing into the one inherited
 * serviceRequest. A missing code or period logs an error and throws a RuntimeException, leaving
 * the request partly filled. Calling convertAll twice on one instance appends category, reason
 * code and notes again, while single-valued fields are overwritten.
 */
package weldaRia.fillPatientenakte.Muster;

import codeSystem.Ressourcentyp;
import codeSystem.VerordnungArbeitsunfaehigkeitAuArt;

import lorlaVik.Patientenakte.muster.ConvertVerordnungArbeitsunfaehigkeit;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.hl7.fhir.r4.model.Annotation;
import org.hl7.fhir.r4.model.CodeableConcept;
import org.hl7.fhir.r4.model.Period;
import org.hl7.fhir.r4.model.ServiceRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.HapiMethods;

public class FillVerordnungArbeitsunfaehigkeit<T> extends ServiceRequestBaseFiller<T> {

    /**
     * Kept next to the base class's converter because only this subtype offers the work-incapacity
     * getters such as convertArt and convertStart.
     */
    private ConvertVerordnungArbeitsunfaehigkeit<T> converter;

    private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Verordnung_Arbeitsunfaehigkeit|1.2.0";

    private static final Logger LOG = LoggerFactory.getLogger(FillVerordnungArbeitsunfaehigkeit.class);

    public FillVerordnungArbeitsunfaehigkeit(T informationContainingObject, ConvertVerordnungArbeitsunfaehigkeit<T> converter) {
        super(informationContainingObject, converter);
        this.informationContainingObject = informationContainingObject;
        this.converter = converter;
    }


    @Override
    public String getResourceProfile() {
        return PROFILE;
    }

    /**
     * Steps run in this fixed sequence; because convertCode and convertOccurrence can throw, any
     * step after a failure is skipped.
     */
    @Override
    public ServiceRequest convertAll() {
        convertStatus();
        convertIntent();
        convertCategory();
        convertCode();
        convertSubject();
        convertEncounter();
        convertOccurrence();
        convertAuthoredOn();
        convertReasonCode();
        convertNote();
        convertExtension();

        return serviceRequest;
    }

    private void convertCategory() {
        serviceRequest.addCategory(prepareCodeableConcept(Ressourcentyp.VERORDNUNG_ARBEITSUNFAEHIGKEIT));
    }


    private void convertCode() {
        VerordnungArbeitsunfaehigkeitAuArt art = converter.convertArt(informationContainingObject);
        if(art == null) {
            LOG.error("Error code a code is required");
            throw new RuntimeException();
        }
        serviceRequest.setCode(prepareCodeableConcept(art));
    }

    private void convertOccurrence() {
        Date start = converter.convertStart(informationContainingObject);
        Date end = converter.convertEnde(informationContainingObject);

        // Both ends are required, so a source with only a start date or only an end date fails
        // here instead of producing an open-ended period.
        if(isNullOrEmpty(start) || isNullOrEmpty(end)) {
            LOG.error("A period with start date and end date is required!! Either start {} or end {} is not valid", start, end);
            throw new RuntimeException();
        }
        Period period = new Period();
        period.setStart(start).setEnd(end);
        serviceRequest.setOccurrence(period);
    }

    private void convertAuthoredOn() {
        Date date = converter.convertAusstellungsdatum(informationContainingObject);
        serviceRequest.setAuthoredOn(date);
    }

    private void convertReasonCode() {
        Set<String> icd = converter.convertIcd10gm(informationContainingObject);
        String grund = converter.convertGrund(informationContainingObject);
        // A reasonCode entry is added in every case, so with no ICD codes and a null reason the
        // request still carries one empty concept.
        CodeableConcept cc = serviceRequest.addReasonCode();
        if(!isNullOrEmpty(icd)) {
            // All ICD-10-GM codes share the one concept: codes {A, B} with reason "x" give a
            // single reasonCode with two codings and text "x".
            for(String code : icd) {
                cc.addCoding(HapiMethods.prepareCoding("http://fhir.de/CodeSystem/dimdi/icd-10-gm", code));
            }
        }
        cc.setText(grund);
    }

    private void convertNote() {
        List<String> text = converter.convertText(informationContainingObject);
        if(!isNullOrEmpty(text)) {
            for(String entry : text) {
                serviceRequest.addNote(new Annotation().setText(entry));
            }
        }
    }

    private void convertExtension() {
        // The finding date goes into a KBV extension rather than a core field; a null date is
        // passed on to addDateExtension unchecked.
        final String FeststellungsdatumURL = "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Verordnung_Arbeitsunfaehigkeit_Feststellungsdatum";
        Date date = converter.convertFeststelldatum(informationContainingObject);
        addDateExtension(serviceRequest, FeststellungsdatumURL, date);
    }
}
