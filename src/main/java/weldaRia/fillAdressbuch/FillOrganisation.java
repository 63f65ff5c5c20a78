/*
 * Builds one FHIR R4 Organization from a caller-supplied data object, using a user-written
 * ConvertOrganisation for every value. convertAll runs identifiers, name, telecom, addresses and
 * the assignment extension in that order; each step reads informationContainingObject through the
 * converter and writes into the single orga instance. Identifiers and contact data are added only
 * when the converter returns something non-empty. The name is mandatory: a missing name stops the
 * conversion with an exception after the identifiers have already been attached.
 */
package weldaRia.fillAdressbuch;

import container.Adresse;
import container.KontaktDaten;

import containerInterface.IAdresse;

import lorlaVik.Adressbuch.ConvertOrganisation;

import java.util.List;

import org.hl7.fhir.r4.model.Identifier;
import org.hl7.fhir.r4.model.Organization;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

/**
 * Klasse zum Füllen des FHIR-Strukturelementes Organisation.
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
 * Referenz: KBV_PR_AW_Organisation Version: 1.2.0
 *
 * @param <T> Die Klasse des Ausgangsdatencontainers
 */
public class FillOrganisation<T> extends FillAdressbuchElement<T>{

    /**
     * Returned by convertAll itself; each call to convertAll appends to this same instance.
     */
    private Organization orga = new Organization();
    /**
     * The concrete converter type is kept so that the organisation-specific convert methods are
     * reachable; the base class holds the same object.
     */
    private ConvertOrganisation<T> converter;
    public static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Organisation|1.2.0";
    private static final Logger LOG = LoggerFactory.getLogger(FillOrganisation.class);


    /**
     * Konstruktor
     *
     * @param informationContainingObject Datencontainer
     * @param converter Konverter
     */
    public FillOrganisation(T informationContainingObject, ConvertOrganisation<T> converter) {
        super(informationContainingObject, converter);
        this.converter = converter;


    }

    @Override
    public String getResourceProfile() {
        return PROFILE;
    }

    @Override
    public Organization convertAll() {
        // Order matters on failure: convertName throws on a missing name, so the identifiers are
        // already on orga while telecom, addresses and the extension are never filled.
        convertIdentifier();
        convertName();
        convertTelecom();
        convertAddress();
        convertExtension();
        return orga;
    }

    /**
     * Each of the four identifier kinds is independent and optional; the list ends up in the order
     * IK, BSNR, VKNR, ZANR, skipping any the converter left null or empty.
     */
    private void convertIdentifier() {
        convertInstitutionskennzeichen();
        convertBetriebsstaettennummmer();
        convertVknr();
        convertKzvAbrechnungsnummer();
    }

    private void convertInstitutionskennzeichen() {
        String zeichen = converter.convertInstitutionskennzeichen(informationContainingObject);
        // A null or empty number adds nothing, so an organisation without any number keeps an
        // empty identifier list.
        if(!isNullOrEmpty(zeichen)) {

            Identifier identifier = new Identifier();
            identifier.setUse(Identifier.IdentifierUse.OFFICIAL);
            identifier.setType(prepareCodeableConcept("http://terminology.hl7.org/CodeSystem/v2-0203", "XX"));
            identifier.setSystem("http://fhir.de/NamingSystem/arge-ik/iknr");
            identifier.setValue(zeichen);

            orga.addIdentifier(identifier);
        }
    }

    private void convertBetriebsstaettennummmer() {
        String bsnr = converter.convertBetriebsstaettennummer(informationContainingObject);
        if(!isNullOrEmpty(bsnr)){
            Identifier identifier = new Identifier();
            identifier.setUse(Identifier.IdentifierUse.OFFICIAL);
            identifier.setType(prepareCodeableConcept("http://terminology.hl7.org/CodeSystem/v2-0203", "BSNR"));
            identifier.setSystem("https://fhir.kbv.de/NamingSystem/KBV_NS_Base_BSNR");
            identifier.setValue(bsnr);

            orga.addIdentifier(identifier);
        }

    }

