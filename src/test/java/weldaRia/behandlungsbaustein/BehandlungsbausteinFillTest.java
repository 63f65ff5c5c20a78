/*
 * Checks that the Behandlungsbaustein fillers turn converters built by Converter.of into R4
 * PlanDefinition and ActivityDefinition resources with the expected id, profile, purpose, codes
 * and contributor reference, and that such resources come back intact after being written as a
 * bundle file and parsed. The helpers definition and fill call the filler's
 * convertAllIncludingIdAndMeta and cast the result, and contributor reads the reference out of the
 * contributor extension. The file test constructs FhirImport with a temporary directory before
 * exporting, then parses the greatest-named file in the Behandlungsbausteine folder of
 * CreateFile's home directory.
 */
package weldaRia.behandlungsbaustein;

import static org.junit.jupiter.api.Assertions.assertEquals;

import weldaRia.fillAdressbuch.FillAdressbuchBehandelnderFunktion;

import codeSystem.Gebuehrenordnung;
import codeSystem.Seitenlokalisation;
import codeSystem.VerordnungsTyp;

import container.Dokument;
import container.Gebuehrenordnungsposition;

import createFile.CreateFile;
import createFile.createXmlFile.createBundleFile.CreateBehandlungsbausteinFile;

import jalraVia.MyBundle;

import lorlaVik.Adressbuch.ConvertAdressbuchBehandelnderFunktion;
import lorlaVik.behandlungsbaustein.ConvertBehandlungsbausteinDefinition;
import lorlaVik.behandlungsbaustein.ConvertBehandlungsbausteinDiagnose;
import lorlaVik.behandlungsbaustein.ConvertBehandlungsbausteinLeistungsziffern;
import lorlaVik.behandlungsbaustein.ConvertBehandlungsbausteinOmimCode;
import lorlaVik.behandlungsbaustein.ConvertBehandlungsbausteinSonstige;
import lorlaVik.behandlungsbaustein.ConvertBehandlungsbausteinTextvorlage;
import lorlaVik.behandlungsbaustein.ConvertBehandlungsbausteinVerordnung;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.hl7.fhir.r4.model.ActivityDefinition;
import org.hl7.fhir.r4.model.Bundle;
import org.hl7.fhir.r4.model.DomainResource;
import org.hl7.fhir.r4.model.PlanDefinition;
import org.hl7.fhir.r4.model.PractitionerRole;
import org.hl7.fhir.r4.model.Reference;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import testutil.Converter;
import utility.FhirExport;
import utility.FhirImport;

class BehandlungsbausteinFillTest {

    /**
     * Extension URL under which the PlanDefinition and the Leistungsziffern element are expected
     * to carry their PractitionerRole reference.
     */
    private static final String CONTRIBUTOR =
            "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Behandlungsbaustein_Contributor";

    /**
     * Fixes id 1 and title Grippe and varies only the referenced role id, so several tests can
     * compare against one known definition.
     */
    private static PlanDefinition definition(String behandelnderRef) {
        ConvertBehandlungsbausteinDefinition<Object> c = Converter.of(ConvertBehandlungsbausteinDefinition.class,
                "convertId", "1", "convertBezeichnung", "Grippe", "convertBehandelnderRef", behandelnderRef);
        // The cast to PlanDefinition gives access to title, status and id; a filler producing
        // another type would fail here with ClassCastException.
        return (PlanDefinition) new FillBehandlungsbausteinDefinition<>(new Object(), c).convertAllIncludingIdAndMeta();
    }

    /**
     * Shared by every ActivityDefinition filler, which differ only in the converter they wrap; the
     * cast fails the test if a filler yields another resource type.
     */
    private static ActivityDefinition fill(FillBehandlungsbausteinElement<Object> filler) {
        return (ActivityDefinition) filler.convertAllIncludingIdAndMeta();
    }

    /**
     * getExtensionByUrl returns null when no extension matches, so a missing contributor extension
     * surfaces here as a NullPointerException and fails the test.
     */
    private static String contributor(DomainResource res) {
        return ((Reference) res.getExtensionByUrl(CONTRIBUTOR).getValue()).getReference();
    }

