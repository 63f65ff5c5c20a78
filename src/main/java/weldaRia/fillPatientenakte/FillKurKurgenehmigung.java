/*
 * Builds a FHIR R4 CoverageEligibilityResponse for the KBV Kur Kurgenehmigung profile from a
 * source object of type T, reading each value through a converter. convertAll sets status,
 * purpose, patient, creation date, request, outcome, insurer and insurance in a fixed order on the
 * single response held by the instance, then returns it. Purpose and outcome are fixed constants.
 * The request, the insurer and the insurance data are required: their steps log and throw a
 * RuntimeException when a needed value is missing or invalid. The patient step also stores the
 * patient id in the inherited patientId field.
 */
package weldaRia.fillPatientenakte;

import lorlaVik.Patientenakte.ConvertKurKurgenehmigung;

import java.util.Date;

import org.hl7.fhir.r4.model.CoverageEligibilityRequest;
import org.hl7.fhir.r4.model.CoverageEligibilityResponse;
import org.hl7.fhir.r4.model.Enumerations;
import org.hl7.fhir.r4.model.Reference;
import org.hl7.fhir.r4.model.UnsignedIntType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

/**
 * Class to create a KBV-compliant Kur Kurgenehmigung from some input data.
 *
 * @param <T> generic type of the information source
 */
public class FillKurKurgenehmigung<T> extends FillPatientenakteElement<T> {
    /**
     * The single response filled and returned by convertAll; later steps add to the objects built
     * by earlier ones.
     */
    private CoverageEligibilityResponse coverageEligibilityResponse = new CoverageEligibilityResponse();
    private ConvertKurKurgenehmigung<T> converter;
    private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Kur_Kurgenehmigung|1.2.0";

    private static final Logger LOG = LoggerFactory.getLogger(FillKurKurgenehmigung.class);

    public FillKurKurgenehmigung(T informationContainingObject, ConvertKurKurgenehmigung<T> converter) {
        super(informationContainingObject, converter);
        this.converter = converter;
    }

    @Override
    public String getResourceProfile() {
        return PROFILE;
    }

    /**
     * Main method of this class; call all methods to fill the KBV-compliant object with the given information
     *
     * @return filled CoverageEligibilityResponse according to the information given in the constructor
     */
    @Override
    public CoverageEligibilityResponse convertAll() {
        convertStatus();
        convertPurpose();
        convertPatient();
        convertCreated();
        convertRequest();
        convertOutcome();
        convertInsurer();
        convertInsurance();
        convertAdditional();
        LOG.debug("Everything Kurantrag related converted!");
        return coverageEligibilityResponse;
    }

    /**
     * Leaves the status unset when the converter has no answer. Otherwise true maps to ACTIVE and
     * false to CANCELLED.
     */
    private void convertStatus() {
        Boolean bool = converter.convertIstStatusAktiv(informationContainingObject);
        if (!isNullOrEmpty(bool)) {
            if (bool) {
                coverageEligibilityResponse.setStatus(CoverageEligibilityResponse.EligibilityResponseStatus.ACTIVE);
            } else coverageEligibilityResponse.setStatus(CoverageEligibilityResponse.EligibilityResponseStatus.CANCELLED);
        }
    }

    /**
     * Always declares the purpose as authorisation requirements, whatever the source data holds.
     */
    private void convertPurpose() {
        coverageEligibilityResponse.addPurpose(CoverageEligibilityResponse.EligibilityResponsePurpose.AUTHREQUIREMENTS);
    }

    /**
     * Copies the converter's patient id into the inherited patientId field and builds the patient
     * reference from it.
     */
    private void convertPatient() {
        Long id = converter.convertPatientId(informationContainingObject);
        patientId = id;
        coverageEligibilityResponse.setPatient(ReferenceUtil.obtainPatientReference(id));
    }

    private void convertRequest() {
        String ref = converter.convertKurAntragRef(informationContainingObject);
        if (isNullOrEmpty(ref)) {
            LOG.error("Reference to Kur Antrag is required");
            throw new RuntimeException();
        }
        // Points at the id FillPatientenakteKurAntrag gives: "5" gives
        // "CoverageEligibilityRequest/KurAntrag_5".
        coverageEligibilityResponse.setRequest(new Reference().setReference(
                ReferenceUtil.createReferenceString(CoverageEligibilityRequest.class, FillPatientenakteKurAntrag.PROFILE, ref)));
    }

    private void convertInsurer() {
        String id = converter.convertVersichererId(informationContainingObject);
        String iknr = converter.convertVersichererIknr(informationContainingObject);
        String name = converter.convertVersichererName(informationContainingObject);
        // IKNR and name are both mandatory. The id is optional and only adds a reference, e.g.
        // "7" gives "Krankenversicherung/7".
        if (!isNullOrEmpty(iknr) && !isNullOrEmpty(name)) {
            Reference ref = new Reference();
            if (!isNullOrEmpty(id)) ref.setReference("Krankenversicherung/" + id);
            ref.setIdentifier(prepareIdentifier("http://fhir.de/NamingSystem/arge-ik/iknr", iknr));
            ref.setDisplay(name);
            coverageEligibilityResponse.setInsurer(ref);
        } else {
            LOG.error("IKNR (here {}) and name (here {}) of Versicherer are required", iknr, name);
            throw new RuntimeException();
        }
    }

    /**
     * Both the Krankenversicherungsverhaeltnis id and the approved weeks are required. The weeks
     * value is a primitive int, so isNullOrEmpty receives it boxed.
     */
    private void convertInsurance() {
        String id = converter.convertKrankenversicherungsverhaeltnisId(informationContainingObject);
        int number = converter.convertGenehmigteDauerInWochen(informationContainingObject);
        if (isNullOrEmpty(id) || isNullOrEmpty(number)) {
            LOG.error("Referenz zu Krankenversicherungsverhaeltnis ({}) und Angabe der Kurdauer ({}) sind Pflichtelemente", id, number);
            throw new RuntimeException();
        }

        CoverageEligibilityResponse.InsuranceComponent ic = coverageEligibilityResponse.addInsurance();
        ic.setCoverage(ReferenceUtil.obtainKrankenversicherungsverhaeltnisReference(id));
        // Category and benefit type use the same code, so the approved duration is found under one
        // code at both levels. For example, 3 weeks becomes allowed = 3.
        CoverageEligibilityResponse.ItemsComponent item = ic.addItem();
        item.setCategory(
                prepareCodeableConcept("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Eligibility_Kategorie", "Genehmigte_Kurdauer_in_Wochen")
        );
        CoverageEligibilityResponse.BenefitComponent bc = item.addBenefit();
        bc.setType(prepareCodeableConcept("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Eligibility_Kategorie", "Genehmigte_Kurdauer_in_Wochen"));
        // Negative week counts are rejected before building the UnsignedIntType, which holds only
        // non-negative values; 0 is accepted.
        if (number < 0) {
            LOG.error("Genehmigte Wochendauer kann nicht kleiner als 0 sein, aber ist {}", number);
            throw new RuntimeException();
        }
        bc.setAllowed(new UnsignedIntType(number));
    }

    private void convertCreated() {
        Date date = converter.convertBewilligungsdatum(informationContainingObject);
        // A missing approval date is replaced by the generated unknown-date value, so created is
        // always set.
        if (isNullOrEmpty(date)) date = generateUnknownDateReplacement();
        coverageEligibilityResponse.setCreated(date);
    }

    private void convertOutcome() {
        // The outcome is always COMPLETE, regardless of the source data.
        coverageEligibilityResponse.setOutcome(Enumerations.RemittanceOutcome.COMPLETE);
    }
}
