/*
 * Builds a FHIR R4 CoverageEligibilityResponse for an approved psychotherapy service from any
 * information object, reading each value through the ConvertLeistungsgenehmigungPsychotherapie
 * converter. convertAll runs one private step per element in a fixed order, and each step writes
 * into the single response held in a field, which is then returned. A missing required value
 * (request id, insurer IKNR or name, coverage id, or both fee schedules) is logged and ends the
 * build with a RuntimeException. Missing optional values are simply left out. convertPatient also
 * stores the patient id in the inherited patientId field.
 */
package weldaRia.fillPatientenakte;

import codeSystem.Gebuehrenordnung;

import container.Gebuehrenordnungsposition;

import lorlaVik.Patientenakte.ConvertLeistungsgenehmigungPsychotherapie;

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
 * Befüllt ein CoverageEligibilityResponse. (Profil:
 * |1.2.0). Diese Klasse ist für Leistungsgenehmigungen für
 * Psychotherapie geeignet.
 *
 * @param <T> Klasse, die Objekt mit Informationen enthält
 */
public class FillLeistungsgenehmigungPsychotherapie<T> extends FillPatientenakteElement<T>{
    /**
     * Created once per instance and filled in place; because the addPurpose and addInsurance calls
     * append, running convertAll twice on one instance would give two purpose and two insurance
     * entries.
     */
    private CoverageEligibilityResponse coverageEligibilityResponse = new CoverageEligibilityResponse();

    /**
     * Holds the same converter that is handed to super, typed here so the psychotherapy-specific
     * convert methods can be called.
     */
    private ConvertLeistungsgenehmigungPsychotherapie<T> converter;

    public static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Leistungsgenehmigung_Psychotherapie|1.2.0";

    private static final Logger LOG = LoggerFactory.getLogger(FillLeistungsgenehmigungPsychotherapie.class);

    /**
     * Typischer Konstruktor.
     *
     * @param informationContainingObject Objekt mit enthaltenen Informationen
     * @param converter   Converter, um aus Info-Objekt zu extrahieren
     */
    public FillLeistungsgenehmigungPsychotherapie(T informationContainingObject,
                                                  ConvertLeistungsgenehmigungPsychotherapie<T> converter) {
        super(informationContainingObject, converter);
        this.converter = converter;
    }

