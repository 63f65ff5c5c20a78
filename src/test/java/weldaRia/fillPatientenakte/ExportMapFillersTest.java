/*
 * Checks that each Patientenakte filler turns converter values into the expected KBV FHIR
 * resource. The `fill` helper builds a filler from a `Converter.of` stub and runs it. It then
 * checks the resource type, the first profile (`KBV` + profile + `|1.2.0`) and the id part, and
 * returns the typed resource. Each test then checks references, codes, status and extensions. The
 * `ext` and `bool` helpers look up extensions by name under the same `KBV` prefix. Ids follow one
 * pattern: converter id "3" becomes "Kur_3", and patient 7L becomes "Patient/Patient_7".
 */
package weldaRia.fillPatientenakte;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import codeSystem.KurArt;

import lorlaVik.Patientenakte.ConvertPatientenakteKur;
import lorlaVik.Patientenakte.ConvertPatientenakteKurAntrag;
import lorlaVik.Patientenakte.ConvertPatientenakteNotfall;
import lorlaVik.Patientenakte.ConvertPatientenakteUntersuchung;
import lorlaVik.Patientenakte.ConvertTherapie;

import java.util.Date;

import org.hl7.fhir.r4.model.BooleanType;
import org.hl7.fhir.r4.model.CoverageEligibilityRequest;
import org.hl7.fhir.r4.model.DateType;
import org.hl7.fhir.r4.model.DomainResource;
import org.hl7.fhir.r4.model.Encounter;
import org.hl7.fhir.r4.model.Procedure;
import org.hl7.fhir.r4.model.Reference;
import org.junit.jupiter.api.Test;

import testutil.Converter;
import utility.UtilityMethods;
import weldaRia.WeldaRia;

/**
 * Builds each filler the way the Patientenakte export does: by reflection on (Object, the
 * converter's first interface), then convertAllIncludingIdAndMeta.
 */
class ExportMapFillersTest {

    /**
     * Shared prefix for both the profile URLs checked in `fill` and the extension URLs read by
     * `ext`, so a name such as "KBV_PR_AW_Kur" is all a test passes.
     */
    private static final String KBV = "https://fhir.kbv.de/StructureDefinition/";
    /**
     * Fixed instants let date fields be compared with `assertEquals` on the exact `Date`; `START`
     * lies before `ENDE`, as a performed period needs.
     */
    private static final Date START = new Date(1_600_000_000_000L);
    private static final Date ENDE = new Date(1_610_000_000_000L);

    /**
     * Arguments: the filler class, the converter stub that supplies its values, the resource class
     * expected back, the profile name without prefix or version, and the expected id part.
     */
    private static <R extends DomainResource> R fill(Class<?> filler, Object converter, Class<R> type, String profile, String id) {
        // The constructor is looked up with parameter types (`Object`, the converter's first
        // interface) and called with "row" and the stub; a stub whose first interface is not the
        // filler's parameter type makes the lookup fail.
        WeldaRia<?> weldaRia = (WeldaRia<?>) UtilityMethods.createInstance(
                UtilityMethods.createConstructor(filler, Object.class, converter.getClass().getInterfaces()[0]), "row", converter);
        // The cast only needs a `DomainResource`; the concrete type is checked on the next line.
        DomainResource res = (DomainResource) weldaRia.convertAllIncludingIdAndMeta();
        // Checking the type with `isInstance` before `type.cast` makes a wrong resource kind fail
        // as an assertion instead of a `ClassCastException`.
        assertTrue(type.isInstance(res));
        // Only the first profile entry is checked, e.g. for "KBV_PR_AW_Kur" it must equal `KBV` +
        // "KBV_PR_AW_Kur|1.2.0".
        assertEquals(KBV + profile + "|1.2.0", res.getMeta().getProfile().get(0).getValue());
        // `getIdPart` drops any type prefix, so the id is compared in the form "Untersuchung_1".
        assertEquals(id, res.getIdElement().getIdPart());
        return type.cast(res);
    }

