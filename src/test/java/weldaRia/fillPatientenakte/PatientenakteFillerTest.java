/*
 * Exercises each Patientenakte filler from outside the database export: it builds a converter from
 * name/value pairs, runs the filler and checks fields of the FHIR resource it returns. R4
 * resources go through build, which also checks the KBV profile; DSTU3 resources come from
 * convertForVoS on fillers built with a third constructor argument. Most converters come from
 * conv, so ids and references in the assertions derive from its convertId "1" and patient 7. The
 * static helpers share no mutable state, so the tests run in any order.
 */
package weldaRia.fillPatientenakte;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.hl7.fhir.r4.model.AllergyIntolerance;
import org.hl7.fhir.r4.model.Condition;
import org.hl7.fhir.r4.model.Contract;
import org.hl7.fhir.r4.model.Coverage;
import org.hl7.fhir.r4.model.CoverageEligibilityRequest;
import org.hl7.fhir.r4.model.CoverageEligibilityResponse;
import org.hl7.fhir.r4.model.Device;
import org.hl7.fhir.r4.model.DocumentReference;
import org.hl7.fhir.r4.model.Encounter;
import org.hl7.fhir.r4.model.Immunization;
import org.hl7.fhir.r4.model.Medication;
import org.hl7.fhir.r4.model.Observation;
import org.hl7.fhir.r4.model.Patient;
import org.hl7.fhir.r4.model.Procedure;
import org.hl7.fhir.r4.model.Ratio;
import org.hl7.fhir.r4.model.Resource;
import org.junit.jupiter.api.Test;

import codeSystem.AllergieVerificationStatus;
import codeSystem.BefundArt;
import codeSystem.Einschreibestatus;
import codeSystem.Gebuehrenordnung;
import codeSystem.KlinischerStatus;
import codeSystem.PsychotherapieBehandlungsart;
import codeSystem.Seitenlokalisation;
import codeSystem.VerificationStatus;
import coding.SnomedCt;
import container.BefundKomponente;
import lorlaVik.Patientenakte.*;
import testutil.Converter;
import utility.HapiMethods;
import weldaRia.WeldaRia;
import weldaRia.fillPatientenakte.Observation.FillObservationBefund;

/**
 * Each Patientenakte filler through convertAllIncludingIdAndMeta (or convertForVoS), with a
 * converter of the test's own, as a caller outside the database export uses them.
 */
class PatientenakteFillerTest {

    /**
     * Shared date for fields whose value is asserted back unchanged; GregorianCalendar counts
     * months from zero, so the month argument 2 is the third month.
     */
    static final Date DAY = new GregorianCalendar(2021, 2, 4).getTime();
    /**
     * URL of the standard FHIR data-absent-reason extension, looked up by
     * impfungMarksTheMissingDoseNumber on the element and on its dose number.
     */
    static final String DAR = "http://hl7.org/fhir/StructureDefinition/data-absent-reason";

    /** A converter with id "1", patient 7 and the given further values. */
    static <C> C conv(Class<C> type, Object... more) {
        // Copying into an array of length 4 + more.length leaves four free slots after the fixed
        // pairs; arraycopy then fills them from index 4. For example, conv(X.class, "a", 1) passes
        // the six values convertId, "1", convertPatientId, 7L, "a", 1 to Converter.of.
        Object[] all = Arrays.copyOf(new Object[] {"convertId", "1", "convertPatientId", 7L}, 4 + more.length);
        System.arraycopy(more, 0, all, 4, more.length);
        return Converter.of(type, all);
    }

    /**
     * The cast is unchecked: because of erasure, a resource of another type fails with a
     * ClassCastException only where the caller assigns it. The profile check runs first, so a
     * wrong profile reports as an assertion failure instead.
     */
    @SuppressWarnings("unchecked")
    static <R extends Resource> R build(WeldaRia<?> filler, String profile) {
        Resource res = filler.convertAllIncludingIdAndMeta();
        assertEquals(profile, HapiMethods.findResourceProfile(res));
        return (R) res;
    }

    /**
     * Builds the canonical URL the tests expect, with the version after the bar. kbv("Patient")
     * yields the KBV_PR_AW_Patient profile with that suffix. Profiles outside this pattern are
     * spelled out in full at their call sites.
     */
    static String kbv(String name) {
        return "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_" + name + "|1.2.0";
    }

