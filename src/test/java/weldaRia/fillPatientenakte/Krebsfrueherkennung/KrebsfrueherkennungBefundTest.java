/*
 * Checks the Krebsfrueherkennung fillers that emit a `DiagnosticReport` or a `Procedure`. Each
 * filler is constructed directly with null as first argument and a `Converter.of` stub, then run
 * through `convertAllIncludingIdAndMeta`. The Befund tests check that the element references in a
 * container become the report's results in argument order, with null fields producing no entry.
 */
package weldaRia.fillPatientenakte.Krebsfrueherkennung;

import static org.junit.jupiter.api.Assertions.assertEquals;

import container.krebsfrueherkennung.KrebsfrueherkennungFrauenZytologischerBefund2020Elemente;
import container.krebsfrueherkennung.KrebsfrueherkennungFrauenZytologischerBefundElemente;

import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauenGynaekologischeOperation;
import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauenZytologischerBefund;
import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauenZytologischerBefund2020;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.hl7.fhir.r4.model.DiagnosticReport;
import org.hl7.fhir.r4.model.Procedure;
import org.junit.jupiter.api.Test;

import testutil.Converter;
import utility.ReferenceUtil;

class KrebsfrueherkennungBefundTest {

    /**
     * Collects the result reference strings in their stored order, so assertions check both
     * content and sequence.
     */
    private static List<String> results(DiagnosticReport r) {
        return r.getResult().stream().map(x -> x.getReference()).collect(Collectors.toList());
    }

    @Test
    void zytologischerBefundListsTheElementsAsResults() {
        // Nine container fields: three are null and one is a two-item list. The expected result
        // list therefore has seven entries, with "O/d1" and "O/d2" spliced in where the list
        // stands.
        KrebsfrueherkennungFrauenZytologischerBefundElemente e = new KrebsfrueherkennungFrauenZytologischerBefundElemente("O/bem",
                List.of("O/d1", "O/d2"), null, "O/gr", "O/hk", null, "O/fr", null, "O/ko");
        DiagnosticReport r = (DiagnosticReport) new FillKrebsfrueherkennungFrauenZytologischerBefund<>(null, Converter.of(
                ConvertKrebsfrueherkennungFrauenZytologischerBefund.class, "convertId", "1", "convertPatientId", 7L,
                "convertZytologischerBefundElemente", e)).convertAllIncludingIdAndMeta();

        assertEquals(DiagnosticReport.DiagnosticReportStatus.FINAL, r.getStatus());
        assertEquals("Zytologischer_Befund", r.getCode().getCodingFirstRep().getCode());
        // Built with `ReferenceUtil`, so the expected subject follows that helper's format instead
        // of a literal.
        assertEquals(ReferenceUtil.createPatientReferenceString("7"), r.getSubject().getReference());
        // The null fields are dropped from the results rather than stored as empty references.
        assertEquals(List.of("O/bem", "O/d1", "O/d2", "O/gr", "O/hk", "O/fr", "O/ko"), results(r));
    }

    @Test
    void zytologischerBefund2020EndsWithTheHpvResult() {
        // The two leading null fields give no result, so the list starts at "O/ez" and the HPV
        // reference, the last field, ends it.
        KrebsfrueherkennungFrauenZytologischerBefund2020Elemente e = new KrebsfrueherkennungFrauenZytologischerBefund2020Elemente(null,
                null, "O/ez", "O/gr", "O/hpv");
        DiagnosticReport r = (DiagnosticReport) new FillKrebsfrueherkennungFrauenZytologischerBefund2020<>(null, Converter.of(
                ConvertKrebsfrueherkennungFrauenZytologischerBefund2020.class, "convertId", "1", "convertPatientId", 7L,
                "convertZytologischerBefundElemente", e)).convertAllIncludingIdAndMeta();

        assertEquals("Zytologischer_Befund_2020", r.getCode().getCodingFirstRep().getCode());
        assertEquals(List.of("O/ez", "O/gr", "O/hpv"), results(r));
    }

    @Test
    void gynaekologischeOperationWritesTheProcedure() {
        // Fixed instant so `getPerformedDateTimeType().getValue()` can be compared with
        // `assertEquals`.
        Date date = new Date(1_600_000_000_000L);
        Procedure p = (Procedure) new FillKrebsfrueherkennungFrauenGynaekologischeOperation<>(null, Converter.of(
                ConvertKrebsfrueherkennungFrauenGynaekologischeOperation.class, "convertId", "1", "convertPatientId", 7L,
                "convertSpezifizierungDerOp", "Konisation", "convertOperationsdatum", date)).convertAllIncludingIdAndMeta();

        assertEquals(Procedure.ProcedureStatus.COMPLETED, p.getStatus());
        // The one "convertSpezifizierungDerOp" value fills both the category text and the code
        // text.
        assertEquals("Konisation", p.getCategory().getText());
        assertEquals("Konisation", p.getCode().getText());
        assertEquals(ReferenceUtil.createPatientReferenceString("7"), p.getSubject().getReference());
        assertEquals(date, p.getPerformedDateTimeType().getValue());
    }
}
