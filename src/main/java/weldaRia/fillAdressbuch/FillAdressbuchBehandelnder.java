/*
 * Maps a practitioner from the source object into FHIR in two shapes: an R4 Practitioner through
 * convertAll, and a DSTU3 Practitioner for the VoS profiles through convertBehandelnderForVoS and
 * convertAnwenderForVoS. The version field, 4 unless the three-argument constructor sets it,
 * steers the shared steps: with version 3 the identifier, name and telecom steps write into
 * practitionerDstu3, otherwise into the R4 practitioner. A missing LANR, name or phone does not
 * abort; each adds a German message to the errors list, which the caller reads through getErrors.
 * Both VoS methods fill the same practitionerDstu3 object, so calling both on one instance adds
 * profiles, identifiers and names to one resource.
 */
package weldaRia.fillAdressbuch;

import codeSystem.Geschlecht;

import container.Adresse;
import container.PersonenName;

import lorlaVik.Adressbuch.ConvertAdressbuchBehandelnder;

import java.util.ArrayList;
import java.util.List;

import org.hl7.fhir.dstu3.model.ContactPoint;
import org.hl7.fhir.dstu3.model.Extension;
import org.hl7.fhir.dstu3.model.HumanName;
import org.hl7.fhir.dstu3.model.Identifier;
import org.hl7.fhir.dstu3.model.StringType;
import org.hl7.fhir.r4.model.Practitioner;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FillAdressbuchBehandelnder<T> extends FillAdressbuchElement<T> {

    /**
     * R4 result of convertAll; every step appends to it rather than replacing earlier content.
     */
    private Practitioner practitioner = new Practitioner();
    /**
     * DSTU3 result of the VoS methods; apart from the profile and id set directly, the steps write
     * here only when version is 3.
     */
    private org.hl7.fhir.dstu3.model.Practitioner practitionerDstu3 = new org.hl7.fhir.dstu3.model.Practitioner();
    /**
     * The field default 0 is always replaced by a constructor, and the one-argument constructor
     * passes 4. Only 3 and 4 are tested: 3 selects DSTU3 output, 4 also adds the birth name, and
     * any other value takes the R4 path without it.
     */
    private int version = 0;
    private ConvertAdressbuchBehandelnder<T> converter;

    private static final String PROFILE ="https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Behandelnder|1.2.0";

    private List<String> informations = new ArrayList<String>();

    public List<String> getErrors() {
        return errors;
    }

    /**
     * Collects non-fatal problems (missing LANR, name or phone) in the order the steps find them;
     * this class never clears it.
     */
    private List<String> errors = new ArrayList<String>();

    public List<String> getInformations() {
        return informations;
    }

    private final static Logger LOG = LoggerFactory.getLogger(FillAdressbuchBehandelnder.class);

    public FillAdressbuchBehandelnder(T informationContainingObject, ConvertAdressbuchBehandelnder<T> converter) {
        // Defaults to version 4, the R4 path including the birth name.
        this(informationContainingObject,converter,4);
    }
    public FillAdressbuchBehandelnder(T informationContainingObject, ConvertAdressbuchBehandelnder<T> converter, int ver) {
        super(informationContainingObject, converter);
        this.version = ver;
        this.converter = converter;
    }

    /**
     * Retrieve profile information hard written from a class.
     *
     * @return profile string
     */
    @Override
    public String getResourceProfile() {
        return PROFILE;
    }

    /**
     * Implement this method to convert all important Attributes into the fhir object
     */
    @Override
    public Practitioner convertAll() {
        // The identifier and name steps branch on version; with version 3 they write into
        // practitionerDstu3, so the returned R4 practitioner then has no identifiers or name, only
        // addresses and gender.
        convertIdentifier();
        convertName();
        convertAddress();
        convertGender();
        convertPractitionerSpeciality();
        convertExtension();
        return practitioner;
    }

    public org.hl7.fhir.dstu3.model.Practitioner convertBehandelnderForVoS() {
        // Profile and id are set directly on the DSTU3 object; the '-2' suffix keeps this resource
        // id apart from the Anwender one, e.g. source id 42 gives 42-2 here and 42-1 there.
        practitionerDstu3.getMeta().addProfile("https://fhir.kbv.de/StructureDefinition/74_PR_VoS_Behandelnder|1.10.010");
        practitionerDstu3.setId(converter.convertId(this.informationContainingObject)+"-2");
        // These steps fill practitionerDstu3 only when version is 3; with another version they
        // write into the R4 practitioner instead.
        convertIdentifier();
        convertName();
        convertTelecom();
        return practitionerDstu3;
    }

    public org.hl7.fhir.dstu3.model.Practitioner convertAnwenderForVoS() {
        practitionerDstu3.getMeta().addProfile("https://fhir.kbv.de/StructureDefinition/74_PR_VoS_Anwender|1.10.010");
        practitionerDstu3.setId(converter.convertId(this.informationContainingObject)+"-1");
        // Uses its own server-based identifier rather than the LANR, so this resource needs no
        // LANR from the source.
        convertAnwenderIdentifier();
        convertName();
        return practitionerDstu3;
    }

    private void convertAnwenderIdentifier() {
        String id = converter.convertId(this.informationContainingObject);
        Identifier identifier = new Identifier();
        identifier.setSystem("http://"+converter.getServeradresse()+"Practitioner");
        identifier.setValue(id+"-1");
        practitionerDstu3.addIdentifier(identifier);
    }

    private void convertIdentifier() {
        // Version 3 carries only the LANR; the other path adds the EFN as a second identifier.
        if(version==3) {
            convertLanr();
        }else{
            convertLanr();
            convertEfn();
        }
    }

    private void convertLanr() {
        String lanr = converter.convertLanr(this.informationContainingObject);
        // A missing LANR is recorded in errors; on the R4 path the identifier is still written
        // with the value UNKNOWN, while on the DSTU3 path no identifier is added.
        if(isNullOrEmpty(lanr)){
            lanr = "UNKNOWN";
            errors.add("keine LANR angegeben");
        }else{
            if(version==3){
                Identifier identifier = new Identifier();
                identifier.setSystem("http://fhir.de/NamingSystem/kbv/lanr");
                identifier.setValue(lanr);
                practitionerDstu3.addIdentifier(identifier);
            }
        }
        // Typed with the v2-0203 code LANR under the KBV ANR naming system, and added whether or
        // not a real number was found.
        if(version!=3) {
            org.hl7.fhir.r4.model.Identifier identifier = new org.hl7.fhir.r4.model.Identifier();
            identifier.setUse(org.hl7.fhir.r4.model.Identifier.IdentifierUse.OFFICIAL);
            identifier.setType(prepareCodeableConcept("http://terminology.hl7.org/CodeSystem/v2-0203","LANR"));
            identifier.setSystem("https://fhir.kbv.de/NamingSystem/KBV_NS_Base_ANR");
            identifier.setValue(lanr);
            this.practitioner.addIdentifier(identifier);
        }

    }

    private void convertEfn() {
        String efn = converter.convertEfn(this.informationContainingObject);
        // The EFN is optional: nothing is added and no error is recorded when it is missing.
        if(!isNullOrEmpty(efn)) {
            org.hl7.fhir.r4.model.Identifier id = new org.hl7.fhir.r4.model.Identifier();
            id.setUse(org.hl7.fhir.r4.model.Identifier.IdentifierUse.OFFICIAL);
            id.setType(prepareCodeableConcept("http://terminology.hl7.org/CodeSystem/v2-0203","DN"));
            id.setSystem("http://fhir.de/NamingSystem/bundesaerztekammer/efn");
            id.setValue(efn);
            this.practitioner.addIdentifier(id);
        }
    }

    private void convertName() {
        convertNameName();
        // The birth name is added only for exactly version 4, as a second name with use MAIDEN.
        if(version==4) {
            convertGeburtsname();
        }
    }

    private void convertNameName() {
        if(version==3){
            HumanName humanName = new HumanName();
            humanName.setUse(HumanName.NameUse.fromCode("official"));
            // Stays true until at least one of family name, given name, title or suffix is found;
            // only then is 'kein Name angegeben' recorded, and the empty name is still added.
            Boolean error = true;
            if(!isNullOrEmpty(converter.convertNachname(this.informationContainingObject))) {
                // The bare surname goes into the own-name extension, while the family string is
                // assembled with its prefixes: surname Berg, Vorsatzwort von and Namenszusatz Graf
                // give the family 'Graf von Berg'.
                Extension nachnameExt = humanName.getFamilyElement().addExtension();
                nachnameExt.setUrl("http://hl7.org/fhir/StructureDefinition/humanname-own-name");
                nachnameExt.setValue(new StringType(converter.convertNachname(this.informationContainingObject)));
                String fullFamilyName = converter.convertNachname(this.informationContainingObject);
                if(!isNullOrEmpty(converter.convertVorsatzwort(this.informationContainingObject))){
                    Extension vorsatzwortExt = humanName.getFamilyElement().addExtension();
                    vorsatzwortExt.setUrl("http://hl7.org/fhir/StructureDefinition/humanname-own-prefix");
                    vorsatzwortExt.setValue(new StringType(converter.convertVorsatzwort(this.informationContainingObject)));
                    // Prepending in this order puts the Vorsatzwort directly before the surname
                    // and the Namenszusatz in front of both.
                    fullFamilyName = converter.convertVorsatzwort(this.informationContainingObject) + " " + fullFamilyName;
                }
                if(!isNullOrEmpty(converter.convertNamenszusatz(this.informationContainingObject))){
                    Extension namenszusatzExt = humanName.getFamilyElement().addExtension();
                    namenszusatzExt.setUrl("http://fhir.de/StructureDefinition/humanname-namenszusatz/0.2");
                    namenszusatzExt.setValue(new StringType(converter.convertNamenszusatz(this.informationContainingObject)));
                    fullFamilyName = converter.convertNamenszusatz(this.informationContainingObject) + " " + fullFamilyName;
                }
                humanName.setFamily(fullFamilyName);
                error = false;
            }
            if(!isNullOrEmpty(converter.convertVorname(this.informationContainingObject))) {
                humanName.addGiven(converter.convertVorname(this.informationContainingObject));
                error = false;
            }
            if(!isNullOrEmpty(converter.convertTitel(this.informationContainingObject))) {
                humanName.addPrefix(converter.convertTitel(this.informationContainingObject));
                error = false;
            }
            if(!isNullOrEmpty(converter.convertSuffix(this.informationContainingObject))) {
                humanName.addSuffix(converter.convertSuffix(this.informationContainingObject));
                error = false;
            }
            if(error){
                errors.add("kein Name angegeben");
            }
            practitionerDstu3.addName(humanName);
        }else{
            // On the R4 path the PersonenName container assembles the HumanName from the single
            // parts and the complete name.
            PersonenName name = new PersonenName(org.hl7.fhir.r4.model.HumanName.NameUse.OFFICIAL);
            name.setNamenszusatz(converter.convertNamenszusatz(this.informationContainingObject));
            name.setNachname(converter.convertNachname(this.informationContainingObject));
            name.setVorsatzwort(converter.convertVorsatzwort(this.informationContainingObject));
            name.setVorname(converter.convertVorname(this.informationContainingObject));
            name.setTitel(converter.convertTitel(this.informationContainingObject));
            name.setSuffix(converter.convertSuffix(this.informationContainingObject));
            name.setKompletterName(converter.convertKompletterName(this.informationContainingObject));
            org.hl7.fhir.r4.model.HumanName humanName = name.convertToHumanName();
            // When the container yields no name, a placeholder given and family name UNKNOWN keeps
            // the practitioner named, without an entry in errors.
            if(humanName==null){
                humanName=new org.hl7.fhir.r4.model.HumanName();
                humanName.addGiven("UNKNOWN");
                humanName.setFamily("UNKNOWN");
            }
            this.practitioner.addName(humanName);
        }
    }

    private void convertGeburtsname() {
        // Same assembly as the official name, but from the birth-name getters and with use MAIDEN;
        // no placeholder is applied here.
        PersonenName name = new PersonenName(org.hl7.fhir.r4.model.HumanName.NameUse.MAIDEN);
        name.setNamenszusatz(converter.convertGeburtsnameNamenszusatz(this.informationContainingObject));
        name.setNachname(converter.convertGeburtsnameNachname(this.informationContainingObject));
        name.setVorsatzwort(converter.convertGeburtsnameVorsatzwort(this.informationContainingObject));
        name.setVorname(converter.convertGeburtsnameVorname(this.informationContainingObject));
        name.setTitel(converter.convertGeburtsnameTitel(this.informationContainingObject));
        name.setSuffix(converter.convertGeburtsnameSuffix(this.informationContainingObject));
        name.setKompletterName(converter.convertGeburtsnameKompletterName(this.informationContainingObject));
        org.hl7.fhir.r4.model.HumanName humanName = name.convertToHumanName();
        this.practitioner.addName(humanName);
    }

    private void convertAddress() {
        convertStrassenanschrift();
        convertPostfach();
    }

    private void convertStrassenanschrift() {
        // A ready Adresse from the converter wins; only when it is null is one assembled from the
        // single street fields.
        Adresse adresse = converter.convertStrassenanschriftKompletteAdresse(this.informationContainingObject);
        if(adresse == null) {
            adresse = new Adresse(Adresse.AdressTyp.STRASSENANSCHRIFT);
            adresse.setStrasse(converter.convertStrassenanschriftStrasse(this.informationContainingObject));
            adresse.setHausnummer(converter.convertStrassenanschriftHausnummer(this.informationContainingObject));
            adresse.setAdresszusatz(converter.convertStrassenanschriftAdresszusatz(this.informationContainingObject));
            adresse.setStadt(converter.convertStrassenanschriftStadt(this.informationContainingObject));
            adresse.setPostleitzahl(converter.convertStrassenanschriftPostleitzahl(this.informationContainingObject));
            adresse.setBundesland(converter.convertStrassenanschriftBundesland(this.informationContainingObject));
            adresse.setLand(converter.convertStrassenanschriftLand(this.informationContainingObject));
        }
        // One address is added per call, built whether or not the single fields hold values, so
        // the R4 practitioner gets a street entry and a postbox entry.
        this.practitioner.addAddress(adresse.convertToFhirAddress());
    }

    private void convertPostfach() {
        Adresse adresse = converter.convertPostfachKompletteAdresse(this.informationContainingObject);
        if(adresse == null) {
            // A postbox address is assembled from city, postal code and country only.
            adresse = new Adresse(Adresse.AdressTyp.POSTFACH);
            adresse.setStadt(converter.convertPostfachStadt(this.informationContainingObject));
            adresse.setPostleitzahl(converter.convertPostfachPostleitzahl(this.informationContainingObject));
            adresse.setLand(converter.convertPostfachLand(this.informationContainingObject));
        }
        this.practitioner.addAddress(adresse.convertToFhirAddress());
    }

    private void convertGender() {
        Geschlecht geschlecht = converter.convertGeschlecht(this.informationContainingObject);
        // A missing gender falls back to UNBEKANNT rather than leaving gender unset.
        if(geschlecht == null) {
            geschlecht = Geschlecht.UNBEKANNT;
        }
        this.practitioner.setGender(geschlecht.getAdministrativeGender());
        // The enum may supply an extension further specifying the gender; it is attached to the
        // gender element, not to the resource.
        org.hl7.fhir.r4.model.Extension ext = geschlecht.obtainSpecifyOtherExtension();
        if(ext != null){
            this.practitioner.getGenderElement().addExtension(ext);
        }
    }

    private void convertPractitionerSpeciality() {

        converter.convertFachrichtungen(this.informationContainingObject);
    }

    private void convertExtension() {
    }

    private void convertTelecom() {
        // Telecom is written only for version 3; with any other version this step adds nothing.
        if(version==3){
            String telefon1 = converter.convertTelefonZuhause(this.informationContainingObject);
            // Only the home phone counts for the error; email and fax are optional and record
            // nothing when missing.
            Boolean error = true;
            if(!isNullOrEmpty(telefon1)) {
                ContactPoint cp = new ContactPoint();
                // fromCode maps the FHIR code strings phone, email and fax to the DSTU3
                // ContactPointSystem values.
                cp.setSystem(ContactPoint.ContactPointSystem.fromCode("phone"));
                cp.setValue(telefon1);
                practitionerDstu3.addTelecom(cp);
                error = false;
            }
            if(error){
                errors.add("keine Telefonnummer angegeben");
            }

            String email = converter.convertEmail(this.informationContainingObject);
            if(!isNullOrEmpty(email)) {
                ContactPoint cp = new ContactPoint();
                cp.setSystem(ContactPoint.ContactPointSystem.fromCode("email"));
                cp.setValue(email);
                practitionerDstu3.addTelecom(cp);
            }
            String fax = converter.convertFax(this.informationContainingObject);
            if(!isNullOrEmpty(fax)) {
                ContactPoint cp = new ContactPoint();
                cp.setSystem(ContactPoint.ContactPointSystem.fromCode("fax"));
                cp.setValue(fax);
                practitionerDstu3.addTelecom(cp);
            }
        }
    }
}
