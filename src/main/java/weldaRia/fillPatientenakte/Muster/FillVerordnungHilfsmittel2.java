/*
 * Builds a FHIR R4 ServiceRequest for a medical-aid prescription from a source object of type T
 * via ConvertVerordnungHilfsmittel, on top of the shared steps of ServiceRequestBaseFiller. The
 * aid is referenced as performer, and when a name and a PatientenWrapper exist, a Hilfsmittel
 * resource is also added to the wrapper's bundle. convertSubject must run before convertPerformer,
 * because the Hilfsmittel takes its patient id from the inherited patientId field. A missing aid
 * id throws a RuntimeException.
 */
package weldaRia.fillPatientenakte.Muster;

import eldeNor.PatientenWrapper;

import codeSystem.Hilfsmittelart;

import container.Hilfsmittel;

import lorlaVik.Patientenakte.muster.ConvertVerordnungHilfsmittel;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.hl7.fhir.r4.model.Annotation;
import org.hl7.fhir.r4.model.ServiceRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

public class FillVerordnungHilfsmittel2<T> extends ServiceRequestBaseFiller<T> {

    private ConvertVerordnungHilfsmittel<T> converter;
    private final String profile = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Verordnung_Hilfsmittel|1.2.0";

    /**
     * Stays null with the two-argument constructor, so the Hilfsmittel is then only referenced,
     * never added to the bundle.
     */
    private PatientenWrapper patientenWrapper;

    private static final Logger LOG = LoggerFactory.getLogger(FillVerordnungHilfsmittel2.class);

    public FillVerordnungHilfsmittel2(T informationContainingObject, ConvertVerordnungHilfsmittel<T> converter) {
        super(informationContainingObject, converter);
        this.informationContainingObject = informationContainingObject;
        this.converter = converter;
    }

    public FillVerordnungHilfsmittel2(T informationContainingObject, ConvertVerordnungHilfsmittel<T> converter, PatientenWrapper patientenWrapper) {
        super(informationContainingObject, converter);
        this.informationContainingObject = informationContainingObject;
        this.converter = converter;
        this.patientenWrapper = patientenWrapper;
    }


    @Override
    public String getResourceProfile() {
        return profile;
    }

    @Override
    public ServiceRequest convertAll() {
        // convertSubject precedes convertPerformer, which copies patientId into the Hilfsmittel.
        convertStatus();
        convertIntent();
        convertCode();
        convertSubject();
        convertEncounter();
        convertAuthoredOn();
        convertPerformer();
        convertReasonCode();
        convertReasonReference();
        convertNote();
        LOG.debug("here");
        return serviceRequest;
    }


    private void convertCode() {
        // The code is one fixed coding for every aid prescription; nothing from the source object
        // reaches it.
        serviceRequest.setCode(prepareCodeableConcept("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Ressourcentyp", "Verordnung_Hilfsmittel"));
    }

    private void convertAuthoredOn() {
        Date date = converter.convertAusstellungsdatum(informationContainingObject);
        // authoredOn stays unset when no date is found; no replacement date is generated here.
        if(!isNullOrEmpty(date)) {
            serviceRequest.setAuthoredOn(date);
        }
    }

    private void convertPerformer() {
        String id = converter.convertHilfsmittelId(informationContainingObject);
        if(isNullOrEmpty(id)) {
            LOG.error("ID des Hilfsmittel is erforderlich");
            throw new RuntimeException();
        }
        // The performer reference is set before the optional block, so it exists even when no
        // Hilfsmittel is added.
        serviceRequest.addPerformer(ReferenceUtil.obtainHilfsmittelReference(id));

        // The aid resource itself is only added when its name and a wrapper are available
        String name = converter.convertHilfsmittelName(informationContainingObject);
        if(isNullOrEmpty(name) || isNullOrEmpty(patientenWrapper)) {
            return;
        }

        Hilfsmittel mittel = new Hilfsmittel();
        mittel.setId(id);
        mittel.setName(name);

        String nummer = converter.convertProduktnummer(informationContainingObject);
        mittel.setModelNummer(nummer);

        Hilfsmittelart art = converter.convertHilfsmittelart(informationContainingObject);
        mittel.setArt(art);

        mittel.setPatientId(patientId);

        // The aid's filler is handed to the bundle directly, whereas the medication filler passes
        // resource info.
        patientenWrapper.addResourceToBundle(mittel.obtainFiller());

    }

    private void convertReasonCode() {
        // Each ICD code and each reason text gets its own reasonCode: codes {A, B} and reasons
        // ["x"] yield three entries, two coded and one text-only.
        Set<String> icdList = converter.convertIcd10gm(informationContainingObject);
        if(!isNullOrEmpty(icdList)) {
            for(String code : icdList) {
                serviceRequest.addReasonCode(prepareCodeableConcept("http://fhir.de/CodeSystem/dimdi/icd-10-gm", code));
            }
        }

        List<String> grundList = converter.convertGrund(informationContainingObject);
        if(!isNullOrEmpty(grundList)) {
            for(String reason: grundList) {
                serviceRequest.addReasonCode(prepareCodeableConcept(null, null, reason));
            }
        }
    }

    private void convertReasonReference() {
        String diagnose = converter.convertDiagnoseId(informationContainingObject);
        serviceRequest.addReasonReference(ReferenceUtil.obtainDiagnoseReference(diagnose));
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
