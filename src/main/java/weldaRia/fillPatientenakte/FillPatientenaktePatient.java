/*
 * Builds a FHIR Patient resource from a source object of type T by asking a
 * ConvertPatientenaktePatient converter for each field and writing the answers into either an R4
 * Patient or a DSTU3 Patient held by the instance. The version given at construction picks the
 * target: 3 sends the steps that branch on version to the DSTU3 patient, any other value to the R4
 * patient, and steps without a branch always write R4. convertAll runs the full R4 sequence of
 * private steps and returns the R4 patient, while convertForVoS stamps a profile on the DSTU3
 * patient, runs a shorter sequence that also sets the id, and returns the DSTU3 patient. Each step
 * reads values through the converter, mostly skips null or empty ones, and appends identifiers,
 * names, telecoms, addresses, contacts and extensions. Identifier handling throws a
 * RuntimeException when the source yields no identifier at all.
 */
package weldaRia.fillPatientenakte;

import codeSystem.Familienstand;
import codeSystem.Geschlecht;
import codeSystem.KontaktSystem;
import codeSystem.KontaktUse;

import container.Adresse;
import container.KontaktDaten;
import container.Patientenkontakt;
import container.PersonenName;

import lorlaVik.Patientenakte.ConvertPatientenaktePatient;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hl7.fhir.dstu3.model.Address;
import org.hl7.fhir.dstu3.model.CodeableConcept;
import org.hl7.fhir.dstu3.model.Coding;
import org.hl7.fhir.dstu3.model.Enumerations;
import org.hl7.fhir.dstu3.model.Extension;
import org.hl7.fhir.dstu3.model.HumanName;
import org.hl7.fhir.dstu3.model.Identifier;
import org.hl7.fhir.dstu3.model.StringType;
import org.hl7.fhir.r4.model.Attachment;
import org.hl7.fhir.r4.model.DateTimeType;
import org.hl7.fhir.r4.model.Patient;
import org.hl7.fhir.r4.model.Reference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Both target patients are created with the instance and only appended to, so one instance is
 * meant for one conversion of one source object.
 */
public class FillPatientenaktePatient<T> extends FillPatientenakteElement<T> {


    /**
     * R4 target, filled by convertAll and by every step that has no version branch.
     */
    private Patient patient = new Patient();
    /**
     * DSTU3 target, written only by the version == 3 branches and returned by convertForVoS.
     */
    private org.hl7.fhir.dstu3.model.Patient patientDstu3 = new org.hl7.fhir.dstu3.model.Patient();
    /**
     * Starts at 0 but both constructors overwrite it; only the exact value 3 selects DSTU3 output.
     */
    private int version = 0;
    /**
     * Kept with its patient-specific type, because the base class receives it only as a general
     * converter and the steps here call patient-only methods on it.
     */
    private ConvertPatientenaktePatient<T> converter;
    /**
     * Canonical profile URL with a version suffix after the pipe, reported through
     * getResourceProfile for the R4 resource.
     */
    private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Patient|1.2.0";
    private List<String> informations = new ArrayList<>();
    private List<String> errors = new ArrayList<>();

    /**
     * Returns the list field itself, so callers see later additions and can modify it.
     */
    public List<String> getErrors() {
        return errors;
    }

    /**
     * Returns the list field itself rather than a copy, like getErrors.
     */
    public List<String> getInformations() {
        return informations;
    }

    private static final Logger LOG = LoggerFactory.getLogger(FillPatientenaktePatient.class);

    /**
     * The converter goes both to the base class and to the typed field, so both refer to the same
     * object.
     */
    public FillPatientenaktePatient(T informationContainingObject, ConvertPatientenaktePatient<T> converter, int version) {
        super(informationContainingObject, converter);
        this.version = version;
        this.converter = converter;
    }

    /**
     * Defaults to version 4, so everything version-dependent goes to the R4 patient.
     */
    public FillPatientenaktePatient(T informationContainingObject, ConvertPatientenaktePatient<T> converter) {
        this(informationContainingObject, converter, 4);
    }

    @Override
    public String getResourceProfile() {
        return PROFILE;
    }

    @Override
    public Patient convertAll() {
        convertIdentifier();
        convertActive();
        convertName();
        convertTelecom();
        convertGender();
        convertBirth();
        convertDeceased();
        convertAddress();
        convertMaritalStatus();
        convertPhoto();
        convertContact();
        convertCommunication();
        convertGeneralPractitioner();
        convertExtension();
        // Inherited step, run last, after every field handled in this class.
        convertAdditional();

        // Returns the field, not a copy, so later calls keep changing the returned object.
        return patient;
    }

    /**
     * Meant for version 3, where convertIdentifier, convertName, convertGender, convertBirth,
     * convertAddress and convertCommunication write to the DSTU3 patient; convertId also runs
     * here, unlike in convertAll.
     */
    public org.hl7.fhir.dstu3.model.Patient convertForVoS() {

        // The profile is appended to meta on every call, so repeated calls repeat it.
        patientDstu3.getMeta().addProfile("https://fhir.kbv.de/StructureDefinition/74_PR_VoS_Patient|1.10.010");

        convertIdentifier();
        convertId();
        convertName();
        convertGender();
        convertBirth();
        convertAddress();
        convertCommunication();

        return patientDstu3;
    }

    @Override
    protected void convertId() {

        String id = this.converter.convertId(informationContainingObject);
        String finalId = "Patient_" + id;
        if (version == 3) {
            this.patientDstu3.setId(id);
        } else {
            this.patient.setId(finalId);
        }
        patientId = Long.parseLong(id);
    }

