/*
 * Builds a FHIR R4 CoverageEligibilityResponse for the KBV Leistungsgenehmigung_Heilmittel profile
 * from a source object of type T, read through a ConvertLeistungsgenehmigungHeilmittel converter.
 * convertAll fills one response object. Status, patient, created date, the request reference, the
 * insurer and the insurance with its validity period and approved items come from the converter,
 * while purpose and outcome are fixed. The inherited convertAdditional runs last. A missing
 * request id, insurer IKNR or name, or coverage id aborts with a RuntimeException.
 */
package weldaRia.fillPatientenakte;

import container.LeistungsgenehmigungItem;

import lorlaVik.Patientenakte.ConvertLeistungsgenehmigungHeilmittel;

import java.util.Date;
import java.util.List;

import org.hl7.fhir.r4.model.CoverageEligibilityRequest;
import org.hl7.fhir.r4.model.CoverageEligibilityResponse;
import org.hl7.fhir.r4.model.Enumerations;
import org.hl7.fhir.r4.model.Reference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

public class FillLeistungsgenehmigungHeilmittel<T> extends FillPatientenakteElement<T> {
    private CoverageEligibilityResponse coverageEligibilityResponse;
    private ConvertLeistungsgenehmigungHeilmittel<T> converter;
    /**
     * Versioned canonical returned by getResourceProfile, public like the profile of the request
     * it answers.
     */
    public static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Leistungsgenehmigung_Heilmittel|1.2.0";

    private static final Logger LOG = LoggerFactory.getLogger(FillLeistungsgenehmigungHeilmittel.class);

    public FillLeistungsgenehmigungHeilmittel(T informationContainingObject, ConvertLeistungsgenehmigungHeilmittel<T> converter) {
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
        convertStatus();
        convertPurpose();
        convertPatient();
        convertCreated();
        convertRequest();
        convertOutcome();
        convertDisposition();
        convertInsurer();
        convertInsurance();
        convertAdditional();
        return coverageEligibilityResponse;
    }

    private void convertStatus() {
        Boolean bool = converter.convertIstStatusAktiv(informationContainingObject);
        // When isNullOrEmpty flags the value, status stays unset. Otherwise true maps to ACTIVE
        // and false to CANCELLED.
        if (!isNullOrEmpty(bool)) {
            if (bool) {
                coverageEligibilityResponse.setStatus(CoverageEligibilityResponse.EligibilityResponseStatus.ACTIVE);
            } else {
                coverageEligibilityResponse.setStatus(CoverageEligibilityResponse.EligibilityResponseStatus.CANCELLED);
            }
        }
    }

    private void convertPurpose() {
        coverageEligibilityResponse.addPurpose(CoverageEligibilityResponse.EligibilityResponsePurpose.AUTHREQUIREMENTS);
    }

    private void convertPatient() {
        Long id = converter.convertPatientId(informationContainingObject);
        // The id is also stored in the inherited patientId field, which is shared with the base
        // class.
        patientId = id;
        coverageEligibilityResponse.setPatient(ReferenceUtil.obtainPatientReference(id));
    }

    private void convertRequest() {
        String id = converter.convertLeistungsanfrageId(informationContainingObject);
        // The request reference is required. It points at the id FillLeistungsanfrageHeilmittel
        // gives, so "7" gives "CoverageEligibilityRequest/LeistungsanfrageHeilmittel_7".
        if (isNullOrEmpty(id)) {
            // It is logged, and a RuntimeException with no message stops convertAll before
            // outcome, insurer and insurance are set.
            LOG.error("Referenz zu Leistungasanfrage is required");
            throw new RuntimeException();
        } else {
            coverageEligibilityResponse.setRequest(new Reference().setReference(
                    ReferenceUtil.createReferenceString(CoverageEligibilityRequest.class, FillLeistungsanfrageHeilmittel.PROFILE, id)));
        }
    }

    private void convertInsurer() {
        String id = converter.convertVersichererId(informationContainingObject);
        String iknr = converter.convertVersichererIknr(informationContainingObject);
        String name = converter.convertVersichererName(informationContainingObject);
        // IKNR and name must both be present. A missing insurer id only drops the literal
        // Krankenversicherung reference.
        if (isNullOrEmpty(iknr) || isNullOrEmpty(name)) {
            LOG.error("IKNR (here {}) and name (here {}) of Versicherer are required", iknr, name);
            throw new RuntimeException();
        } else {
            Reference ref = new Reference();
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
        // Only the coverage id is required. The benefit period and the items are filled with
        // whatever the converter returns.
        if (isNullOrEmpty(id)) {
            LOG.error("Referenz zu Krankenversicherungsverhaeltnis ({}) ist Pflichtfeld", id);
            throw new RuntimeException();
        } else {
            CoverageEligibilityResponse.InsuranceComponent ic = coverageEligibilityResponse.addInsurance();
            ic.setCoverage(ReferenceUtil.obtainKrankenversicherungsverhaeltnisReference(id));
            Date start = converter.convertGueltigkeitAb(informationContainingObject);
            Date end = converter.convertGueltigkeitBis(informationContainingObject);
            // Both dates go to preparePeriod exactly as they were read, with no check here.
            ic.setBenefitPeriod(preparePeriod(start, end));
            List<LeistungsgenehmigungItem> list = converter.convertLeistungsgenehmigungItem(informationContainingObject);
            // A missing or empty list leaves the insurance with no items. Otherwise each entry
            // converts itself and is added in list order, so two entries give two items in the
            // same order.
            if (!isNullOrEmpty(list)) {
                for (LeistungsgenehmigungItem leistungsgenehmigungItem : list) {
                    ic.addItem(leistungsgenehmigungItem.convertToItem());
                }
            }
        }
    }

    private void convertCreated() {
        Date date = converter.convertBewilligungsdatum(informationContainingObject);
        // A missing approval date is replaced by generateUnknownDateReplacement, so created is
        // always set.
        if (isNullOrEmpty(date)) {
            date = generateUnknownDateReplacement();
        }
        coverageEligibilityResponse.setCreated(date);
    }

    private void convertOutcome() {
        // The outcome is fixed to COMPLETE, whatever the source holds.
        coverageEligibilityResponse.setOutcome(Enumerations.RemittanceOutcome.COMPLETE);
    }

    private void convertDisposition() {

    }
}
