/*
 * Builds one FHIR R4 Practitioner from a caller-supplied data object by asking a user-written
 * ConvertBehandelnder for each field and mapping the answers into identifiers, names, telecom,
 * addresses, gender and a comment extension. convertAll is the single entry point; it runs the
 * private steps in a fixed order, and each step reads informationContainingObject through the
 * converter and writes into the one practitioner instance held by this object. The filler keeps no
 * other state, so the resource grows with every step, and every call to convertAll appends to the
 * same object again.
 */
package weldaRia.fillAdressbuch;

import codeSystem.Geschlecht;

import container.Adresse;
import container.KontaktDaten;
import container.PersonenName;

import containerInterface.IAdresse;

import lorlaVik.Adressbuch.ConvertBehandelnder;

import java.util.List;
import java.util.Set;

import org.hl7.fhir.r4.model.HumanName;
import org.hl7.fhir.r4.model.Identifier;
import org.hl7.fhir.r4.model.Practitioner;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.HapiMethods;

/**
 * Klasse zum Füllen des FHIR-Strukturelementes Practitioner.
 * <p>
 * Stellt die Funkionalitäten zum Konvertieren der Daten in das FHIR-Strukturelement
 * zur Verfügung.
 * Es wird dabei ein Konverter verwendet, welcher vom Anwender der Bibliothek
 * geschrieben wurde.
 * Dieser liefert die zu konvertierenden Daten.
 * Es ist zu beachten, dass die Implementierung des Konverters darüber entscheidet,
 * welche Datenelemente befüllt werden.
 * Es ist nicht möglich einzelne Konvertierungsfunktionen auszulassen.
 * <p>
 * Referenz: KBV_PR_AW_Behandelnder Version: 1.2.0
 *
 * @param <T> Die Klasse des Ausgangsdatencontainers
 */
public class FillBehandelnder<T> extends FillAdressbuchElement<T> {

    /**
     * Created once per filler and returned by convertAll itself, so callers receive this same
     * instance and every step adds to it.
     */
    private Practitioner practitioner = new Practitioner();
    /**
     * Kept beside the base class copy with the concrete ConvertBehandelnder type so that the
     * practitioner-specific convert methods can be called.
     */
    private ConvertBehandelnder<T> converter;
    /**
     * Profile canonical of the resource, with the version after the vertical bar;
     * getResourceProfile hands it out.
     */
    public static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Behandelnder|1.2.0";
    private static final Logger LOG = LoggerFactory.getLogger(FillBehandelnder.class);


    /**
     * Konstruktor
     *
     * @param informationContainingObject Datencontainer
     * @param converter Konverter
     */
    public FillBehandelnder(T informationContainingObject, ConvertBehandelnder<T> converter) {
        // The base class receives the data object and the converter; the
        // informationContainingObject read by every step below comes from there.
        super(informationContainingObject, converter);
        this.converter = converter;

    }

    @Override
    public String getResourceProfile() {
        return PROFILE;
    }

    @Override
    public Practitioner convertAll() {
        // Identifiers come first; the name, telecom and address steps do not depend on them, but
        // each output list keeps the order in which its entries are added.
        convertIdentifier();
        convertName();
        convertTelecom();
        convertAddress();

        convertGender();
        convertQualification();
        convertExtension();
        return practitioner;
    }


    /**
     * Adds the ANR entry, then the EFN entry, then checks the combined list; the fallback is added
     * only if neither earlier step left an identifier on the practitioner.
     */
    private void convertIdentifier() {
        convertAnr();
        convertEfn();
        if(practitioner.getIdentifier().isEmpty()){
            addUnknownIdentifier();
        }
    }

    private void convertAnr() {
        // The returned value goes into the identifier without a check, so null or empty values
        // reach HapiMethods.prepareIdentifier unchanged.
        String lanr = converter.convertLanr(informationContainingObject);
        Identifier identifier = HapiMethods.prepareIdentifier(
                prepareCodeableConcept("http://terminology.hl7.org/CodeSystem/v2-0203", "LANR"),
                "https://fhir.kbv.de/NamingSystem/KBV_NS_Base_ANR", lanr, Identifier.IdentifierUse.OFFICIAL);
        this.practitioner.addIdentifier(identifier);
    }

    private void convertEfn() {
        String efn = converter.convertEfn(informationContainingObject);
        Identifier identifier = HapiMethods.prepareIdentifier(
                prepareCodeableConcept("http://terminology.hl7.org/CodeSystem/v2-0203","DN"),
                "http://fhir.de/NamingSystem/bundesaerztekammer/efn",
                efn,
                Identifier.IdentifierUse.OFFICIAL);
        this.practitioner.addIdentifier(identifier);
    }

