/*
 * Builds a FHIR R4 CoverageEligibilityResponse for the KBV Kur_Kurverlaengerung profile from a
 * source object of any type T, reading every source value through a ConvertKurKurverlaengerung
 * converter. convertAll fills one response object step by step. Purpose and outcome are fixed
 * values. Status, patient, created date, the Kur request reference, the insurer and the extension
 * in weeks come from the converter, and the inherited convertAdditional runs last. A missing
 * request reference, insurer IKNR or name, coverage id or week count is logged and ends the
 * conversion with a RuntimeException.
 */
package weldaRia.fillPatientenakte;

import lorlaVik.Patientenakte.ConvertKurKurverlaengerung;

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
 * Each instance wraps one source object and fills the single response created in its constructor,
 * so all convert steps write into the same resource.
 */
public class FillKurKurverlaengerung<T> extends FillPatientenakteElement<T> {
    private CoverageEligibilityResponse coverageEligibilityResponse;
    /**
     * The same converter that is handed to super, kept here with its specific type so the
     * Kurverlaengerung read methods can be called.
     */
    private ConvertKurKurverlaengerung<T> converter;
    /**
     * Versioned canonical in the form profile|version, returned by getResourceProfile. It is
     * private, unlike the profiles that other classes reference.
     */
    private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Kur_Kurverlaengerung|1.2.0";

    private static final Logger LOG = LoggerFactory.getLogger(FillKurKurverlaengerung.class);

    public FillKurKurverlaengerung(T informationContainingObject, ConvertKurKurverlaengerung<T> converter) {
        super(informationContainingObject, converter);
        coverageEligibilityResponse = new CoverageEligibilityResponse();
        this.converter = converter;
    }

    @Override
    public String getResourceProfile() {
        return PROFILE;
    }

    @Override
    public CoverageEligibilityResponse convertAll() {
        // convertPatient sets the inherited patientId before convertAdditional, which runs last.
        convertStatus();
        convertPurpose();
        convertPatient();
        convertCreated();
        convertRequest();
        convertOutcome();
        convertInsurer();
        convertInsurance();
        convertAdditional();
        return coverageEligibilityResponse;
    }

    private void convertStatus() {
        // When isNullOrEmpty flags the value, status stays unset. Otherwise true maps to ACTIVE
        // and false to CANCELLED.
        Boolean bool = converter.convertIstStatusAktiv(informationContainingObject);
        if (!isNullOrEmpty(bool)) {
            if (bool) {
                coverageEligibilityResponse.setStatus(CoverageEligibilityResponse.EligibilityResponseStatus.ACTIVE);
            } else {
                coverageEligibilityResponse.setStatus(CoverageEligibilityResponse.EligibilityResponseStatus.CANCELLED);
            }
        }
    }

    private void convertPurpose() {
        // The purpose never depends on the source object. One AUTHREQUIREMENTS entry is added per
        // call.
        coverageEligibilityResponse.addPurpose(CoverageEligibilityResponse.EligibilityResponsePurpose.AUTHREQUIREMENTS);
    }

    private void convertPatient() {
        // The id is also stored in the inherited patientId field, which is shared with the base
        // class.
        Long id = converter.convertPatientId(informationContainingObject);
        patientId = id;
        coverageEligibilityResponse.setPatient(ReferenceUtil.obtainPatientReference(id));
    }

    private void convertRequest() {
        String ref = converter.convertKurAntragRef(informationContainingObject);
        // A missing id is fatal. It is logged, and a RuntimeException with no message stops
        // convertAll, so the steps after this one never run.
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
        // Both IKNR and name must be present. The insurer id is not checked here.
        if (isNullOrEmpty(iknr) || isNullOrEmpty(name)) {
            LOG.error("IKNR (here {}) and name (here {}) of Versicherer are required", iknr, name);
            throw new RuntimeException();
        } else {
            Reference ref = new Reference();
            // The literal reference is optional. Without an id, the insurer is identified by IKNR
            // and display only. The id follows a "/", so "42" gives "Krankenversicherung/42".
            if (!isNullOrEmpty(id)) {
                ref.setReference("Krankenversicherung/" + id);
            }
            ref.setIdentifier(prepareIdentifier("http://fhir.de/NamingSystem/arge-ik/iknr", iknr));
            ref.setDisplay(name);
            coverageEligibilityResponse.setInsurer(ref);
        }
    }

    private void convertInsurance() {
        String id = converter.convertKrankenversicherungsverhaeltnisId(informationContainingObject);
        // The week count arrives as a primitive int, so the converter cannot signal its absence
        // with null.
        int number = converter.convertVerlaengerungInWochen(informationContainingObject);
        if (isNullOrEmpty(id) || isNullOrEmpty(number)) {
            LOG.error("Referenz zu Krankenversicherungsverhaeltnis ({}) und Angabe der Kurdauer ({}) sind Pflichtelemente", id, number);
            throw new RuntimeException();
        } else {
            CoverageEligibilityResponse.InsuranceComponent ic = coverageEligibilityResponse.addInsurance();
            ic.setCoverage(ReferenceUtil.obtainKrankenversicherungsverhaeltnisReference(id));
            CoverageEligibilityResponse.ItemsComponent item = ic.addItem();
            // The category and the benefit type carry the same code from the same code system.
            item.setCategory(prepareCodeableConcept("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Eligibility_Kategorie", "Kurverlaengerung_in_Wochen"));
            CoverageEligibilityResponse.BenefitComponent bc = item.addBenefit();
            bc.setType(prepareCodeableConcept("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Eligibility_Kategorie", "Kurverlaengerung_in_Wochen"));
            // A negative count throws, so allowed only ever holds zero or more, which fits the
            // unsigned type. For example, 3 weeks gives allowed 3.
            if (number < 0) {
                LOG.error("Verlaengerte Wochendauer kann nicht kleiner als 0 sein, aber ist {}", number);
                throw new RuntimeException();
            }
            bc.setAllowed(new UnsignedIntType(number));
        }
    }

    private void convertCreated() {
        Date date = converter.convertBewilligungsdatum(informationContainingObject);
        // With no approval date, generateUnknownDateReplacement supplies one, so created is always
        // set.
        if (isNullOrEmpty(date)) {
            date = generateUnknownDateReplacement();
        }
        coverageEligibilityResponse.setCreated(date);
    }

    private void convertOutcome() {
        // The outcome is fixed to COMPLETE, whatever the source holds.
        coverageEligibilityResponse.setOutcome(Enumerations.RemittanceOutcome.COMPLETE);
    }
}
