/*
 * Builds a small chart for patient 7 by hand, without a database: an encounter, a house visit and
 * an attachment document. The fillers get proxy converters and a null source object. A FhirImport
 * is created on the temporary folder first. The PatientenWrapper then collects the resources,
 * writes the bundle file and copies the attachment, and the test reads both back from the home
 * directory that CreateFile reports.
 */
package eldeNor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.GregorianCalendar;

import org.hl7.fhir.r4.model.Bundle;
import org.hl7.fhir.r4.model.DocumentReference;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import createFile.CreateFile;
import lorlaVik.Patientenakte.ConvertAnlage2;
import lorlaVik.Patientenakte.ConvertBegegnung;
import lorlaVik.Patientenakte.ConvertPatientenakteHausbesuch;
import testutil.Converter;
import utility.Anlage;
import utility.FhirImport;
import utility.FhirProperties;
import utility.HapiMethods;
import weldaRia.fillPatientenakte.FillAnlage;
import weldaRia.fillPatientenakte.FillBegegnung;
import weldaRia.fillPatientenakte.FillPatientenakteHausbesuch;

/**
 * A caller's Patientenakte: resources from fillers go into a PatientenWrapper, which writes the
 * bundle file and the files of its Anlagen.
 */
class PatientenakteFileTest {

    @Test
    void writesThePatientenakteAndItsAnlagen(@TempDir Path dir) throws Exception {
        new FhirImport(dir.toString(), false);
        // GregorianCalendar counts months from zero, so 2 is March. The date is 4 March 2021,
        // which shows up later as the folder 20210304.
        Date day = new GregorianCalendar(2021, 2, 4).getTime();
        PatientenWrapper wrapper = new PatientenWrapper("7");
        wrapper.setNachname("Muster");
        wrapper.setVorname("Erika");
        // The source object may be null here, because the proxy converter ignores its argument and
        // answers from the name-value pairs.
        wrapper.addResourceToBundle(new FillBegegnung<>(null, Converter.of(ConvertBegegnung.class,
                "convertId", "3", "convertPatientId", 7L, "convertBeginn", day)));
        wrapper.addResourceToBundle(new FillPatientenakteHausbesuch<>(null, Converter.of(ConvertPatientenakteHausbesuch.class,
                "convertId", "4", "convertPatientId", 7L, "convertOrt", "Musterweg 2", "convertBegegnung", "3")));
        // Built with id and meta at this point, because the same DocumentReference goes both into
        // the bundle and into the Anlage.
        DocumentReference doc = (DocumentReference) new FillAnlage<>(null, Converter.of(ConvertAnlage2.class, "convertId", "5",
                "convertPatientId", 7L, "convertAnlagetyp", "Sonstiges", "convertUrl", "scan.pdf", "convertTitel", "scan.pdf",
                "convertVersion", "1", "convertBegegnungRef", "3")).convertAllIncludingIdAndMeta();
        wrapper.addResourceToBundle(doc);
        // The file only holds "%PDF", which is compared after the copy.
        File scan = Files.writeString(dir.resolve("scan.pdf"), "%PDF").toFile();
        // The kind BEGEGNUNG and the date together pick the target folder
        // Anlage/Begegnung/20210304.
        wrapper.addToAnlageSet(new Anlage(doc, Anlage.AnlageArt.BEGEGNUNG, scan, day));

        wrapper.createBundleXmlFile();
        wrapper.createAnlageFiles(FhirProperties.getHomePath(), FhirProperties.getFhirContext());

        Path home = Path.of(CreateFile.getPathHomeDirectory());
        // Surname Muster puts the file in folder M, named surname_given name_id_AW.xml.
        Bundle bundle = HapiMethods.parseResourceFromFile(Bundle.class, home.resolve("Patientenakten/M/Muster_Erika_7_AW.xml").toString());
        // Three entries: the encounter, the house visit and the document.
        assertEquals(3, bundle.getEntry().size());
        // The encounter comes first, in the order the resources were added.
        assertEquals("Begegnung_3", bundle.getEntryFirstRep().getResource().getIdElement().getIdPart());
        Path anlage = home.resolve("Anlage/Begegnung/20210304/scan.pdf");
        assertEquals("%PDF", Files.readString(anlage));
        DocumentReference written = HapiMethods.parseResourceFromFile(DocumentReference.class, anlage + ".xml");
        // The written DocumentReference points to the relative path of the copied file, no longer
        // to "scan.pdf".
        assertEquals("Anlage/Begegnung/20210304/scan.pdf", written.getContentFirstRep().getAttachment().getUrl());
    }
}
