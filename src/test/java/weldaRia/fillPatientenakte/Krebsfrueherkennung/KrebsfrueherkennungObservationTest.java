/*
 * Checks the Krebsfrueherkennung fillers that each emit one `Observation`. Every test builds a
 * filler with null as first argument and a `Converter.of` stub of alternating method names and
 * values. The test then runs it through `fill` and checks code, status, subject, issued time and
 * value. Some fillers take the observation code from an enum constant the stub supplies, while
 * others write a fixed code and take only the value. Extra details, such as free-text answers or a
 * proliferation grade, appear as components and are compared through `components`. The `converter`
 * helper prepends the id and patient pairs that nearly every stub needs.
 */
package weldaRia.fillPatientenakte.Krebsfrueherkennung;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungBefundRektumKolon;
import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungFrauenAnamneseDiverse;
import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungFrauenBefundDiverse;
import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungFrauenBefundDiverseAb30;
import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungFrauenHpvHrImpfung;
import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungFrauenZytologischerBefundDiverse;
import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungFrauenZytologischerBefundDiverse2020;
import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungMaennerAnamneseDiverse;
import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungMaennerBefundDiverse;

import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungBefundRektumKolon;
import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauenAnamneseDiverse;
import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauenAnamneseHormonanwendung;
import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauenAnamneseHormonanwendung2020;
import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauenBefundDiverse;
import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauenBefundDiverseAb30;
import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauenGynaekologischeDiagnose;
import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauenHpvHrImpfung2020;
import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauenHpvHrTestergebnis2020;
import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauenZytologischerBefundDiverse;
import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauenZytologischerBefundDiverse2020;
import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauenZytologischerBefundEndozervikaleZellen;
import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauenZytologischerBefundGruppe;
import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungMaennerAnamneseDiverse;
import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungMaennerBefundDiverse;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.hl7.fhir.r4.model.Observation;
import org.junit.jupiter.api.Test;

import testutil.Converter;
import utility.ReferenceUtil;

class KrebsfrueherkennungObservationTest {

    /**
     * One fixed instant serves as "convertAufnahmezeitpunkt", so `getIssued` can be compared with
     * `assertEquals`.
     */
    private static final Date DATE = new Date(1_600_000_000_000L);

    /**
     * Accepts any `FillObservationKrebsfrueherkennungBase` subclass; a filler returning another
     * resource kind fails at the cast.
     */
    private static Observation fill(FillObservationKrebsfrueherkennungBase<?> filler) {
        return (Observation) filler.convertAllIncludingIdAndMeta();
    }

    /** Component code and value, one "code=value" per component. */
    private static List<String> components(Observation o) {
        // `primitiveValue` renders any primitive value type as text, so "Oestrogen" or "hoch" read
        // the same whatever type holds them; a component without a value fails here with a
        // `NullPointerException`.
        return o.getComponent().stream().map(c -> c.getCode().getCodingFirstRep().getCode() + "=" + c.getValue().primitiveValue())
                .collect(Collectors.toList());
    }