    /**
     * Calling url.equals on the argument keeps an extension without a URL from throwing.
     * orElseThrow raises NoSuchElementException when nothing matches, so a missing extension fails
     * the test at that point.
     */
    static org.hl7.fhir.dstu3.model.Extension ext(List<org.hl7.fhir.dstu3.model.Extension> list, String url) {
        return list.stream().filter(e -> url.equals(e.getUrl())).findFirst().orElseThrow();
    }

    @Test
    void patientBothFillers() {
        Patient r4 = build(new FillPatient<>(null, conv(ConvertPatient.class, "convertSystemId", List.of("P1"),
                "convertStammdatenNachname", "Muster",
                "convertStrassenanschriftStrassennameHausnummerZusatzPostfach", List.of("Hauptstr. 1", "Hinterhaus"),
                "convertStrassenanschriftStadt", "Berlin")), kbv("Patient"));
        assertEquals("P1", r4.getIdentifierFirstRep().getValue());
        assertEquals("Muster", r4.getNameFirstRep().getFamily());
        // Adresse: both lines, and the text with a space between them
        assertEquals(2, r4.getAddressFirstRep().getLine().size());
        // Only the prefix is checked, so whatever the filler puts after the two joined lines does
        // not affect the test; the second argument prints the actual text on failure.
        assertTrue(r4.getAddressFirstRep().getText().startsWith("Hauptstr. 1 Hinterhaus"), r4.getAddressFirstRep().getText());
        assertTrue(r4.getContact().isEmpty());

        // an empty list of Rechnungsempfaenger contact data: Patientenkontakt cannot take null
        ConvertPatientenaktePatient<Object> pa = conv(ConvertPatientenaktePatient.class, "convertSystemId", "P1",
                "convertStammdatenNachname", "Muster", "convertRechnungsempfaengerKontaktdaten", List.of(),
                "convertPostfachNummer", "7788", "convertPostfachStadt", "Berlin");
        Patient paR4 = build(new FillPatientenaktePatient<>(null, pa), kbv("Patient"));
        assertEquals("Muster", paR4.getNameFirstRep().getFamily());
        assertEquals("7788", paR4.getAddressFirstRep().getLine().get(0).getValue());
        assertTrue(paR4.getContact().isEmpty());
        assertTrue(paR4.getExtensionByUrl("https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Patient_Vsdm_Zusatzinformationen").getExtensionsByUrl("adresse").isEmpty());
        // The same converter feeds the DSTU3 path. There the id is the bare convertId "1", whereas
        // R4 resources elsewhere in this class get a name prefix.
        org.hl7.fhir.dstu3.model.Patient dstu3 = new FillPatientenaktePatient<>(null, pa, 3).convertForVoS();
        assertEquals("1", dstu3.getIdElement().getIdPart());
        assertEquals("P1", dstu3.getIdentifierFirstRep().getValue());
    }

    @Test
    void krankenversicherungsverhaeltnisTakesTheHauptversichertenNumber() {
        Coverage cov = build(new FillKrankenversicherungsverhaeltnis<>(null, conv(ConvertKrankenversicherungsverhaeltnis.class,
                "convertKrankenversichertenID", "A123456789", "convertIstStatusAktiv", true,
                "convertHauptversicherterId", "9", "convertHauptversicherterIstAndererPatient", true,
                "convertHauptversicherterName", "Max Muster", "convertHauptversicherterVersicherennummer", "B987654321")),
                kbv("Krankenversicherungsverhaeltnis"));
        // The R4 id is the resource name, an underscore and convertId; the same pattern recurs in
        // the other tests.
        assertEquals("Krankenversicherungsverhaeltnis_1", cov.getIdElement().getIdPart());
        assertEquals(Coverage.CoverageStatus.ACTIVE, cov.getStatus());
        assertEquals("A123456789", cov.getIdentifierFirstRep().getValue());
        // The subscriber identifier is the Versicherennummer of the Hauptversicherter, not the
        // patient's own KrankenversichertenID asserted above.
        assertEquals("B987654321", cov.getSubscriber().getIdentifier().getValue());
        assertEquals("Max Muster", cov.getSubscriber().getDisplay());
    }

