package database.medistar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import codeSystem.KontaktSystem;

import container.KontaktDaten;

import logic.ExportLogicResultSet;
import logic.ObtainPreparedStatementsLogic;

import weldaRia.fillPatientenakte.FillBegegnung;
import weldaRia.fillPatientenakte.FillKrankenversicherungsverhaeltnis;
import weldaRia.fillPatientenakte.FillMedikament;
import weldaRia.fillPatientenakte.FillPatientenakteDiagnose;
import weldaRia.fillPatientenakte.FillPatientenakteImpfung;
import weldaRia.fillPatientenakte.FillPatientenakteObservationList;
import weldaRia.fillPatientenakte.Muster.FillVerordnungArzneimittel2;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.hl7.fhir.r4.model.Bundle;
import org.hl7.fhir.r4.model.Condition;
import org.hl7.fhir.r4.model.Coverage;
import org.hl7.fhir.r4.model.Encounter;
import org.hl7.fhir.r4.model.MedicationRequest;
import org.hl7.fhir.r4.model.Observation;
import org.hl7.fhir.r4.model.Reference;
import org.hl7.fhir.r4.model.Resource;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ca.uhn.fhir.context.FhirContext;
import utility.Chunk;
import utility.SqlMethods;

/**
 * Exports the Medistar stand-in (stubs/medistar/medistar.sql) through the Medistar database, its
 * prepared statements and an ExportLogicResultSet with the Patientenakte fillers that exist today.
 */
class MedistarExportTest {

    private static final Map<String, Class<?>> FILLERS = Map.of(
            "PatientenakteBegegnung", FillBegegnung.class,
            "PatientenakteDiagnose", FillPatientenakteDiagnose.class,
            "PatientenakteImpfung", FillPatientenakteImpfung.class,
            "PatientenakteKrankenversicherungsverhaeltnis", FillKrankenversicherungsverhaeltnis.class,
            "PatientenakteMedikament", FillMedikament.class,
            "PatientenakteObservation", FillPatientenakteObservationList.class,
            "PatientenakteVerordnungArzneimittel", FillVerordnungArzneimittel2.class);

    private static final FhirContext CONTEXT = FhirContext.forR4();
    private static ObtainPreparedStatementsLogic statements;
    private static Map<String, PreparedStatement> statementMap;
    private static final Map<String, Bundle> bundles = new HashMap<>();

    @BeforeAll
    static void exportTheStandIn() {
        Medistar medistar = new Medistar(
                "jdbc:h2:mem:medistarExport;MODE=Oracle;INIT=RUNSCRIPT FROM 'stubs/medistar/medistar.sql'", "sa", "");
        statements = new ObtainPreparedStatementsLogic(medistar);
        statementMap = statements.obtainPreparedStatementMap();
        ExportLogicResultSet export = new ExportLogicResultSet(medistar) {
            @Override
            protected Map<String, Class<?>> getMap() {
                return FILLERS;
            }

            @Override
            protected String getBundleName() {
                return "Patientenakte";
            }

            @Override
            protected String getBundleProfile() {
                return "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Bundle_Patientenakte";
            }

            @Override
            protected String getBundleType() {
                return "Patient";
            }
        };
        export.setPreparedStatementMap(statementMap);
        export.setChunk(new Chunk(1, 3));
        for (Bundle bundle : export.createAndFillAllBundles()) {
            bundles.put(bundle.getIdElement().getIdPart(), bundle);
        }
    }

    @AfterAll
    static void close() {
        statements.closeAll();
    }

