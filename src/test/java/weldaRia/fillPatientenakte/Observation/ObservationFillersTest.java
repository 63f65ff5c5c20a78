/*
 * Tests the R4 observation fillers, each built from a converter whose pairs start with the shared
 * id, patient and encounter values from base(). Fillers derive the Observation id from a type
 * prefix plus the source id "3". Same-source observations of different kinds therefore get
 * distinct ids. Codes are checked as ordered coding lists. Measurements are checked as Quantity
 * value and unit, either on value or on components, depending on the kind. Most tests go through
 * convertAllIncludingIdAndMeta; one also uses convertAll.
 */
package weldaRia.fillPatientenakte.Observation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import codeSystem.Raucherstatus;

import container.BefundKomponente;
import container.EigeneObservationTyp;
import container.ObservationComponent;

import lorlaVik.Patientenakte.ConvertEigeneObservation;
import lorlaVik.Patientenakte.ConvertEigeneObservationSpeziell;
import lorlaVik.Patientenakte.ConvertObservationAnamnese;
import lorlaVik.Patientenakte.ConvertObservationBauchumfang;
import lorlaVik.Patientenakte.ConvertObservationBefund;
import lorlaVik.Patientenakte.ConvertObservationBlutdruck;
import lorlaVik.Patientenakte.ConvertObservationBodyWeight;
import lorlaVik.Patientenakte.ConvertObservationHueftumfang;
import lorlaVik.Patientenakte.ConvertObservationRaucherstatus;
import lorlaVik.Patientenakte.ConvertObservationSchwangerschaft;

import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.hl7.fhir.r4.model.CodeableConcept;
import org.hl7.fhir.r4.model.Coding;
import org.hl7.fhir.r4.model.Observation;
import org.hl7.fhir.r4.model.Quantity;
import org.hl7.fhir.r4.model.Type;
import org.junit.jupiter.api.Test;

import testutil.Converter;
import utility.ReferenceUtil;

@SuppressWarnings("unchecked")
class ObservationFillersTest {

    /**
     * A fixed timestamp so the effective date compares exactly.
     */
    private static final Date WHEN = new Date(1_600_000_000_000L);

    /** The names and values every observation converter needs: id, patient, encounter. */
    private static Object[] base(Object... more) {
        // The shared pairs go first and the test's own pairs follow;
        // base("convertHueftumfangInCm", 101.0) yields 6 + 2 = 8 elements.
        Object[] base = {"convertId", "3", "convertPatientId", 7L, "convertBegegnungId", "B1"};
        Object[] all = new Object[base.length + more.length];
        System.arraycopy(base, 0, all, 0, base.length);
        System.arraycopy(more, 0, all, base.length, more.length);
        return all;
    }

    /**
     * Collects every coding's code of one concept in order, unlike a first-coding-only helper.
     */
    private static List<String> codes(CodeableConcept cc) {
        return cc.getCoding().stream().map(Coding::getCode).collect(Collectors.toList());
    }

    /**
     * Compares the numeric value with a 1e-4 tolerance, so 80 and 80.0 both pass, and requires the
     * exact unit code.
     */
    private static void assertQuantity(double value, String code, Type type) {
        Quantity quantity = (Quantity) type;
        assertEquals(value, quantity.getValue().doubleValue(), 1e-4);
        assertEquals(code, quantity.getCode());
    }

