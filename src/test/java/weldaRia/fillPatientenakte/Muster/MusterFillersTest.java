/*
 * Tests the form ("Muster") fillers that build ServiceRequests and MedicationRequests from
 * converter pairs. Several of these fillers take a PatientenWrapper, and the tests read it back
 * through bundled(). The fillers add extra resources (vehicle Devices, a Medication, an aid
 * Device) to that wrapper's bundle and point to them by reference. Checkbox inputs are tested in
 * both states. A true box must add exactly its coded reason or device, and a false one nothing.
 * Order matters throughout: performers are compared to bundle entries by index, and reason codes
 * are compared as ordered lists.
 */
package weldaRia.fillPatientenakte.Muster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import codeSystem.Hilfsmittelart;
import codeSystem.KrankenbefoerderungBefoerderungsmittelVonNach;
import codeSystem.Leistungsart;
import codeSystem.UeberweisungAuftragsart;
import codeSystem.VerordnungArbeitsunfaehigkeitAuArt;

import container.Hilfsmittel;

import eldeNor.PatientenWrapper;

import lorlaVik.Patientenakte.muster.ConvertKrankenbefoerderung;
import lorlaVik.Patientenakte.muster.ConvertKrankenbefoerderung42019;
import lorlaVik.Patientenakte.muster.ConvertUeberweisungKhEinweisung;
import lorlaVik.Patientenakte.muster.ConvertVerordnungArbeitsunfaehigkeit;
import lorlaVik.Patientenakte.muster.ConvertVerordnungArzneimittel;
import lorlaVik.Patientenakte.muster.ConvertVerordnungHeilmittel;
import lorlaVik.Patientenakte.muster.ConvertVerordnungHilfsmittel;

import java.math.BigDecimal;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.hl7.fhir.r4.model.BooleanType;
import org.hl7.fhir.r4.model.Bundle;
import org.hl7.fhir.r4.model.CodeableConcept;
import org.hl7.fhir.r4.model.Coding;
import org.hl7.fhir.r4.model.Device;
import org.hl7.fhir.r4.model.Medication;
import org.hl7.fhir.r4.model.MedicationRequest;
import org.hl7.fhir.r4.model.Period;
import org.hl7.fhir.r4.model.Reference;
import org.hl7.fhir.r4.model.Resource;
import org.hl7.fhir.r4.model.ServiceRequest;
import org.hl7.fhir.r4.model.Timing;
import org.junit.jupiter.api.Test;

import testutil.Converter;
import utility.ReferenceUtil;

/**
 * Converter.of is given raw converter classes, but its results are assigned to parameterised
 * converter types, so the unchecked warnings are silenced for the whole class.
 */
@SuppressWarnings("unchecked")
class MusterFillersTest {

    /**
     * Two fixed timestamps, END later than START, so start and end of periods can be told apart.
     */
    private static final Date START = new Date(1_600_000_000_000L);
    private static final Date END = new Date(1_600_600_000_000L);

    /**
     * Collects the resources in the wrapper's bundle in entry order; this is where fillers place
     * the Devices and Medication they create.
     */
    private static List<Resource> bundled(PatientenWrapper wrapper) {
        return wrapper.getMyBundle().getBundle().getEntry().stream().map(Bundle.BundleEntryComponent::getResource)
                .collect(Collectors.toList());
    }

    /**
     * Takes only the first coding's code from each concept, so a concept with several codings
     * shows just its first.
     */
    private static List<String> codes(List<CodeableConcept> ccs) {
        return ccs.stream().map(cc -> cc.getCodingFirstRep().getCode()).collect(Collectors.toList());
    }

    /** Each performer points at the vehicle Device added to the wrapper for it, in order. */
    private static void assertPerformersAreTheDevices(ServiceRequest sr, PatientenWrapper wrapper, String... types) {
        List<Resource> devices = bundled(wrapper);
        // The bundle must hold exactly one resource per expected vehicle type, so any other
        // resource added to the wrapper fails this count.
        assertEquals(types.length, devices.size());
        for (int i = 0; i < types.length; i++) {
            Device device = (Device) devices.get(i);
            assertEquals(types[i], device.getType().getCodingFirstRep().getCode());
            // Performer i must reference the i-th bundled Device by "Device/" plus its id, so
            // device order and performer order must match.
            assertEquals("Device/" + device.getId(), sr.getPerformer().get(i).getReference());
        }
    }