    @Test
    void kostentraegerVoS() {
        org.hl7.fhir.dstu3.model.Coverage cov = new FillPatientenakteKostentraeger<>(null, conv(ConvertPatientenakteKostentraeger.class,
                "convertVersicherungsartCode", "GKV", "convertVersichertenID", "A123456789", "convertStatus", "active",
                "convertZuzahlungsstatus", "1", "convertSelektivvertraegeAerztlich", "a", "convertSelektivvertraegeZahnAerztlich", "z",
                "convertSelektivvertraegeArt", "s", "convertKostenerstattungAerztlicheVorsorge", "k"), 3).convertForVoS();
        assertEquals("A123456789", cov.getIdentifierFirstRep().getValue());
        // Two nested lookups: the first finds the protected GKV additional-info extension on the
        // Coverage, the second its selektivvertraege sub-extension. The aerztlich, zahnaerztlich
        // and art values are then read from that sub-extension.
        org.hl7.fhir.dstu3.model.Extension selektiv = ext(ext(cov.getExtension(), "http://fhir.de/StructureDefinition/gkv/zusatzinfos-geschuetzt/0.2").getExtension(), "selektivvertraege");
        assertEquals("a", ext(selektiv.getExtension(), "aerztlich").getValue().primitiveValue());
        assertEquals("z", ext(selektiv.getExtension(), "zahnaerztlich").getValue().primitiveValue());
        assertEquals("s", ext(selektiv.getExtension(), "art").getValue().primitiveValue());
        org.hl7.fhir.dstu3.model.Extension allgemein = ext(cov.getExtension(), "http://fhir.de/StructureDefinition/gkv/zusatzinfos-allgemein/0.2");
        // Three levels deep: the general additional-info extension, then kostenerstattung, then
        // aerztlicheVersorgung, which carries the converter's KostenerstattungAerztlicheVorsorge
        // value.
        assertEquals("k", ext(ext(allgemein.getExtension(), "kostenerstattung").getExtension(), "aerztlicheVersorgung").getValue().primitiveValue());
    }

    @Test
    void begegnungAndHausbesuch() {
        Encounter enc = build(new FillBegegnung<>(null, conv(ConvertBegegnung.class, "convertBeginn", DAY)), kbv("Begegnung"));
        assertEquals("Begegnung_1", enc.getIdElement().getIdPart());
        assertEquals(DAY, enc.getPeriod().getStart());
        Encounter haus = build(new FillPatientenakteHausbesuch<>(null, conv(ConvertPatientenakteHausbesuch.class,
                "convertOrt", "Musterweg 2", "convertBegegnung", "3")), kbv("Hausbesuch"));
        assertEquals("Hausbesuch_1", haus.getIdElement().getIdPart());
    }