    @Test
    void definitionGivesActivePlanDefinitionWithContributor() {
        // Id 1 becomes BehandlungsbausteinDefinition_1, but role id 12 becomes
        // PractitionerRole/BehandelnderFunktion12 with no underscore before the id.
        PlanDefinition p = definition("12");
        assertEquals("BehandlungsbausteinDefinition_1", p.getIdElement().getIdPart());
        assertEquals("Grippe", p.getTitle());
        assertEquals("active", p.getStatus().toCode());
        assertEquals("PractitionerRole/BehandelnderFunktion12", contributor(p));
    }

    @Test
    void contributorReferenceMeetsTheBehandelnderFunktionId() {
        // Builds the very role the reference should point to, with the same id 12, so the test
        // breaks if the role's id scheme or the definition's reference scheme changes on its own.
        ConvertAdressbuchBehandelnderFunktion<Object> c = Converter.of(ConvertAdressbuchBehandelnderFunktion.class,
                "convertId", "12", "convertBehandelnder", "7", "convertOrganisation", "4");
        PractitionerRole role = (PractitionerRole) new FillAdressbuchBehandelnderFunktion<>(new Object(), c)
                .convertAllIncludingIdAndMeta();
        // fhirType() gives PractitionerRole, so the expected value is assembled as a relative
        // reference of the form type, slash, id.
        assertEquals(role.fhirType() + "/" + role.getIdElement().getIdPart(), contributor(definition("12")));
    }

    @Test
    void diagnoseCarriesVersionedProfileAndFullId() {
        ActivityDefinition a = fill(new FillBehandlungsbausteinDiagnose<>(new Object(), Converter.of(
                ConvertBehandlungsbausteinDiagnose.class, "convertId", "1", "convertBezeichnung", "Asthma",
                "convertIcdCode", "J45.9", "convertSeitenlokalisation", Seitenlokalisation.LINKS)));
        assertEquals("BehandlungsbausteinDiagnose_1", a.getIdElement().getIdPart());
        // The profile is compared including the version after the bar, so a version change must be
        // made here as well.
        assertEquals("https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Behandlungsbaustein_Diagnose|1.2.0",
                a.getMeta().getProfile().get(0).getValue());
        // The element kind is carried in purpose, here Diagnose, besides the type name inside the
        // id.
        assertEquals("Diagnose", a.getPurpose());
        assertEquals("J45.9", a.getCode().getCodingFirstRep().getCode());
        // Seitenlokalisation.LINKS is expected to come out as body-site code L.
        assertEquals("L", a.getBodySiteFirstRep().getCodingFirstRep().getCode());
    }

    @Test
    void leistungszifferGivesCodeOfTheFeePosition() {
        ActivityDefinition a = fill(new FillBehandlungsbausteinLeistungsziffern<>(new Object(), Converter.of(
                ConvertBehandlungsbausteinLeistungsziffern.class, "convertId", "2", "convertBezeichnung", "GOP",
                "convertGebuehrenordnungsposition", new Gebuehrenordnungsposition(Gebuehrenordnung.SONSTIGES, "1",
                        "Beratung"), "convertBehandelnderRef", "12")));
        // The fee position's third constructor argument, Beratung, is expected as the code text;
        // this is the only ActivityDefinition test here that also checks a contributor.
        assertEquals("BehandlungsbausteinLeistungsziffern_2", a.getIdElement().getIdPart());
        assertEquals("Leistungsziffern", a.getPurpose());
        assertEquals("Beratung", a.getCode().getText());
        assertEquals("PractitionerRole/BehandelnderFunktion12", contributor(a));
    }

    @Test
    void omimCodeGivesCodeInOmimNamingSystem() {
        ActivityDefinition a = fill(new FillBehandlungsbausteinOmimCode<>(new Object(), Converter.of(
                ConvertBehandlungsbausteinOmimCode.class, "convertId", "3", "convertBezeichnung", "Gen",
                "convertOmimGCode", "600000")));
        assertEquals("BehandlungsbausteinOmimCode_3", a.getIdElement().getIdPart());
        // The OMIM gene code must be placed unchanged under the OMIM-G naming system.
        assertEquals("https://fhir.kbv.de/NamingSystem/KBV_NS_AW_OMIM_G", a.getCode().getCodingFirstRep().getSystem());
        assertEquals("600000", a.getCode().getCodingFirstRep().getCode());
    }