    @Test
    void krankenbefoerderungAddsADevicePerTickedVehicleAndAReasonPerTickedBox() {
        PatientenWrapper wrapper = new PatientenWrapper("1");
        // The same one-element set serves as both start and destination.
        Set<KrankenbefoerderungBefoerderungsmittelVonNach> ort = Set.of(KrankenbefoerderungBefoerderungsmittelVonNach.WOHNUNG);
        // Taxi and other transport are ticked and Krankentransport is not, so two Devices are
        // expected; the false reason boxes check that unticked boxes add nothing.
        ConvertKrankenbefoerderung<Object> c = Converter.of(ConvertKrankenbefoerderung.class, "convertId", "5",
                "convertPatientId", 7L, "convertBefoerderungsdatum", START, "convertIstTaxiOderMietwagen", true,
                "convertIstKrankentransport", false, "convertIstAndereBefoerderungsmittel", true,
                "convertSonstigesBefoerderungsmittelText", "Tragesessel", "convertStartort", ort, "convertZielOrt", ort,
                "convertIstHinfahrt", true, "convertIstKrankenhausVorOderNachstationaer", true,
                "obtainKrankenhausVorOderNachstationaerBehandlungsdaten", "3.-5.10.",
                // unticked boxes (FALSE) must add no reason code
                "convertIstAmbulanteOperationGemaess115B", false,
                "obtainIstAmbulanteOperationVorOderNachbehandlung", false,
                "obtainAmbulanteBehandlungBeimVertragsarzt", false, "convertIstAmbulanteBehandlungImKrankenhaus", false,
                "convertIstAmbulanteBehandlungSonstige", false);

        // The wrapper is passed in so the filler has somewhere to put the vehicle Devices.
        ServiceRequest sr = (ServiceRequest) new FillKrankenbefoerderung<>("x", c, wrapper).convertAllIncludingIdAndMeta();

        // Two Devices in form order: taxi first, then "Sonstige" for the other means of transport;
        // the false Krankentransport adds none.
        assertPerformersAreTheDevices(sr, wrapper, "TaxiOderMietwagen", "Sonstige");
        // The free text for the other means of transport lands as the type text of the second
        // Device.
        assertEquals("Tragesessel", ((Device) bundled(wrapper).get(1)).getType().getText());
        // The outward-trip flag is a sub-extension "hinfahrt" inside the first extension of the
        // first performer.
        assertEquals(true, ((BooleanType) sr.getPerformerFirstRep().getExtensionFirstRep()
                .getExtensionByUrl("hinfahrt").getValue()).getValue());
        // Of all reason boxes only the ticked hospital box yields a code, so the list has exactly
        // one entry.
        assertEquals(List.of("Krankenhaus_vor_oder_nachstationaer"), codes(sr.getReasonCode()));
        // The hospital treatment dates become that reason's text.
        assertEquals("3.-5.10.", sr.getReasonCodeFirstRep().getText());
        // The transport date becomes a single occurrence dateTime rather than a period.
        assertEquals(START, sr.getOccurrenceDateTimeType().getValue());
    }

