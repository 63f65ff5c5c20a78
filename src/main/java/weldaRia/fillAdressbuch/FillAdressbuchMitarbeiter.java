/*
 * Builds an R4 Practitioner for a Mitarbeiter entry from a source object, reading every value
 * through the converter. convertAll runs the steps in a fixed order, and each step adds its part
 * to the one shared practitioner field. It ends with the base class's convertAdditional and then
 * returns that same instance. Unlike the sibling fillers, this class has no version switch.
 */
package weldaRia.fillAdressbuch;

import codeSystem.Geschlecht;

import container.KontaktDaten;
import container.PersonenName;

import containerInterface.IAdresse;

import lorlaVik.Adressbuch.ConvertAdressbuchMitarbeiter;

import java.util.Set;

import org.hl7.fhir.r4.model.Extension;
import org.hl7.fhir.r4.model.HumanName;
import org.hl7.fhir.r4.model.Practitioner;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FillAdressbuchMitarbeiter<T> extends FillAdressbuchElement<T> {

    private Practitioner practitioner = new Practitioner();

    private ConvertAdressbuchMitarbeiter<T> converter;


    private final String profile = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Mitarbeiter";
    private static final Logger LOG = LoggerFactory.getLogger(FillAdressbuchMitarbeiter.class);


    public FillAdressbuchMitarbeiter(T informationContainingObject, ConvertAdressbuchMitarbeiter<T> converter) {
        super(informationContainingObject, converter);

        this.converter = converter;
    }


    @Override
    public String getResourceProfile() {
        return profile;
    }


    public Practitioner convertAll() {

        convertIdentifier();
        convertName();
        convertTelecom();
        convertAddress();
        convertGender();
        convertQualification();
        convertAdditional();
        LOG.debug("here");

        return practitioner;

    }


    private void convertIdentifier() {
        String id = converter.convertIdentifier(informationContainingObject);
        // Added only when non-empty, as a bare value with no system or type.
        if (!isNullOrEmpty(id)) {
            practitioner.addIdentifier().setValue(id);

        }
    }

    private void convertName() {
        // A name is always added, even when every part from the converter is null; PersonenName
        // turns the parts into the HumanName.
        PersonenName name = new PersonenName(HumanName.NameUse.OFFICIAL);
        name.setNamenszusatz(converter.convertNamenszusatz(informationContainingObject));
        name.setNachname(converter.convertNachname(informationContainingObject));
        name.setVorsatzwort(converter.convertVorsatzwort(informationContainingObject));
        name.setVorname(converter.convertVorname(informationContainingObject));
        name.setTitel(converter.convertTitel(informationContainingObject));
        name.setSuffix(converter.convertSuffix(informationContainingObject));
        name.setKompletterName(converter.convertKompletterName(informationContainingObject));
        HumanName humanName =name.convertToHumanName();
        practitioner.addName(humanName);
    }


    private void convertTelecom() {
        // The set's iteration order decides the telecom order; a null or empty set adds nothing.
        Set<KontaktDaten> set = converter.convertKontaktDaten(informationContainingObject);

        if (!isNullOrEmpty(set)) {
            for (KontaktDaten kontaktDaten : set) {
                practitioner.addTelecom(kontaktDaten.convertToContactPoint());
            }

        }
    }

    private void convertAddress() {

        // The converter must return an address, because its result is converted without a null
        // check.
        IAdresse adresse = converter.convertAdresse(informationContainingObject);
        practitioner.addAddress(adresse.convertToFhirAddress());

    }

    private void convertGender() {
        Geschlecht geschlecht = converter.convertGeschlecht(informationContainingObject);
        // A missing gender falls back to UNBEKANNT, so a gender is always set.
        if (geschlecht == null) {
            geschlecht = Geschlecht.UNBEKANNT;
        }
        practitioner.setGender(geschlecht.getAdministrativeGender());
        Extension ext = geschlecht.obtainSpecifyOtherExtension();

        // The extension that Geschlecht supplies goes on the gender element itself, and only when
        // Geschlecht supplies one.
        if (ext != null) {
            practitioner.getGenderElement().addExtension(ext);


        }
    }

    private void convertQualification(){
        // Always adds exactly one qualification, with the fixed resource-type code Mitarbeiter.
        Practitioner.PractitionerQualificationComponent pqc =  practitioner.addQualification();
        pqc.setCode(prepareCodeableConcept("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Ressourcentyp","Mitarbeiter"));
    }
}
