/*
 * Checks the Adressbuch fillers, which turn converters into R4 Practitioner, PractitionerRole,
 * Organization and Person resources and, through constructors taking an extra int argument, into
 * DSTU3 resources on the VoS paths. The helpers share ids across resources: Behandelnder 7, a role
 * 12 pointing to Behandelnder 7, and Betriebsstaette 3, so references between them can be checked
 * by id. The last test feeds several fillers into AdressbuchWrapper, writes the bundle file and
 * parses it back to check entry order and that the role's organisation reference matches an
 * Organization in the file.
 */
package weldaRia.fillAdressbuch;

import static org.junit.jupiter.api.Assertions.assertEquals;

import codeSystem.Geschlecht;

import container.Adresse;
import container.PersonenName;

import containerInterface.IAdresse;

import createFile.CreateFile;

import eldeNor.AdressbuchWrapper;

import lorlaVik.Adressbuch.ConvertAdressbuchBehandelnder;
import lorlaVik.Adressbuch.ConvertAdressbuchBehandelnderFunktion;
import lorlaVik.Adressbuch.ConvertAdressbuchBetriebsstaette;
import lorlaVik.Adressbuch.ConvertAdressbuchMitarbeiter;
import lorlaVik.Adressbuch.ConvertBehandelnder;
import lorlaVik.Adressbuch.ConvertOrganisation;
import lorlaVik.Adressbuch.ConvertPerson;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.hl7.fhir.r4.model.Bundle;
import org.hl7.fhir.r4.model.Organization;
import org.hl7.fhir.r4.model.Person;
import org.hl7.fhir.r4.model.Practitioner;
import org.hl7.fhir.r4.model.PractitionerRole;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import testutil.Converter;
import utility.FhirExport;
import utility.FhirImport;

class AdressbuchFillTest {

    /**
     * Builds a street-type Adresse with a fixed street; only the city varies, and tests check that
     * city on the resulting resource.
     */
    private static Adresse strasse(String stadt) {
        Adresse adresse = new Adresse(Adresse.AdressTyp.STRASSENANSCHRIFT);
        adresse.setStrasse("Hauptstr");
        adresse.setStadt(stadt);
        return adresse;
    }

    /**
     * The server address srv/ is asserted only on the DSTU3 Anwender, where it shows up inside the
     * identifier system ending in Practitioner.
     */
    private static ConvertAdressbuchBehandelnder<Object> adressbuchBehandelnder() {
        return Converter.of(ConvertAdressbuchBehandelnder.class, "convertId", "7", "convertLanr", "123456789",
                "convertNachname", "Muster", "convertVorname", "Max", "convertTelefonZuhause", "0301",
                "convertGeburtsnameNachname", "Alt", "getServeradresse", "srv/");
    }

    /**
     * orga may be null, which the VoS test uses for a role without organisation; ASV1 is expected
     * as the identifier on the organisation reference.
     */
    private static ConvertAdressbuchBehandelnderFunktion<Object> funktion(String orga) {
        return Converter.of(ConvertAdressbuchBehandelnderFunktion.class, "convertId", "12",
                "convertBehandelnder", "7", "convertOrganisation", orga, "convertAsvTeamnummer", "ASV1");
    }

    /**
     * Supplies both a full Adresse and separate street, house number and city; the DSTU3 path is
     * expected to join street and number into the line Hauptstr 5.
     */
    private static ConvertAdressbuchBetriebsstaette<Object> betriebsstaette() {
        return Converter.of(ConvertAdressbuchBetriebsstaette.class, "convertId", "3", "convertBetriebsstaettennummer",
                "BS1", "convertName", "Praxis", "convertStrassenanschrift", strasse("Berlin"), "convertStrasse",
                "Hauptstr", "convertHausnummer", "5", "convertStadt", "Berlin", "convertIstHauptbetriebstaette", true);
    }

    @Test
    void adressbuchBehandelnderGivesPractitionerWithLanrAndBothNames() {
        Practitioner p = (Practitioner) new FillAdressbuchBehandelnder<>(new Object(), adressbuchBehandelnder())
                .convertAllIncludingIdAndMeta();
        assertEquals("Behandelnder_7", p.getIdElement().getIdPart());
        assertEquals("123456789", p.getIdentifierFirstRep().getValue());
        assertEquals("Muster", p.getName().get(0).getFamily());
        // The Geburtsname is expected as the second name entry, so name order is part of the
        // result.
        assertEquals("Alt", p.getName().get(1).getFamily());
    }