    @Test
    void krankenbefoerderung42019AddsTheDevicesTicksAndAWeeklyTiming() {
        PatientenWrapper wrapper = new PatientenWrapper("1");
        // Only Krankentransport is ticked among the vehicles, and "anderer Grund" is given as text
        // ("Reha") rather than as a boolean.
        ConvertKrankenbefoerderung42019<Object> c = Converter.of(ConvertKrankenbefoerderung42019.class, "convertId", "6",
                "convertPatientId", 7L, "convertBehandlungstagVom", START, "convertBehandlungstagBisVoraussichtlich", END,
                "convertAnzahlProWoche", 4, "convertIstKrankentransport", true, "convertIstRettungswagen", false,
                "convertIstLiegend", true, "convertIstGenehmigungsfreieFahrtAndererGrund", "Reha",
                // unticked boxes (FALSE) must add no reason code
                "convertIstGenehmungspflichtigeFahrtDialyseChemoStrahlentherapie", false,
                "convertIstGenehmigungspflichtigVergleichbarerAusnahmefall", false,
                "convertIstGenehmigungspflichtigMerkezeichen", false,
                "convertIstGenehmigungspflichtigVergleichbareMobilitaetseinschraenkung", false,
                "convertIstGenehmigungspflichtigeFahrtAndererGrund", false, "convertBetriebstaetteId", "B1");

        ServiceRequest sr = (ServiceRequest) new FillKrankenbefoerderung42019<>("x", c, wrapper)
                .convertAllIncludingIdAndMeta();

        // One vehicle ticked, so one Device and one performer.
        assertPerformersAreTheDevices(sr, wrapper, "Krankentransport");
        assertEquals(true, ((BooleanType) sr.getPerformerFirstRep().getExtensionFirstRep()
                .getExtensionByUrl("liegend").getValue()).getValue());
        // The text for the approval-free other reason yields the reason code "anderer_Grund", with
        // the text kept on it.
        assertEquals(List.of("anderer_Grund"), codes(sr.getReasonCode()));
        assertEquals("Reha", sr.getReasonCodeFirstRep().getText());
        // 4 per week: frequency 4 in a period of one week
        Timing.TimingRepeatComponent repeat = sr.getOccurrenceTiming().getRepeat();
        assertEquals(4, repeat.getFrequency());
        // BigDecimal.equals also compares scale, so 1 and 1.0 would differ; compareTo checks only
        // the numeric value.
        assertEquals(0, BigDecimal.ONE.compareTo(repeat.getPeriod()));
        assertEquals(Timing.UnitsOfTime.WK, repeat.getPeriodUnit());
        // The expected last treatment day becomes the end of the repeat's bounds period.
        assertEquals(END, repeat.getBoundsPeriod().getEnd());
        // The Betriebsstaette id ends up as a supporting-info reference.
        assertEquals(ReferenceUtil.createBetriebsstaetteReferenceString("B1"),
                sr.getSupportingInfoFirstRep().getReference());
    }

    @Test
    void krankenbefoerderung42019GivesTheMerkzeichenItsOwnReason() {
        // Two approval-requiring boxes are ticked together to check that each yields its own
        // reason.
        ConvertKrankenbefoerderung42019<Object> c = Converter.of(ConvertKrankenbefoerderung42019.class, "convertId", "6",
                "convertPatientId", 7L, "convertBehandlungstagVom", START, "convertIstKrankentransport", true,
                "convertIstGenehmigungspflichtigMerkezeichen", true,
                "convertIstGenehmigungspflichtigVergleichbareMobilitaetseinschraenkung", true, "convertBetriebstaetteId", "B1");

        ServiceRequest sr = (ServiceRequest) new FillKrankenbefoerderung42019<>("x", c, new PatientenWrapper("1"))
                .convertAllIncludingIdAndMeta();

        // Merkzeichen and the comparable mobility limitation give two distinct codes, in this
        // order.
        assertEquals(List.of("dauerhafte_Mobilitaetseinschraenkung_Merkzeichen", "dauerhafte_Mobilitaetseinschraenkung_sonstige"),
                codes(sr.getReasonCode()));
    }

