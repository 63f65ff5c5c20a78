/*
 * Builds a FHIR R4 Coverage for the KBV Krankenversicherungsverhaeltnis profile, taking each value
 * from a converter applied to the source object of type T. convertAll runs a fixed series of
 * steps. Each step reads one or more converter values and writes identifiers, status, type,
 * subscriber, beneficiary, period, payor or extensions into the single Coverage held by the
 * instance, which is then returned. Identifiers must be filled before the subscriber, because the
 * subscriber's identifier system is read from the first identifier already on the Coverage. The
 * beneficiary step also stores the patient id in the inherited patientId field and throws when
 * that id is missing.
 */
package weldaRia.fillPatientenakte;

import codeSystem.BesonderePersonengruppe;
import codeSystem.Dmp;
import codeSystem.Versichertenstatus;
import codeSystem.Versicherungsart;

import lorlaVik.Patientenakte.ConvertKrankenversicherungsverhaeltnis;

import java.util.Date;

import org.hl7.fhir.r4.model.Coverage;
import org.hl7.fhir.r4.model.Extension;
import org.hl7.fhir.r4.model.Identifier;
import org.hl7.fhir.r4.model.Reference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

/**
 * Class to create a KBV-compliant Krankenversicherungsverhaeltnis from some input data.
 *
 * @param <T> generic type of the information source
 */
public class FillKrankenversicherungsverhaeltnis<T> extends FillPatientenakteElement<T> {
    /**
     * The one Coverage this filler writes into and returns; a second convertAll call would append
     * identifiers and payors to the same object again.
     */
    private Coverage coverage = new Coverage();
    /**
     * Kept with its specific type, besides being handed to the superclass, so that the
     * Krankenversicherungsverhaeltnis-specific convert methods can be called.
     */
    private ConvertKrankenversicherungsverhaeltnis<T> converter;
    public static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Krankenversicherungsverhaeltnis|1.2.0";

    private static final Logger LOG = LoggerFactory.getLogger(FillKrankenversicherungsverhaeltnis.class);