    private static Object ext(DomainResource res, String name) {
        // `getExtensionByUrl` yields null when no extension has that URL, so a missing extension
        // fails here with a `NullPointerException` rather than an assertion message.
        return res.getExtensionByUrl(KBV + name).getValue();
    }

    private static boolean bool(DomainResource res, String name) {
        // Casts the extension value, so an extension holding any type other than `BooleanType`
        // fails with a `ClassCastException`.
        return ((BooleanType) ext(res, name)).booleanValue();
    }

    @Test
    void untersuchung() {
        Procedure p = fill(FillPatientenakteUntersuchung.class, Converter.of(ConvertPatientenakteUntersuchung.class,
                "convertId", "1", "convertPatientId", 7L, "convertBegegnungId", "010220", "convertText", "Abdomen weich"),
                Procedure.class, "KBV_PR_AW_Untersuchung", "Untersuchung_1");
        // The patient id is passed as 7L and comes back as the string reference
        // "Patient/Patient_7".
        assertEquals("Patient/Patient_7", p.getSubject().getReference());
        // Begegnung id "010220" keeps its leading zero in "Encounter/Begegnung_010220", which
        // shows the id is used as text.
        assertEquals("Encounter/Begegnung_010220", p.getEncounter().getReference());
        assertEquals("Abdomen weich", p.getCode().getText());
        // No status is supplied by the stub, so `COMPLETED` comes from the filler itself.
        assertEquals(Procedure.ProcedureStatus.COMPLETED, p.getStatus());
    }

    @Test
    void therapie() {
        // Here the encounter value is supplied through "convertBegegnung" rather than
        // "convertBegegnungId" as in the other tests.
        Procedure p = fill(FillTherapie.class, Converter.of(ConvertTherapie.class,
                "convertId", "2", "convertPatientId", 7L, "convertBegegnung", "B1", "convertTherapiebeschreibung", "Physiotherapie",
                "convertIstAbgeschlossen", false, "convertIstDauertherapie", true),
                Procedure.class, "KBV_PR_AW_Therapie", "Therapie_2");
        assertEquals("Patient/Patient_7", p.getSubject().getReference());
        assertEquals("Encounter/Begegnung_B1", p.getEncounter().getReference());
        assertEquals("Physiotherapie", p.getCode().getText());
        // `convertIstAbgeschlossen` false maps to `INPROGRESS`.
        assertEquals(Procedure.ProcedureStatus.INPROGRESS, p.getStatus());
        assertTrue(bool(p, "KBV_EX_AW_Therapie_istDauertherapie"));
    }

    @Test
    void kur() {
        // A Kurabbruch date is supplied (equal to `ENDE`), which the status assertion below ties
        // to `STOPPED`.
        Procedure p = fill(FillPatientenakteKur.class, Converter.of(ConvertPatientenakteKur.class,
                "convertId", "3", "convertPatientId", 7L, "convertBegegnungId", "B1", "convertStart", START, "convertEnde", ENDE,
                "convertDatumKurabruch", ENDE, "convertIstVerhaltenspraeventitiveMassnahmenAngeregt", true,
                "convertIstVerhaltenspraeventitiveMassnahmenDurchgefuehrt", false, "convertAntrag", "5",
                "convertIstAbrechnungsrelevant", true),
                Procedure.class, "KBV_PR_AW_Kur", "Kur_3");
        assertEquals("Patient/Patient_7", p.getSubject().getReference());
        assertEquals("Encounter/Begegnung_B1", p.getEncounter().getReference());
        // The category code "Kur" is fixed by the filler; no stub value supplies it.
        assertEquals("Kur", p.getCategory().getCodingFirstRep().getCode());
        assertEquals(START, p.getPerformedPeriod().getStart());
        assertEquals(ENDE, p.getPerformedPeriod().getEnd());
        assertEquals(Procedure.ProcedureStatus.STOPPED, p.getStatus());
        // The extension holds a `DateType` whose `getValue` must equal the `Date` passed as
        // "convertDatumKurabruch".
        assertEquals(ENDE, ((DateType) ext(p, "KBV_EX_AW_Kur_DatumKurabbruch")).getValue());
        assertTrue(bool(p, "KBV_EX_AW_Kur_istVerhaltenspraeventiveMassnahmenAngeregt"));
        assertEquals(false, bool(p, "KBV_EX_AW_Kur_istVerhaltenspraeventiveMassnahmenDurchgefuehrt"));
        // This extension uses the general "KBV_EX_AW_" prefix, not the Kur-specific one the other
        // extensions use.
        assertTrue(bool(p, "KBV_EX_AW_istAbrechnungsrelevant"));
        // meets the id FillPatientenakteKurAntrag gives Antrag 5
        assertEquals("CoverageEligibilityRequest/KurAntrag_5", ((Reference) ext(p, "KBV_EX_AW_Kur_Kurantrag")).getReference());
    }