    @Test
    void ueberweisungTakesTheFirstPerformerAndTheMusterTypeAsCategory() {
        // Muster 6 is flagged, and both a target organisation and a specialty are given.
        ConvertUeberweisungKhEinweisung<Object> c = Converter.of(ConvertUeberweisungKhEinweisung.class, "convertId", "8",
                "convertPatientId", 7L, "convertIstMuster6", true, "convertLeistungsart", Leistungsart.KURATIV,
                "convertAuftragsart", UeberweisungAuftragsart.AUFTRAGSLEISTUNG,
                "convertUeberweisungAnOrganisationId", "O1", "convertUeberweisungAnFachrichtung", "Kardiologie",
                "convertDiagnoseFreitext", "Herzrasen", "convertDiagnosen", List.of("D1", "D2"),
                "convertUntersuchungsergebnisse", List.of("EKG unauffaellig"));

        ServiceRequest sr = (ServiceRequest) new FillUeberweisungKhEinweisung<>("x", c).convertAllIncludingIdAndMeta();

        // The category holds the Leistungsart code first, then the form type
        // "Ueberweisung_Muster_6".
        assertEquals(List.of(Leistungsart.KURATIV.getCode(), "Ueberweisung_Muster_6"), codes(sr.getCategory()));
        assertEquals("Auftragsleistung", sr.getCode().getCodingFirstRep().getCode());
        // Although a specialty is also given, exactly one performer remains: the organisation
        // reference.
        assertEquals(1, sr.getPerformer().size());
        assertEquals(ReferenceUtil.createOrganisationReferenceString("O1"), sr.getPerformerFirstRep().getReference());
        assertEquals("Herzrasen", sr.getReasonCodeFirstRep().getText());
        // Each diagnosis id becomes its own reason reference, in list order.
        assertEquals(List.of(ReferenceUtil.createDiagnoseReferenceString("D1"), ReferenceUtil.createDiagnoseReferenceString("D2")),
                sr.getReasonReference().stream().map(Reference::getReference).collect(Collectors.toList()));
        // The examination result appears as the display of a supporting-info entry, not as a
        // reference.
        assertEquals("EKG unauffaellig", sr.getSupportingInfoFirstRep().getDisplay());
    }

    @Test
    void arbeitsunfaehigkeitHasTheArtThePeriodAndTheIcdCodes() {
        // A LinkedHashSet keeps the ICD codes in insertion order, which the ordered list
        // comparison below relies on.
        ConvertVerordnungArbeitsunfaehigkeit<Object> c = Converter.of(ConvertVerordnungArbeitsunfaehigkeit.class,
                "convertId", "9", "convertPatientId", 7L, "convertArt", VerordnungArbeitsunfaehigkeitAuArt.AU_BESCHEINIGUNG,
                "convertStart", START, "convertEnde", END, "convertIcd10gm", new LinkedHashSet<>(List.of("J06.9", "R50.9")),
                "convertGrund", "Infekt", "convertText", List.of("Bettruhe"));

        ServiceRequest sr = (ServiceRequest) new FillVerordnungArbeitsunfaehigkeit<>("x", c).convertAllIncludingIdAndMeta();

        assertEquals("AU-Bescheinigung", sr.getCode().getCodingFirstRep().getCode());
        Period period = sr.getOccurrencePeriod();
        assertEquals(START, period.getStart());
        assertEquals(END, period.getEnd());
        CodeableConcept reason = sr.getReasonCodeFirstRep();
        // Both ICD codes are codings of one single reason concept, not two reasons; the free-text
        // reason is that concept's text.
        assertEquals(List.of("J06.9", "R50.9"),
                reason.getCoding().stream().map(Coding::getCode).collect(Collectors.toList()));
        assertEquals("Infekt", reason.getText());
        // The text list becomes the request's notes.
        assertEquals("Bettruhe", sr.getNoteFirstRep().getText());
    }