    /**
     * Enforces that the patient ends up with at least one identifier. DSTU3 knows only the system
     * id; R4 tries five kinds.
     */
    private void convertIdentifier() {

        if (version == 3) {
            String pid = convertPid();
            if (isNullOrEmpty(pid)) {
                LOG.error("At least one identifier is required for every patient, but for id " + patientId + " no information is added");
                throw new RuntimeException();
            }
        } else {
            // All five converters run before the check, each adding its own identifier when
            // present, so the R4 patient gets every identifier the source has, not just the first
            // one.
            String pid = convertPid();
            String gkv = convertVersichertenIdGkv();
            String pkv = convertVersichertennummerPkv();
            String reisepass = convertReisepassnummer();
            String kvk = convertVersichertennummerKvK();
            // Throws only if all five are null or empty; any single identifier is enough to pass.
            if (isNullOrEmpty(pid) && isNullOrEmpty(gkv) && isNullOrEmpty(pkv) && isNullOrEmpty(reisepass) && isNullOrEmpty(kvk)) {
                LOG.error("At least one identifier is required for every patient, but for id " + patientId + " no information is added");
                throw new RuntimeException();
            }
        }
    }

    /**
     * Adds the system id as an identifier when present and returns it unchanged, so
     * convertIdentifier can test it for presence.
     */
    private String convertPid() {

        // Pid:
        if (version == 3) {

            // DSTU3 carries only the value, with no use, type or system.
            String id = this.converter.convertSystemId(informationContainingObject);
            if (!isNullOrEmpty(id)) {
                Identifier identifier = this.patientDstu3.addIdentifier();
                identifier.setValue(id);
            }
            return id;

        } else {
            String id = this.converter.convertSystemId(informationContainingObject);
            if (!isNullOrEmpty(id)) {
                // R4 marks it as the usual identifier, typed with code MR from the HL7 v2
                // identifier-type table, under the literal system string "SystemID".
                org.hl7.fhir.r4.model.Identifier identifier = this.patient.addIdentifier();
                identifier.setUse(org.hl7.fhir.r4.model.Identifier.IdentifierUse.USUAL);
                identifier.setType(prepareCodeableConcept("http://terminology.hl7.org/CodeSystem/v2-0203", "MR"));
                identifier.setSystem("SystemID");
                identifier.setValue(id);
            }
            return id;

        }
    }

    /**
     * Statutory insurance id: official use, type GKV and the kvid-10 naming system. Returns the
     * raw value for the presence check.
     */
    private String convertVersichertenIdGkv() {
        String id = this.converter.convertVersichertenIdGkv(informationContainingObject);
        if (!isNullOrEmpty(id)) {
            org.hl7.fhir.r4.model.Identifier identifier = this.patient.addIdentifier();
            identifier.setUse(org.hl7.fhir.r4.model.Identifier.IdentifierUse.OFFICIAL);
            identifier.setType(prepareCodeableConcept("http://fhir.de/CodeSystem/identifier-type-de-basis", "GKV"));
            identifier.setSystem("http://fhir.de/NamingSystem/gkv/kvid-10");
            identifier.setValue(id);
        }
        return id;
    }

    /**
     * Private insurance number: secondary use and type PKV, with no system set. Returns the raw
     * value for the presence check.
     */
    private String convertVersichertennummerPkv() {
        String id = this.converter.convertVersichertennummerPkv(informationContainingObject);
        if (!isNullOrEmpty(id)) {
            org.hl7.fhir.r4.model.Identifier identifier = this.patient.addIdentifier();
            identifier.setUse(org.hl7.fhir.r4.model.Identifier.IdentifierUse.SECONDARY);
            identifier.setType(prepareCodeableConcept("http://fhir.de/CodeSystem/identifier-type-de-basis", "PKV"));
            identifier.setValue(id);
        }
        return id;
    }

    /**
     * Passport number: only type PPN and value, with no use or system.
     */
    private String convertReisepassnummer() {
        String id = this.converter.convertReisepassnummer(informationContainingObject);
        if (!isNullOrEmpty(id)) {
            org.hl7.fhir.r4.model.Identifier identifier = this.patient.addIdentifier();
            identifier.setType(prepareCodeableConcept("http://terminology.hl7.org/CodeSystem/v2-0203", "PPN"));
            identifier.setValue(id);
        }
        return id;
    }

    /**
     * Insurance card number: type kvk from the KBV base code system plus its own naming system,
     * with no use set.
     */
    private String convertVersichertennummerKvK() {
        String id = this.converter.convertVersichertennummerKvK(informationContainingObject);
        if (!isNullOrEmpty(id)) {
            org.hl7.fhir.r4.model.Identifier identifier = this.patient.addIdentifier();
            identifier.setType(prepareCodeableConcept("https://fhir.kbv.de/CodeSystem/KBV_CS_Base_identifier_type", "kvk"));
            identifier.setSystem("http://fhir.de/NamingSystem/gkv/kvk-versichertennummer");
            identifier.setValue(id);
        }
        return id;
    }

    /**
     * Uses the Boolean overload of isNullOrEmpty, so active stays unset when the source has no
     * answer instead of defaulting to false.
     */
    private void convertActive() {
        Boolean bool = this.converter.convertIstPatientAktiv(informationContainingObject);
        if (!isNullOrEmpty(bool)) this.patient.setActive(bool);
    }

    /**
     * DSTU3 gets one official name; R4 gets three names in this order: official, maiden and usual.
     */
    private void convertName() {
        if (version == 3) {

            convertNameName();
        } else {
            convertNameName();
            convertGeburtsname();
            convertNameStammdaten();
        }

    }