    @Test
    void behandelnderGivesPractitionerAndToleratesMissingSpecialities() {
        // No specialities are supplied and the fill must still succeed; Geschlecht.WEIBLICH is
        // expected to map to the gender code female.
        ConvertBehandelnder<Object> c = Converter.of(ConvertBehandelnder.class, "convertId", "7", "convertLanr",
                "123456789", "convertNachname", "Muster", "convertVorname", "Max", "convertGeschlecht",
                Geschlecht.WEIBLICH, "convertErgaenzendeAngaben", "Notiz");
        Practitioner p = (Practitioner) new FillBehandelnder<>(new Object(), c).convertAllIncludingIdAndMeta();
        assertEquals("Behandelnder_7", p.getIdElement().getIdPart());
        assertEquals("123456789", p.getIdentifierFirstRep().getValue());
        assertEquals("Max", p.getNameFirstRep().getGivenAsSingleString());
        assertEquals("female", p.getGender().toCode());
        // The ergaenzende Angaben are expected as the primitive value of the first extension.
        assertEquals("Notiz", p.getExtension().get(0).getValue().primitiveValue());
    }

    @Test
    void bothBehandelnderFillersWriteUnknownAsPlaceholderName() {
        // Converters given no pairs at all; convertAll returns the typed resource, and both
        // fillers must write UNKNOWN as family name when no surname is supplied.
        Practitioner a = new FillAdressbuchBehandelnder<>(new Object(),
                Converter.of(ConvertAdressbuchBehandelnder.class)).convertAll();
        Practitioner b = new FillBehandelnder<>(new Object(), Converter.of(ConvertBehandelnder.class)).convertAll();
        assertEquals("UNKNOWN", a.getNameFirstRep().getFamily());
        assertEquals("UNKNOWN", b.getNameFirstRep().getFamily());
    }

    @Test
    void behandelnderFunktionRefersToOrganisationWithAsvTeamnummer() {
        PractitionerRole role = (PractitionerRole) new FillAdressbuchBehandelnderFunktion<>(new Object(),
                funktion("4")).convertAllIncludingIdAndMeta();
        assertEquals("BehandelnderFunktion12", role.getIdElement().getIdPart());
        assertEquals("Practitioner/Behandelnder_7", role.getPractitioner().getReference());
        // Organisation 4 becomes Organization/Organisation_4, and the ASV team number travels as
        // identifier on the same reference.
        assertEquals("Organization/Organisation_4", role.getOrganization().getReference());
        assertEquals("ASV1", role.getOrganization().getIdentifier().getValue());
    }

    @Test
    void behandelnderFunktionWithoutOrganisationRefersToBetriebsstaette() {
        // No convertOrganisation is given, so the role must fall back to the Betriebsstaette,
        // whose id 3 gets the prefix Betriebss_ instead of Organisation_.
        ConvertAdressbuchBehandelnderFunktion<Object> c = Converter.of(ConvertAdressbuchBehandelnderFunktion.class,
                "convertId", "12", "convertBehandelnder", "7", "convertBetriebsstaette", "3");
        PractitionerRole role = new FillAdressbuchBehandelnderFunktion<>(new Object(), c).convertAll();
        assertEquals("Organization/Betriebss_3", role.getOrganization().getReference());
    }

    @Test
    void betriebsstaetteGivesOrganizationWithStreetAddress() {
        Organization o = (Organization) new FillAdressbuchBetriebsstaette<>(new Object(), betriebsstaette())
                .convertAllIncludingIdAndMeta();
        assertEquals("BS1", o.getIdentifierFirstRep().getValue());
        assertEquals("Praxis", o.getName());
        // Exactly one address is expected although the converter also supplies separate street
        // fields.
        assertEquals(1, o.getAddress().size());
        assertEquals("Berlin", o.getAddressFirstRep().getCity());
        // The first extension must be a Coding with code BSNR.
        assertEquals("BSNR", ((org.hl7.fhir.r4.model.Coding) o.getExtension().get(0).getValue()).getCode());
        // A second filler built with the int argument 3 and a homepage checks that the DSTU3 path
        // writes the homepage as a telecom with system url.
        assertEquals("url", new FillAdressbuchBetriebsstaette<>(new Object(), Converter.of(ConvertAdressbuchBetriebsstaette.class, "convertId", "3",
                "convertBetriebsstaettennummer", "BS1", "convertHomepage", "www.praxis.de"), 3).convertForVos().getTelecomFirstRep().getSystem().toCode());
    }