    @Test
    void diagnoseBothFillers() {
        Date seit = new GregorianCalendar(2020, 0, 1).getTime();
        FillDiagnose<Object> withDate = new FillDiagnose<>(null, conv(ConvertDiagnose.class, "convertKlinischerStatus", KlinischerStatus.AKTIV,
                "convertVerificationStatus", VerificationStatus.BESTAETIGT, "convertIcd10gm", "J06.9", "convertBegegnung", "3",
                "convertFeststellungsdatum", DAY, "convertGueltigSeit", seit, "convertSnomedCt", new SnomedCt(null, "54150009", null, null)));
        Condition r4 = build(withDate, kbv("Diagnose"));
        assertEquals("Diagnose_1", r4.getIdElement().getIdPart());
        // Index 1 is asserted, so the SNOMED coding must come second, after the coding built from
        // the ICD value.
        assertEquals("54150009", r4.getCode().getCoding().get(1).getCode());
        // FillDiagnose: the Feststellungsdatum stays the onset; the period only stands in for it
        assertEquals(DAY, r4.getOnsetDateTimeType().getValue());
        // This converter sets no Feststellungsdatum. HAPI's typed getOnsetPeriod throws if the
        // onset holds another type, so this line also checks that the onset is a Period.
        Condition periodOnly = build(new FillDiagnose<>(null, conv(ConvertDiagnose.class, "convertBegegnung", "3", "convertGueltigSeit", seit)), kbv("Diagnose"));
        assertEquals(seit, periodOnly.getOnsetPeriod().getStart());

        // FillPatientenakteDiagnose: the ICD coding carries the converter's version
        Condition pa = build(new FillPatientenakteDiagnose<>(null, conv(ConvertPatientenakteDiagnose.class,
                "convertIcd10gm", "J06.9", "convertIcd10gmVersion", "2021", "convertBegegnung", "3", "convertSeitenlokalisation", Seitenlokalisation.LINKS)), kbv("Diagnose"));
        assertEquals("2021", pa.getCode().getCodingFirstRep().getVersion());
        // The Seitenlokalisation extension sits on the ICD coding itself, and its value is cast to
        // an R4 Coding to read the code given for LINKS.
        assertEquals("L", ((org.hl7.fhir.r4.model.Coding) pa.getCode().getCodingFirstRep().getExtensionByUrl("http://fhir.de/StructureDefinition/seitenlokalisation").getValue()).getCode());
        ConvertPatientenakteDiagnose<Object> vos = conv(ConvertPatientenakteDiagnose.class, "richtigerPatient", true,
                "convertKlinischerStatusDstu3", "active", "convertIcd10gm", "J06.9", "convertIcd10gmVersion", "2021",
                "convertHauptCodeKreuzCode", "E10.30", "convertSternCode", List.of("H36.0"), "convertAusrufezeichenCode", List.of("U69.00"));
        // The four-argument constructor adds a patient id next to the version argument; the
        // resulting DSTU3 Condition is checked only for its code and coding extensions.
        org.hl7.fhir.dstu3.model.Condition dstu3 = new FillPatientenakteDiagnose<>(null, vos, 3, 7L).convertForVoS();
        assertEquals("J06.9", dstu3.getCode().getCodingFirstRep().getCode());
        // Compares the URLs in order, one per converter value: the HauptCodeKreuzCode, the
        // SternCode list entry and the AusrufezeichenCode list entry. One more value, or a
        // different order, fails the assertion.
        assertEquals(List.of("http://fhir.de/StructureDefinition/icd-10-gm-primaercode", "http://fhir.de/StructureDefinition/icd-10-gm-manifestationscode",
                "http://fhir.de/StructureDefinition/icd-10-gm-ausrufezeichen"), dstu3.getCode().getCodingFirstRep().getExtension().stream().map(e -> e.getUrl()).collect(Collectors.toList()));
    }

    @Test
    void unfallRecorderNamesThePatient() {
        Condition c = build(new FillUnfall<>(null, conv(ConvertUnfall.class, "convertKlinischerStatus", KlinischerStatus.AKTIV,
                "convertVerificationStatus", VerificationStatus.BESTAETIGT, "convertBegegnungId", "3", "convertZeitstempel", DAY,
                "convertErstmaligBehandeltVonId", "5")), kbv("Unfall"));
        assertEquals("Unfall_1", c.getIdElement().getIdPart());
        // The recorder reference joins conv's patient id 7 with the ErstmaligBehandeltVonId 5
        // under the Patientenakte and Behandelnder prefixes.
        assertEquals("Patientenakte7/Behandelnder5", c.getRecorder().getReference());
    }

    @Test
    void allergieBothFillers() {
        AllergyIntolerance r4 = build(new FillAllergie<>(null, conv(ConvertAllergie.class,
                "convertVerificationStatus", AllergieVerificationStatus.BESTAETIGT, "convertBegegnung", "3",
                "convertBefundErfassungsart", BefundArt.EIGENBEFUND)), kbv("Allergie"));
        assertEquals("Allergie_1", r4.getIdElement().getIdPart());

        // One converter serves both the R4 and the DSTU3 resource; the Dstu3 status values are
        // used only on the VoS path.
        ConvertPatientenakteAllergie<Object> c = conv(ConvertPatientenakteAllergie.class,
                "convertVerificationStatus", AllergieVerificationStatus.BESTAETIGT, "convertBegegnung", "3",
                "convertInformationsquelle", "Patient", "convertKlinischerStatusDstu3", "active", "convertVerificationStatusDstu3", "confirmed");
        // the R4 resource of FillPatientenakteAllergie gets the meta and id of every other filler
        AllergyIntolerance pa = build(new FillPatientenakteAllergie<>(null, c), kbv("Allergie"));
        assertEquals("Allergie_1", pa.getIdElement().getIdPart());
        org.hl7.fhir.dstu3.model.AllergyIntolerance dstu3 = new FillPatientenakteAllergie<>(null, c, 3).convertForVoS();
        assertEquals("1", dstu3.getIdElement().getIdPart());
        // On the VoS path the profile is a VoS profile without the version suffix that kbv adds.
        assertEquals("https://fhir.kbv.de/StructureDefinition/74_PR_VoS_Allergie", dstu3.getMeta().getProfile().get(0).getValue());
        assertEquals("confirmed", dstu3.getVerificationStatus().toCode());
        // The patient reference uses the numeric convertPatientId 7 from conv.
        assertEquals("Patient/7", dstu3.getPatient().getReference());
    }

