/*
 * Checks the Krebsfrueherkennung fillers that emit a `Composition` linking the screening's parts.
 * Each test fills an elements container with reference strings, nulls and empty lists, and runs
 * the filler with a `Converter.of` stub. It then compares header fields and a "code=reference"
 * rendering of every section. The expected lists show one section per reference, in container
 * order, with no section for a null or an empty list. The men's test also shows that a container
 * with nothing to link makes `convertAll` throw.
 */
package weldaRia.fillPatientenakte.Krebsfrueherkennung;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import container.krebsfrueherkennung.KrebsfrueherkennungFrauen2020Elemente;
import container.krebsfrueherkennung.KrebsfrueherkennungFrauenElemente;
import container.krebsfrueherkennung.KrebsfrueherkennungMaennerElemente;

import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauen;
import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauen2020;
import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungMaenner;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.hl7.fhir.r4.model.Composition;
import org.junit.jupiter.api.Test;

import testutil.Converter;
import utility.ReferenceUtil;

class KrebsfrueherkennungCompositionTest {

    /**
     * One fixed instant is used as creation time, so `getDate` can be compared with
     * `assertEquals`.
     */
    private static final Date DATE = new Date(1_600_000_000_000L);

    /** Section code and entry reference, one "code=reference" per section. */
    private static List<String> sections(Composition c) {
        // Only the first entry of each section is read, which works because every reference gets a
        // section of its own; a section with two entries would show only one here.
        return c.getSection().stream()
                .map(s -> s.getCode().getCodingFirstRep().getCode() + "=" + s.getEntryFirstRep().getReference())
                .collect(Collectors.toList());
    }

    @Test
    void frauenLinksEachElementAsSectionAfterTheHeader() {
        // Twelve fields: four are null and one is `List.of()`, while the two "Anamnese_Diverse"
        // and two "Blutdruck" references each yield separate sections. That gives nine sections in
        // all.
        KrebsfrueherkennungFrauenElemente e = new KrebsfrueherkennungFrauenElemente("Observation/h", List.of("Observation/a1", "Observation/a2"),
                "ServiceRequest/o", null, List.of("Observation/b30"), List.of(), null, "Procedure/op", "DiagnosticReport/z", null, "Observation/bd1", "Observation/bd2");
        Composition c = (Composition) new FillKrebsfrueherkennungFrauen<>(null, Converter.of(ConvertKrebsfrueherkennungFrauen.class,
                "convertId", "1", "convertPatientId", 7L, "convertBegegnungId", "9", "convertErstellzeitpunkt", DATE,
                "convertKrebsfrueherkennungFrauenElemente", e)).convertAllIncludingIdAndMeta();

        assertEquals("Krebsfrueherkennung_Frauen", c.getType().getCodingFirstRep().getCode());
        // The type code and the title carry the same string.
        assertEquals("Krebsfrueherkennung_Frauen", c.getTitle());
        assertEquals(Composition.CompositionStatus.FINAL, c.getStatus());
        assertEquals(ReferenceUtil.createPatientReferenceString("7"), c.getSubject().getReference());
        // The encounter is built from "convertBegegnungId" "9" through `ReferenceUtil`, matching
        // whatever format that helper produces.
        assertEquals(ReferenceUtil.createBegegnungReferenceString("9"), c.getEncounter().getReference());
        assertEquals(DATE, c.getDate());
        // The author is a display-only "System" entry, not a reference to a practitioner.
        assertEquals("System", c.getAuthorFirstRep().getDisplay());
        assertEquals(List.of("Anamnese_Hormonanwendung=Observation/h", "Anamnese_Diverse=Observation/a1", "Anamnese_Diverse=Observation/a2",
                "Auftrag=ServiceRequest/o", "Befund_Diverse_Ab30=Observation/b30", "Gynaekologische_Operation=Procedure/op",
                "Zytologischer_Befund=DiagnosticReport/z", "Blutdruck=Observation/bd1", "Blutdruck=Observation/bd2"), sections(c));
    }

    @Test
    void frauen2020AddsHpvSectionsAndBefundDiverseLast() {
        // Only six of the ten fields hold values; the expected list keeps their argument order,
        // with the "Befund_Diverse" list as its final section.
        KrebsfrueherkennungFrauen2020Elemente e = new KrebsfrueherkennungFrauen2020Elemente(null, null, "ServiceRequest/o", "Observation/g",
                null, null, "Observation/hpv", "Observation/imp", "Observation/s", List.of("Observation/b"));
        Composition c = (Composition) new FillKrebsfrueherkennungFrauen2020<>(null, Converter.of(ConvertKrebsfrueherkennungFrauen2020.class,
                "convertId", "1", "convertPatientId", 7L, "convertBegegnungId", "9", "convertErstellzeitpunkt", DATE,
                "convertKrebsfrueherkennungFrauenElemente", e)).convertAllIncludingIdAndMeta();

        assertEquals("Krebsfrueherkennung_Frauen_2020", c.getType().getCodingFirstRep().getCode());
        // Section codes mix styles ("Hpv-hr" with a hyphen, "Hpv_impfung" with an underscore), so
        // they must be matched exactly.
        assertEquals(List.of("Auftrag=ServiceRequest/o", "Gynaekologische_Diagnose=Observation/g", "Hpv-hr=Observation/hpv",
                "Hpv_impfung=Observation/imp", "Schwangerschaft=Observation/s", "Befund_Diverse=Observation/b"), sections(c));
    }

    @Test
    void maennerLinksElementsAndRefusesAnEmptyContainer() {
        // Of six fields two are null; the lists for Anamnese, Befund and Rektum/Kolon each hold
        // one reference, giving four sections with the single Blutdruck string.
        KrebsfrueherkennungMaennerElemente e = new KrebsfrueherkennungMaennerElemente(List.of("Observation/a"), null,
                List.of("Observation/b"), List.of("Observation/r"), "Observation/bd1", null);
        Composition c = (Composition) new FillKrebsfrueherkennungMaenner<>(null, Converter.of(ConvertKrebsfrueherkennungMaenner.class,
                "convertId", "1", "convertPatientId", 7L, "convertBegegnungId", "9", "convertErstellzeitpunkt", DATE,
                "convertKrebsfrueherkennungMaennerElemente", e)).convertAllIncludingIdAndMeta();

        assertEquals("Krebsfrueherkennung_Maenner", c.getType().getCodingFirstRep().getCode());
        assertEquals(List.of("Anamnese_Diverse=Observation/a", "Befund_Diverse=Observation/b", "Befund_Rektum_Kolon=Observation/r",
                "Blutdruck=Observation/bd1"), sections(c));

        // Every field here is null, an empty list or an empty string, so there is nothing to link.
        KrebsfrueherkennungMaennerElemente empty = new KrebsfrueherkennungMaennerElemente(List.of(), null, null, null, "", null);
        // This call uses `convertAll` instead of `convertAllIncludingIdAndMeta` and gives no
        // "convertId"; `assertThrows` accepts any `RuntimeException` subclass.
        assertThrows(RuntimeException.class, () -> new FillKrebsfrueherkennungMaenner<>(null, Converter.of(ConvertKrebsfrueherkennungMaenner.class,
                "convertPatientId", 7L, "convertBegegnungId", "9", "convertErstellzeitpunkt", DATE,
                "convertKrebsfrueherkennungMaennerElemente", empty)).convertAll());
    }
}
