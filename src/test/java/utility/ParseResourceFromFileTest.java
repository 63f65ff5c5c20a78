/*
 * Writes a Patient to an XML file with HAPI and reads it back through both
 * HapiMethods.parseResourceFromFile overloads. The untyped overload must return a Patient, and the
 * typed one must keep the name and the id.
 */
package utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.hl7.fhir.r4.model.Patient;
import org.hl7.fhir.r4.model.Resource;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ca.uhn.fhir.context.FhirContext;

class ParseResourceFromFileTest {

    @Test
    void readsBackTheResourceWrittenToTheFile(@TempDir Path dir) throws Exception {
        Patient patient = new Patient();
        patient.setId("Patient_7");
        patient.addName().setFamily("Muster").addGiven("Erika");
        Path file = dir.resolve("patient.xml");
        // Encoded with a fresh R4 context, separate from any context the program holds.
        Files.writeString(file, FhirContext.forR4().newXmlParser().encodeResourceToString(patient));

        Resource untyped = HapiMethods.parseResourceFromFile(file.toString());
        Patient typed = HapiMethods.parseResourceFromFile(Patient.class, file.toString());

        assertTrue(untyped instanceof Patient);
        assertEquals("Erika", ((Patient) untyped).getNameFirstRep().getGivenAsSingleString());
        assertEquals("Muster", typed.getNameFirstRep().getFamily());
        // The id part survives the round trip as "Patient_7".
        assertEquals("Patient_7", typed.getIdElement().getIdPart());
    }
}