    @Test
    void impfungMarksTheMissingDoseNumber() {
        Immunization imm = build(new FillPatientenakteImpfung<>(null, conv(ConvertPatientenakteImpfung.class,
                "convertAtc", "J07BB02", "convertVerabreichungsdatum", DAY)), kbv("Impfung"));
        assertEquals("Impfung_1", imm.getIdElement().getIdPart());
        assertEquals("J07BB02", imm.getVaccineCode().getCodingFirstRep().getCode());
        Immunization.ImmunizationProtocolAppliedComponent applied = imm.getProtocolAppliedFirstRep();
        // The data-absent-reason extension must sit on the dose number element, not on the
        // protocolApplied component; both lines together pin where it goes.
        assertTrue(applied.getExtensionsByUrl(DAR).isEmpty());
        assertEquals(1, applied.getDoseNumber().getExtensionsByUrl(DAR).size());
    }

    @Test
    void medikamentKeepsFiftyCharacters() {
        // The 60 characters are placed so the B is the 50th. substring(0, 50) ends in B, so a cut
        // after 49 characters loses the B and one after 51 keeps a C, and both fail.
        String name = "A".repeat(49) + "B" + "C".repeat(10);
        Medication med = build(new FillMedikament<>(null, conv(ConvertMedikament.class, "convertAbbildung", name, "convertPznCode", "01234567")),
                kbv("Medikament"));
        assertEquals("Medikament_1", med.getIdElement().getIdPart());
        assertEquals("01234567", med.getCode().getCodingFirstRep().getCode());
        assertEquals(name.substring(0, 50), med.getCode().getText());
    }

    @Test
    void rezeptAndDosierungVoS() {
        // Built with Converter.of directly rather than conv, because the ids here are strings such
        // as "R1" and "7", not conv's "1" and 7L.
        ConvertRezept<Object, Object, Object> rez = Converter.of(ConvertRezept.class, "richtigerPatient", true, "richtigesMedikament", true,
                "convertId", "R1", "convertMedikamentId", "M1", "convertPatientId", "7", "convertAusgestelltArzt", "A1",
                "convertAusgestelltBetriebsstaette", "B1", "convertSubstitution", false);
        FillPatientenakteRezept<Object, Object, Object> rezept = new FillPatientenakteRezept<>("rez", "med", "pat", rez, 3);
        org.hl7.fhir.dstu3.model.MedicationRequest req = rezept.convertForVoS();
        assertEquals("Medication/M1", req.getMedicationReference().getReference());
        assertEquals("Patient/7", req.getSubject().getReference());
        // The agent reference is the converter's ausgestellt Arzt id A1 with a suffix the filler
        // appends.
        assertEquals("Practitioner/A1-2", req.getRequester().getAgent().getReference());
        // The second argument prints any collected errors if the list is not empty.
        assertTrue(rezept.getErrors().isEmpty(), rezept.getErrors().toString());

        ConvertDosierung<Object, Object> dos = Converter.of(ConvertDosierung.class, "richtigerPatient", true, "convertId", "D1",
                "convertMedikamentId", "M1", "convertPatientId", "7", "convertEinnahmeStart", DAY, "convertDosierungMorgens", "1", "convertContentMengeEinheit", "1", "convertDosierungAbends", "1,5");
        FillPatientenAkteDosierung<Object, Object> dosierung = new FillPatientenAkteDosierung<>("med", "pat", dos, 3);
        org.hl7.fhir.dstu3.model.MedicationStatement st = dosierung.convertForVoS();
        // a dose that is no number gives no Dosage without a dose, but an error
        assertEquals(1, st.getDosage().size());
        assertEquals(1, dosierung.getErrors().size());
        assertEquals("D1", st.getIdElement().getIdPart());
        assertEquals("Medication/M1", st.getMedicationReference().getReference());
        // The EinnahmeStart date becomes the start of the effective period unchanged.
        assertEquals(DAY, st.getEffectivePeriod().getStart());
        // The asserted unit text is what the filler gives for ContentMengeEinheit "1".
        assertEquals("Stück", st.getDosageFirstRep().getDoseSimpleQuantity().getUnit());
    }