    /**
     * Uses the same type code and naming system as convertAnr with the literal value UNBEKANNT, so
     * a practitioner without any number still carries an ANR-shaped official identifier.
     */
    private void addUnknownIdentifier(){
        Identifier identifier = HapiMethods.prepareIdentifier(
                prepareCodeableConcept("http://terminology.hl7.org/CodeSystem/v2-0203", "LANR"),
                "https://fhir.kbv.de/NamingSystem/KBV_NS_Base_ANR", "UNBEKANNT", Identifier.IdentifierUse.OFFICIAL);
        this.practitioner.addIdentifier(identifier);
    }

    // Name
    private void convertName() {
        convertNameName();
        convertGeburtsname();
    }

    /**
     * Collects every official name part from the converter into a PersonenName and turns it into
     * one HumanName.
     */
    private void convertNameName() {
        PersonenName name = new PersonenName(HumanName.NameUse.OFFICIAL);
        name.setNamenszusatz(converter.convertNamenszusatz(informationContainingObject));
        name.setNachname(converter.convertNachname(informationContainingObject));
        name.setVorsatzwort(converter.convertVorsatzwort(informationContainingObject));
        name.setVorname(converter.convertVorname(informationContainingObject));
        name.setTitel(converter.convertTitel(informationContainingObject));
        name.setSuffix(converter.convertSuffix(informationContainingObject));
        name.setKompletterName(converter.convertKompletterName(informationContainingObject));

        HumanName humanName = name.convertToHumanName();
        // Wenn kein Name für den practitioner eingetragen wurde, wird er auf default-Strings gesetzt
        if(humanName == null) {
            humanName = new HumanName();
            humanName.setUse(HumanName.NameUse.OFFICIAL);
            humanName.addGiven("UNKNOWN");
            humanName.setFamily("UNKNOWN");
        }
        // The official name is added before the birth name, so it is the first entry of the name
        // list.
        this.practitioner.addName(humanName);
    }

    private void convertGeburtsname() {
        // Marked MAIDEN and, unlike the official name, has no first name or title parts and no
        // placeholder: whatever convertToHumanName returns is added as it is.
        PersonenName name = new PersonenName(HumanName.NameUse.MAIDEN);
        name.setNamenszusatz(converter.convertGeburtsnameNamenszusatz(informationContainingObject));
        name.setNachname(converter.convertGeburtsnameNachname(informationContainingObject));
        name.setVorsatzwort(converter.convertGeburtsnameVorsatzwort(informationContainingObject));
        name.setSuffix(converter.convertGeburtsnameSuffix(informationContainingObject));
        name.setKompletterName(converter.convertGeburtsnameKompletterName(informationContainingObject));
        this.practitioner.addName(name.convertToHumanName());
    }

    //Kontaktdaten

    private void convertTelecom() {
        Set<KontaktDaten> set = converter.convertKontaktdaten(informationContainingObject);
        // setTelecom replaces the whole telecom list rather than appending, so the converted set
        // becomes the complete contact data.
        this.practitioner.setTelecom(KontaktDaten.convertCollectionOfKontaktDaten(set));
    }

    private void convertAddress() {
        // The street address is added before the postbox, so the address list holds them in that
        // order.
        convertStrassenanschrift();
        convertPostfach();
    }

    private void convertStrassenanschrift() {
        IAdresse adresse = converter.convertStrassenanschrift(informationContainingObject);
        this.practitioner.addAddress(Adresse.convertToFhirAddress(adresse));
    }

    private void convertPostfach() {
        IAdresse adresse = converter.convertPostfach(informationContainingObject);
        this.practitioner.addAddress(Adresse.convertToFhirAddress(adresse));
    }

    /**
     * Konverter für gender
     */
    private void convertGender() {
        Geschlecht geschlecht = converter.convertGeschlecht(informationContainingObject);
        // Gender stays unset when the converter returns null or an empty value; no default is
        // chosen here.
        if(!HapiMethods.isNullOrEmpty(geschlecht)) {
            this.practitioner.setGenderElement(geschlecht.convertToFhirGenderElement());
        }
    }

    /**
     * Konverter für fachrichtungen
     */
    private void convertQualification() {
        List<String> list = converter.convertFachrichtungen(informationContainingObject);

        LOG.debug("{}", list);
    }

    /**
     * Konverter für ergaenzendeAngaben
     */
    private void convertExtension() {
        String text = converter.convertErgaenzendeAngaben(informationContainingObject);
        // The free text is attached as a string extension under the additional-comment definition
        // by the inherited addStringExtension.
        addStringExtension(practitioner, "https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Additional_Comment", text);
    }
}