    /**
     * Gibt Profil der Resource zurück.
     *
     * @return Profil als String
     */
    @Override
    public String getResourceProfile() {
        return PROFILE;
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public CoverageEligibilityResponse convertAll() {
        // Steps run in this order, so convertAdditional comes last, after patientId has been set
        // by convertPatient. A step that throws stops the remaining steps, and the partly filled
        // response is not returned.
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

    /**
     * Fügt den Status ein.
     */
    private void convertStatus() {
        Boolean bool = converter.convertIstStatusAktiv(informationContainingObject);
        // A null result leaves the status unset. true maps to ACTIVE and false to CANCELLED, so no
        // other status value is ever produced.
        if (!isNullOrEmpty(bool)) {
            if (bool) {
                coverageEligibilityResponse.setStatus(CoverageEligibilityResponse.EligibilityResponseStatus.ACTIVE);
            } else {
                coverageEligibilityResponse.setStatus(CoverageEligibilityResponse.EligibilityResponseStatus.CANCELLED);
            }
        }
    }

    /**
     * Fügt Zweck ein.
     */
    private void convertPurpose() {
        // The purpose does not depend on the input: each response gets AUTHREQUIREMENTS.
        coverageEligibilityResponse.addPurpose(CoverageEligibilityResponse.EligibilityResponsePurpose.AUTHREQUIREMENTS);
    }

    /**
     * Fügt Patient ein.
     */
    private void convertPatient() {
        Long id = converter.convertPatientId(informationContainingObject);
        // Stored in the inherited field before the reference is built. The id is not checked for
        // null here.
        this.patientId = id;
        coverageEligibilityResponse.setPatient(ReferenceUtil.obtainPatientReference(id));
    }

    /**
     * Fügt Request ein.
     */
    private void convertRequest() {
        String id = converter.convertLeistungsanfrageId(informationContainingObject);
        // The request reference is required, so a null or empty id aborts the whole conversion.
        if (isNullOrEmpty(id)) {
            LOG.error("Referenz zu Leistungasanfrage is required");
            throw new RuntimeException();
        }
        // Points at the id FillLeistungsanfragePsychotherapie gives. For example, id "7" gives
        // "CoverageEligibilityRequest/LeistungsanfragePsychoth_7".
        coverageEligibilityResponse.setRequest(new Reference().setReference(
                ReferenceUtil.createReferenceString(CoverageEligibilityRequest.class, FillLeistungsanfragePsychotherapie.PROFILE, id)));
    }

    /**
     * Fügt Versicherer ein.
     */
    private void convertInsurer() {
        String id = converter.convertVersichererId(informationContainingObject);
        String iknr = converter.convertVersichererIknr(informationContainingObject);
        String name = converter.convertVersichererName(informationContainingObject);

        // IKNR and display name are both required, while the id is optional. For example, id "12"
        // adds the reference "Krankenversicherung/12". Without an id, the reference carries only
        // the IKNR identifier and the name.
        if (!isNullOrEmpty(iknr)
                && !isNullOrEmpty(name)) {
            Reference ref = new Reference();
            if (!isNullOrEmpty(id)) {
                ref.setReference("Krankenversicherung/" + id);
            }
            ref.setIdentifier(prepareIdentifier("http://fhir.de/NamingSystem/arge-ik/iknr", iknr));
            ref.setDisplay(name);
            coverageEligibilityResponse.setInsurer(ref);
        } else {
            LOG.error("IKNR (here {}) and name (here {}) of Versicherer are required",
                    iknr, name);
            throw new RuntimeException();
        }
    }

    /**
     * Fügt created ein.
     */
    private void convertCreated() {
        Date date = converter.convertBewilligungsdatum(informationContainingObject);
        if (isNullOrEmpty(date)) {
            // A missing approval date is replaced by the value from
            // generateUnknownDateReplacement, so created is not left empty on that path.
            date = generateUnknownDateReplacement();
        }
        coverageEligibilityResponse.setCreated(date);
    }

    /**
     * Fügt Outcome ein; der Wert ist immer COMPLETE.
     */
    private void convertOutcome() {
        coverageEligibilityResponse.setOutcome(Enumerations.RemittanceOutcome.COMPLETE);
    }

    /**
     * Fügt Insurance ein.
     */
    private void convertInsurance() {
        String id = converter.convertKrankenversicherungsverhaeltnisId(informationContainingObject);
        if (isNullOrEmpty(id)) {
            LOG.error("Referenz zu Krankenversicherungsverhaeltnis ({}) ist Pflichtfeld", id);
            throw new RuntimeException();
        }
        // A single insurance entry holds the coverage reference, and both period items below are
        // added to it.
        CoverageEligibilityResponse.InsuranceComponent ic = coverageEligibilityResponse.addInsurance();
        ic.setCoverage(ReferenceUtil.obtainKrankenversicherungsverhaeltnisReference(id));

        /* Bei Leistungen vor dem 01.04.2017 muss angegeben werden: Ist Leistung für Versicherten?, Anzahl bewilligter
        Leistungen?, Gebührenordnung?, Leistungsziffer */
        Boolean istFuerBezugsperson = converter.convertIstLeistungFuerBezugspersonVor1417(informationContainingObject);
        // Values for both periods are read up front, whether or not that period's fee schedule
        // turns out to be present.
        Integer anzahlVor1417 = converter.convertAnzahlDerBewilligtenLeistungenVor1417(informationContainingObject);
        Gebuehrenordnung ordnungVor1417 = converter.convertGebuehrenordnungVor1417(informationContainingObject);
        String codeVor1417 = converter.convertLeistungszifferVor1417(informationContainingObject);

        /* Bei Leistungen nach dem 01.04.2017 muss angegeben werden: Ist Leistung für Versicherten?,
        *  Anzahl bewilligter Leistungen?, Gebührenordnung? */
        Boolean istFuerBezugspersonNach1417 = converter.convertIstLeistungFuerBezugspersonNach1417(informationContainingObject);
        Integer anzahlNach1417 = converter.convertAnzahlDerBewilligtenLeistungenNach1417(informationContainingObject);
        Gebuehrenordnung ordnungNach1417 = converter.convertGebuehrenordnungNach1417(informationContainingObject);
        String codeNach1417 = converter.convertLeistungszifferNach1417(informationContainingObject);

        // At least one fee schedule is required. If only one is given, one item results; if both
        // are given, two items are added, the earlier period first.
        if (ordnungVor1417 == null && ordnungNach1417 == null) {
            LOG.error("Entweder Gebuehrenordnung vor 01.04.2017 oder danach muss angegeben werden");
            throw new RuntimeException();
        }

        if (ordnungVor1417 != null) {
            // Worked example: a fee schedule given, istFuerBezugsperson false and a count of 25
            // give one item with the category set, unit "Leistungen_fuer_Versicherten", a benefit
            // allowing 25 and a supporting code from the fee schedule position.
            CoverageEligibilityResponse.ItemsComponent item = ic.addItem();
            item.setCategory(prepareCodeableConcept("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Eligibility_Kategorie",
                    "Psychotherapie_Leistungsinformation"));

            // Ist Leistung für Versicherten?
            if (!isNullOrEmpty(istFuerBezugsperson)) {
                String system = "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Psychotherapie_Personenbezug";
                if (istFuerBezugsperson) {
                    item.setUnit(prepareCodeableConcept(system, "Leistungen_fuer_Bezugsperson"));
                } else {
                    item.setUnit(prepareCodeableConcept(system, "Leistungen_fuer_Versicherten"));
                }
            }

            // Anzahl bewilligter Leistungen
            if (!isNullOrEmpty(anzahlVor1417)) {
                // The benefit is added only when a count is present; otherwise the item carries no
                // benefit entry.
                CoverageEligibilityResponse.BenefitComponent bc = item.addBenefit();
                bc.setType(prepareCodeableConcept("Anzahl_bewilligter_Leistungen"));
                bc.setAllowed(new UnsignedIntType(anzahlVor1417));
            }

            // Gebührenordnung und Nummer
            Gebuehrenordnungsposition gop = new Gebuehrenordnungsposition(ordnungVor1417, codeVor1417,
                    "Leistungsinformation_vor_1417");
            // codeVor1417 is passed even when it is null. The fixed label
            // "Leistungsinformation_vor_1417" tells this item apart from the later-period one.
            item.addAuthorizationSupporting(gop.obtainCodeableConcept());
        }

        if (ordnungNach1417 != null) {
            // Mirrors the block above, using the values for after 01.04.2017 and the label
            // "Leistungsinformation_nach_1417". A change to one block usually has to be made in
            // the other as well.
            CoverageEligibilityResponse.ItemsComponent item = ic.addItem();
            item.setCategory(prepareCodeableConcept("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Eligibility_Kategorie",
                    "Psychotherapie_Leistungsinformation"));

            // Ist Leistung für Versicherten?
            if (!isNullOrEmpty(istFuerBezugspersonNach1417)) {
                String system = "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Psychotherapie_Personenbezug";
                if (istFuerBezugspersonNach1417) {
                    item.setUnit(prepareCodeableConcept(system, "Leistungen_fuer_Bezugsperson"));
                } else {
                    item.setUnit(prepareCodeableConcept(system, "Leistungen_fuer_Versicherten"));
                }
            }

            // Anzahl bewilligter Leistungen
            if (!isNullOrEmpty(anzahlNach1417)) {
                CoverageEligibilityResponse.BenefitComponent bc = item.addBenefit();
                bc.setType(prepareCodeableConcept("Anzahl_bewilligter_Leistungen"));
                bc.setAllowed(new UnsignedIntType(anzahlNach1417));
            }

            // Gebührenordnung und Nummer
            Gebuehrenordnungsposition gop = new Gebuehrenordnungsposition(ordnungNach1417, codeNach1417,
                    "Leistungsinformation_nach_1417");
            // Only the fee schedule is checked before this point, so codeNach1417 may be null when
            // the position is built.
            item.addAuthorizationSupporting(gop.obtainCodeableConcept());
        }

    }

}