    @Test
    void ambulanteOperationBothFillers() {
        Procedure op = build(new FillAmbulatenOperation<>(null, conv(ConvertAmbulanteOperation.class, "convertOpsCode", "5-530.3",
                "convertDatum", DAY)), kbv("Ambulante_Operation"));
        // The filler class name is used as it is spelled; the id prefix it produces is
        // AmbulanteOperation.
        assertEquals("AmbulanteOperation_1", op.getIdElement().getIdPart());
        assertEquals("5-530.3", op.getCode().getCodingFirstRep().getCode());
        // The General variant uses a profile without the version suffix, so the URL is written out
        // in full.
        Procedure general = build(new FillPatientenakteAmbulatenOperationGeneral<>(null, conv(ConvertPatientenakteAmbulanteOperationGeneral.class,
                "convertOpsCode", "5-530.3", "convertBegegnungRef", "3")),
                "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Ambulante_Operation_General");
        assertEquals("Ambulante_Operation_General", general.getCategory().getCodingFirstRep().getCode());
        assertEquals("http://fhir.de/CodeSystem/dimdi/ops", general.getCode().getCodingFirstRep().getSystem());
    }

    @Test
    void genetischeUntersuchungKeepsBothOmimCodes() {
        Procedure p = build(new FillGenetischeUntersuchung<>(null, conv(ConvertGenetischeUntersuchung.class, "convertOmimPCode", "P1",
                "convertOmimGCode", "G1", "convertBegegnungId", "3")), kbv("Genetische_Untersuchung"));
        assertEquals("GenetischeUntersuchung_1", p.getIdElement().getIdPart());
        // Both OMIM codes must appear as codings in the order P, then G.
        assertEquals(List.of("P1", "G1"), p.getCode().getCoding().stream().map(c -> c.getCode()).collect(Collectors.toList()));
    }

    @Test
    void anlageAndDokument() {
        // FillAnlage takes a ConvertAnlage2 converter, while FillDokument below takes
        // ConvertAnlage.
        DocumentReference anlage = build(new FillAnlage<>(null, conv(ConvertAnlage2.class, "convertAnlagetyp", "Sonstiges",
                "convertUrl", "Anlage/scan.pdf", "convertTitel", "scan.pdf", "convertVersion", "1", "convertBegegnungRef", "3")), kbv("Anlage"));
        assertEquals("Anlage_1", anlage.getIdElement().getIdPart());
        assertEquals("scan.pdf", anlage.getContentFirstRep().getAttachment().getTitle());

        org.hl7.fhir.dstu3.model.DocumentReference doc = new FillDokument<>(null, conv(ConvertAnlage.class, "convertAnlagetyp", "Sonstiges",
                "convertMasterVersionSpecificIdentifier", "M-1", "convertMasterVersionSpecificSystem", "urn:system")).convertForVoS();
        assertEquals("M-1", doc.getMasterIdentifier().getValue());
        assertEquals("urn:system", doc.getMasterIdentifier().getSystem());
        // The subject comes from conv's patient id 7, since this converter sets no patient value
        // of its own.
        assertEquals("Patient/7", doc.getSubject().getReference());
    }

    @Test
    void ringversuchszertifikat() {
        Device d = build(new FillPatientenakteRingversuchszertifikat<>(null, conv(ConvertPatientenakteRingversuchszertifikat.class,
                "convertBeginnGueltigkeit", DAY, "convertGeraetetyp", "Analysator", "convertRingversuchszertifikatAnalytId", "X1")),
                "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Ringversuchszertifikat");
        // The converter's BeginnGueltigkeit date is the value read back as the device's
        // manufacture date.
        assertEquals(DAY, d.getManufactureDate());
        assertEquals("Analysator", d.getType().getText());
    }