    @Test
    void arzneimittelReferencesTheMedicationAndAddsItToTheWrapper() {
        PatientenWrapper wrapper = new PatientenWrapper("1");
        // A MedicationRequest is built here, and the Medication it names goes into the wrapper.
        ConvertVerordnungArzneimittel<Object> c = Converter.of(ConvertVerordnungArzneimittel.class, "convertId", "10",
                "convertPatientId", 7L, "convertMedikamentId", "M1", "convertMedikamentAbbildung", "Ibuprofen 400",
                "convertMedikamentPzn", "01234567", "convertAnzahlPackungen", 2, "convertDosieranweisung", "1-0-1",
                "convertIstAutIdem", false);

        MedicationRequest mr = (MedicationRequest) new FillVerordnungArzneimittel2<>("x", c, wrapper)
                .convertAllIncludingIdAndMeta();

        // The request refers to the medication by id ("M1") instead of containing it.
        assertEquals(ReferenceUtil.createMedikamentReferenceString("M1"), mr.getMedicationReference().getReference());
        // The Medication is the first bundled resource; its code is the PZN and its text the shown
        // name.
        Medication medication = (Medication) bundled(wrapper).get(0);
        assertEquals("01234567", medication.getCode().getCodingFirstRep().getCode());
        assertEquals("Ibuprofen 400", medication.getCode().getText());
        // The number of packages becomes the dispense quantity.
        assertEquals(2, mr.getDispenseRequest().getQuantity().getValue().intValue());
        assertEquals("1-0-1", mr.getDosageInstructionFirstRep().getText());
        // Aut idem false becomes substitution allowed = false.
        assertEquals(false, mr.getSubstitution().getAllowedBooleanType().getValue());
        // No requester value is among the pairs, yet the request must carry a requester reference.
        assertTrue(mr.getRequester().hasReference());
    }

    @Test
    void heilmittelNamesTheRemedyAndGivesTheReason() {
        // A single ICD code in the set, so the set's iteration order does not matter.
        ConvertVerordnungHeilmittel<Object> c = Converter.of(ConvertVerordnungHeilmittel.class, "convertId", "11",
                "convertPatientId", 7L, "convertBezeichnung", "Krankengymnastik", "convertIcd10gm", Set.of("M54.5"),
                "convertGrund", "Rueckenschmerz", "convertDiagnoseRef", "D3", "convertErlaeuterung", List.of("6x"));

        ServiceRequest sr = (ServiceRequest) new FillVerordnungHeilmittel<>("x", c).convertAllIncludingIdAndMeta();

        assertEquals("Krankengymnastik", sr.getCode().getText());
        assertEquals("M54.5", sr.getReasonCodeFirstRep().getCodingFirstRep().getCode());
        assertEquals("Rueckenschmerz", sr.getReasonCodeFirstRep().getText());
        assertEquals(ReferenceUtil.createDiagnoseReferenceString("D3"), sr.getReasonReferenceFirstRep().getReference());
        assertEquals("6x", sr.getNoteFirstRep().getText());
    }

    @Test
    void hilfsmittelReferencesTheAidAndGivesOneReasonPerCodeAndText() {
        ConvertVerordnungHilfsmittel<Object> c = Converter.of(ConvertVerordnungHilfsmittel.class, "convertId", "12",
                "convertPatientId", 7L, "convertAusstellungsdatum", START, "convertHilfsmittelId", "H1",
                "convertIcd10gm", Set.of("S82.0"), "convertGrund", List.of("Gehhilfe"),
                "convertHilfsmittelName", "Rollator", "convertHilfsmittelart", Hilfsmittelart.GEHHILFEN);
        // Unlike the other wrappers here, this one gets the patient id "7".
        PatientenWrapper wrapper = new PatientenWrapper("7");

        ServiceRequest sr = (ServiceRequest) new FillVerordnungHilfsmittel2<>("x", c, wrapper).convertAllIncludingIdAndMeta();

        assertEquals(ReferenceUtil.createHilfsmittelReferenceString("H1"), sr.getPerformerFirstRep().getReference());
        // Codes and text are kept apart: one reason for the ICD code, then one for the free text,
        // in that order.
        assertEquals(2, sr.getReasonCode().size());
        assertEquals("S82.0", sr.getReasonCode().get(0).getCodingFirstRep().getCode());
        assertEquals("Gehhilfe", sr.getReasonCode().get(1).getText());
        // The issue date becomes authoredOn.
        assertEquals(START, sr.getAuthoredOn());
        Device device = (Device) wrapper.getMyBundle().getBundle().getEntryFirstRep().getResource();
        // The aid Device's type code must be "10", and reading the Device back with
        // Hilfsmittel.convertFromDevice must give GEHHILFEN again.
        assertEquals("10", device.getType().getCodingFirstRep().getCode());
        assertEquals(Hilfsmittelart.GEHHILFEN, Hilfsmittel.convertFromDevice(device).getArt());
    }
}