    /**
     * DSTU3 builds the official name field by field; R4 hands all parts to PersonenName and adds
     * its result.
     */
    private void convertNameName() {
        if (version == 3) {

            HumanName humanName = new HumanName();
            humanName.setUse(HumanName.NameUse.fromCode("official"));
            /// START Nachname //
            // Nachname:
            if (!isNullOrEmpty(this.converter.convertVersichertendatenNachname(informationContainingObject))) {
                // The own-name extension carries the bare surname, while the family text set below
                // carries the combined string.
                Extension nachnameExt = humanName.getFamilyElement().addExtension();
                nachnameExt.setUrl("http://hl7.org/fhir/StructureDefinition/humanname-own-name");
                nachnameExt.setValue(new StringType(this.converter.convertVersichertendatenNachname(informationContainingObject)));

                String fullFamilyName = this.converter.convertVersichertendatenNachname(informationContainingObject);

                // Namensvorsatz:
                if (!isNullOrEmpty(this.converter.convertVersichertendatenVorsatzwort(informationContainingObject))) {
                    Extension vorsatzwortExt = humanName.getFamilyElement().addExtension();
                    vorsatzwortExt.setUrl("http://hl7.org/fhir/StructureDefinition/humanname-own-prefix");
                    vorsatzwortExt.setValue(new StringType(this.converter.convertVersichertendatenVorsatzwort(informationContainingObject)));

                    // The prefix goes in front of the surname, e.g. prefix "von" and surname
                    // "Berg" give "von Berg".
                    fullFamilyName = this.converter.convertVersichertendatenVorsatzwort(informationContainingObject) + " " + fullFamilyName;
                }
                // Namensteil (Namenszusatz):
                if (!isNullOrEmpty(this.converter.convertVersichertendatenNamenszusatz(informationContainingObject))) {
                    Extension namenszusatzExt = humanName.getFamilyElement().addExtension();
                    namenszusatzExt.setUrl("http://fhir.de/StructureDefinition/humanname-namenszusatz/0.2");
                    namenszusatzExt.setValue(new StringType(this.converter.convertVersichertendatenNamenszusatz(informationContainingObject)));

                    // Applied after the prefix, the addition ends up in front of both, e.g. "Graf"
                    // with "von Berg" gives "Graf von Berg", so swapping the two blocks would
                    // change the family text.
                    fullFamilyName = this.converter.convertVersichertendatenNamenszusatz(informationContainingObject) + " " + fullFamilyName;

                }
                humanName.setFamily(fullFamilyName);
            }
            // END Nachname //
            // Vorname:
            if (!isNullOrEmpty(this.converter.convertVersichertendatenVorname(informationContainingObject))) {
                humanName.addGiven(this.converter.convertVersichertendatenVorname(informationContainingObject));
            }
            // The title goes into prefix, separate from the family-name prefix handled above.
            if (!isNullOrEmpty(this.converter.convertVersichertendatenTitel(informationContainingObject))) {
                // Titel:
                humanName.addPrefix(this.converter.convertVersichertendatenTitel(informationContainingObject));
            }
            if (!isNullOrEmpty(
                    this.converter.convertVersichertendatenSuffix(informationContainingObject))) {
                // Suffix:
                humanName.addSuffix(this.converter.convertVersichertendatenSuffix(informationContainingObject));
            }
            // Added even when every part was empty, leaving just the official use.
            this.patientDstu3.addName(humanName);
        } else {

            // Every part is passed as returned, including null, so emptiness is left to
            // PersonenName and convertToHumanName; the name is always added.
            PersonenName name = new PersonenName(org.hl7.fhir.r4.model.HumanName.NameUse.OFFICIAL);
            name.setNamenszusatz(this.converter.convertVersichertendatenNamenszusatz(informationContainingObject));
            name.setNachname(this.converter.convertVersichertendatenNachname(informationContainingObject));
            name.setVorsatzwort(this.converter.convertVersichertendatenVorsatzwort(informationContainingObject));
            name.setVorname(this.converter.convertVersichertendatenVorname(informationContainingObject));
            name.setTitel(this.converter.convertVersichertendatenTitel(informationContainingObject));
            name.setSuffix(this.converter.convertVersichertendatenSuffix(informationContainingObject));
            name.setPeriodStart(this.converter.convertVersichertendatenNamePeriodStart(informationContainingObject));
            name.setPeriodEnd(this.converter.convertVersichertendatenNamePeriodEnd(informationContainingObject));

            org.hl7.fhir.r4.model.HumanName humanName = name.convertToHumanName();
            this.patient.addName(humanName);
        }
    }

    /**
     * Only family-name parts and a period are set for the birth name; given name and title are
     * never read. The name is added even when every part is null.
     */
    private void convertGeburtsname() {
        PersonenName name = new PersonenName(org.hl7.fhir.r4.model.HumanName.NameUse.MAIDEN);
        name.setNamenszusatz(this.converter.convertMaedchennameNamenszusatz(informationContainingObject));
        name.setNachname(this.converter.convertMaedchennameNachname(informationContainingObject));
        name.setVorsatzwort(this.converter.convertMaedchennameVorsatzwort(informationContainingObject));
        name.setSuffix(this.converter.convertMaedchennameSuffix(informationContainingObject));
        name.setPeriodStart(this.converter.convertMaedchennameNamePeriodStart(informationContainingObject));
        name.setPeriodEnd(this.converter.convertMaedchennameNamePeriodEnd(informationContainingObject));
        org.hl7.fhir.r4.model.HumanName humanName = name.convertToHumanName();
        this.patient.addName(humanName);
    }