    @Test
    void diverseTakesTheCodeFromTheConverterAndWritesTheBoolean() {
        // The code is not fixed by the filler: the enum constant passed as "convertBeobachtung"
        // decides it, and the assertion below compares that constant's code.
        Observation o = fill(new FillKrebsfrueherkennungMaennerAnamneseDiverse<>(null, Converter.of(ConvertKrebsfrueherkennungMaennerAnamneseDiverse.class,
                "convertId", "1", "convertPatientId", 7L, "convertAufnahmezeitpunkt", DATE,
                "convertBeobachtung", KrebsfrueherkennungMaennerAnamneseDiverse.GEFAERBTERURIN, "convertInhaltAnamnese", true)));

        assertEquals(Observation.ObservationStatus.FINAL, o.getStatus());
        assertEquals("Braeunlich_oder_roetlich_gefaerbter_Urin", o.getCode().getCodingFirstRep().getCode());
        assertEquals(ReferenceUtil.createPatientReferenceString("7"), o.getSubject().getReference());
        // Issued comes from "convertAufnahmezeitpunkt".
        assertEquals(DATE, o.getIssued());
        assertTrue(o.getValueBooleanType().getValue());
        // A second filler, the men's Befund, is run only to show it sets issued from the same
        // value.
        assertEquals(DATE, fill(new FillKrebsfrueherkennungMaennerBefundDiverse<>(null, Converter.of(ConvertKrebsfrueherkennungMaennerBefundDiverse.class, "convertId", "1", "convertPatientId", 7L,
                "convertAufnahmezeitpunkt", DATE, "convertBefund", KrebsfrueherkennungMaennerBefundDiverse.AEUSSERESGENITALAUFFAELLIG, "convertInhaltBefund", true))).getIssued());
    }

    @Test
    void hormonanwendungWritesWelcheAndWarumEachWithItsOwnText() {
        // One boolean plus two texts: the flag becomes the value and each text its own component.
        Observation o = fill(new FillKrebsfrueherkennungFrauenAnamneseHormonanwendung<>(null, Converter.of(
                ConvertKrebsfrueherkennungFrauenAnamneseHormonanwendung.class, "convertId", "1", "convertPatientId", 7L,
                "convertIstSonstigeHormonanwendung", true, "convertWelcheSonstigeHormonanwendung", "Oestrogen",
                "convertWarumSonstigeHormonanwendung", "Wechseljahre")));

        assertEquals("Anamnese_Hormonanwendung", o.getCode().getCodingFirstRep().getCode());
        assertTrue(o.getValueBooleanType().getValue());
        // Components are compared in order, so "Welche" must come before "Warum".
        assertEquals(List.of("Welche=Oestrogen", "Warum=Wechseljahre"), components(o));
    }

    @Test
    void hormonanwendung2020AddsNoComponentForAMissingText() {
        // Only the boolean is supplied; the two text values are left unset in the stub.
        Observation o = fill(new FillKrebsfrueherkennungFrauenAnamneseHormonanwendung2020<>(null, Converter.of(
                ConvertKrebsfrueherkennungFrauenAnamneseHormonanwendung2020.class, "convertId", "1", "convertPatientId", 7L,
                "convertInhaltDerAnamnese", false)));

        assertEquals("Anamnese_Hormonanwendung_2020", o.getCode().getCodingFirstRep().getCode());
        assertFalse(o.getValueBooleanType().getValue());
        // With no texts supplied, no empty component is written.
        assertFalse(o.hasComponent());
    }

    @Test
    void gynaekologischeDiagnoseWritesTheText() {
        Observation o = fill(new FillKrebsfrueherkennungFrauenGynaekologischeDiagnose<>(null, Converter.of(
                ConvertKrebsfrueherkennungFrauenGynaekologischeDiagnose.class, "convertId", "1", "convertPatientId", 7L,
                "convertInhaltDiagnose", "Myom")));

        assertEquals("Gynaekologische_Diagnose", o.getCode().getCodingFirstRep().getCode());
        // Here the value is a string, not a boolean as in the anamnesis observations.
        assertEquals("Myom", o.getValueStringType().getValue());
    }