    @Test
    void bauchumfangAndHueftumfangFromOneSourceIdGetDifferentIds() {
        ConvertObservationBauchumfang<Object> bauch = Converter.of(ConvertObservationBauchumfang.class,
                base("convertBauchumfangInCm", 90.5, "convertAufnahmezeitpunkt", WHEN));
        ConvertObservationHueftumfang<Object> huefte = Converter.of(ConvertObservationHueftumfang.class,
                base("convertHueftumfangInCm", 101.0));

        Observation b = (Observation) new FillObservationBauchumfang<>("x", bauch).convertAllIncludingIdAndMeta();
        Observation h = (Observation) new FillObservationHueftumfang<>("x", huefte).convertAllIncludingIdAndMeta();

        // Both come from source id "3"; the type prefix keeps their ids apart.
        assertEquals("ObservationBauchumfang3", b.getIdElement().getIdPart());
        assertEquals("ObservationHueftumfang3", h.getIdElement().getIdPart());
        // The LOINC code comes first, then the local code "Bauchumfang".
        assertEquals(List.of("8280-0", "Bauchumfang"), codes(b.getCode()));
        assertQuantity(90.5, "cm", b.getValue());
        assertEquals(ReferenceUtil.createPatientReferenceString("7"), b.getSubject().getReference());
        // The encounter id "B1" from base() becomes the encounter reference.
        assertEquals(ReferenceUtil.createBegegnungReferenceString("B1"), b.getEncounter().getReference());
        assertEquals(WHEN, b.getEffectiveDateTimeType().getValue());
        assertEquals(Observation.ObservationStatus.FINAL, b.getStatus());
    }

    @Test
    void bodyWeightIsCodedWithSnomedAndLoinc() {
        ConvertObservationBodyWeight<Object> c = Converter.of(ConvertObservationBodyWeight.class,
                base("convertKoerpergewichtInKg", 72.5));

        Observation o = (Observation) new FillObservationBodyWeight<>("x", c).convertAllIncludingIdAndMeta();

        assertEquals("ObservationBodyWeight3", o.getIdElement().getIdPart());
        // Body weight carries two codings, the SNOMED code before the LOINC code.
        assertEquals(List.of("27113001", "29463-7"), codes(o.getCode()));
        assertQuantity(72.5, "kg", o.getValue());
        // With only the base pairs, convertAll still yields a weight, 0.0 kg, instead of leaving
        // the value empty.
        assertQuantity(0.0, "kg", new FillObservationBodyWeight<>("x", Converter.of(ConvertObservationBodyWeight.class, base())).convertAll().getValue());
    }

    @Test
    void anamneseKeepsTheTextAndAddsTheLoincGiven() {
        ConvertObservationAnamnese<Object> c = Converter.of(ConvertObservationAnamnese.class,
                base("convertInhaltDerAnamnese", "Kopfschmerz seit 3 Tagen", "convertLoinc", "10164-2"));

        Observation o = (Observation) new FillObservationAnamnese<>("x", c).convertAllIncludingIdAndMeta();

        // The fixed code "Anamnese" comes first, then the LOINC code that was passed in.
        assertEquals(List.of("Anamnese", "10164-2"), codes(o.getCode()));
        assertEquals("Kopfschmerz seit 3 Tagen", o.getValueStringType().getValue());
    }

    @Test
    void befundWithoutArtIsAnEigenbefundWithItsComponents() {
        // A single finding component with a LOINC code, a numeric value and a unit.
        BefundKomponente komponente = new BefundKomponente("2345-7");
        komponente.setQuantity(5.5);
        komponente.setEinheit("mmol/L");
        ConvertObservationBefund<Object> c = Converter.of(ConvertObservationBefund.class,
                base("convertFreitextBefund", "Glukose erhoeht", "convertBefundKomponente", Set.of(komponente)));

        Observation o = (Observation) new FillObservationBefund<>("x", c).convertAllIncludingIdAndMeta();

        // No finding type is given, so the category is "Eigenbefund".
        assertEquals("Eigenbefund", o.getCategoryFirstRep().getCodingFirstRep().getCode());
        assertEquals("Glukose erhoeht", o.getValueStringType().getValue());
        assertEquals("2345-7", o.getComponentFirstRep().getCode().getCodingFirstRep().getCode());
        assertQuantity(5.5, "mmol/L", o.getComponentFirstRep().getValue());
    }