    @Test
    void selektivvertragCarriesItsOwnProfile() {
        Contract c = build(new FillPatientenakteSelektivvertrag<>(null, conv(ConvertPatientenakteSelektivvertrag.class,
                "convertVertragskennzeichen", "V1", "convertEinschreibestatus", Einschreibestatus.EINGESCHRIEBEN,
                "convertDatumAntragstellung", DAY, "convertKostentraegerName", "AOK", "convertGebuehrenordnung", Gebuehrenordnung.SONSTIGES,
                "convertRechnungsempfaenger", "9")), kbv("Selektivvertrag"));
        assertEquals("Selektivvertrag_1", c.getIdElement().getIdPart());
        // The converter's EINGESCHRIEBEN enrolment status is the only input here that can account
        // for the EXECUTED contract status.
        assertEquals(Contract.ContractStatus.EXECUTED, c.getStatus());
        assertEquals("V1", c.getIdentifierFirstRep().getValue());
    }

    @Test
    void kurgenehmigungAndKurverlaengerung() {
        CoverageEligibilityResponse gen = build(new FillKurKurgenehmigung<>(null, conv(ConvertKurKurgenehmigung.class,
                "convertKurAntragRef", "4", "convertVersichererIknr", "101234567", "convertVersichererName", "AOK",
                "convertKrankenversicherungsverhaeltnisId", "2", "convertGenehmigteDauerInWochen", 3)), kbv("Kur_Kurgenehmigung"));
        assertEquals("KurKurgenehmigung_1", gen.getIdElement().getIdPart());
        // meets the id FillPatientenakteKurAntrag gives Antrag 4 (KurAntrag_<id>, see ExportMapFillersTest.kurAntrag)
        assertEquals("CoverageEligibilityRequest/KurAntrag_4", gen.getRequest().getReference());
        // The int 3 from the converter is compared as a string through the allowed helper.
        assertEquals("3", allowed(gen));
        CoverageEligibilityResponse verl = build(new FillKurKurverlaengerung<>(null, conv(ConvertKurKurverlaengerung.class,
                "convertKurAntragRef", "4", "convertVersichererIknr", "101234567", "convertVersichererName", "AOK",
                "convertKrankenversicherungsverhaeltnisId", "2", "convertVerlaengerungInWochen", 2)), kbv("Kur_Kurverlaengerung"));
        assertEquals("CoverageEligibilityRequest/KurAntrag_4", verl.getRequest().getReference());
        assertEquals("2", allowed(verl));
    }

    /**
     * Walks the first insurance, item and benefit. HAPI's getFirstRep adds an empty element to an
     * empty list, so missing data shows up as a null allowed value and a NullPointerException
     * rather than an assertion message.
     */
    static String allowed(CoverageEligibilityResponse r) {
        return r.getInsuranceFirstRep().getItemFirstRep().getBenefitFirstRep().getAllowed().primitiveValue();
    }

    @Test
    void leistungsanfragen() {
        CoverageEligibilityRequest heil = build(new FillLeistungsanfrageHeilmittel<>(null, conv(ConvertLeistungsanfrageHeilmittel.class,
                "convertVersichererIknr", "101234567", "convertVersichererName", "AOK")), kbv("Leistungsanfrage_Heilmittel"));
        assertEquals("LeistungsanfrageHeilmittel_1", heil.getIdElement().getIdPart());
        assertEquals("Leistungsanfrage_Heilmittel", heil.getItemFirstRep().getCategory().getCodingFirstRep().getCode());
        CoverageEligibilityRequest psy = build(new FillLeistungsanfragePsychotherapie<>(null, conv(ConvertLeistungsanfragePsychotherapie.class,
                "convertVersichererIknr", "101234567", "convertVersichererName", "AOK",
                "convertBehandlungsart", PsychotherapieBehandlungsart.KOMBI)), "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Leistungsanfrage_Psychotherapie");
        // The Psychotherapie id prefix is shortened to LeistungsanfragePsychoth; the
        // Leistungsgenehmigung references below use the same prefix.
        assertEquals("LeistungsanfragePsychoth_1", psy.getIdElement().getIdPart());
        // The item category code is taken from the Behandlungsart enum, here KOMBI, rather than a
        // fixed text as for Heilmittel.
        assertEquals(PsychotherapieBehandlungsart.KOMBI.getCode(), psy.getItemFirstRep().getCategory().getCodingFirstRep().getCode());
    }

