/*
 * Checks three utility behaviours. Every additional name-value entry of a house visit reaches the
 * encounter's narrative, with markup characters escaped. The quantity and ratio helpers keep the
 * decimal digits they are given. The validation support refuses a profile folder that holds only a
 * plain resource.
 */
package utility;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.hl7.fhir.r4.model.Encounter;
import org.hl7.fhir.r4.model.Quantity;
import org.hl7.fhir.r4.model.Ratio;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import ca.uhn.fhir.context.FhirContext;
import lorlaVik.Patientenakte.ConvertPatientenakteHausbesuch;
import testutil.Converter;
import weldaRia.fillPatientenakte.FillPatientenakteHausbesuch;

class ExportValuesTest {

    @Test
    void everyAdditionalEntryReachesTheNarrative() {
        // The third value holds < and &, which must appear escaped as &lt; and &amp;.
        ConvertPatientenakteHausbesuch<Object> converter = Converter.of(ConvertPatientenakteHausbesuch.class,
                "convertId", "4", "convertPatientId", 1L, "convertOrt", "Location/Ort_1",
                "convertAdditional", List.of(new AdditionalInformationContainer("Anlass", "Fieber"),
                        new AdditionalInformationContainer("Dauer", "20 min"), new AdditionalInformationContainer("Kalium", "< 3,5 & fallend")));

        // The plain Object source is never read, because the proxy answers from its own values.
        Encounter encounter = (Encounter) new FillPatientenakteHausbesuch<>(new Object(), converter).convertAllIncludingIdAndMeta();

        String div = encounter.getText().getDivAsString();
        assertTrue(div.contains("Anlass: Fieber") && div.contains("Dauer: 20 min"), div);
        // a value with markup characters stays text, also when the resource is written and read back
        FhirContext ctx = FhirContext.forR4();
        String xml = ctx.newXmlParser().encodeResourceToString(encounter);
        // Writing to XML and parsing back must keep the escaped form, so the value does not turn
        // into markup.
        assertTrue(ctx.newXmlParser().parseResource(Encounter.class, xml).getText().getDivAsString().contains("Kalium: &lt; 3,5 &amp; fallend"), xml);
        // The narrative must end with its closing div, with nothing after it.
        assertTrue(div.endsWith("</div>"), div);
    }

    @Test
    void quantitiesAndRatiosKeepTheGivenDecimals() {
        Quantity quantity = HapiMethods.prepareQuantity(72.3, "kg", "kg");
        Ratio ratio = HapiMethods.prepareRatio(1.1, 2.5, "mg", "mg");

        // new BigDecimal(72.3) would give a long binary fraction, so "72.3" shows the helper keeps
        // the decimal as written.
        assertEquals("72.3", quantity.getValueElement().getValueAsString());
        assertEquals("1.1", ratio.getNumerator().getValueElement().getValueAsString());
        assertEquals("2.5", ratio.getDenominator().getValueElement().getValueAsString());
    }

    @Test
    void aProfileFolderWithoutConformanceResourcesIsRefused(@TempDir Path dir) throws Exception {
        // The folder holds only a Patient, with no StructureDefinition or other conformance
        // resource.
        java.nio.file.Files.writeString(dir.resolve("patient.xml"), "<Patient xmlns=\"http://hl7.org/fhir\"/>");

        // Any RuntimeException, or any subclass of it, passes the test.
        assertThrows(RuntimeException.class, () -> new MyIValidSupport(FhirContext.forR4(), dir.toString()));
    }
}
