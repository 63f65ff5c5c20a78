/*
 * Checks that the cancer-screening fillers turn a converter into a FHIR R4 ServiceRequest. Each
 * converter is built by Converter.of from pairs of method name and value. Each filler runs its
 * full conversion through the fill helper. The sub helper then reads values back out of the nested
 * extensions. The order tests check code, subject, occurrence period and the
 * additional-information extension. The recommendation tests check how the number of months shapes
 * the occurrence Timing.
 */
package weldaRia.fillPatientenakte.Krebsfrueherkennung;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungFrauenZytologischerBefundEmpfehlung2020;

import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauenAuftrag;
import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauenAuftrag2020;
import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauenZytologischerBefundEmpfehlung;
import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungMaennerAuftrag;

import java.util.Date;

import org.hl7.fhir.r4.model.Extension;
import org.hl7.fhir.r4.model.Period;
import org.hl7.fhir.r4.model.ServiceRequest;
import org.hl7.fhir.r4.model.Timing;
import org.junit.jupiter.api.Test;

import testutil.Converter;
import utility.HapiMethods;
import utility.ReferenceUtil;

class KrebsfrueherkennungServiceRequestTest {

    /**
     * URL of the outer extension that carries the order's additional information; the 2020 order
     * uses the same URL with "_2020" appended.
     */
    private static final String ZUSATZ = "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Krebsfrueherkennung_Auftrag_Zusatzinformation";

    /**
     * Runs the whole conversion, id and meta included, and casts the result; a filler that
     * returned another resource type would fail here with a ClassCastException.
     */
    private static ServiceRequest fill(FillServiceRequestKrebsfrueherkennungBase<?> filler) {
        return (ServiceRequest) filler.convertAllIncludingIdAndMeta();
    }

    /**
     * Reads the outer extension by URL, then its inner extension by key, and returns the value's
     * primitive string form, so a boolean true comes back as "true" and the integer 2019 as
     * "2019"; a missing extension ends in a NullPointerException and so fails the test.
     */
    private static String sub(ServiceRequest sr, String url, String key) {
        return sr.getExtensionByUrl(url).getExtensionByUrl(key).getValue().primitiveValue();
    }

    @Test
    void frauenAuftragWritesOrderPeriodAndZusatzinformation() {
        // A fixed millisecond timestamp keeps the Date equality check below exact.
        Date start = new Date(1_600_000_000_000L);
        ServiceRequest sr = fill(new FillKrebsfrueherkennungFrauenAuftrag<>(null, Converter.of(ConvertKrebsfrueherkennungFrauenAuftrag.class,
                "convertId", "1", "convertPatientId", 7L, "convertEingangsdatum", start, "convertUntersuchungsnummer", "U1",
                "convertIstWiederholungsuntersuchung", true, "convertJahrDerLetztenUntersuchung", 2019,
                "convertNummerLetzterZytologischerBefund", "N1", "convertGruppeDesLetztenBefundes", "II")));

        assertEquals(ServiceRequest.ServiceRequestStatus.COMPLETED, sr.getStatus());
        assertEquals(ServiceRequest.ServiceRequestIntent.ORDER, sr.getIntent());
        assertEquals("Krebsfrueherkennung_Frauen_Auftrag", sr.getCode().getCodingFirstRep().getCode());
        // The patient id goes in as the long 7L but the reference is compared against one built
        // from the string "7".
        assertEquals(ReferenceUtil.createPatientReferenceString("7"), sr.getSubject().getReference());
        Period p = sr.getOccurrencePeriod();
        assertEquals(start, p.getStart());
        // No end date is supplied, so the period end must equal the replacement value for an
        // unknown date.
        assertEquals(HapiMethods.generateUnknownDateReplacement(), p.getEnd());
        assertEquals("U1", sub(sr, ZUSATZ, "untersuchungsnummer"));
        assertEquals("true", sub(sr, ZUSATZ, "wiederholungsuntersuchung"));
        assertEquals("2019", sub(sr, ZUSATZ, "jahr_der_letzten_Untersuchung"));
        assertEquals("N1", sub(sr, ZUSATZ, "nummer_letzter_zytologischer_Befund"));
        assertEquals("II", sub(sr, ZUSATZ, "gruppe_des_letzten_Befundes"));
    }