    @Test
    void hpvTestergebnisWritesYearAbsentReasonAndVirusComponent() {
        // The integer 2019 is the only time value passed; the assertions show it written as a
        // year-only `effectiveDateTime` next to a "unknown" data-absent reason.
        Observation o = fill(new FillKrebsfrueherkennungFrauenHpvHrTestergebnis2020<>(null, Converter.of(
                ConvertKrebsfrueherkennungFrauenHpvHrTestergebnis2020.class, "convertId", "1", "convertPatientId", 7L,
                "convertTestergebnisLiegtVorAus", 2019, "convertIstVirustyp1618Vorhanden", true)));

        assertEquals("Hpv-hr", o.getCode().getCodingFirstRep().getCode());
        // `getValueAsString` returning "2019" shows year precision; a full date would render
        // longer.
        assertEquals("2019", o.getEffectiveDateTimeType().getValueAsString());
        assertEquals("unknown", o.getDataAbsentReason().getCodingFirstRep().getCode());
        assertEquals("Virus_16_18", o.getComponentFirstRep().getCode().getCodingFirstRep().getCode());
        // The virus flag is carried as a component whose interpretation display is "Virus 16 18",
        // while its code uses underscores.
        assertEquals("Virus 16 18", o.getComponentFirstRep().getInterpretationFirstRep().getCodingFirstRep().getDisplay());
    }

    /** A converter of the given type with id and patient, plus the given values. */
    private static <I> I converter(Class<I> type, Object... more) {
        // The first four entries are always the id and patient pairs; e.g. `converter(X.class,
        // "convertCode", v)` passes "convertId", "1", "convertPatientId", 7L, "convertCode", v to
        // `Converter.of`.
        return Converter.of(type, Stream.concat(Stream.of("convertId", "1", "convertPatientId", 7L), Stream.of(more)).toArray());
    }

    /** Each list of the women's and the rectum/colon form gives its filler a code to write. */
    @Test
    void eachScreeningListGivesItsFillerACode() {
        // Five different fillers, each given one constant from its own code-system enum; the list
        // keeps their order for the single comparison below.
        List<Observation> all = List.of(
                fill(new FillKrebsfrueherkennungFrauenAnamneseDiverse<>(null, converter(ConvertKrebsfrueherkennungFrauenAnamneseDiverse.class,
                        "convertBeobachtung", KrebsfrueherkennungFrauenAnamneseDiverse.AUSFLUSS, "convertInhaltAnamnese", true))),
                fill(new FillKrebsfrueherkennungFrauenBefundDiverse<>(null, converter(ConvertKrebsfrueherkennungFrauenBefundDiverse.class,
                        "convertBefund", KrebsfrueherkennungFrauenBefundDiverse.PORTIOUNDVAGINAAUFFAELLIG, "convertInhaltBefund", false))),
                fill(new FillKrebsfrueherkennungFrauenBefundDiverseAb30<>(null, converter(ConvertKrebsfrueherkennungFrauenBefundDiverseAb30.class,
                        "convertTypDesBefundes", KrebsfrueherkennungFrauenBefundDiverseAb30.BRUSTAUFFAELLIG, "convertInhaltBefund", false))),
                fill(new FillKrebsfrueherkennungBefundRektumKolon<>(null, converter(ConvertKrebsfrueherkennungBefundRektumKolon.class,
                        "convertBeobachtung", KrebsfrueherkennungBefundRektumKolon.REKTUMAUFFAELLIG, "convertErgebnis", false))),
                fill(new FillKrebsfrueherkennungFrauenZytologischerBefundDiverse<>(null, converter(ConvertKrebsfrueherkennungFrauenZytologischerBefundDiverse.class,
                        "convertZytologischerBefund", KrebsfrueherkennungFrauenZytologischerBefundDiverse.MISCHFLORA, "convertInhaltBefund", "reichlich"))));

        // Stripping the shared code-system prefix leaves "system suffix|code", e.g.
        // ".._Krebsfrueherkennung_Frauen_Anamnese_Diverse" with "Ausfluss" becomes
        // "Frauen_Anamnese_Diverse|Ausfluss"; a system without that prefix stays whole and fails
        // visibly.
        assertEquals(List.of("Frauen_Anamnese_Diverse|Ausfluss", "Frauen_Befund_Diverse|Portio_und_Vagina_auffaellig",
                "Frauen_Befund_Diverse_Ab30|Brust_auffaellig", "Befund_Rektum_Kolon|Rektum_auffaellig", "Frauen_Zytologischer_Befund|Mischflora"),
                all.stream().map(o -> o.getCode().getCodingFirstRep().getSystem().replace("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Krebsfrueherkennung_", "")
                        + "|" + o.getCode().getCodingFirstRep().getCode()).collect(Collectors.toList()));

        // Unlike the fillers above, the enum constant here ("convertCode") becomes the value and
        // the observation code is fixed.
        Observation impfung = fill(new FillKrebsfrueherkennungFrauenHpvHrImpfung2020<>(null, converter(
                ConvertKrebsfrueherkennungFrauenHpvHrImpfung2020.class, "convertCode", KrebsfrueherkennungFrauenHpvHrImpfung.VOLLSTAENDIG)));
        assertEquals("Hpv_impfung", impfung.getCode().getCodingFirstRep().getCode());
        // The enum constant lands in a `CodeableConcept` value rather than a string or boolean.
        assertEquals("Vollstaendig", impfung.getValueCodeableConcept().getCodingFirstRep().getCode());
    }