    private void convertVknr() {
        String vknr = converter.convertVknr(informationContainingObject);
        if(!isNullOrEmpty(vknr)) {
            Identifier identifier = new Identifier();
            identifier.setUse(Identifier.IdentifierUse.OFFICIAL);
            identifier.setType(prepareCodeableConcept("http://terminology.hl7.org/CodeSystem/v2-0203", "NIIP"));
            identifier.setSystem("http://fhir.de/NamingSystem/kbv/vknr");
            identifier.setValue(vknr);
            orga.addIdentifier(identifier);
        }
    }

    private void convertKzvAbrechnungsnummer() {
        String kzv = converter.convertZanr(informationContainingObject);
        if(!isNullOrEmpty(kzv)){
            Identifier identifier = new Identifier();
            identifier.setUse(Identifier.IdentifierUse.OFFICIAL);
            // Unlike the other three identifiers, the type code for this billing number comes from
            // the German base identifier-type code system rather than the HL7 v2 table.
            identifier.setType(prepareCodeableConcept("http://fhir.de/CodeSystem/identifier-type-de-basis", "ZANR"));
            identifier.setSystem("http://fhir.de/NamingSystem/kzbv/zahnarztnummer");
            identifier.setValue(kzv);

            orga.addIdentifier(identifier);
        }
    }

    private void convertName() {
        String name = converter.convertName(informationContainingObject);
        // A null or empty name logs an error and throws an unchecked exception without a message,
        // which ends convertAll for the caller.
        if(isNullOrEmpty(name)) {
            LOG.error("Name der Organisation ist zwingend erforderlich");
            throw new RuntimeException();
        }
        orga.setName(name);
    }

    private void convertTelecom() {
        List<KontaktDaten> list = converter.convertKontaktdaten(informationContainingObject);
        // A null or empty list leaves telecom untouched; otherwise each entry is converted on its
        // own and appended in list order.
        if(!isNullOrEmpty(list)){
            for(KontaktDaten kontaktDaten: list){
                orga.addTelecom(kontaktDaten.convertToContactPoint());
            }
        }
    }

    private void convertAddress() {
        convertStrassenanschrift();
        convertPostfach();
    }

    private void convertStrassenanschrift() {
        IAdresse adresse = converter.convertStrassenanschrift(informationContainingObject);
        // The street address is added first and the postbox second.
        orga.addAddress(Adresse.convertToFhirAddress(adresse));
    }

    private void convertPostfach() {
        IAdresse adresse = converter.convertPostfach(informationContainingObject);
        orga.addAddress(Adresse.convertToFhirAddress(adresse));
    }

    private void convertExtension() {
        String refBehandelnden = converter.convertZuordbarZuBehandelndenMitId(informationContainingObject);
        String refBetriebsstaette = converter.convertZuordbarZuBetriebsstaetteMitId(informationContainingObject);
        String url = "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Adressbuchzuordnung";

        // The practitioner assignment wins over the practice-site assignment: refBehandelnden "p1"
        // with refBetriebsstaette "b1" gives only a practitioner reference, while "" with "b1"
        // gives a site reference. At most one extension is added, and none when both are empty.
        if(!isNullOrEmpty(refBehandelnden)){
            // The LANR is fetched only in this branch and is passed with the id to build the
            // practitioner reference.
            String lanr = converter.convertZuordbarZuBehandelndenMitLanr(informationContainingObject);
            addReferenceExtension(orga, url, ReferenceUtil.obtainBehandelnderReference(refBehandelnden, lanr));
        } else if(!isNullOrEmpty(refBetriebsstaette)) {
            // Practice-site references are built from the id alone, with null as the second
            // argument.
            addReferenceExtension(orga, url,
                    ReferenceUtil.obtainBetriebsstaetteReference(refBetriebsstaette, null));
        }
    }
}
