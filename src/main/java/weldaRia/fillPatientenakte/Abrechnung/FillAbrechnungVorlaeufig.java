/*
 * Builds a preliminary Claim for the profile in PROFILE by filling one Claim held by the instance.
 * convertAll sets fixed codes for status, type, subtype, use and priority. It reads the patient,
 * creation date, provider and billing positions from the converter and adds a placeholder
 * insurance entry. A missing patient, date, provider or position list stops the conversion. Each
 * position also carries material fillers, which are handed to the optional PatientenWrapper so
 * they become separate bundle resources.
 */
package weldaRia.fillPatientenakte.Abrechnung;

import eldeNor.PatientenWrapper;

import codeSystem.AbrechnungArt;

import container.Abrechnungsposition;

import weldaRia.fillPatientenakte.FillMaterialSache;
import weldaRia.fillPatientenakte.FillPatientenakteElement;

import lorlaVik.Patientenakte.ConvertAbrechnungVorlaeufig;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.hl7.fhir.r4.model.Claim;
import org.hl7.fhir.r4.model.Reference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;
import utility.UtilityMethods;

public class FillAbrechnungVorlaeufig<T> extends FillPatientenakteElement<T> {

    /**
     * Filled in place. Each convertAll call appends another insurance entry and the items again,
     * so repeated calls on one instance add up entries.
     */
    private Claim claim = new Claim();
    private ConvertAbrechnungVorlaeufig<T> converter;

    public static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Abrechnung_Vorlaufig|1.2.0";

    private PatientenWrapper patientenWrapper;

    private static final Logger LOG = LoggerFactory.getLogger(FillAbrechnungVorlaeufig.class);

    public FillAbrechnungVorlaeufig(T informationContainingObject, ConvertAbrechnungVorlaeufig<T> converter) {
        super(informationContainingObject, converter);
        this.converter = converter;
    }

    /**
     * patientenWrapper is set only by this constructor. convertItem passes each material filler to
     * it; without it the material fillers are not added to the bundle.
     */
    public FillAbrechnungVorlaeufig(T informationContainingObject, ConvertAbrechnungVorlaeufig<T> converter, Long patientId,
            PatientenWrapper patientenWrapper) {
        this(informationContainingObject, converter);
        this.patientId = patientId;
        this.patientenWrapper = patientenWrapper;
    }

    @Override
    public String getResourceProfile() {
        return PROFILE;
    }

    /**
     * The checks for required values throw from inside these steps, so a failure leaves the claim
     * filled only up to the failing step.
     */
    @Override
    public Claim convertAll() {
        convertStatus();
        convertType();
        convertSubType();
        convertUse();
        convertPatient();
        convertCreated();
        convertProvider();
        convertPriority();
        convertInsurance();
        convertItem();

        return claim;
    }

    private void convertStatus() {
        claim.setStatus(Claim.ClaimStatus.ACTIVE);
    }

    private void convertType() {
        claim.setType(prepareCodeableConcept("http://terminology.hl7.org/CodeSystem/claim-type", "professional"));
    }

    private void convertSubType() {
        claim.setSubType(prepareCodeableConcept(AbrechnungArt.ABRECHNUNGVORLAUFIG));
    }

    private void convertUse() {
        claim.setUse(Claim.Use.PREDETERMINATION);
    }

    /**
     * The patient id is required and is checked before it is turned into a reference string.
     */
    private void convertPatient() {
        Long id = converter.convertPatientId(this.informationContainingObject);
        UtilityMethods.assertNotNull(id, LOG, "Reference to patient is required");
        claim.setPatient(ReferenceUtil.obtainPatientReference(id.toString()));
    }

    private void convertCreated() {
        Date date = converter.convertErstellungsdatum(informationContainingObject);
        UtilityMethods.assertNotNull(date, LOG, "Creation date may not be null");
        claim.setCreated(date);
    }

    /**
     * Exactly one provider reference is chosen, by priority: function id, then treating person id,
     * then site id. For example, with no function id but both a person and a site id, the person
     * reference is used; with all three missing, the conversion aborts.
     */
    private void convertProvider() {

        String behandlerFunkton = converter.convertBehandelnderFunktionId(this.informationContainingObject);
        String behandler = converter.convertBehandelnderId(this.informationContainingObject);
        String betriebstaette = converter.convertBetriebstaetteId(this.informationContainingObject);

        if (allNullOrEmpty(behandlerFunkton, behandler, betriebstaette)) {
            LOG.error(
                    "Vorlaeufige Abrechnung requires reference to either BehandlenderFunktion, Behandelnder or Betriebsstaette");
            throw new RuntimeException();
        }

        if (!isNullOrEmpty(behandlerFunkton)) claim.setProvider(ReferenceUtil.obtainBehandelnderFunktionReference(behandlerFunkton, null, null));
        else if (!isNullOrEmpty(behandler)) claim.setProvider(ReferenceUtil.obtainBehandelnderReference(behandler, null));
        else claim.setProvider(ReferenceUtil.obtainBetriebsstaetteReference(betriebstaette, null));
    }

    private void convertPriority() {
        claim.setPriority(prepareCodeableConcept("http://terminology.hl7.org/CodeSystem/processpriority", "normal"));
    }

    /**
     * Coverage is not resolved here: the single focal entry with sequence 1 points at a Reference
     * that carries only the display "N.N.".
     */
    private void convertInsurance() {
        Claim.InsuranceComponent ic = new Claim.InsuranceComponent();

        ic.setSequence(1);
        ic.setFocal(true);
        ic.setCoverage(new Reference().setDisplay("N.N."));
        claim.addInsurance(ic);
    }

    /**
     * At least one position is required. Each position adds one item, and its material fillers are
     * added to the patient bundle as separate resources when there is a wrapper.
     */
    private void convertItem() {
        List<Abrechnungsposition> list = converter.convertAbrechnungspositionen(informationContainingObject);
        UtilityMethods.assertNotEmpty(LOG, "At least one Abrechnungposition is required vor Abrechnung vorlaeufig", list);

        // Each position builds its own item, and its set of material fillers is passed to the
        // wrapper one filler at a time.
        UtilityMethods.doForEachElement(list, abrechnungsposition -> {
            claim.addItem(abrechnungsposition.obtainItem());
            Set<FillMaterialSache<?>> set = abrechnungsposition.getMaterialSacheFillerSet();
            if (!isNullOrEmpty(patientenWrapper)) UtilityMethods.doForEachElement(set, filler -> patientenWrapper.addResourceToBundle(filler));
        });

    }
}