    @Test
    void frauenAuftrag2020UsesItsOwnCodeAndExtension() {
        // Only id, patient and examination number are given; the missing Eingangsdatum is checked
        // below.
        ServiceRequest sr = fill(new FillKrebsfrueherkennungFrauenAuftrag2020<>(null, Converter.of(ConvertKrebsfrueherkennungFrauenAuftrag2020.class,
                "convertId", "1", "convertPatientId", 7L, "convertUntersuchungsnummer", "U2")));

        assertEquals("Krebsfrueherkennung_Frauen_Auftrag_2020", sr.getCode().getCodingFirstRep().getCode());
        // Without an Eingangsdatum, the period start falls back to the unknown-date replacement.
        assertEquals(HapiMethods.generateUnknownDateReplacement(), sr.getOccurrencePeriod().getStart());
        assertEquals("U2", sub(sr, ZUSATZ + "_2020", "untersuchungsnummer"));
    }

    @Test
    void maennerAuftragHasNoOccurrence() {
        ServiceRequest sr = fill(new FillKrebsfrueherkennungMaennerAuftrag<>(null, Converter.of(ConvertKrebsfrueherkennungMaennerAuftrag.class,
                "convertId", "1", "convertPatientId", 7L, "convertGruppeDesLetztenBefundes", "I")));

        assertEquals("Krebsfrueherkennung_Maenner_Auftrag", sr.getCode().getCodingFirstRep().getCode());
        assertEquals(ReferenceUtil.createPatientReferenceString("7"), sr.getSubject().getReference());
        // The men's order is expected to carry no occurrence at all, neither period nor timing.
        assertFalse(sr.hasOccurrence());
        assertEquals("I", sub(sr, ZUSATZ, "gruppe_des_letzten_Befundes"));
    }

    /**
     * Fixes the recommendation to HPVTEST and varies only the months; the boxed Integer lets a
     * test pass null.
     */
    private static ServiceRequest empfehlung(Integer monate) {
        return fill(new FillKrebsfrueherkennungFrauenZytologischerBefundEmpfehlung<>(null, Converter.of(
                ConvertKrebsfrueherkennungFrauenZytologischerBefundEmpfehlung.class, "convertId", "1", "convertPatientId", 7L,
                "convertEmpfehlung", KrebsfrueherkennungFrauenZytologischerBefundEmpfehlung2020.HPVTEST,
                "convertAnzahlDerMonateZurUmsetzungDerEmpfehlung", monate)));
    }

    @Test
    void empfehlungProposesTheRecommendationWithinTheMonths() {
        ServiceRequest sr = empfehlung(6);

        assertEquals(ServiceRequest.ServiceRequestIntent.PROPOSAL, sr.getIntent());
        assertEquals("HPV_Test", sr.getCode().getCodingFirstRep().getCode());
        Timing t = sr.getOccurrenceTiming();
        // The months end up as the high value of the repeat's bounds range, with unit code "mo": 6
        // months gives high 6 "mo".
        assertEquals(6, t.getRepeat().getBoundsRange().getHigh().getValue().intValue());
        assertEquals("mo", t.getRepeat().getBoundsRange().getHigh().getCode());
    }

    @Test
    void empfehlungWithZeroMonthsIsImmediateAndWithoutMonthsThrows() {
        // Zero months is not written as a range of 0; it becomes a Timing whose code text is
        // "sofort" and which has no repeat.
        Timing t = empfehlung(0).getOccurrenceTiming();

        assertEquals("sofort", t.getCode().getText());
        assertFalse(t.hasRepeat());
        // A null month count is expected to make the conversion itself throw.
        assertThrows(RuntimeException.class, () -> empfehlung(null));
    }
}