    @Test
    void kurAntrag() {
        CoverageEligibilityRequest r = fill(FillPatientenakteKurAntrag.class, Converter.of(ConvertPatientenakteKurAntrag.class,
                "convertId", "5", "convertPatientId", 7L, "convertVersichererId", "9", "convertVersichererIknr", "109999999",
                "convertVersichererName", "AOK", "convertAusstellungsdatum", START, "convertKurArt", KurArt.FUERKINDER,
                "convertIstKompaktur", true, "convertKompakturNichtMoeglich", false),
                CoverageEligibilityRequest.class, "KBV_PR_AW_Kur_Antrag", "KurAntrag_5");
        assertEquals("Patient/Patient_7", r.getPatient().getReference());
        // The insurer reference carries three converter values on one `Reference`: id 9 as
        // "Organization/Organisation_9", the IKNR as identifier and the name as display.
        assertEquals("Organization/Organisation_9", r.getInsurer().getReference());
        assertEquals("109999999", r.getInsurer().getIdentifier().getValue());
        assertEquals("AOK", r.getInsurer().getDisplay());
        assertEquals(START, r.getCreated());
        // Compared with `KurArt.getCode()` rather than a literal, so the test follows whatever
        // code the enum holds.
        assertEquals(KurArt.FUERKINDER.getCode(), r.getItemFirstRep().getCategory().getCodingFirstRep().getCode());
        assertTrue(bool(r, "KBV_EX_AW_Kur_Antrag_istKompaktkur"));
        assertEquals(false, bool(r, "KBV_EX_AW_Kur_Antrag_KompaktkurNichtMoeglich"));
    }

    @Test
    void notfall() {
        // This filler returns an `Encounter`, and the Begegnung it belongs to goes into `partOf`
        // rather than an encounter field.
        Encounter e = fill(FillPatientenakteNotfall.class, Converter.of(ConvertPatientenakteNotfall.class,
                "convertId", "4", "convertPatientId", 7L, "convertBegegnungId", "B1", "convertUeberweisungAnId", "8",
                "convertUeberweisungAnLanr", "123456789", "convertText", "Sturz"),
                Encounter.class, "KBV_PR_AW_Notfall", "Notfall_4");
        assertEquals("Patient/Patient_7", e.getSubject().getReference());
        // The class code "EMER" is fixed by the filler; no stub value supplies it.
        assertEquals("EMER", e.getClass_().getCode());
        assertEquals("Encounter/Begegnung_B1", e.getPartOf().getReference());
        assertEquals("Sturz", e.getReasonCodeFirstRep().getText());
        Encounter.EncounterParticipantComponent epc = e.getParticipantFirstRep();
        // The referral target is a participant of type "REFT", whose individual carries both the
        // practitioner reference built from id "8" and the LANR as identifier.
        assertEquals("REFT", epc.getTypeFirstRep().getCodingFirstRep().getCode());
        assertEquals("Practitioner/Behandelnder_8", epc.getIndividual().getReference());
        assertEquals("123456789", epc.getIndividual().getIdentifier().getValue());
    }
}