    @Test
    void exportsEachPatientsChartWithTheValuesOfItsRows() {
        assertEquals(Set.of("PatientenaktePatient", "PatientenakteBegegnung", "PatientenakteDiagnose",
                "PatientenakteImpfung", "PatientenakteKrankenversicherungsverhaeltnis", "PatientenakteMedikament",
                "PatientenakteObservation", "PatientenakteUntersuchung", "PatientenakteVerordnungArzneimittel"),
                statementMap.keySet());
        assertEquals(Set.of("Begegnung_150321", "Begegnung_200421", "Diagnose_3", "Diagnose_9", "Impfung_6",
                "Krankenversicherungsverhaeltnis_1", "Medikament_1", "VerordnungArzneimittel_4", "Anamnese1",
                "Koerpergewicht2", "Patientenangabe7", "EkgBefund8"), ids("1"));
        assertEquals(Set.of("Begegnung_030521", "Begegnung_100521", "Diagnose_12", "Impfung_17",
                "Krankenversicherungsverhaeltnis_2", "Medikament_2", "VerordnungArzneimittel_13", "FreierBefund10",
                "Blutdruck11"), ids("2"));
        assertEquals(Set.of("Begegnung_010621", "Diagnose_18", "Krankenversicherungsverhaeltnis_3"), ids("3"));

        assertEquals("Akute Bronchitis", ((Condition) resource("1", "Diagnose_3")).getNoteFirstRep().getText());
        assertEquals("123456601", ((Encounter) resource("1", "Begegnung_150321")).getParticipantFirstRep()
                .getIndividual().getIdentifier().getValue());
        assertEquals(72.3, ((Observation) resource("1", "Koerpergewicht2")).getValueQuantity().getValue().doubleValue());
        assertEquals("1-0-1", ((MedicationRequest) resource("1", "VerordnungArzneimittel_4"))
                .getDosageInstructionFirstRep().getText());
        assertEquals("987654321", ((Coverage) resource("2", "Krankenversicherungsverhaeltnis_2"))
                .getIdentifier().get(1).getValue());
        assertEquals(130.0, ((Observation) resource("2", "Blutdruck11")).getComponent().get(0)
                .getValueQuantity().getValue().doubleValue());

        // every patient reference in a bundle meets that bundle's patient
        for (String key : List.of("1", "2", "3")) {
            for (Bundle.BundleEntryComponent entry : bundle(key).getEntry()) {
                Set<String> patients = references(entry.getResource()).stream()
                        .filter(reference -> reference.startsWith("Patient/")).collect(Collectors.toSet());
                assertTrue(patients.isEmpty() || patients.equals(Set.of("Patient/Patient_" + key)), patients.toString());
            }
        }
    }

    @Test
    void medicationReferencesAndObservationProfilesAreCanonical() {
        MedicationRequest request = (MedicationRequest) resource("1", "VerordnungArzneimittel_4");
        assertEquals("Medication/Medikament_150321-01016029", request.getMedicationReference().getReference());
        for (Bundle bundle : bundles.values()) {
            for (Bundle.BundleEntryComponent entry : bundle.getEntry()) {
                if (entry.getResource() instanceof Observation) {
                    String profile = entry.getResource().getMeta().getProfile().get(0).getValue();
                    assertTrue(profile.matches("https://fhir\\.kbv\\.de/StructureDefinition/KBV_PR_AW_Observation_\\w+\\|1\\.2\\.0"), profile);
                }
            }
        }
    }

    @Test
    void everyPatientKeepsItsOwnPhoneNumbers() throws Exception {
        // one converter for all rows, as the export uses it
        PatientenaktePatient converter = new PatientenaktePatient();
        PreparedStatement statement = statementMap.get("PatientenaktePatient");
        SqlMethods.updatePreparedStatement(statement, 1, 3);
        Map<Long, Set<String>> numbers = new TreeMap<>();
        try (ResultSet resultSet = statement.executeQuery()) {
            while (resultSet.next()) {
                Set<String> own = new TreeSet<>();
                for (KontaktDaten kontakt : converter.convertZusaetzlicheKontaktdaten(resultSet)) {
                    assertEquals(KontaktSystem.PHONE, kontakt.getKontaktSystem());
                    own.add(kontakt.getWert());
                }
                numbers.put(converter.convertPatientId(resultSet), own);
            }
        }
        assertEquals(Map.of(1L, Set.of("030 1234567", "0171 7654321"), 2L, Set.of("0221 998877"), 3L, Set.of()), numbers);
    }

    private static Bundle bundle(String key) {
        return bundles.get("Patientenakte" + key);
    }

    private static Set<String> ids(String key) {
        return bundle(key).getEntry().stream().map(entry -> entry.getResource().getIdElement().getIdPart())
                .collect(Collectors.toSet());
    }

    private static Resource resource(String key, String id) {
        return bundle(key).getEntry().stream().map(Bundle.BundleEntryComponent::getResource)
                .filter(resource -> resource.getIdElement().getIdPart().equals(id)).findFirst().orElseThrow();
    }

    private static List<String> references(Resource resource) {
        return CONTEXT.newTerser().getAllPopulatedChildElementsOfType(resource, Reference.class)
                .stream().map(Reference::getReference).filter(reference -> reference != null).collect(Collectors.toList());
    }
}
