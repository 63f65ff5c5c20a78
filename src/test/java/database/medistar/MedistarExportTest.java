/*
 * Runs a full export for patient keys 1 to 3 from an in-memory H2 database in Oracle mode, loaded
 * from a SQL script. It then reads back the three Patientenakte bundles that were written and
 * checks resource ids, chosen values and references. The BeforeAll method exports once and fills
 * the shared bundles map, keyed by bundle id, which each test reads through bundle, ids and
 * resource. A separate test runs the patient statement directly with one converter over all rows,
 * to check that phone numbers do not carry over from one patient to the next.
 */
package database.medistar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import codeSystem.KontaktSystem;

import container.KontaktDaten;

import createFile.CreateFile;

import logic.Main;
import logic.ObtainPreparedStatementsLogic;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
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
import org.hl7.fhir.r4.model.HumanName;
import org.hl7.fhir.r4.model.MedicationRequest;
import org.hl7.fhir.r4.model.Observation;
import org.hl7.fhir.r4.model.Patient;
import org.hl7.fhir.r4.model.Procedure;
import org.hl7.fhir.r4.model.Reference;
import org.hl7.fhir.r4.model.Resource;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ca.uhn.fhir.context.FhirContext;
import utility.HapiMethods;
import utility.SqlMethods;

/**
 * Exports the Medistar stand-in (stubs/medistar/medistar.sql) through the program's start and reads
 * the Patientenakte files it writes.
 */
class MedistarExportTest {

    /**
     * MODE=Oracle makes H2 accept Oracle syntax. INIT runs the script when a connection opens, so
     * the tables exist before the export queries them.
     */
    private static final String URL = "jdbc:h2:mem:medistarExport;MODE=Oracle;INIT=RUNSCRIPT FROM 'stubs/medistar/medistar.sql'";
    private static final FhirContext CONTEXT = FhirContext.forR4();
    /**
     * Filled once in the BeforeAll method and then only read. The key is the bundle's id part, for
     * example "Patientenakte1".
     */
    private static final Map<String, Bundle> bundles = new HashMap<>();

    /**
     * Static, because JUnit injects it into a field that the static BeforeAll method uses.
     */
    @TempDir
    static Path out;

    @BeforeAll
    static void exportTheStandIn() throws IOException {
        // The arguments are the system name, JDBC URL, user, password, output folder, and the
        // first and last patient key, here 1 to 3.
        Main.main(new String[] {"medistar", URL, "sa", "", out.toString(), "1", "3"});
        // The files are read from Patientenakten under the home directory that CreateFile reports,
        // not from out.
        Path folder = Paths.get(CreateFile.getPathHomeDirectory(), "Patientenakten");
        // Folder and file names come from the surname as written: "von_Schmidt" lands in folder
        // "v", not "V" or "S".
        for (String file : List.of("M/Mustermann_Erika_1_AW.xml", "v/von_Schmidt_Max_2_AW.xml", "W/Weber_Kim_3_AW.xml")) {
            Bundle bundle = HapiMethods.parseResourceFromFile(Bundle.class, folder.resolve(file).toString());
            // Keyed by id part, so that bundle("1") finds the bundle whose id is "Patientenakte1".
            bundles.put(bundle.getIdElement().getIdPart(), bundle);
        }
    }