    @Test
    void leistungsgenehmigungen() {
        CoverageEligibilityResponse heil = build(new FillLeistungsgenehmigungHeilmittel<>(null, conv(ConvertLeistungsgenehmigungHeilmittel.class,
                "convertLeistungsanfrageId", "4", "convertVersichererIknr", "101234567", "convertVersichererName", "AOK",
                "convertKrankenversicherungsverhaeltnisId", "2", "convertGueltigkeitAb", DAY)), kbv("Leistungsgenehmigung_Heilmittel"));
        // GueltigkeitAb becomes the start of the first insurance's benefit period.
        assertEquals(DAY, heil.getInsuranceFirstRep().getBenefitPeriod().getStart());
        // the requests meet the ids leistungsanfragen() shows, here for Leistungsanfrage 4
        assertEquals("CoverageEligibilityRequest/LeistungsanfrageHeilmittel_4", heil.getRequest().getReference());

        // Psychotherapie after 01.04.2017: the Nach1417 values, an unsignedInt count, the flag for the Bezugsperson
        CoverageEligibilityResponse psy = build(new FillLeistungsgenehmigungPsychotherapie<>(null, conv(ConvertLeistungsgenehmigungPsychotherapie.class,
                "convertLeistungsanfrageId", "4", "convertVersichererId", "9", "convertVersichererIknr", "101234567", "convertVersichererName", "AOK",
                "convertKrankenversicherungsverhaeltnisId", "2", "convertGebuehrenordnungNach1417", Gebuehrenordnung.SONSTIGES,
                "convertAnzahlDerBewilligtenLeistungenNach1417", 25, "convertIstLeistungFuerBezugspersonNach1417", true)),
                kbv("Leistungsgenehmigung_Psychotherapie"));
        assertEquals("CoverageEligibilityRequest/LeistungsanfragePsychoth_4", psy.getRequest().getReference());
        // The insurer reference uses VersichererId 9, while the IKNR and name inputs do not appear
        // in this reference.
        assertEquals("Krankenversicherung/9", psy.getInsurer().getReference());
        CoverageEligibilityResponse.ItemsComponent item = psy.getInsuranceFirstRep().getItemFirstRep();
        // Exactly one item is expected, so the Nach1417 values must fill a single item and not one
        // item each.
        assertEquals(1, psy.getInsuranceFirstRep().getItem().size());
        assertEquals("Leistungsinformation_nach_1417", item.getAuthorizationSupportingFirstRep().getText());
        assertEquals("Leistungen_fuer_Bezugsperson", item.getUnit().getCodingFirstRep().getCode());
        // The int 25 comes back as the unsignedInt's string form "25".
        assertEquals("25", item.getBenefitFirstRep().getAllowed().primitiveValue());
    }

    @Test
    void observationBefund() {
        Observation obs = build(new FillPatientenakteObservationBefund<>(null, conv(ConvertPatientenakteObservationBefund.class,
                "convertBefundart", BefundArt.LABORBEFUND, "convertBegegnung", "3", "convertBefundAlsText", "unauffaellig")),
                kbv("Observation_Befund"));
        assertEquals("ObservationBefund_1", obs.getIdElement().getIdPart());
        // Unlike the DSTU3 fillers above, which produce Patient/7, this subject carries the
        // Patient_ prefix of the R4 patient id.
        assertEquals("Patient/Patient_7", obs.getSubject().getReference());
        assertEquals("unauffaellig", obs.getValueStringType().getValue());

        // a ratio component keeps both values with their unit
        BefundKomponente ratio = new BefundKomponente("1234-5");
        // Numerator 1 and denominator 64 differ, so a swap of the two would fail the assertions
        // below.
        ratio.setVerhaeltnisZaehler(1.0);
        ratio.setVerhaeltnisNenner(64.0);
        ratio.setEinheit("1");
        Observation withComponent = build(new FillObservationBefund<>(null, conv(ConvertObservationBefund.class, "convertBegegnungId", "3",
                "convertFreitextBefund", "Titer", "convertBefundKomponente", Set.of(ratio))), kbv("Observation_Befund"));
        Ratio value = withComponent.getComponentFirstRep().getValueRatio();
        // Comparing doubleValue ignores BigDecimal scale, so 1.0 and 1.00 both pass.
        assertEquals(1.0, value.getNumerator().getValue().doubleValue());
        assertEquals(64.0, value.getDenominator().getValue().doubleValue());
    }
}