    /**
     * Same fields as the official name but taken from the master data, marked as usual use, and
     * always added.
     */
    private void convertNameStammdaten() {
        PersonenName name = new PersonenName(org.hl7.fhir.r4.model.HumanName.NameUse.USUAL);
        name.setNamenszusatz(this.converter.convertStammdatenNamenszusatz(informationContainingObject));
        name.setNachname(this.converter.convertStammdatenNachname(informationContainingObject));
        name.setVorsatzwort(this.converter.convertStammdatenVorsatzwort(informationContainingObject));
        name.setVorname(this.converter.convertStammdatenVorname(informationContainingObject));
        name.setTitel(this.converter.convertStammdatenTitel(informationContainingObject));
        name.setSuffix(this.converter.convertStammdatenSuffix(informationContainingObject));
        name.setPeriodStart(this.converter.convertStammdatenNamePeriodStart(informationContainingObject));
        name.setPeriodEnd(this.converter.convertStammdatenNamePeriodEnd(informationContainingObject));
        org.hl7.fhir.r4.model.HumanName humanName = name.convertToHumanName();
        this.patient.addName(humanName);
    }

    /**
     * Collects contact points into one list and turns each into a telecom entry on the R4 patient,
     * additional contacts first, then home, mobile and work phone, email and fax.
     */
    private void convertTelecom() {
        List<KontaktDaten> contactPointList = this.converter.convertZusaetzlicheKontaktdaten(this.informationContainingObject);

        // A null or empty result is replaced by a new list so the fixed fields below can still be
        // appended; a non-empty list from the converter is appended to directly.
        if (isNullOrEmpty(contactPointList)) {
            contactPointList = new ArrayList<>();
        }
        // add telefon von zuhause
        String telefon1 = this.converter.convertTelefonZuhause(this.informationContainingObject);
        if (!isNullOrEmpty(telefon1)) {
            contactPointList.add(new KontaktDaten(KontaktSystem.PHONE, telefon1, KontaktUse.HOME, null));
        }

        // add telefon mobil
        String telefon2 = this.converter.convertTelefonMobil(this.informationContainingObject);
        if (!isNullOrEmpty(telefon2)) {
            contactPointList.add(new KontaktDaten(KontaktSystem.PHONE, telefon2, KontaktUse.MOBIL, null));
        }

        // add telefon arbeit
        String telefon3 = this.converter.convertTelefonArbeit(this.informationContainingObject);
        if (!isNullOrEmpty(telefon3)) {
            contactPointList.add(new KontaktDaten(KontaktSystem.PHONE, telefon3, KontaktUse.WORK, null));
        }

        // add email
        String email = this.converter.convertEmail(this.informationContainingObject);
        if (!isNullOrEmpty(email)) {
            // Email and fax carry no use, unlike the three phone numbers.
            contactPointList.add(new KontaktDaten(KontaktSystem.EMAIL, email, null, null));
        }

        // add fax
        String fax = this.converter.convertFax(this.informationContainingObject);
        if (!isNullOrEmpty(fax)) {
            contactPointList.add(new KontaktDaten(KontaktSystem.FAX, fax, null, null));
        }


        // Adds all contact(s) to patient:
        for (KontaktDaten kontaktDaten : contactPointList) {
            kontaktDaten.addTelecomToPatient(this.patient);
        }
    }

    /**
     * DSTU3 maps single letters; R4 relies on the Geschlecht enum for both the gender and an
     * optional extension.
     */
    private void convertGender() {

        if (version == 3) {
            String geschlecht = this.converter.convertGeschlechtDstu3(informationContainingObject);

            if (geschlecht != null) {
                // contentEquals is case-sensitive, so "m" is not matched and falls to the final
                // else, which logs it and sets unknown.
                if (geschlecht.contentEquals("M")) {
                    this.patientDstu3.setGender(Enumerations.AdministrativeGender.fromCode("male"));
                } else if (geschlecht.contentEquals("W")) {
                    this.patientDstu3.setGender(Enumerations.AdministrativeGender.fromCode("female"));
                } else if (geschlecht.contentEquals("D")) {
                    Extension genderExt = new Extension();
                    genderExt.setUrl("http://fhir.de/StructureDefinition/gender-amtlich-de/0.2");
                    genderExt.setValue(new StringType("D"));
                    // setGender returns the DSTU3 patient, so this extension, holding the letter
                    // D, lands on the patient resource itself rather than on the gender element.
                    this.patientDstu3.setGender(Enumerations.AdministrativeGender.fromCode("other")).addExtension(genderExt);
                } else if (geschlecht.contentEquals("X")) {
                    Extension genderExt = new Extension();
                    genderExt.setUrl("http://fhir.de/StructureDefinition/gender-amtlich-de/0.2");
                    genderExt.setValue(new StringType("X"));
                    // Same handling as D, with the letter X kept in the extension.
                    this.patientDstu3.setGender(Enumerations.AdministrativeGender.fromCode("other")).addExtension(genderExt);
                } else if (geschlecht.contentEquals("U")) {
                    this.patientDstu3.setGender(Enumerations.AdministrativeGender.fromCode("unknown"));
                } else {
                    LOG.info("Unknown gender {}. Setting to unknown", geschlecht);
                    this.patientDstu3.setGender(Enumerations.AdministrativeGender.fromCode("unknown"));
                }
            } else {
                // A missing value sets unknown without logging, unlike an unrecognised letter.
                this.patientDstu3.setGender(Enumerations.AdministrativeGender.fromCode("unknown"));
            }

        } else {

            Geschlecht geschlecht = this.converter.convertGeschlecht(informationContainingObject);

            if (geschlecht == null) {
                // A missing gender becomes UNBEKANNT, so the R4 patient always gets a gender.
                geschlecht = Geschlecht.UNBEKANNT;
            }

            this.patient.setGender(geschlecht.getAdministrativeGender());

            // Only some enum values give an extension; it goes on the gender element, unlike the
            // DSTU3 branch.
            org.hl7.fhir.r4.model.Extension ext = geschlecht.obtainSpecifyOtherExtension();

            if (ext != null) {
                this.patient.getGenderElement().addExtension(ext);
            }
        }

    }

