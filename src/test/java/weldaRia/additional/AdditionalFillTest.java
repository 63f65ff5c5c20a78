/*
 * Builds each additional resource from proxy converters and checks the fields it produces. The
 * resources are a Device for the vendor software, a Provenance, AuditEvents for the export and
 * import reports, and the DSTU3 Composition and Device used for VoS. The R4 fillers run through
 * convertAllIncludingIdAndMeta, which gives ids of type name, underscore and converter id, for
 * example HerstellerSoftware_1. The VoS fillers return DSTU3 resources from convertForVoS.
 */
package weldaRia.additional;

import static org.junit.jupiter.api.Assertions.assertEquals;

import codeSystem.KontaktSystem;

import container.KontaktDaten;
import container.NichtImportierbareInhalte;

import lorlaVik.additional.ConvertHerstellerSoftware;
import lorlaVik.additional.ConvertProvenienz;
import lorlaVik.additional.ConvertReportExport;
import lorlaVik.additional.ConvertReportImport;
import lorlaVik.additional.ConvertVoSComposition;
import lorlaVik.additional.ConvertVoSSystem;

import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.hl7.fhir.r4.model.AuditEvent;
import org.hl7.fhir.r4.model.Device;
import org.hl7.fhir.r4.model.Provenance;
import org.junit.jupiter.api.Test;

import testutil.Converter;

class AdditionalFillTest {

    /**
     * A fixed instant in milliseconds, so the recorded times can be compared exactly.
     */
    private static final Date DATE = new Date(1_600_000_000_000L);

    @Test
    void herstellerSoftwareGivesDevice() {
        // The contact is a single KontaktDaten, whose email value becomes the device's first
        // contact.
        ConvertHerstellerSoftware<Object> c = Converter.of(ConvertHerstellerSoftware.class, "convertId", "1",
                "convertSoftwareHersteller", "Firma", "convertSoftwareName", "Praxis", "convertSoftwareVersion", "2.0",
                "convertKontaktdaten", new KontaktDaten(KontaktSystem.EMAIL, "info@firma.de"));
        Device d = (Device) new FillHerstellerSoftware<>(new Object(), c).convertAllIncludingIdAndMeta();
        assertEquals("HerstellerSoftware_1", d.getIdElement().getIdPart());
        assertEquals("Firma", d.getManufacturer());
        assertEquals("Praxis", d.getDeviceNameFirstRep().getName());
        assertEquals("2.0", d.getVersionFirstRep().getValue());
        assertEquals("info@firma.de", d.getContactFirstRep().getValue());
    }

    @Test
    void provenienzGivesRecordedTimestamp() {
        ConvertProvenienz<Object> c = Converter.of(ConvertProvenienz.class, "convertId", "1", "convertZeitstempel",
                DATE);
        Provenance p = (Provenance) new FillProvenienz<>(new Object(), c).convertAllIncludingIdAndMeta();
        assertEquals("Provenienz_1", p.getIdElement().getIdPart());
        assertEquals(DATE, p.getRecorded());
    }

    @Test
    void reportExportGivesAuditEventForTestExport() {
        // Keys are method names. A key that matches no method of the interface is never asked for,
        // and that method then answers null.
        ConvertReportExport<Object> c = Converter.of(ConvertReportExport.class, "convertId", "1",
                "convertZeitstemple", DATE, "convertIstTestExport", true, "convertExportierendeSoftwareRef",
                "Device/HerstellerSoftware_1", "convertNameBenutzer", "anna", "convertPruefnummer", "P1");
        AuditEvent a = (AuditEvent) new FillReportExport<>(new Object(), c).convertAllIncludingIdAndMeta();
        assertEquals("ReportExport_1", a.getIdElement().getIdPart());
        // "extract" is the type code the filler gives an export report.
        assertEquals("extract", a.getType().getCode());
        assertEquals(DATE, a.getRecorded());
        // HTEST as purpose follows from convertIstTestExport being true.
        assertEquals("HTEST", a.getPurposeOfEventFirstRep().getCodingFirstRep().getCode());
        // The first agent is the exporting software device; the second, checked below, is the user
        // by name.
        assertEquals("Device/HerstellerSoftware_1", a.getAgent().get(0).getWho().getReference());
        assertEquals("anna", a.getAgent().get(1).getName());
        // The Pruefnummer ends up as the identifier of the source observer.
        assertEquals("P1", a.getSource().getObserver().getIdentifier().getValue());
    }