    @Test
    void sonstigeGivesDescriptionAndTextCode() {
        ActivityDefinition a = fill(new FillBehandlungsbausteinSonstige<>(new Object(), Converter.of(
                ConvertBehandlungsbausteinSonstige.class, "convertId", "4", "convertBezeichnung", "Notiz",
                "convertInhalt", "Ruhe", "convertBezeichnerOderKategory", "Hinweis")));
        assertEquals("BehandlungsbausteinSonstige_4", a.getIdElement().getIdPart());
        // convertInhalt fills the description and convertBezeichnerOderKategory the code text;
        // convertBezeichnung is not asserted.
        assertEquals("Ruhe", a.getDescription());
        assertEquals("Hinweis", a.getCode().getText());
    }

    @Test
    void textvorlageGivesRelatedDocument() {
        // Only the url is set on the Dokument; the related artifact must keep it in its document
        // attachment and show the internal template name as display.
        Dokument dokument = new Dokument();
        dokument.setUrl("http://vorlage");
        ActivityDefinition a = fill(new FillBehandlungsbausteinTextvorlage<>(new Object(), Converter.of(
                ConvertBehandlungsbausteinTextvorlage.class, "convertId", "5", "convertBezeichnung", "Brief",
                "convertInterneVorlage", "Arztbrief", "convertDokumentVorlage", dokument)));
        assertEquals("BehandlungsbausteinTextvorlage_5", a.getIdElement().getIdPart());
        assertEquals("Arztbrief", a.getRelatedArtifactFirstRep().getDisplay());
        assertEquals("http://vorlage", a.getRelatedArtifactFirstRep().getDocument().getUrl());
    }

    @Test
    void verordnungGivesProductAndTypeExtension() {
        ActivityDefinition a = fill(new FillBehandlungsbausteinVerordnung<>(new Object(), Converter.of(
                ConvertBehandlungsbausteinVerordnung.class, "convertId", "6", "convertBezeichnung", "Ibu",
                "convertVerordnung", "Ibuprofen 400", "convertMedikamentRef", "9", "convertVerordnungstyp",
                VerordnungsTyp.MEDIKAMENT)));
        assertEquals("BehandlungsbausteinVerordnung_6", a.getIdElement().getIdPart());
        assertEquals("Ibuprofen 400", a.getCode().getText());
        // Medikament id 9 becomes Medication/Medikament_9.
        assertEquals("Medication/Medikament_9", a.getProductReference().getReference());
        // VerordnungsTyp.MEDIKAMENT must appear as code Medikament in the very first extension, so
        // no other extension may be added before it.
        assertEquals("Medikament", ((org.hl7.fhir.r4.model.CodeableConcept) a.getExtension().get(0).getValue())
                .getCodingFirstRep().getCode());
    }

    @Test
    void behandlungsbausteinBundleIsWrittenAsFile(@TempDir Path dir) throws Exception {
        // FhirImport is constructed with the temporary directory before any export; the instance
        // itself is not kept.
        new FhirImport(dir.toString(), false);
        // Bundle id 1 of kind BEHANDLUNGSBAUSTEIN is expected back in the file as
        // Behandlungsbaustein1.
        MyBundle bundle = new MyBundle("1", MyBundle.BundleArt.BEHANDLUNGSBAUSTEIN);
        bundle.addResource(definition("12"));
        bundle.addResource(fill(new FillBehandlungsbausteinOmimCode<>(new Object(), Converter.of(
                ConvertBehandlungsbausteinOmimCode.class, "convertId", "3", "convertBezeichnung", "Gen",
                "convertOmimGCode", "600000"))));
        // Encodes the bundle to XML with the shared FHIR context and writes it through
        // CreateBehandlungsbausteinFile.
        new CreateBehandlungsbausteinFile(FhirExport.getHomePath(), bundle.encodeToXml(FhirExport.getFhirContext()))
                .createBundleFile();

        Path file;
        try (Stream<Path> files = Files.list(Path.of(CreateFile.getPathHomeDirectory(), "Behandlungsbausteine"))) {
            // Takes the greatest path by natural order as the file just written; orElseThrow fails
            // the test if the folder is empty.
            file = files.max(Comparator.naturalOrder()).orElseThrow();
        }
        Bundle read = FhirExport.getFhirContext().newXmlParser().parseResource(Bundle.class, Files.readString(file));
        assertEquals("Behandlungsbaustein1", read.getIdElement().getIdPart());
        // Entries must come back in the order they were added, definition first.
        assertEquals(List.of("BehandlungsbausteinDefinition_1", "BehandlungsbausteinOmimCode_3"), read.getEntry()
                .stream().map(e -> e.getResource().getIdElement().getIdPart()).collect(Collectors.toList()));
    }
}