    /**
     * The date is passed as returned, including null, with no check.
     */
    private void convertBirth() {
        Date birthday = this.converter.convertGeburtsdatum(this.informationContainingObject);
        if (version == 3) {
            this.patientDstu3.setBirthDate(birthday);
        } else {
            this.patient.setBirthDate(birthday);
        }
    }

    /**
     * Sets the dateTime choice of deceased only when a date exists; without one deceased stays
     * unset.
     */
    private void convertDeceased() {
        Date date = this.converter.convertTodesdatum(this.informationContainingObject);
        if (date != null) {
            this.patient.setDeceased(new DateTimeType(date));
        }

    }

    /**
     * DSTU3 builds one address of type both, with a single line whose text joins street, house
     * number and address addition, e.g. "Hauptstr", "5" and "Hinterhaus" give "Hauptstr 5,
     * Hinterhaus". R4 adds a street address and then a post box address.
     */
    private void convertAddress() {

        if (version == 3) {
            Address adresse = new Address();
            adresse.setType(Address.AddressType.BOTH);

            StringType lineType = new StringType();
            // The line starts empty, so with no street but a house number the text becomes " 5"
            // with a leading space.
            String line = new String();

            if (!isNullOrEmpty(this.converter.convertStrassenanschriftStrasse(informationContainingObject))) {
                line = this.converter.convertStrassenanschriftStrasse(informationContainingObject);
                Extension ext = new Extension();
                ext.setUrl("http://hl7.org/fhir/StructureDefinition/iso21090-ADXP-streetName");
                ext.setValue(new StringType().setValue(this.converter.convertStrassenanschriftStrasse(informationContainingObject)));
                lineType.addExtension(ext);
            }
            if (!isNullOrEmpty(this.converter.convertStrassenanschriftHausnummer(informationContainingObject))) {
                line += " " + this.converter.convertStrassenanschriftHausnummer(informationContainingObject);
                Extension ext = new Extension();
                ext.setUrl("http://hl7.org/fhir/StructureDefinition/iso21090-ADXP-houseNumber");
                ext.setValue(new StringType().setValue(this.converter.convertStrassenanschriftHausnummer(informationContainingObject)));
                lineType.addExtension(ext);
            }
            // The address addition appears only in the line text and gets no structured extension,
            // unlike street and house number.
            if (!isNullOrEmpty(this.converter.convertStrassenanschriftAdresszusatz(informationContainingObject))) {
                line += ", " + this.converter.convertStrassenanschriftAdresszusatz(informationContainingObject);
            }

            // The single line element carries both the joined text and the street and house-number
            // extensions.
            lineType.setValue(line);
            List<StringType> list = new ArrayList<StringType>();
            list.add(lineType);

            adresse.setLine(list);
            // City, district, postal code, state and country are set as returned, even when null.
            adresse.setCity(this.converter.convertStrassenanschriftStadt(informationContainingObject));
            adresse.setDistrict(this.converter.convertStrassenanschriftStadtteil(informationContainingObject));
            adresse.setPostalCode(this.converter.convertStrassenanschriftPostleitzahl(informationContainingObject));
            adresse.setState(this.converter.convertStrassenanschriftBundesland(informationContainingObject));
            adresse.setCountry(this.converter.convertStrassenanschriftLand(informationContainingObject));

            this.patientDstu3.addAddress(adresse);

        } else {
            convertStrassenanschrift();
            convertPostfach();
        }
    }

    /**
     * A complete address from the converter wins; only when it is null is one built from the
     * individual street-address fields. The result is added without an emptiness check, so an
     * empty street address still gives an entry.
     */
    private void convertStrassenanschrift() {
        Adresse adresse = this.converter.convertStrassenanschriftKompletteAdresse(informationContainingObject);

        if (adresse == null) {
            adresse = new Adresse(Adresse.AdressTyp.STRASSENANSCHRIFT);
            adresse.setStrasse(this.converter.convertStrassenanschriftStrasse(informationContainingObject));
            adresse.setHausnummer(this.converter.convertStrassenanschriftHausnummer(informationContainingObject));
            adresse.setAdresszusatz(this.converter.convertStrassenanschriftAdresszusatz(informationContainingObject));
            adresse.setStadt(this.converter.convertStrassenanschriftStadt(informationContainingObject));
            adresse.setStadtteil(this.converter.convertStrassenanschriftStadtteil(informationContainingObject));
            adresse.setPostleitzahl(this.converter.convertStrassenanschriftPostleitzahl(informationContainingObject));
            adresse.setBundesland(this.converter.convertStrassenanschriftBundesland(informationContainingObject));
            adresse.setLand(this.converter.convertStrassenanschriftLand(informationContainingObject));
            adresse.setPeriodStart(this.converter.convertStrassenanschriftAdressePeriodStart(informationContainingObject));
            adresse.setPeriodEnd(this.converter.convertStrassenanschriftAdressePeriodEnd(informationContainingObject));
        }
        this.patient.addAddress(adresse.convertToFhirAddress());
    }

    /**
     * Uses the same precedence as the street address, with a complete post box address from the
     * converter winning, and adds the result without an emptiness check.
     */
    private void convertPostfach() {
        Adresse adresse = this.converter.convertPostfachKompletteAdresse(informationContainingObject);

        if (adresse == null) {
            // A post box address has no street, house number or period. It only carries the post
            // box number, city, district, postal code and country.
            adresse = new Adresse(Adresse.AdressTyp.POSTFACH);
            adresse.setPostfachNummer(this.converter.convertPostfachNummer(informationContainingObject));
            adresse.setStadt(this.converter.convertPostfachStadt(informationContainingObject));
            adresse.setStadtteil(this.converter.convertPostfachStadtteil(informationContainingObject));
            adresse.setPostleitzahl(this.converter.convertPostfachPostleitzahl(informationContainingObject));
            adresse.setLand(this.converter.convertPostfachLand(informationContainingObject));
        }

        this.patient.addAddress(adresse.convertToFhirAddress());
    }