    @Test
    void blutdruckHasAComponentPerGivenReading() {
        ConvertObservationBlutdruck<Object> c = Converter.of(ConvertObservationBlutdruck.class,
                base("convertDiastolischerBlutdruck", 80.0));

        Observation o = (Observation) new FillObservationBlutdruck<>("x", c).convertAllIncludingIdAndMeta();

        // Blood pressure has no value of its own; readings appear only as components.
        assertFalse(o.hasValue());
        // Only the diastolic reading is given, so only one component is expected.
        assertEquals(1, o.getComponent().size());
        assertEquals("diastolisch", o.getComponentFirstRep().getCode().getCodingFirstRep().getCode());
        assertQuantity(80, "mm[Hg]", o.getComponentFirstRep().getValue());
    }

    @Test
    void raucherstatusIsACodedValue() {
        ConvertObservationRaucherstatus<Object> c = Converter.of(ConvertObservationRaucherstatus.class,
                base("convertRaucherstatus", Raucherstatus.EXRAUCHER));

        Observation o = (Observation) new FillObservationRaucherstatus<>("x", c).convertAllIncludingIdAndMeta();

        // The enum value EXRAUCHER becomes the code "Ex_Raucher" in a CodeableConcept value.
        assertEquals("Ex_Raucher", o.getValueCodeableConcept().getCodingFirstRep().getCode());
    }

    @Test
    void schwangerschaftHasTheAnswerAndAComponentPerGivenValue() {
        ConvertObservationSchwangerschaft<Object> c = Converter.of(ConvertObservationSchwangerschaft.class,
                base("convertIstSchwanger", true, "convertAnzahlDerSchwangerschaften", 2));

        Observation o = (Observation) new FillObservationSchwangerschaft<>("x", c).convertAllIncludingIdAndMeta();

        assertEquals(true, o.getValueBooleanType().getValue());
        // The yes/no answer is the boolean value; only the given count adds a component, with unit
        // "1".
        assertEquals(1, o.getComponent().size());
        assertEquals("Anzahl_Schwangerschaften", o.getComponentFirstRep().getCode().getCodingFirstRep().getCode());
        assertQuantity(2, "1", o.getComponentFirstRep().getValue());
    }

    @Test
    void eigeneObservationTakesPrefixLoincAndUnitFromItsTyp() {
        ConvertEigeneObservation<Object> c = Converter.of(ConvertEigeneObservation.class, base("convertValue", 80.0));

        // The type TAILLEUMFANG provides the id prefix, the LOINC code and the unit.
        Observation o = (Observation) new FillEigeneObservation<>("x", c, EigeneObservationTyp.TAILLEUMFANG)
                .convertAllIncludingIdAndMeta();

        assertEquals("Taillenumfang3", o.getIdElement().getIdPart());
        // The value string joins the Double's text form with the unit: 80.0 and "cm" give "80.0
        // cm".
        assertEquals("80.0 cm", o.getValueStringType().getValue());
        assertEquals("56117-5", o.getComponentFirstRep().getCode().getCodingFirstRep().getCode());
        assertQuantity(80, "cm", o.getComponentFirstRep().getValue());
    }

    @Test
    void eigeneObservationSpeziellListsTheGivenComponents() {
        ConvertEigeneObservationSpeziell<Object> c = Converter.of(ConvertEigeneObservationSpeziell.class,
                base("convertObservationKomponenten",
                        List.of(new ObservationComponent("8480-6", 120.0, "mm[Hg]"), new ObservationComponent("8462-4", 80.0, "mm[Hg]"))));

        // The given name "Messung" serves as the id prefix, giving "Messung3".
        Observation o = (Observation) new FillEigeneObservationSpeziell<>("x", c, "Messung")
                .convertAllIncludingIdAndMeta();

        assertEquals("Messung3", o.getIdElement().getIdPart());
        assertEquals(List.of("8480-6", "8462-4"),
                o.getComponent().stream().map(co -> co.getCode().getCodingFirstRep().getCode()).collect(Collectors.toList()));
        // Components keep list order, so the second one is the 80 mm[Hg] reading.
        assertQuantity(80, "mm[Hg]", o.getComponent().get(1).getValue());
    }
}