    @Test
    void exportsEachPatientsChartWithTheValuesOfItsRows() {
        // Comparing whole sets fails on any missing or extra resource, so a row exported into the
        // wrong patient's bundle shows up here.
        assertEquals(Set.of("Begegnung_20210315_AB_UNKNOWN", "Begegnung_20210420_AB_UNKNOWN", "Diagnose_3", "Diagnose_9", "Impfung_6",
                "Krankenversicherungsverhaeltnis_1", "Medikament_1", "VerordnungArzneimittel_4", "Anamnese1",
                "Koerpergewicht2", "Patientenangabe7", "EkgBefund8", "Untersuchung_4", "Untersuchung_5", "Patient_1"), ids("1"));
        assertEquals(Set.of("Begegnung_20210503_CD_UNKNOWN", "Begegnung_20210510_CD_UNKNOWN", "Diagnose_12", "Impfung_17",
                "Krankenversicherungsverhaeltnis_2", "Medikament_2", "VerordnungArzneimittel_13", "FreierBefund10",
                "Blutdruck11", "Untersuchung_11", "Untersuchung_13", "Untersuchung_14", "Untersuchung_15",
                "Untersuchung_16", "Patient_2"), ids("2"));
        // Patient 3 has two encounters on the same date that differ only in the suffix after the
        // date.
        assertEquals(Set.of("Begegnung_20210601_EF_UNKNOWN", "Begegnung_20210601_AB_UNKNOWN", "Diagnose_18", "Diagnose_20", "Krankenversicherungsverhaeltnis_3", "Patient_3"), ids("3"));

        assertEquals("Lunge: leichtes Giemen", ((Procedure) resource("1", "Untersuchung_5")).getCode().getText());
        // The maiden name is filtered out, so the given name is taken from the name in use.
        assertEquals("Erika", ((Patient) resource("1", "Patient_1")).getName().stream()
                .filter(name -> name.getUse() != HumanName.NameUse.MAIDEN).findFirst().get().getGivenAsSingleString());
        assertEquals("Akute Bronchitis", ((Condition) resource("1", "Diagnose_3")).getNoteFirstRep().getText());
        // two physicians on one day: two encounters, each diagnosis at its own
        assertEquals("Encounter/Begegnung_20210601_AB_UNKNOWN", ((Condition) resource("3", "Diagnose_20")).getEncounter().getReference());
        // The encounter's first participant carries the physician identifier from the source row.
        assertEquals("123456601", ((Encounter) resource("1", "Begegnung_20210315_AB_UNKNOWN")).getParticipantFirstRep()
                .getIndividual().getIdentifier().getValue());
        assertEquals(72.3, ((Observation) resource("1", "Koerpergewicht2")).getValueQuantity().getValue().doubleValue());
        assertEquals("1-0-1", ((MedicationRequest) resource("1", "VerordnungArzneimittel_4"))
                .getDosageInstructionFirstRep().getText());
        assertEquals("987654321", ((Coverage) resource("2", "Krankenversicherungsverhaeltnis_2"))
                .getIdentifier().get(1).getValue());
        // patient 1's coverage has no end, patient 2's ended in 2025
        assertEquals(Coverage.CoverageStatus.ACTIVE, ((Coverage) resource("1", "Krankenversicherungsverhaeltnis_1")).getStatus());
        assertEquals(Coverage.CoverageStatus.CANCELLED, ((Coverage) resource("2", "Krankenversicherungsverhaeltnis_2")).getStatus());
        assertEquals(130.0, ((Observation) resource("2", "Blutdruck11")).getComponent().get(0)
                .getValueQuantity().getValue().doubleValue());

        // every patient reference in a bundle meets that bundle's patient
        for (String key : List.of("1", "2", "3")) {
            // Every entry of each bundle is checked here, not only the ones asserted above.
            for (Bundle.BundleEntryComponent entry : bundle(key).getEntry()) {
                Set<String> patients = references(entry.getResource()).stream()
                        .filter(reference -> reference.startsWith("Patient/")).collect(Collectors.toSet());
                // An entry may hold no patient reference at all. Otherwise its patient references
                // must reduce to exactly that bundle's own patient.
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
                    // The dots and the bar are escaped, so the first profile of each Observation
                    // in any bundle must be the KBV observation profile with a word-character
                    // suffix and version 1.2.0.
                    assertTrue(profile.matches("https://fhir\\.kbv\\.de/StructureDefinition/KBV_PR_AW_Observation_\\w+\\|1\\.2\\.0"), profile);
                }
            }
        }
    }

    @Test
    void everyPatientKeepsItsOwnPhoneNumbers() throws Exception {
        // one converter for all rows, as the export uses it
        PatientenaktePatient converter = new PatientenaktePatient();
        // Builds the prepared statements from a Medistar connection to the same URL. The one keyed
        // PatientenaktePatient selects patient rows.
        ObtainPreparedStatementsLogic statements = new ObtainPreparedStatementsLogic(new Medistar(URL, "sa", ""));
        PreparedStatement statement = statements.obtainPreparedStatementMap().get("PatientenaktePatient");
        // Sets the statement's key range to 1 to 3, the same range as the export.
        SqlMethods.updatePreparedStatement(statement, 1, 3);
        Map<Long, Set<String>> numbers = new TreeMap<>();
        try (ResultSet resultSet = statement.executeQuery()) {
            while (resultSet.next()) {
                // A fresh set for each row, so it holds only the numbers the shared converter
                // returns for this row.
                Set<String> own = new TreeSet<>();
                for (KontaktDaten kontakt : converter.convertZusaetzlicheKontaktdaten(resultSet)) {
                    assertEquals(KontaktSystem.PHONE, kontakt.getKontaktSystem());
                    own.add(kontakt.getWert());
                }
                // The id ties each row's set to its patient. Map equality with Map.of below
                // ignores the TreeMap's order.
                numbers.put(converter.convertPatientId(resultSet), own);
            }
        }
        // Closes the statements once all rows are read.
        statements.closeAll();
        // Patient 3 must get an empty set. The converter returns nothing for a row without
        // numbers, even after rows that had some.
        assertEquals(Map.of(1L, Set.of("030 1234567", "0171 7654321"), 2L, Set.of("0221 998877"), 3L, Set.of()), numbers);
    }

    private static Bundle bundle(String key) {
        return bundles.get("Patientenakte" + key);
    }

    private static Set<String> ids(String key) {
        return bundle(key).getEntry().stream().map(entry -> entry.getResource().getIdElement().getIdPart())
                .collect(Collectors.toSet());
    }

    /**
     * orElseThrow fails the test with NoSuchElementException when no resource has that id.
     */
    private static Resource resource(String key, String id) {
        return bundle(key).getEntry().stream().map(Bundle.BundleEntryComponent::getResource)
                .filter(resource -> resource.getIdElement().getIdPart().equals(id)).findFirst().orElseThrow();
    }

    private static List<String> references(Resource resource) {
        // The HAPI terser finds every populated Reference anywhere in the resource, nested ones
        // included. References without a reference string are dropped.
        return CONTEXT.newTerser().getAllPopulatedChildElementsOfType(resource, Reference.class)
                .stream().map(Reference::getReference).filter(reference -> reference != null).collect(Collectors.toList());
    }
}