    /**
     * The Familienstand value is turned into a codeable concept by an inherited overload of
     * prepareCodeableConcept; a null status leaves maritalStatus unset.
     */
    private void convertMaritalStatus() {
        Familienstand stand = this.converter.convertFamilienstand(informationContainingObject);
        if (stand != null) {
            this.patient.setMaritalStatus(prepareCodeableConcept(stand));
        }
    }

    /**
     * Adds one attachment when bytes or a URL exist, with both set if both are present; neither
     * gives no photo.
     */
    private void convertPhoto() {
        byte[] photo = this.converter.convertPhotoBytes(this.informationContainingObject);
        String url = this.converter.convertPhotoUrl(this.informationContainingObject);
        if (photo != null || !isNullOrEmpty(url)) {
            Attachment att = new Attachment();
            if (photo != null) {
                att.setData(photo);
            }
            if (!isNullOrEmpty(url)) {
                att.setUrl(url);
            }
            this.patient.addPhoto(att);
        }
    }

    /**
     * Trusted persons are added before the billing recipient, which fixes their order in the
     * contact list.
     */
    private void convertContact() {
        convertVertrauter();
        convertRechnungsempfaenger();
    }

    /**
     * Each trusted person becomes a contact with relationship code "CP"; a null or empty list adds
     * nothing.
     */
    private void convertVertrauter() {
        List<Patientenkontakt> kontaktList = this.converter.convertVertrauteInformation(informationContainingObject);

        if (!isNullOrEmpty(kontaktList)) {
            for (Patientenkontakt patientenkontakt : kontaktList) {
                this.patient.addContact(patientenkontakt.convertToContactComponent("CP"));
            }
        }
    }

    /**
     * Gathers the billing recipient's name, contact data, address, gender and organization id into
     * one Patientenkontakt and adds it with relationship code "BP" only when it holds data.
     */
    private void convertRechnungsempfaenger() {
        Patientenkontakt pk = new Patientenkontakt();

        PersonenName name = new PersonenName(org.hl7.fhir.r4.model.HumanName.NameUse.USUAL);
        // A complete name from the converter is set alongside the separate name parts; how the two
        // combine is decided by PersonenName.
        name.setKompletterName(this.converter.convertRechnungsempfaengerKompletterName(informationContainingObject));
        name.setNamenszusatz(this.converter.convertRechnungsempfaengerNamenszusatz(informationContainingObject));
        name.setNachname(this.converter.convertRechnungsempfaengerNachname(informationContainingObject));
        name.setVorsatzwort(this.converter.convertRechnungsempfaengerVorsatzwort(informationContainingObject));
        name.setVorname(this.converter.convertRechnungsempfaengerVorname(informationContainingObject));
        name.setTitel(this.converter.convertRechnungsempfaengerTitel(informationContainingObject));
        name.setSuffix(this.converter.convertRechnungsempfaengerSuffix(informationContainingObject));
        pk.setName(name);

        pk.setKondaktDatenList(this.converter.convertRechnungsempfaengerKontaktdaten(informationContainingObject));
        // Same precedence as the patient's street address, but the fallback address sets no
        // period.
        Adresse adresse = this.converter.convertRechnungsempfaengerKompletteAdresse(informationContainingObject);
        if (adresse == null) {
            adresse = new Adresse(Adresse.AdressTyp.STRASSENANSCHRIFT);
            adresse.setStrasse(this.converter.convertRechnungsempfaengerStrasse(informationContainingObject));
            adresse.setHausnummer(this.converter.convertRechnungsempfaengerHausnummer(informationContainingObject));
            adresse.setAdresszusatz(this.converter.convertRechnungsempfaengerAdresszusatz(informationContainingObject));
            adresse.setStadtteil(this.converter.convertRechnungsempfaengerStadtteil(informationContainingObject));
            adresse.setStadt(this.converter.convertRechnungsempfaengerStadt(informationContainingObject));
            adresse.setBundesland(this.converter.convertRechnungsempfaengerBundesland(informationContainingObject));
            adresse.setPostleitzahl(this.converter.convertRechnungsempfaengerPostleitzahl(informationContainingObject));
            adresse.setLand(this.converter.convertRechnungsempfaengerLand(informationContainingObject));
        }
        pk.setAdresse(adresse);
        pk.setGeschlecht(this.converter.convertRechnungsempfaengerGeschlecht(informationContainingObject));
        pk.setOrganizationId(this.converter.convertRechnungsempfaengerOrganizationId(informationContainingObject));

        // The emptiness check lets a source without any billing data skip this contact, even
        // though name and address objects were always created.
        if (!pk.isEmpty()) {
            this.patient.addContact(pk.convertToContactComponent("BP"));
        }
    }

    /**
     * Both branches code the mother tongue in the BCP-47 system and mark it preferred; with no
     * language nothing is added.
     */
    private void convertCommunication() {
        String sprache = this.converter.convertMuttersprache(this.informationContainingObject);
        if (!isNullOrEmpty(sprache)) {

            if (version == 3) {
                // DSTU3 builds the coding by hand, while R4 goes through the inherited
                // prepareCodeableConcept helper.
                org.hl7.fhir.dstu3.model.Patient.PatientCommunicationComponent pcc = new org.hl7.fhir.dstu3.model.Patient.PatientCommunicationComponent();
                Coding coding = new Coding();
                coding.setSystem("urn:ietf:bcp:47");
                coding.setCode(sprache);

                pcc.setLanguage(new CodeableConcept().addCoding(coding));
                pcc.setPreferred(true);
                this.patientDstu3.addCommunication(pcc);
            } else {
                Patient.PatientCommunicationComponent pcc = new Patient.PatientCommunicationComponent();
                pcc.setLanguage(prepareCodeableConcept("urn:ietf:bcp:47", sprache));
                pcc.setPreferred(true);

                this.patient.addCommunication(pcc);
            }
        }
    }