    @Test
    void zytologischeGruppeWritesTheFixedCodeAndTheText() {
        // No code enum is passed: the system and the code "Gruppe" are fixed, and the text "IIIa"
        // is the value.
        Observation o = fill(new FillKrebsfrueherkennungFrauenZytologischerBefundGruppe<>(null, Converter.of(
                ConvertKrebsfrueherkennungFrauenZytologischerBefundGruppe.class, "convertId", "1", "convertPatientId", 7L,
                "convertAufnahmezeitpunkt", DATE, "convertInhaltDerGruppe", "IIIa")));

        assertEquals("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Krebsfrueherkennung_Frauen_Zytologischer_Befund",
                o.getCode().getCodingFirstRep().getSystem());
        assertEquals("Gruppe", o.getCode().getCodingFirstRep().getCode());
        assertEquals(DATE, o.getIssued());
        assertEquals("IIIa", o.getValueStringType().getValue());
    }

    @Test
    void zytologischDiverseTakesTheCodeFromTheConverterWithoutIssued() {
        // A creation time is supplied, yet the assertions below expect no issued element, so this
        // filler does not use it.
        Observation o = fill(new FillKrebsfrueherkennungFrauenZytologischerBefundDiverse2020<>(null, Converter.of(
                ConvertKrebsfrueherkennungFrauenZytologischerBefundDiverse2020.class, "convertId", "1", "convertPatientId", 7L,
                "convertAufnahmezeitpunkt", DATE, "convertZytologischerBefund", KrebsfrueherkennungFrauenZytologischerBefundDiverse2020.CANDIDA,
                "convertInhaltBefund", "vereinzelt")));

        assertEquals("Candida", o.getCode().getCodingFirstRep().getCode());
        // `hasIssued` is false even though "convertAufnahmezeitpunkt" was set above.
        assertFalse(o.hasIssued());
        assertEquals("vereinzelt", o.getValueStringType().getValue());
    }

    @Test
    void endozervikaleZellenWritesTheFlagAndTheGrade() {
        // The boolean becomes the value and the grade text becomes a component.
        Observation o = fill(new FillKrebsfrueherkennungFrauenZytologischerBefundEndozervikaleZellen<>(null, Converter.of(
                ConvertKrebsfrueherkennungFrauenZytologischerBefundEndozervikaleZellen.class, "convertId", "1", "convertPatientId", 7L,
                "convertIstEndozervikaleZellenVorhanden", true, "convertProliferationsgrad", "hoch")));

        assertEquals("Endozervikale_Zellen", o.getCode().getCodingFirstRep().getCode());
        assertTrue(o.getValueBooleanType().getValue());
        // A single component is expected, so the grade is the only detail written beside the flag.
        assertEquals(List.of("Endozervikale_Zellen_Proliferationsgrad=hoch"), components(o));
    }
}
