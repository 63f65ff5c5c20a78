/*
 * Builds a FHIR R4 CoverageEligibilityRequest for the KBV Leistungsanfrage_Heilmittel profile from
 * a source object of type T, read through a ConvertLeistungsanfrageHeilmittel converter.
 * convertAll sets a fixed status and purpose, then takes the patient, created date and insurer
 * from the converter. It adds one item with a fixed category and finishes with the inherited
 * convertAdditional. A missing insurer IKNR or name aborts with a RuntimeException.
 */
package weldaRia.fillPatientenakte;

import lorlaVik.Patientenakte.ConvertLeistungsanfrageHeilmittel;

import java.util.Date;

import org.hl7.fhir.r4.model.CoverageEligibilityRequest;
import org.hl7.fhir.r4.model.Reference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

public class FillLeistungsanfrageHeilmittel<T> extends FillPatientenakteElement<T> {
    private CoverageEligibilityRequest coverageEligibilityRequest;
    private ConvertLeistungsanfrageHeilmittel<T> converter;
    /**
     * Public because FillLeistungsgenehmigungHeilmittel builds its request reference string from
     * this profile.
     */
    public static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Leistungsanfrage_Heilmittel|1.2.0";

    private static final Logger LOG = LoggerFactory.getLogger(FillLeistungsanfrageHeilmittel.class);

    public FillLeistungsanfrageHeilmittel(T informationContainingObject, ConvertLeistungsanfrageHeilmittel<T> converter) {
        super(informationContainingObject, converter);
        coverageEligibilityRequest = new CoverageEligibilityRequest();
        this.converter = converter;
    }

    @Override
    public String getResourceProfile() {
        return PROFILE;
    }

    @Override
    public CoverageEligibilityRequest convertAll() {
        // The status is always ACTIVE here, and the converter is not asked for it.
        convertStatus();
        convertPurpose();
        convertPatient();
        convertCreated();
        convertInsurer();
        convertItem();
        convertAdditional();
        LOG.debug("Everything Kurantrag related converted!");
        return coverageEligibilityRequest;
    }

    private void convertStatus() {
        coverageEligibilityRequest.setStatus(CoverageEligibilityRequest.EligibilityRequestStatus.ACTIVE);
    }

    private void convertPurpose() {
        coverageEligibilityRequest.addPurpose(CoverageEligibilityRequest.EligibilityRequestPurpose.AUTHREQUIREMENTS);
    }

    private void convertPatient() {
        // The id is also stored in the inherited patientId field before convertAdditional runs.
        Long id = converter.convertPatientId(informationContainingObject);
        patientId = id;
        coverageEligibilityRequest.setPatient(ReferenceUtil.obtainPatientReference(id));
    }

    private void convertInsurer() {
        String id = converter.convertVersichererId(informationContainingObject);
        String iknr = converter.convertVersichererIknr(informationContainingObject);
        String name = converter.convertVersichererName(informationContainingObject);
        // IKNR and name are mandatory, and a missing one throws with no exception message. The
        // reference is added only when an id exists, so "42" becomes "Krankenversicherung/42".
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
            coverageEligibilityRequest.setInsurer(ref);
        }
    }

    private void convertCreated() {
        Date date = converter.convertAntragsdatum(informationContainingObject);
        // A missing application date is replaced by generateUnknownDateReplacement, so created is
        // always set.
        if (isNullOrEmpty(date)) {
            date = generateUnknownDateReplacement();
        }
        coverageEligibilityRequest.setCreated(date);
    }

    private void convertItem() {
        // Exactly one item is added. It is tagged with the Leistungsanfrage_Heilmittel code from
        // the resource-type code system, and nothing from the source object goes into it.
        coverageEligibilityRequest.addItem().setCategory(prepareCodeableConcept("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Ressourcentyp","Leistungsanfrage_Heilmittel"));
    }
}