    /**
     * Adds one general practitioner reference when at least one of id, LANR and name is present.
     * The id becomes the literal reference, the LANR an identifier in the KBV ANR naming system,
     * and the name the display text.
     */
    private void convertGeneralPractitioner() {
        String id = this.converter.convertHausarztId(this.informationContainingObject);
        String lanr = this.converter.convertHausarztLanr(this.informationContainingObject);
        String name = this.converter.convertHausarztName(this.informationContainingObject);
        // Negating the conjunction means any single non-empty value is enough to create the
        // reference.
        if (!(isNullOrEmpty(id) && isNullOrEmpty(lanr) && isNullOrEmpty(name))) {
            Reference ref = new Reference();
            if (!isNullOrEmpty(id)) {
                ref.setReference(id);
            }
            if (!isNullOrEmpty(lanr)) {
                ref.setIdentifier(
                        prepareIdentifier("https://fhir.kbv.de/NamingSystem/KBV_NS_Base_ANR", lanr)
                );
            }
            if (!isNullOrEmpty(name)) {
                ref.setDisplay(name);
            }

            this.patient.addGeneralPractitioner(ref);
        }
    }

    /**
     * Fixed order in which the R4 extensions are appended; some of these steps add a container
     * extension even when the source has no data for it.
     */
    private void convertExtension() {
        convertKostenuebernahmeIgel();
        convertAktuelleTaetigkeit();
        convertZusatzinformation();
        convertStaatsangehoerigkeit();
        convertVersichertendatenZusatzinformation();
        convertKommentar();
        convertPflegegrad();
        convertWohnOrtPrinzip();
        convertHatAllergie();
    }

    /**
     * The Boolean overload of isNullOrEmpty means false is still written; only a missing answer
     * skips the extension.
     */
    private void convertKostenuebernahmeIgel() {
        Boolean igel = this.converter.convertKostenuebernahmeIgel(this.informationContainingObject);

        if (!isNullOrEmpty(igel)) {
            addBooleanExtension(
                    this.patient,
                    "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Patient_KostenuebernahmeIgeL",
                    igel
            );
        }
    }

    /**
     * Adds the current occupation as a string extension only when present.
     */
    private void convertAktuelleTaetigkeit() {
        String taetigkeit = this.converter.convertAktuelleTaetigkeit(this.informationContainingObject);

        if (!isNullOrEmpty(taetigkeit)) {
            addStringExtension(
                    this.patient,
                    "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Patient_Aktuelle_Taetigkeit",
                    taetigkeit
            );
        }
    }

    /**
     * The container extension is added before any value is checked, so the patient gets it even
     * when religion and employer are both empty.
     */
    private void convertZusatzinformation() {
        org.hl7.fhir.r4.model.Extension zusatzinformation = addExtensionExtension(
                this.patient,
                "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Patient_Zusatzinformationen"
        );

        // The religion goes in as a string sub-extension named "religionszugehoerigkeit".
        String religion = this.converter.convertReligionszugehoerigkeit(this.informationContainingObject);
        if (!isNullOrEmpty(religion)) {
            addStringExtension(
                    zusatzinformation,
                    "religionszugehoerigkeit",
                    religion
            );
        }

        // The employer value goes in as a reference sub-extension rather than as plain text.
        String arbeitgeber = this.converter.convertAktuellerArbeitgeber(this.informationContainingObject);
        if (!isNullOrEmpty(arbeitgeber)) {
            addReferenceExtension(
                    zusatzinformation,
                    "arbeitgeber",
                    arbeitgeber
            );
        }
    }

    /**
     * Builds a citizenship extension with a "code" sub-extension holding a codeable concept in the
     * ISO 3166 system, with no display.
     */
    private void convertStaatsangehoerigkeit() {
        String staatsangehoerigkeit = this.converter.convertStaatsangehoerigkeit(this.informationContainingObject);

        if (!isNullOrEmpty(staatsangehoerigkeit)) {
            // The outer extension is created here directly because the value sits one level down,
            // in the sub-extension.
            org.hl7.fhir.r4.model.Extension ext = this.patient.addExtension();
            ext.setUrl("http://hl7.org/fhir/StructureDefinition/patient-citizenship");

            addCodeableConceptExtension(
                    ext,
                    "code",
                    "urn:iso:std:iso:3166",
                    staatsangehoerigkeit,
                    null
            );
        }
    }

    /**
     * The insurance-data container is always added, and then gender, birth date and address are
     * each added inside it only when present.
     */
    private void convertVersichertendatenZusatzinformation() {
        org.hl7.fhir.r4.model.Extension ext = addExtensionExtension(
                this.patient,
                "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Patient_Vsdm_Zusatzinformationen"
        );

        convertVersichertendatenGeschlecht(ext);
        convertVersichertendatenGeburtsdatum(ext);
        convertVersichertendatenAdresse(ext);
    }

    /**
     * Takes system, code and display from the Geschlecht enum; a null gender adds nothing, unlike
     * the main gender step, which falls back to unknown.
     */
    private void convertVersichertendatenGeschlecht(org.hl7.fhir.r4.model.Extension ext) {
        Geschlecht geschlecht = this.converter.convertVersichertendatenGeschlecht(this.informationContainingObject);
        if (geschlecht != null) {
            addCodeableConceptExtension(
                    ext,
                    "geschlecht",
                    geschlecht.getSystem(),
                    geschlecht.getCode(),
                    geschlecht.getDisplay()
            );
        }
    }

