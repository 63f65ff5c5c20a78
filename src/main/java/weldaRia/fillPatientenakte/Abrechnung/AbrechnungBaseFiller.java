package weldaRia.fillPatientenakte.Abrechnung;

import weldaRia.fillPatientenakte.FillPatientenakteElement;

import lorlaVik.Patientenakte.AbrechnungBaseInterface;

import org.hl7.fhir.r4.model.Claim;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

/**
 * Abstract class which provides a basic class for all the necessary steps for an "Abrechnung" that need to be executed
 * in order to convert all the information contained in the "Abrechnung" to the FHIR data model
 */
public abstract class AbrechnungBaseFiller<T> extends FillPatientenakteElement<T> {

    /**
     * Protected so that subclasses can set the Claim fields this base class does not cover.
     */
    protected Claim claim;
    private AbrechnungBaseInterface<T> converter;

    private static final Logger LOG = LoggerFactory.getLogger(AbrechnungBaseFiller.class);

    public AbrechnungBaseFiller(T informationContainingObject, AbrechnungBaseInterface<T> converter){
        super(informationContainingObject, converter);

        this.claim = new Claim();
        this.converter = converter;
    }

    /**
     * Convert to the Model that represents whether the Claim is still a draft or not
     */
    protected void convertStatus(){
        Boolean bool = converter.convertIstAbgerechnet(informationContainingObject);
        // convertIstAbgerechnet must not return null, because unboxing null here throws a
        // NullPointerException. true maps to ACTIVE and false to DRAFT.
        if(bool){
            claim.setStatus(Claim.ClaimStatus.ACTIVE);
        }
        else{
            claim.setStatus(Claim.ClaimStatus.DRAFT);
        }

    }

    /**
     * Convert to the Model that represents the type of the Claim. For now this seems to be always "professional"
     */
    protected void convertType(){
        claim.setType(prepareCodeableConcept("http://terminology.hl7.org/CodeSystem/claim-type", "professional"));
    }

    /**
     * Convert to the Model that represents the use of the Claim. For now this seems to be always "CLAIM"
     */
    protected void convertUse() {
        claim.setUse(Claim.Use.CLAIM);
    }

    /**
     * Convert to the Model that represents the patient for which this Claim is written
     */
    protected void convertPatient(){
        Long id = converter.convertPatientId(informationContainingObject);
        // A missing patient id stops the whole conversion. The exception carries no message; the
        // reason appears only in the log.
        if(isNullOrEmpty(id)){
            LOG.error("Patient Id is required!");
            throw new RuntimeException();
        }
        patientId = id;
        claim.setPatient(ReferenceUtil.obtainPatientReference(id.toString()));
    }


    /**
     * Convert to the Model that represents the priority of the Claim. For now this seems to be always "normal"
     */
    protected void convertPriority() {
        claim.setPriority(prepareCodeableConcept("http://terminology.hl7.org/CodeSystem/processpriority", "normal"));
    }

    /**
     * Convert to the Model that represents the related claims. Right now this should only include one vorlaeufige
     * Abrechnung
     */
    protected void convertRelated(){
        String id = converter.convertAbrechnungVorlaeufigId(informationContainingObject);
        // The link to the vorlaeufige Abrechnung is mandatory, under the same rule as the patient
        // id.
        if(isNullOrEmpty(id)){
            LOG.error("Referenz zum Abrechnung Vorlaeufig is required");
            throw new RuntimeException();
        }
        // Each call appends one related entry, so calling it twice yields two.
        Claim.RelatedClaimComponent rcc = claim.addRelated();
        rcc.setClaim(ReferenceUtil.obtainAbrechnungVorlaeufigReference(id));
    }


    /**
     * Convert to the Model that represents the referral information, a reference to the "Weiterbehandlung" if present
     */
    protected void convertReferral(){
        String id = converter.convertWeiterbehandlungDurchId(informationContainingObject);
        // Optional: with no id, the Claim gets no referral.
        if(!isNullOrEmpty(id)){
            claim.setReferral(ReferenceUtil.obtainWeiterbehandlungDurchReference(id));
        }
    }
}
