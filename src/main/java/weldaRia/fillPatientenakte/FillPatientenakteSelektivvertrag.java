/*
 * Builds a FHIR R4 Contract for a Selektivvertrag from a source object of type T through the
 * converter. convertAll fills the contract field in a fixed order (identifier, status, issue date,
 * validity period, subject, authority, type, term, then the inherited additional step) and returns
 * it. Most steps treat a missing value as fatal: they log an error and throw a RuntimeException,
 * leaving the contract partly filled. The subject step also stores the patient id in the inherited
 * patientId field.
 */
package weldaRia.fillPatientenakte;

import codeSystem.Einschreibestatus;
import codeSystem.Gebuehrenordnung;

import lorlaVik.Patientenakte.ConvertPatientenakteSelektivvertrag;

import java.util.Date;

import org.hl7.fhir.r4.model.Contract;
import org.hl7.fhir.r4.model.Identifier;
import org.hl7.fhir.r4.model.Period;
import org.hl7.fhir.r4.model.Reference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

public class FillPatientenakteSelektivvertrag<T> extends FillPatientenakteElement<T> {


    private Contract contract = new Contract();
    private ConvertPatientenakteSelektivvertrag<T> converter;
    private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Selektivvertrag|1.2.0";
    private static final Logger LOG = LoggerFactory.getLogger(FillPatientenakteSelektivvertrag.class);


    public FillPatientenakteSelektivvertrag(T informationContainingObject, ConvertPatientenakteSelektivvertrag<T> converter) {
        super(informationContainingObject, converter);
        this.converter = converter;
    }

    @Override
    public String getResourceProfile() {
        return PROFILE;
    }

    @Override
    public Contract convertAll() {
        convertIdentifier();
        convertStatus();
        convertIssued();
        convertApplies();
        convertSubject();
        convertAuthority();
        convertType();
        convertTerm();
        convertAdditional();
        return contract;
    }

    private void convertIdentifier() {
        final String value = converter.convertVertragskennzeichen(informationContainingObject);
        if ( isNullOrEmpty(value)) {
            LOG.error("Vertragskennzeichen may not be empty.");
            throw new RuntimeException();
        }
        final Identifier identifier = new Identifier();
        // The contract identifier is the Vertragskennzeichen, typed with a fixed identifier-type
        // code.
        identifier.setType(prepareCodeableConcept("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Selektivvertrag_Identifiertyp", "Bezeichnung_Vetragskennzeichen"));
        identifier.setValue(value);
        contract.addIdentifier(identifier);
    }

    private void convertStatus() {
        // Maps Einschreibestatus: EINGESCHRIEBEN to executed, NICHTEINGESCHRIEBEN to cancelled,
        // BEANTRAGT to offered; any other value, including null, throws.
        final Einschreibestatus status = converter.convertEinschreibestatus(informationContainingObject);
        if ( status == Einschreibestatus.EINGESCHRIEBEN ) {
            contract.setStatus(Contract.ContractStatus.EXECUTED);
        } else if ( status == Einschreibestatus.NICHTEINGESCHRIEBEN ) {
            contract.setStatus(Contract.ContractStatus.CANCELLED);
        } else if ( status == Einschreibestatus.BEANTRAGT ) {
            contract.setStatus(Contract.ContractStatus.OFFERED);
        } else {
            LOG.error("there is no other status at the moment!");
            throw new RuntimeException();
        }
    }

    private void convertIssued() {
        // The Datum der Antragstellung is required and becomes the issued date.
        final Date date = converter.convertDatumAntragstellung(informationContainingObject);
        if ( isNullOrEmpty(date) ) {
            LOG.error("Datum der Antragstellung is required");
            throw new RuntimeException();
        }
        contract.setIssued(date);
    }

    private void convertApplies() {
        final Date start = converter.convertStartdatum(informationContainingObject);
        final Date end = converter.convertEnddatum(informationContainingObject);

        // A period is set only when both start and end are present; a lone start or end date
        // leaves applies unset.
        if ( !(isNullOrEmpty(start)) && !(isNullOrEmpty(end)) ) {
            final Period period = new Period();
            if ( !isNullOrEmpty(start) ) {
                period.setStart(start);
            }
            if ( !isNullOrEmpty(end)) {
                period.setEnd(end);
            }
            contract.setApplies(period);
        }
    }

    private void convertSubject() {
        final Long id  = converter.convertPatientId(informationContainingObject);
        if ( isNullOrEmpty(id) ) {
            LOG.error("Referenz zu Patient required!");
            throw new RuntimeException();
        } else {
            // Recorded in the inherited patientId field as well as used for the subject reference
            // below.
            patientId = id;
        }
        contract.addSubject(ReferenceUtil.obtainPatientReference(id));
    }

    private void convertAuthority() {
        final String ref = converter.convertKostentraegerId(informationContainingObject);
        final String name = converter.convertKostentraegerName(informationContainingObject);
        // At least one of Kostentraeger id and name is needed; e.g. a null id with name X gives a
        // reference with display X only, and when both are present both reference and display are
        // filled.
        if ( isNullOrEmpty(ref) && isNullOrEmpty(name)  ) {
            LOG.error("Either a reference or the name of the Kostentraeger is required");
            throw new RuntimeException();
        }
        final Reference refernece = new Reference();
        if ( !(isNullOrEmpty(ref)) ) {
            refernece.setReference(ref);
        }
        if ( !isNullOrEmpty(name) ) {
            refernece.setDisplay(name);
        }
        contract.addAuthority(refernece);
    }

    private void convertType() {
        // The contract type is a fixed resource-type code.
        contract.setType(prepareCodeableConcept("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Ressourcentyp", "Selektivvertag"));
    }

    private void convertTerm() {

        final Contract.TermComponent tc = new Contract.TermComponent();

        final Gebuehrenordnung ordnung = converter.convertGebuehrenordnung(informationContainingObject);

        // Both Gebuehrenordnung and Rechnungsempfaenger are required; the term is attached to the
        // contract only at the end, so a failed check leaves no partial term on it.
        if ( ordnung == null ) {
            LOG.error("Gebuehrenordnung is required but null");
            throw new RuntimeException();
        }

        // The term's type comes from the Gebuehrenordnung enum; the offer holds a single party
        // whose reference is the Rechnungsempfaenger value behind a fixed prefix and whose role is
        // given as text.
        tc.setType(prepareCodeableConcept(ordnung));
        final Contract.ContractOfferComponent coc = new Contract.ContractOfferComponent();
        final Contract.ContractPartyComponent cpc = new Contract.ContractPartyComponent();

        final String empfaenger = converter.convertRechnungsempfaenger(informationContainingObject);

        if ( isNullOrEmpty(empfaenger) ) {
            LOG.error("Rechnungsempfaenger is required but null");
            throw new RuntimeException();
        }

        cpc.addReference(new Reference().setReference("TODO"+empfaenger));
        cpc.setRole(prepareCodeableConcept(null,null,"Rechnungsempfaenger"));
        coc.addParty(cpc);
        tc.setOffer(coc);
        contract.addTerm(tc);

    }





}
