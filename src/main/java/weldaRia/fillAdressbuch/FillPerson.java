/*
 * Builds one FHIR R4 Person from a caller-supplied data object through a user-written
 * ConvertPerson. convertAll calls the steps for name, telecom, gender, birth date, address,
 * managing organisation and extensions in sequence. Each step reads informationContainingObject
 * through the converter and writes into the single person instance that convertAll returns. Unlike
 * the other fields, gender always ends up set, falling back to UNBEKANNT.
 */
package weldaRia.fillAdressbuch;

import codeSystem.Geschlecht;

import container.Adresse;
import container.KontaktDaten;
import container.PersonenName;

import lorlaVik.Adressbuch.ConvertPerson;

import java.util.Date;
import java.util.Set;

import org.hl7.fhir.r4.model.Person;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

public class FillPerson<T> extends FillAdressbuchElement<T>{


    /**
     * One resource per filler; each convertAll call adds names, addresses and extensions to this
     * same instance.
     */
    private Person person = new Person();
    private ConvertPerson<T> converter;
    /**
     * Private here, so only getResourceProfile exposes it.
     */
    private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Person|1.2.0";
    private static final Logger LOG = LoggerFactory.getLogger(FillPerson.class);


    /**
     * Konstruktor
     *
     * @param informationContainingObject Datencontainer
     * @param converter                   Konverter
     */
    public FillPerson(T informationContainingObject, ConvertPerson<T> converter) {
        super(informationContainingObject, converter);
        this.converter = converter;


    }

    @Override
    public String getResourceProfile() {
        return PROFILE;
    }

    @Override
    public Person convertAll() {
        convertName();
        convertTelecom();
        convertGender();
        convertBirthDate();
        convertAddress();
        convertManagingOrganization();
        convertExtension();

        LOG.debug("Finished");
        return person;

    }

    private void convertName(){
        PersonenName name = converter.convertName(informationContainingObject);
        // The PersonenName comes ready-made from the converter and is converted and appended
        // without further parts being set here.
        this.person.addName(name.convertToHumanName());
    }

    private void convertTelecom(){
        Set<KontaktDaten> contactPointList = converter.convertKontaktDaten(informationContainingObject);
        // setTelecom replaces any existing contact list with the converted set.
        this.person.setTelecom(KontaktDaten.convertCollectionOfKontaktDaten(contactPointList));
    }

    private void convertGender(){
        Geschlecht geschlecht = converter.convertGeschlecht(informationContainingObject);
        // A null or empty gender becomes UNBEKANNT, so the gender element is always written.
        if(isNullOrEmpty(geschlecht)){
            geschlecht = Geschlecht.UNBEKANNT;
        }
        this.person.setGenderElement(geschlecht.convertToFhirGenderElement());
    }

    private void convertBirthDate(){
        Date birthday = converter.convertGeburtsdatum(informationContainingObject);
        // The converter's date is passed on without any check.
        this.person.setBirthDate(birthday);
    }

    private void convertAddress(){
        Adresse adresse = converter.convertAdresse(informationContainingObject);
        // Uses the instance method of the returned Adresse rather than the static conversion used
        // by the practitioner and organisation fillers.
        this.person.addAddress(adresse.convertToFhirAddress());
    }

    private void convertManagingOrganization(){
        String id = converter.convertOrganisationszugehoerigkeit(informationContainingObject);
        // The organisation reference is built from the id alone; the other two arguments are null.
        this.person.setManagingOrganization(ReferenceUtil.obtainOrganisationReference(id, null , null));
    }

    private void convertExtension(){
        // Salutation and closing sentence become string extensions, added in this order.
        convertAnrede();
        convertSchlusssatz();
        convertAddressbuchzuordnung();
    }

    private void convertAnrede(){
        String anrede = converter.convertAnrede(informationContainingObject);
        addStringExtension(person, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Adressbuch_Anrede", anrede);
    }

    private void convertSchlusssatz(){
        String schlusssatz = converter.convertSchlusssatz(informationContainingObject);
        addStringExtension(person, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Adressbuch_Schlusssatz", schlusssatz);
    }

    private void convertAddressbuchzuordnung(){

    }
}