    @Test
    void organisationGivesOrganizationAssignedToBehandelnder() {
        // convertZuordbarZuBehandelndenMitId 7 must turn into a Practitioner reference in the
        // first extension.
        ConvertOrganisation<Object> c = Converter.of(ConvertOrganisation.class, "convertId", "4", "convertName",
                "Labor", "convertBetriebsstaettennummer", "BS2", "convertZuordbarZuBehandelndenMitId", "7");
        Organization o = (Organization) new FillOrganisation<>(new Object(), c).convertAllIncludingIdAndMeta();
        assertEquals("Organisation_4", o.getIdElement().getIdPart());
        assertEquals("Labor", o.getName());
        assertEquals("BS2", o.getIdentifierFirstRep().getValue());
        assertEquals("Practitioner/Behandelnder_7",
                ((org.hl7.fhir.r4.model.Reference) o.getExtension().get(0).getValue()).getReference());
    }

    @Test
    void mitarbeiterGivesPractitionerWithItsIdentifier() {
        // The address is itself built by Converter.of from the IAdresse interface rather than as
        // an Adresse container, so the filler must work with any IAdresse.
        IAdresse adresse = Converter.of(IAdresse.class, "convertTyp", Adresse.AdressTyp.STRASSENANSCHRIFT,
                "convertStadt", "Bonn");
        ConvertAdressbuchMitarbeiter<Object> c = Converter.of(ConvertAdressbuchMitarbeiter.class, "convertId", "5",
                "convertIdentifier", "M-5", "convertNachname", "Meier", "convertAdresse", adresse);
        Practitioner p = (Practitioner) new FillAdressbuchMitarbeiter<>(new Object(), c).convertAllIncludingIdAndMeta();
        assertEquals("M-5", p.getIdentifierFirstRep().getValue());
        assertEquals("Meier", p.getNameFirstRep().getFamily());
        assertEquals("Bonn", p.getAddressFirstRep().getCity());
        // A Mitarbeiter is a Practitioner told apart by qualification code Mitarbeiter.
        assertEquals("Mitarbeiter", p.getQualificationFirstRep().getCode().getCodingFirstRep().getCode());
    }

    @Test
    void personGivesPersonManagedByOrganisation() {
        // The PersonenName container takes its use from the R4 HumanName enum.
        PersonenName name = new PersonenName(org.hl7.fhir.r4.model.HumanName.NameUse.OFFICIAL);
        name.setNachname("Schulz");
        ConvertPerson<Object> c = Converter.of(ConvertPerson.class, "convertId", "8", "convertName", name,
                "convertAdresse", strasse("Koeln"), "convertOrganisationszugehoerigkeit", "4", "convertAnrede", "Hallo");
        Person p = (Person) new FillPerson<>(new Object(), c).convertAllIncludingIdAndMeta();
        assertEquals("Person_8", p.getIdElement().getIdPart());
        assertEquals("Schulz", p.getNameFirstRep().getFamily());
        assertEquals("Koeln", p.getAddressFirstRep().getCity());
        // Organisationszugehoerigkeit 4 must become the managing organisation reference, and the
        // Anrede the first extension.
        assertEquals("Organization/Organisation_4", p.getManagingOrganization().getReference());
        assertEquals("Hallo", p.getExtension().get(0).getValue().primitiveValue());
    }