    /**
     * Adds the birth date from the insurance data as a "geburtsdatum" sub-extension only when
     * present.
     */
    private void convertVersichertendatenGeburtsdatum(org.hl7.fhir.r4.model.Extension ext) {
        Date date = this.converter.convertVersichertendatenGeburtsdatum(this.informationContainingObject);
        if (date != null) {
            addDateExtension(
                    ext,
                    "geburtsdatum",
                    date
            );
        }
    }

    private void convertVersichertendatenAdresse(org.hl7.fhir.r4.model.Extension ext) {
        // The address is wrapped as an Address value inside the container, not added to the
        // patient's address list.
        Adresse adresse = this.converter.convertVersichertendatenKompletteAdresse(informationContainingObject);

        // The insurance address follows the same precedence as the street address but has no
        // district field. It is only added to the container when it holds data.
        if (adresse == null) {
            adresse = new Adresse(Adresse.AdressTyp.STRASSENANSCHRIFT);
            adresse.setStrasse(this.converter.convertVersichertendatenStrasse(informationContainingObject));
            adresse.setHausnummer(this.converter.convertVersichertendatenHausnummer(informationContainingObject));
            adresse.setAdresszusatz(this.converter.convertVersichertendatenAdresszusatz(informationContainingObject));
            adresse.setStadt(this.converter.convertVersichertendatenStadt(informationContainingObject));
            adresse.setPostleitzahl(this.converter.convertVersichertendatenPostleitzahl(informationContainingObject));
            adresse.setBundesland(this.converter.convertVersichertendatenBundesland(informationContainingObject));
            adresse.setLand(this.converter.convertVersichertendatenLand(informationContainingObject));
            adresse.setPeriodStart(this.converter.convertVersichertendatenAdressePeriodStart(informationContainingObject));
            adresse.setPeriodEnd(this.converter.convertVersichertendatenAdressePeriodEnd(informationContainingObject));
        }
        if (!adresse.isEmpty()) {
            // The address becomes a sub-extension named "adresse" on the container passed in.
            ext.addExtension(
                    "adresse",
                    adresse.convertToFhirAddress()
            );
        }
    }

    /**
     * Adds the free-text comment as a string extension only when present.
     */
    private void convertKommentar() {
        String kommentar = this.converter.convertKommentarfeld(informationContainingObject);
        if (!isNullOrEmpty(kommentar)) {
            addStringExtension(
                    this.patient,
                    "https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Additional_Comment",
                    kommentar
            );
        }
    }

    /**
     * The "Pflegebedarf" container is always added, and the grade and time limit inside it only
     * when a grade exists.
     */
    private void convertPflegegrad() {
        org.hl7.fhir.r4.model.Extension pflegebeduerftig = addExtensionExtension(
                this.patient,
                "Pflegebedarf"
        );

        Integer stufe = this.converter.convertPflegegrad(this.informationContainingObject);
        // Uses the Integer overload of isNullOrEmpty, so a missing grade skips both the grade and
        // the time limit.
        if (!isNullOrEmpty(stufe)) {
            org.hl7.fhir.r4.model.Extension ext = pflegebeduerftig.addExtension();
            ext.setUrl("Pflegegrad");

            org.hl7.fhir.r4.model.Coding code = new org.hl7.fhir.r4.model.Coding();
            code.setSystem("urn:oid:1.2.276.0.76.5.472");

            // Grades 1 to 5 map to fixed codes with matching display text, e.g. grade 3 gives code
            // "9-984.8".
            if (stufe == 1) {
                code.setCode("9-984.6");
                code.setDisplay("Pflegebedürftigkeit nach Pflegegrad 1");
            } else if (stufe == 2) {
                code.setCode("9-984.7");
                code.setDisplay("Pflegebedürftigkeit nach Pflegegrad 2");
            } else if (stufe == 3) {
                code.setCode("9-984.8");
                code.setDisplay("Pflegebedürftigkeit nach Pflegegrad 3");
            } else if (stufe == 4) {
                code.setCode("9-984.9");
                code.setDisplay("Pflegebedürftigkeit nach Pflegegrad 4");
            } else if (stufe == 5) {
                code.setCode("9-984.a");
                code.setDisplay("Pflegebedürftigkeit nach Pflegegrad 5");
            } else {
                LOG.warn("Unknown Pflegestufe");
                code.setCode(String.valueOf(stufe));
                code.setDisplay("Unbekannter Pflegegrad");
            }

            ext.setValue(
                    new org.hl7.fhir.r4.model.CodeableConcept(code)
            );

            // The time limit goes on the container rather than inside the grade extension, and
            // only when a grade was found.
            Date date = this.converter.convertPflegestufeBefristung(informationContainingObject);
            if (date != null) {
                addDateExtension(
                        pflegebeduerftig,
                        "Befristung",
                        date
                );
            }
        }
    }

    /**
     * Adds the WOP value as a codeable concept extension whose URL is a reference-table page and
     * whose system is a fixed OID, with no display.
     */
    private void convertWohnOrtPrinzip() {
        String wop = this.converter.convertWohnOrtPrinzip(this.informationContainingObject);

        if (!isNullOrEmpty(wop)) {
            addCodeableConceptExtension(
                    this.patient,
                    "http://wiki.hl7.de/index.php?title=Tabelle_4903_(WOP-Kennzeichen)",
                    "OID:2.16.840.1.113883.3.7.1.17",
                    wop,
                    null
            );
        }
    }

    /**
     * Adds an allergy flag under the plain URL "allergie"; false is written too, and only a
     * missing answer skips it.
     */
    private void convertHatAllergie() {
        Boolean allergie = this.converter.convertHatAllergie(this.informationContainingObject);

        if (!isNullOrEmpty(allergie)) {
            addBooleanExtension(
                    this.patient,
                    "allergie",
                    allergie
            );
        }
    }
}