    public FillKrankenversicherungsverhaeltnis(T informationContainingObject, ConvertKrankenversicherungsverhaeltnis<T> converter) {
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
     * @return filled Coverage according to the information given in the constructor
     */
    @Override
    public Coverage convertAll() {
        // Order matters here: convertIdentifier must run before convertSubscriber, because
        // findIdSystem reads the system of the first identifier already added.
        convertIdentifier();
        convertStatus();
        convertType();
        convertSubscriber();
        convertBeneficiary();
        convertPeriod();
        convertPayor();
        convertExtension();
        LOG.debug("Everything krankenversicherngsverhaeltnis related converted!");
        return coverage;
    }

    /**
     * Adds up to four identifiers in a fixed order: KVID, KVK number, PKV number, pseudo number.
     * Each is added only when its value is non-empty. The first one present is the one
     * findIdSystem later picks up.
     */
    private void convertIdentifier() {
        convertKrankenversichertenID();
        convertKvkVersichertennummer();
        convertVersichertennummerPkv();
        convertPseudoKrankenversichertennummer();
    }

    /**
     * The statutory insurance number is the only identifier marked OFFICIAL, typed GKV and placed
     * under the kvid-10 naming system.
     */
    private void convertKrankenversichertenID() {
        String id = converter.convertKrankenversichertenID(informationContainingObject);
        if (!isNullOrEmpty(id)) {
            Identifier identifier = new Identifier();
            identifier.setUse(Identifier.IdentifierUse.OFFICIAL);
            identifier.setType(prepareCodeableConcept("http://fhir.de/CodeSystem/identifier-type-de-basis", "GKV"));
            identifier.setSystem("http://fhir.de/NamingSystem/gkv/kvid-10");
            identifier.setValue(id);
            coverage.addIdentifier(identifier);
        }
    }

    private void convertKvkVersichertennummer() {
        String id = converter.convertKvkVersichertennummer(informationContainingObject);
        if (!isNullOrEmpty(id)) {
            Identifier identifier = new Identifier();
            identifier.setType(prepareCodeableConcept("https://fhir.kbv.de/CodeSystem/KBV_CS_Base_identifier_type", "kvk"));
            identifier.setSystem("http://fhir.de/NamingSystem/gkv/kvk-versichertennummer");
            identifier.setValue(id);
            coverage.addIdentifier(identifier);
        }
    }

    /**
     * The PKV identifier carries no system of its own. Its insurer is stated through an assigner
     * reference combining display name, organisation reference and IK number. The name, IK number
     * and insurer id are read even when the identifier is skipped.
     */
    private void convertVersichertennummerPkv() {
        String id = converter.convertVersichertennummerPkv(informationContainingObject);
        String name = converter.convertPrivatversicherungName(informationContainingObject);
        String iknr = converter.convertPrivatversicherungIkNr(informationContainingObject);
        String reference = converter.convertPrivatversicherungId(informationContainingObject);
        if (!isNullOrEmpty(id)) {
            Identifier identifier = new Identifier();
            identifier.setUse(Identifier.IdentifierUse.SECONDARY);
            identifier.setType(prepareCodeableConcept("http://fhir.de/CodeSystem/identifier-type-de-basis", "PKV"));
            identifier.setValue(id);
            // The assigner always gets a display: an empty insurer name is swapped for the
            // generated unknown-insurer name.
            if (isNullOrEmpty(name)) name = generateUnknownPrivatversicherungName();
            Reference ref = new Reference();
            ref.setDisplay(name);
            ref.setReference(ReferenceUtil.createOrganisationReferenceString(reference));
            ref.setIdentifier(prepareIdentifier("http://fhir.de/NamingSystem/arge-ik/iknr", iknr));
            identifier.setAssigner(ref);
            coverage.addIdentifier(identifier);
        }
    }

    private void convertPseudoKrankenversichertennummer() {
        String id = converter.convertPseudoKrankenversichertennummer(informationContainingObject);
        if (!isNullOrEmpty(id)) {
            Identifier identifier = new Identifier();
            identifier.setType(prepareCodeableConcept("https://fhir.kbv.de/CodeSystem/KBV_CS_Base_identifier_type", "PseudoversichertenID"));
            identifier.setSystem("http://fhir.de/NamingSystem/gkv/pseudo-kvid");
            identifier.setValue(id);
            coverage.addIdentifier(identifier);
        }
    }

    /**
     * A primitive boolean, so the status is always set: true gives ACTIVE, and false, including
     * any default the converter returns, gives CANCELLED.
     */
    private void convertStatus() {
        boolean status = converter.convertIstStatusAktiv(informationContainingObject);
        if (status) {
            coverage.setStatus(Coverage.CoverageStatus.ACTIVE);
        } else {
            coverage.setStatus(Coverage.CoverageStatus.CANCELLED);
        }
    }

    private void convertType() {
        Versicherungsart art = converter.convertVersicherungsart(informationContainingObject);
        coverage.setType(prepareCodeableConcept(art, false));
    }

    /**
     * The subscriber reference is built in two independent parts and stays null when neither part
     * applies, so the Coverage then gets a null subscriber. The resource reference needs both id
     * and flag. The identifier and display need both name and insurance number.
     */
    private void convertSubscriber() {
        String id = converter.convertHauptversicherterId(informationContainingObject);
        Boolean bool = converter.convertHauptversicherterIstAndererPatient(informationContainingObject);
        String name = converter.convertHauptversicherterName(informationContainingObject);
        String versichertenId = converter.convertHauptversicherterVersicherennummer(informationContainingObject);
        Reference ref = null;
        if (!isNullOrEmpty(id) && !isNullOrEmpty(bool)) {
            // The flag picks the target type: true points the reference at a Patient, false at a
            // Bezugsperson, both with the same id.
            ref = obtainOrCreateHauptversicherterReference(ref);
            if (bool) {
                ref.setReference(ReferenceUtil.createPatientReferenceString(id));
            } else {
                ref.setReference(ReferenceUtil.createBezugspersonReferenceString(id));
            }
        }
        if (!isNullOrEmpty(name) && !isNullOrEmpty(versichertenId)){
            // Reuses the reference from the id branch when one was made, so the identifier and
            // display land on the same reference rather than replacing it.
            ref = obtainOrCreateHauptversicherterReference(ref);
            Identifier identifier = new Identifier();
            identifier.setType(prepareCodeableConcept("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Krankenversicherung_ID_Typ", "HauptversichertenID"));
            // Takes the system of the Coverage's first identifier, for example kvid-10 when a KVID
            // was present. It is null when no identifier was added.
            identifier.setSystem(findIdSystem());
            identifier.setValue(versichertenId);
            ref.setIdentifier(identifier);
            ref.setDisplay(name);
        }
        coverage.setSubscriber(ref);
    }

    /**
     * Returns the given reference unchanged, or a new empty one when it is still null. This lets
     * either subscriber branch run first or alone.
     */
    private Reference obtainOrCreateHauptversicherterReference(Reference ref) {
        if (ref == null) return new Reference();
        return ref;
    }

    /**
     * The only step that aborts the conversion. The patient id is also written to the inherited
     * patientId field before the beneficiary reference is set from its string form.
     */
    private void convertBeneficiary() {
        Long id = converter.convertPatientId(informationContainingObject);
        if (isNullOrEmpty(id)) {
            LOG.error("Reference to Patient is required!");
            throw new RuntimeException();
        }
        patientId = id;
        coverage.setBeneficiary(ReferenceUtil.obtainPatientReference(id.toString()));
    }

    private void convertPeriod() {
        Date start = converter.convertStart(informationContainingObject);
        Date end = converter.convertEnd(informationContainingObject);
        coverage.setPeriod(preparePeriod(start, end));
    }

    /**
     * Always adds exactly one payor, even when the converter supplies nothing. In that case the
     * display and IK number are filled with generated unknown values.
     */
    private void convertPayor() {
        Reference ref = coverage.addPayor();
        String name = converter.convertKostentraegerName(informationContainingObject);
        if (isNullOrEmpty(name)) name = generateUnknownKostentraeger();
        ref.setDisplay(name);
        String iknr = converter.convertKostentraegerIknr(informationContainingObject);
        String alternative = converter.convertKostentraegerIknrAlternative(informationContainingObject);
        // The primary IK number is replaced by a generated one whenever it is empty. This happens
        // whether or not an alternative IK exists: with iknr empty and an alternative present,
        // this line skips but the next one still fills it.
        if (isNullOrEmpty(iknr) && isNullOrEmpty(alternative)) iknr = generateUnknownIkNr();
        if (isNullOrEmpty(iknr)) iknr = generateUnknownIkNr();
        Identifier identifier = prepareIdentifier(
                prepareCodeableConcept("http://terminology.hl7.org/CodeSystem/v2-0203", "XX"),
                "http://fhir.de/NamingSystem/arge-ik/iknr",
                iknr);
        ref.setIdentifier(identifier);
        if (!isNullOrEmpty(alternative)) {
            Identifier idTmp = ref.getIdentifier();
            // The alternative is a copy of the primary identifier, keeping its type and system,
            // with only the value swapped. Copying happens before the extension is attached, so
            // the copy itself carries no alternative-IK extension.
            Identifier idAlt = identifier.copy().setValue(alternative);
            addExtension(idTmp, "https://fhir.kbv.de/StructureDefinition/KBV_EX_FOR_Alternative_IK", idAlt);
        }
        String id = converter.convertKostentraegerId(informationContainingObject);
        // The organisation reference uses the Kostentraeger id as given. It is set last, after the
        // identifier and display.
        ref.setReference(ReferenceUtil.createOrganisationReferenceString(id));
    }

    /**
     * Each sub-step decides on its own whether to add its extension. The container extensions for
     * Onlinepruefung and Kostenerstattung are created unconditionally, while Ruhender
     * Leistungsanspruch and Zuzahlungsstatus are created only when their key values exist.
     */
    private void convertExtension() {
        convertEinlesedatumKarte();
        convertOnlinepruefung();
        convertVersionEgk();
        convertGenerationEgk();
        convertVersichertenart();
        convertKostenerstattung();
        convertWop();
        convertBesonderePersonengruppe();
        convertDmpKennzeichen();
        convertRuhenderLeistungsanspruch();
        convertZuzahlungsstatus();
        convertSktZusatzangabe();
    }

    private void convertEinlesedatumKarte() {
        Date date = converter.convertEinlesedatumKarte(informationContainingObject);
        addDateTimeExtension(coverage, "http://fhir.de/StructureDefinition/gkv/einlesedatum-karte", date);
    }

    /**
     * Groups timestamp, result, error code and the Fachdienst check digit as sub-extensions under
     * one onlinepruefung-egk extension.
     */
    private void convertOnlinepruefung() {
        Extension ext = addExtensionExtension(coverage, "http://fhir.de/StructureDefinition/gkv/onlinepruefung-egk");
        Date date = converter.convertOnlinepruefungZeitstempel(informationContainingObject);
        addDateTimeExtension(ext, "timestamp", date);
        String ergebnis = converter.convertOnlinepruefungErgebnis(informationContainingObject);
        addCodeExtension(ext, "ergebnis", ergebnis);
        byte[] errorCode = converter.convertOnlinepruefungErrorCode(informationContainingObject);
        // When a timestamp and a result exist but no error code was supplied, a single zero byte
        // is used as the error code, so the base64 sub-extension is still written.
        if (!isNullOrEmpty(date) && !isNullOrEmpty(ergebnis) && errorCode == null) {
            errorCode = new byte[]{0};
        }
        addBase64Extension(ext, "errorCode", errorCode);
        String pruefziffer = converter.convertOnlinePruefungPruefzifferFachdienst(informationContainingObject);
        addStringExtension(ext, "pruefzifferFachdienst", pruefziffer);
    }

    private void convertVersionEgk() {
        String version = converter.convertVersionEgk(informationContainingObject);
        addStringExtension(coverage, "http://fhir.de/StructureDefinition/gkv/version-vsdm", version);
    }

    private void convertGenerationEgk() {
        String generation = converter.convertGenerationEgk(informationContainingObject);
        addStringExtension(coverage, "http://fhir.de/StructureDefinition/gkv/generation-egk", generation);
    }

    private void convertVersichertenart() {
        Versichertenstatus status = converter.convertVersichertenart(informationContainingObject);
        addCodingExtension(coverage, "http://fhir.de/StructureDefinition/gkv/versichertenart", status);
    }

    /**
     * Four reimbursement flags, covering medical, dental, inpatient and ordered services, are
     * written as boolean sub-extensions of one kostenerstattung extension.
     */
    private void convertKostenerstattung() {
        Extension ext = addExtensionExtension(coverage, "http://fhir.de/StructureDefinition/gkv/kostenerstattung");
        convertAerztlicheVersorgnung(ext);
        convertZahnaerztlicheVersorgnung(ext);
        convertIstStationaererBereich(ext);
        convertIstVeranlassteLeistungen(ext);
    }

    private void convertAerztlicheVersorgnung(Extension ext) {
        Boolean bool = converter.convertIstKostenerstattungAerztlicheVersorgnung(informationContainingObject);
        addBooleanExtension(ext, "aerztlicheVersorgung", bool);
    }

    private void convertZahnaerztlicheVersorgnung(Extension ext) {
        Boolean bool = converter.convertIstKostenerstattungZahnaerztlicheVersorgnung(informationContainingObject);
        addBooleanExtension(ext, "zahnaerztlicheVersorgung", bool);
    }

    private void convertIstStationaererBereich(Extension ext) {
        Boolean bool = converter.convertIstKostenerstattungStationaererBereich(informationContainingObject);
        addBooleanExtension(ext, "stationaererBereich", bool);
    }

    private void convertIstVeranlassteLeistungen(Extension ext) {
        Boolean bool = converter.convertIstKostenerstattungVeranlassteLeistungen(informationContainingObject);
        addBooleanExtension(ext, "veranlassteLeistungen", bool);
    }

    private void convertWop() {
        String wop = converter.convertWop(informationContainingObject);
        // Only values of exactly two characters become a coding; for example, a one-character
        // value is dropped and no wop extension is written.
        if (wop != null && wop.length() == 2) {
            addCodingExtension(coverage, "http://fhir.de/StructureDefinition/gkv/wop", "https://fhir.kbv.de/CodeSystem/KBV_CS_SFHIR_ITA_WOP", wop);
        }
    }

    private void convertBesonderePersonengruppe() {
        BesonderePersonengruppe bpg = converter.convertBesonderePersonengruppe(informationContainingObject);
        addCodingExtension(coverage, "http://fhir.de/StructureDefinition/gkv/besondere-personengruppe", bpg);
    }

    private void convertDmpKennzeichen() {
        Dmp dmp = converter.convertDmp(informationContainingObject);
        addCodingExtension(coverage, "http://fhir.de/StructureDefinition/gkv/dmp-kennzeichen", dmp);
    }

    /**
     * The extension is written only when both the kind and the start date are present. The end
     * date is read only then and may be empty, giving a period open at the end.
     */
    private void convertRuhenderLeistungsanspruch() {
        String rl = converter.convertRuhenderLeistungsanspruchArt(informationContainingObject);
        Date beginn = converter.convertRuhenderLeistungsanspruchBeginn(informationContainingObject);
        if (!isNullOrEmpty(rl) && !isNullOrEmpty(beginn)) {
            Extension ext = addExtensionExtension(coverage, "http://fhir.de/StructureDefinition/gkv/ruhender-leistungsanspruch");
            // The kind is written as a coding without a system.
            addCodingExtension(ext, "art", null, rl);
            Date ende = converter.convertRuhenderLeistungsanspruchEnde(informationContainingObject);
            addPeriodExtension(ext, "dauer", beginn, ende);
        }
    }

    /**
     * Written only when the exemption flag is known. The valid-until date is then optional and is
     * read only inside this branch.
     */
    private void convertZuzahlungsstatus() {
        Boolean status = converter.convertIstVonZuzahlungspflichtBefreit(informationContainingObject);
        if (!isNullOrEmpty(status)) {
            Extension ext = addExtensionExtension(coverage, "http://fhir.de/StructureDefinition/gkv/zuzahlungsstatus");
            addBooleanExtension(ext, "status", status);
            Date date = converter.convertBefreiungZuzahlungspflichtBis(informationContainingObject);
            addDateExtension(ext, "gueltigBis", date);
        }
    }

    private void convertSktZusatzangabe() {
        String string = converter.convertSktZusatzangabe(informationContainingObject);
        addStringExtension(coverage, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_SKT_Zusatzangabe", string);
    }

    /**
     * Returns the system of the first identifier on the coverage, or null when there is none.
     */
    private String findIdSystem() {
        if (!coverage.hasIdentifier()) return null;
        return coverage.getIdentifier().get(0).getSystem();
    }
}
