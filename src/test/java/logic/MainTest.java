/*
 * Runs the whole program on an in-memory H2 database loaded from the epikur script and checks the
 * Patientenakte files it writes. All tests share the static output folder and read their results
 * through patientenakten, which walks the whole Patientenakten folder, so files from earlier runs
 * in the same JVM stay visible. The tests therefore check what a list contains, or compare counts
 * before and after a run, instead of expecting an exact list. export builds the program arguments
 * and adds an optional validation flag.
 */
package logic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.hl7.fhir.r4.model.Bundle;
import org.hl7.fhir.r4.model.Enumerations.AdministrativeGender;
import org.hl7.fhir.r4.model.Patient;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import createFile.CreateFile;
import utility.FhirProperties;
import utility.HapiMethods;
import utility.ReferenceUtil;

class MainTest {

    static final String EPIKUR = "jdbc:h2:mem:epikur;INIT=RUNSCRIPT FROM 'stubs/epikur/epikur.sql'";

    @TempDir
    static Path out;

    /** The files of all runs in this JVM land in the one folder that the first run created. */
    static List<Path> patientenakten() throws IOException {
        Path folder = Paths.get(CreateFile.getPathHomeDirectory(), "Patientenakten");
        try (Stream<Path> files = Files.walk(folder)) {
            // Only regular files, not the letter folders, and sorted so that repeated walks list
            // them in the same order.
            return files.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
    }

    static void export(String url, String first, String last, String... validate) {
        String[] args = {"epikur", url, "sa", "sa", out.toString(), first, last};
        // When validate is given, its first value is appended as an eighth argument; any further
        // values are ignored.
        Main.main(validate.length == 0 ? args : new String[] {args[0], args[1], args[2], args[3], args[4], args[5], args[6], validate[0]});
    }

    @Test
    void writesOnePatientenakteFilePerPatientWithTheDatabaseValues() throws IOException {
        export(EPIKUR, "1", "3");

        List<String> names = patientenakten().stream().map(p -> p.getParent().getFileName() + "/" + p.getFileName()).collect(Collectors.toList());
        assertTrue(names.containsAll(List.of("M/Mustermann_Max_1_AW.xml", "B/Becker_Kim_3_AW.xml")), names.toString());
        // Patient 2 is matched only by given name and key, without pinning the surname.
        assertTrue(names.stream().anyMatch(n -> n.endsWith("_Erika_2_AW.xml")), names.toString());
        Path file = patientenakten().stream().filter(p -> p.endsWith("Mustermann_Max_1_AW.xml")).findFirst().get();
        Bundle bundle = HapiMethods.parseResourceFromFile(Bundle.class, file.toString());
        Patient patient = (Patient) bundle.getEntryFirstRep().getResource();
        // Goes through createPatientReferenceString, so the check follows whatever id format
        // ReferenceUtil builds for key 1.
        assertEquals(ReferenceUtil.createPatientReferenceString("1"), "Patient/" + patient.getIdElement().getIdPart());
        assertEquals("Mustermann", patient.getNameFirstRep().getFamily());
        assertEquals(AdministrativeGender.MALE, patient.getGender());
        assertEquals("1972-03-05", patient.getBirthDateElement().getValueAsString());
        assertEquals("Berlin", patient.getAddressFirstRep().getCity());
        Path erika = patientenakten().stream().filter(p -> p.getFileName().toString().endsWith("_Erika_2_AW.xml")).findFirst().get();
        // Searches the raw XML, so it fails unless an address line element holds exactly "7788".
        assertTrue(Files.readString(erika).contains("<line value=\"7788\">"), erika.toString());
    }

    @Test
    void aKeyRangeWithoutPatientsWritesNothing() throws IOException {
        export(EPIKUR, "1", "1");
        // The count after exporting key 1 is the baseline for the export of an empty range.
        int before = patientenakten().size();

        export(EPIKUR, "50", "60");

        // Equal counts show that the range 50 to 60 added no file, while the earlier file stays.
        assertEquals(before, patientenakten().size());
    }

    @Test
    void withValidationTheRunValidatesAndStillWrites() throws IOException {
        // A database name of its own, so this run initialises a separate fresh database.
        String url = "jdbc:h2:mem:epikurValidate;INIT=RUNSCRIPT FROM 'stubs/epikur/epikur.sql'";
        export(url, "2", "2", "validate");

        // After the run, FhirProperties holds a validator and has validation switched on, and this
        // state lasts for the rest of the JVM.
        assertNotNull(FhirProperties.getFhirValidator());
        assertTrue(FhirProperties.isIncludeValidation());
        assertTrue(patientenakten().stream().anyMatch(p -> p.getFileName().toString().endsWith("_Erika_2_AW.xml")));
    }
}
