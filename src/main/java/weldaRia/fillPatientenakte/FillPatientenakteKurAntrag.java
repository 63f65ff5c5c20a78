/*
 * Fills one CoverageEligibilityRequest from a source object through a
 * ConvertPatientenakteKurAntrag converter. convertAll runs seven steps in a fixed order on the
 * single instance the filler holds, then returns it. Status and purpose are fixed values, and a
 * missing issue date gets a generated replacement. The insurer step is the one step that can fail:
 * without an IKNR or a name it throws, and no resource is returned. FillPatientenakteKur builds
 * its reference from this class's PROFILE.
 */
package weldaRia.fillPatientenakte;

import codeSystem.KurArt;

import lorlaVik.Patientenakte.ConvertPatientenakteKurAntrag;

import java.util.Date;

import org.hl7.fhir.r4.model.CoverageEligibilityRequest;
import org.hl7.fhir.r4.model.Reference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

/**
 * Builds a CoverageEligibilityRequest for a Kur application. A Kurgenehmigung answers it, and a
 * Kur points at it.
 */
public class FillPatientenakteKurAntrag<T> extends FillPatientenakteElement<T> {
    private CoverageEligibilityRequest coverageEligibilityRequest = new CoverageEligibilityRequest();
    private ConvertPatientenakteKurAntrag<T> converter;
    public static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Kur_Antrag|1.2.0";

    private static final Logger LOG = LoggerFactory.getLogger(FillPatientenakteKurAntrag.class);

    public FillPatientenakteKurAntrag(T informationContainingObject, ConvertPatientenakteKurAntrag<T> converter) {
        super(informationContainingObject, converter);
        this.converter = converter;
    }

    @Override
    public String getResourceProfile() {
        return PROFILE;
    }

    /**
     * The order matters for failure: convertInsurer can throw, and then convertItem and
     * convertExtension never run.
     */
    @Override
    public CoverageEligibilityRequest convertAll() {
        convertStatus();
        convertPurpose();
        convertPatient();
        convertCreated();
        convertInsurer();
        convertItem();
        convertExtension();
        return coverageEligibilityRequest;
    }

    private void convertStatus() {
        // ACTIVE whatever the source says; the converter is not asked.
        coverageEligibilityRequest.setStatus(CoverageEligibilityRequest.EligibilityRequestStatus.ACTIVE);
    }

    private void convertPurpose() {
        // purpose is a list in R4, so addPurpose appends; one run adds only AUTHREQUIREMENTS.
        coverageEligibilityRequest.addPurpose(CoverageEligibilityRequest.EligibilityRequestPurpose.AUTHREQUIREMENTS);
    }

    private void convertPatient() {
        Long id = converter.convertPatientId(informationContainingObject);
        patientId = id;
        coverageEligibilityRequest.setPatient(ReferenceUtil.obtainPatientReference(id));
    }

    private void convertCreated() {
        Date date = converter.convertAusstellungsdatum(informationContainingObject);
        if (isNullOrEmpty(date)) {
            // Ensures created is set on every returned request, even when the source has no date.
            date = generateUnknownDateReplacement();
        }
        coverageEligibilityRequest.setCreated(date);
    }

    private void convertInsurer() {
        String id = converter.convertVersichererId(informationContainingObject);
        String iknr = converter.convertVersichererIknr(informationContainingObject);
        String name = converter.convertVersichererName(informationContainingObject);
        // IKNR and name are mandatory. The id, when present, points at the Organization the
        // Krankenversicherungsverhaeltnis names as payor.
        if (isNullOrEmpty(iknr) || isNullOrEmpty(name)) {
            LOG.error("IKNR (here {}) and name (here {}) of Versicherer are required", iknr, name);
            // Thrown without message or cause, so the logged line is the only record of which
            // value was missing.
            throw new RuntimeException();
        }
        Reference ref = new Reference();
        // Unlike IKNR and name, the id is not checked before the reference string is built.
        ref.setReference(ReferenceUtil.createOrganisationReferenceString(id));
        // The IKNR goes in as an identifier under the arge-ik naming system, and the name becomes
        // the display text.
        ref.setIdentifier(prepareIdentifier("http://fhir.de/NamingSystem/arge-ik/iknr", iknr));
        ref.setDisplay(name);
        coverageEligibilityRequest.setInsurer(ref);
    }

    private void convertItem() {
        KurArt art = converter.convertKurArt(informationContainingObject);
        // With no KurArt, no item is added at all, rather than an empty one.
        if (art != null) {
            coverageEligibilityRequest.addItem().setCategory(prepareCodeableConcept(art));
        }
    }

    private void convertExtension() {
        // Two Boolean extensions straight from the converter; the converter methods are spelled
        // Kompaktur and the URLs Kompaktkur.
        addBooleanExtension(coverageEligibilityRequest, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Kur_Antrag_istKompaktkur",
                converter.convertIstKompaktur(informationContainingObject));
        addBooleanExtension(coverageEligibilityRequest, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Kur_Antrag_KompaktkurNichtMoeglich",
                converter.convertKompakturNichtMoeglich(informationContainingObject));
    }
}