    @Test
    void voSPathsGiveDstu3Resources() {
        org.hl7.fhir.dstu3.model.Practitioner behandelnder = new FillAdressbuchBehandelnder<>(new Object(),
                adressbuchBehandelnder(), 3).convertBehandelnderForVoS();
        // On the DSTU3 path the same Behandelnder 7 is written with two ids: suffix -2 for the
        // Behandelnder and -1 for the Anwender.
        assertEquals("7-2", behandelnder.getIdElement().getIdPart());
        assertEquals("123456789", behandelnder.getIdentifierFirstRep().getValue());
        assertEquals("Muster", behandelnder.getNameFirstRep().getFamily());
        assertEquals("0301", behandelnder.getTelecomFirstRep().getValue());

        org.hl7.fhir.dstu3.model.Practitioner anwender = new FillAdressbuchBehandelnder<>(new Object(),
                adressbuchBehandelnder(), 3).convertAnwenderForVoS();
        assertEquals("7-1", anwender.getIdElement().getIdPart());
        assertEquals("http://srv/Practitioner", anwender.getIdentifierFirstRep().getSystem());

        org.hl7.fhir.dstu3.model.PractitionerRole role = new FillAdressbuchBehandelnderFunktion<>(new Object(),
                funktion(null), 3).convertForVoS();
        // The DSTU3 role keeps its bare id 12 and refers to the Behandelnder by its -2 id.
        assertEquals("12", role.getIdElement().getIdPart());
        assertEquals("Practitioner/7-2", role.getPractitioner().getReference());
        // Even with a null organisation the ASV number must still appear as organisation
        // identifier, and the first extension must hold code 00.
        assertEquals("ASV1", role.getOrganization().getIdentifier().getValue());
        assertEquals("00", ((org.hl7.fhir.dstu3.model.CodeableConcept) role.getExtension().get(0).getValue())
                .getCodingFirstRep().getCode());

        org.hl7.fhir.dstu3.model.Organization orga = new FillAdressbuchBetriebsstaette<>(new Object(),
                betriebsstaette(), 3).convertForVos();
        // The DSTU3 Organization keeps the bare id 3 without any prefix.
        assertEquals("3", orga.getIdElement().getIdPart());
        assertEquals("BS1", orga.getIdentifierFirstRep().getValue());
        assertEquals("Hauptstr 5", orga.getAddressFirstRep().getLine().get(0).getValue());
    }

    @Test
    void adressbuchIsWrittenAsFileThroughWrapper(@TempDir Path dir) throws Exception {
        // FhirImport is constructed with the temporary directory before writing; the instance
        // itself is not kept.
        new FhirImport(dir.toString(), false);
        // Wrapper id 1 is expected back as bundle id Adressbuch1.
        AdressbuchWrapper wrapper = new AdressbuchWrapper("1");
        wrapper.addResourceToBundle(new FillAdressbuchBehandelnder<>(new Object(), adressbuchBehandelnder()));
        wrapper.addResourceToBundle(new FillAdressbuchBehandelnderFunktion<>(new Object(), funktion("4")));
        wrapper.addResourceToBundle(new FillAdressbuchBetriebsstaette<>(new Object(), betriebsstaette()));
        // Organisation 4 with only a name; it must end up as the fourth entry so the role's
        // reference can be matched against it.
        wrapper.addResourceToBundle(new FillOrganisation<>(new Object(),
                Converter.of(ConvertOrganisation.class, "convertId", "4", "convertName", "Labor")));
        wrapper.createBundleXmlFile();

        Path file;
        try (Stream<Path> files = Files.list(Path.of(CreateFile.getPathHomeDirectory(), "Adressen"))) {
            // Takes the greatest path by natural order as the file just written; orElseThrow fails
            // the test if the Adressen folder is empty.
            file = files.max(Comparator.naturalOrder()).orElseThrow();
        }
        Bundle bundle = FhirExport.getFhirContext().newXmlParser().parseResource(Bundle.class, Files.readString(file));
        assertEquals("Adressbuch1", bundle.getIdElement().getIdPart());
        // Entry order must follow the order of the addResourceToBundle calls, and the
        // Betriebsstaette keeps its Betriebss_ prefix in the file.
        assertEquals(List.of("Behandelnder_7", "BehandelnderFunktion12", "Betriebss_3", "Organisation_4"), bundle.getEntry().stream()
                .map(e -> e.getResource().getIdElement().getIdPart()).collect(Collectors.toList()));
        // the role's organisation reference meets the Organization in the file
        assertEquals("Organization/" + bundle.getEntry().get(3).getResource().getIdElement().getIdPart(),
                ((PractitionerRole) bundle.getEntry().get(1).getResource()).getOrganization().getReference());
    }
}
