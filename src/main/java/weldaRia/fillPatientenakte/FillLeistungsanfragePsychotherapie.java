/*
 * Builds a FHIR R4 CoverageEligibilityRequest for the KBV Leistungsanfrage_Psychotherapie profile
 * from a source object of type T, read through a ConvertLeistungsanfragePsychotherapie converter.
 * convertAll sets a fixed ACTIVE status and AUTHREQUIREMENTS purpose, then takes the patient,
 * created date, insurer and treatment type from the converter, and finishes with the inherited
 * convertAdditional. A missing insurer IKNR or name, or a null treatment type, aborts with a
 * RuntimeException.
 */
package weldaRia.fillPatientenakte;

import codeSystem.PsychotherapieBehandlungsart;

import lorlaVik.Patientenakte.ConvertLeistungsanfragePsychotherapie;

import java.util.Date;

import org.hl7.fhir.r4.model.CoverageEligibilityRequest;
import org.hl7.fhir.r4.model.Reference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

public class FillLeistungsanfragePsychotherapie<T> extends FillPatientenakteElement<T> {
    private CoverageEligibilityRequest coverageEligibilityRequest;
    private ConvertLeistungsanfragePsychotherapie<T> converter;
    /**
     * Unlike the other profiles in this package, this canonical carries no version suffix.
     */
    public static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Leistungsanfrage_Psychotherapie";

    private static final Logger LOG = LoggerFactory.getLogger(FillLeistungsanfragePsychotherapie.class);

    public FillLeistungsanfragePsychotherapie(T informationContainingObject, ConvertLeistungsanfragePsychotherapie<T> converter) {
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
        convertStatus();
        convertPurpose();
        convertPatient();
        convertCreated();
        convertInsurer();
        convertItem();
        convertAdditional();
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
        // IKNR and name are mandatory. The reference is added only when an id exists, so "42"
        // gives "Krankenversicherung/42".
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
        PsychotherapieBehandlungsart art = converter.convertBehandlungsart(informationContainingObject);
        // Only the treatment type decides the item's category. Without it no item can be built, so
        // the conversion stops here.
        if (art == null) {
            LOG.error("Behandlungsart darf nicht null sein");
            throw new RuntimeException();
        } else {
            // The enum value goes to a prepareCodeableConcept overload that takes the code system
            // type directly, and one item is added.
            coverageEligibilityRequest.addItem().setCategory(prepareCodeableConcept(art));
        }
    }
}