    @Test
    void reportImportGivesAuditEventReferringToExport() {
        // The Set holds one entry, so the first extension is the one to check.
        ConvertReportImport<Object> c = Converter.of(ConvertReportImport.class, "convertId", "1",
                "convertZeitstemple", DATE, "convertImportierendeSoftwareRef", "Device/HerstellerSoftware_1",
                "convertNameBenutzer", "anna", "convertPruefnummer", "P1", "convertReportExportRef",
                "AuditEvent/ReportExport_1", "convertNichtImportierbareInhalte",
                Set.of(new NichtImportierbareInhalte("Patient.photo", "zu gross")));
        AuditEvent a = (AuditEvent) new FillReportImport<>(new Object(), c).convertAllIncludingIdAndMeta();
        assertEquals("ReportImport_1", a.getIdElement().getIdPart());
        assertEquals("receive", a.getType().getCode());
        assertEquals("anna", a.getAgent().get(1).getName());
        assertEquals("AuditEvent/ReportExport_1", a.getEntityFirstRep().getWhat().getReference());
        // The path of the element that could not be imported sits in the sub-extension "element"
        // of the first extension.
        assertEquals("Patient.photo", a.getExtension().get(0).getExtensionByUrl("element").getValue().primitiveValue());
    }

    @Test
    void voSCompositionListsTheReferencedResources() {
        // All four type parameters are String here.
        ConvertVoSComposition<String, String, String, String> c = Converter.of(ConvertVoSComposition.class,
                "convertStatus", "final", "convertIdAnwender", "17", "convertIdSystem", "457",
                "convertIdBetriebsstaette", "3", "convertIdBehandelnder", "17", "convertIdDiagnosen", List.of("d1"),
                "convertIdObservations", "9", "convertObservationGewicht", true, "convertIdPatient", "p1");
        // The strings are passed as given; "c1" comes back as the composition id.
        FillVoSComposition<String, String, String, String> fill = new FillVoSComposition<>("anwender",
                "behandelnder", "besuch", "bs", "patient", c, "VA", "c1");
        org.hl7.fhir.dstu3.model.Composition comp = fill.convertForVoS();
        assertEquals("c1", comp.getIdElement().getIdPart());
        assertEquals("final", comp.getStatus().toCode());
        // Anwender and Behandelnder share id 17 but appear as 17-1 among the authors and 17-2 in
        // the section, so the two roles stay apart.
        assertEquals(List.of("Practitioner/17-1", "Device/457"),
                comp.getAuthor().stream().map(r -> r.getReference()).collect(Collectors.toList()));
        assertEquals("Organization/3", comp.getCustodian().getReference());
        // Section entries in order: the Behandelnder, each diagnosis, observation 9 with suffix
        // -1, and the patient.
        assertEquals(List.of("Practitioner/17-2", "Condition/d1", "Observation/9-1", "Patient/p1"),
                comp.getSectionFirstRep().getEntry().stream().map(r -> r.getReference()).collect(Collectors.toList()));
        // No information entries are collected for this input.
        assertEquals(List.of(), fill.getInformations());
    }

    @Test
    void voSSystemGivesDeviceWithPruefnummer() {
        org.hl7.fhir.dstu3.model.Device d = new FillVoSSystem(
                Converter.of(ConvertVoSSystem.class, "convertkbvPruefnummer", "Y/400/1")).convertForVoS();
        // "457" is not among the converter's values, so the filler sets this id itself.
        assertEquals("457", d.getIdElement().getIdPart());
        assertEquals("Y/400/1",
                ((org.hl7.fhir.dstu3.model.Identifier) d.getExtension().get(0).getValue()).getValue());
    }
}
