/*
 * Builds a Betriebsstaette organization resource from a source object, reading each value through
 * the converter. Version 3 fills the DSTU3 organization returned by convertForVos. Other versions
 * fill the R4 organization returned by convertAll, which also gets the Institutionskennzeichen,
 * the Postfach and the hierarchy extension. Each convert step checks the version itself and writes
 * into the matching field. On the R4 path a missing Betriebsstaettennummer, name or street address
 * throws a RuntimeException, while on the DSTU3 path a missing number or name is only recorded in
 * the errors list and the run goes on.
 */
package weldaRia.fillAdressbuch;

import container.Adresse;
import container.KontaktDaten;

import lorlaVik.Adressbuch.ConvertAdressbuchBetriebsstaette;

import java.util.ArrayList;
import java.util.List;

import org.hl7.fhir.dstu3.model.Address;
import org.hl7.fhir.dstu3.model.ContactPoint;
import org.hl7.fhir.dstu3.model.StringType;
import org.hl7.fhir.r4.model.Identifier;
import org.hl7.fhir.r4.model.Organization;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FillAdressbuchBetriebsstaette<T> extends FillAdressbuchElement<T> {

    /**
     * Both outputs are created up front; only the one matching the version is filled.
     */
    private Organization orga = new Organization();
    private org.hl7.fhir.dstu3.model.Organization orgaDstu3 = new org.hl7.fhir.dstu3.model.Organization();
    private int version = 0;
    private ConvertAdressbuchBetriebsstaette<T> converter;
    public final static String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Betriebsstaette";

    private List<String> informations = new ArrayList<String>();
    /**
     * Gets a message when the Betriebsstaettennummer or the name is missing; on the DSTU3 path
     * nothing is thrown, so this list is the only trace of the gap.
     */
    private List<String> errors = new ArrayList<String>();

    public List<String> getErrors() {
        return errors;
    }

    public List<String> getInformations() {
        return informations;
    }


    private static final Logger LOG = LoggerFactory.getLogger(FillAdressbuchBetriebsstaette.class);

    public FillAdressbuchBetriebsstaette(T informationContainingObject, ConvertAdressbuchBetriebsstaette<T> converter) {
        // Defaults to version 4, which selects the R4 branches.
        this(informationContainingObject, converter, 4);
    }

    public FillAdressbuchBetriebsstaette(T informationContainingObject, ConvertAdressbuchBetriebsstaette<T> converter, int version) {
        super(informationContainingObject, converter);
        this.version = version;
        this.converter = converter;
    }
    @Override
    public String getResourceProfile() {
        return PROFILE;
    }

    public Organization convertAll() {

        convertIdentifier();
        convertName();
        convertTelecom();
        convertAddress();
        // The hierarchy extension is written only on this R4 path; convertForVos skips it.
        convertExtension();
        convertAdditional();
        return orga;
    }

    public org.hl7.fhir.dstu3.model.Organization convertForVos(){
        orgaDstu3.getMeta().addProfile("https://fhir.kbv.de/StructureDefinition/74_PR_VoS_Betriebsstaette|1.10.010");
        // The DSTU3 id is the converter's id unchanged, set before the other elements.
        orgaDstu3.setId(converter.convertId(informationContainingObject));

        convertIdentifier();
        convertName();
        convertTelecom();
        convertAddress();

        return orgaDstu3;
    }

    private void convertIdentifier() {
        // DSTU3 gets no Institutionskennzeichen identifier; R4 adds it first, so it comes before
        // the BSNR in the identifier list.
        if(version == 3){
            convertBetriebsstaettennummer();
        }else{
            convertInstutionskennzeichen();
            convertBetriebsstaettennummer();
        }

    }

    private void convertInstutionskennzeichen() {
        String zeichen = converter.convertInstitutionskennzeichen(informationContainingObject);
        // Optional: an empty value adds nothing and records no error.
        if (!isNullOrEmpty(zeichen)) {
            Identifier identifier = new Identifier();
            identifier.setUse(Identifier.IdentifierUse.OFFICIAL);
            // Typed with the v2-0203 code XX under the IK naming system and marked official.
            identifier.setType(prepareCodeableConcept("http://terminology.hl7.org/CodeSystem/v2-0203", "XX"));
            identifier.setSystem("http://fhir.de/NamingSystem/arge-ik/iknr");
            identifier.setValue(zeichen);
            orga.addIdentifier(identifier);


        }
    }

    private void convertBetriebsstaettennummer() {
        String efn = converter.convertBetriebsstaettennummer(informationContainingObject);
        // A missing number is recorded and logged for every version, but it only throws outside
        // version 3.
        if (isNullOrEmpty(efn)) {
            errors.add("keine Betriebsstaettennummer");
            LOG.error("Bestriebstaettennummer may not be null");
            if(version != 3){
                throw new RuntimeException();
            }
        }
        // Both branches check emptiness again because the version-3 path falls through here after
        // a missing number and must then add no identifier.
        if(version == 3){
            if (!isNullOrEmpty(efn)) {
                org.hl7.fhir.dstu3.model.Identifier id = new org.hl7.fhir.dstu3.model.Identifier();
                id.setSystem("http://fhir.de/NamingSystem/kbv/bsnr");
                id.setValue(efn);
                orgaDstu3.addIdentifier(id);
            }
        }else{
            if (!isNullOrEmpty(efn)) {
                Identifier id = new Identifier();
                id.setUse(Identifier.IdentifierUse.OFFICIAL);
                // The R4 BSNR identifier carries a type coding and the use official; the DSTU3 one
                // has only a system and a value.
                id.setType(prepareCodeableConcept("http://terminology.hl7.org/CodeSystem/v2-0203", "BSNR"));
                id.setSystem("https://fhir.kbv.de/NamingSystem/KBV_NS_Base_BSNR");
                id.setValue(efn);
                orga.addIdentifier(id);
            }
        }

    }

    private void convertName() {
        String name = converter.convertName(informationContainingObject);
        // Same rule as for the number: always recorded, thrown only outside version 3, so a DSTU3
        // organization can end up with an empty or null name.
        if (isNullOrEmpty(name)) {
            errors.add("keine Betriebsstaettenname");
            LOG.error("Name der Betriebstaette darf nicht null sein");
             if(version != 3){
                throw new RuntimeException();
            }
        }
        if(version == 3){
            orgaDstu3.setName(name);
        }else{
            orga.setName(name);
        }

    }

    private void convertTelecom() {
        // DSTU3 reads four single channels and adds one contact point for each non-empty value, in
        // the order phone, email, fax, url.
        if(version == 3){
            String telefonNummer = converter.convertTelefon(informationContainingObject);
            if(!isNullOrEmpty(telefonNummer)){
                ContactPoint cpTel = new ContactPoint();
                cpTel.setSystem(ContactPoint.ContactPointSystem.fromCode("phone"));
                cpTel.setValue(telefonNummer);
                orgaDstu3.addTelecom(cpTel);
            }
            String Email = converter.convertEmail(informationContainingObject);
            if(!isNullOrEmpty(Email)){
                ContactPoint cpEmail = new ContactPoint();
                cpEmail.setSystem(ContactPoint.ContactPointSystem.fromCode("email"));
                cpEmail.setValue(Email);
                orgaDstu3.addTelecom(cpEmail);
            }
            String Fax = converter.convertFax(informationContainingObject);
            if(!isNullOrEmpty(Fax)){
                ContactPoint cpFax = new ContactPoint();
                cpFax.setSystem(ContactPoint.ContactPointSystem.fromCode("fax"));
                cpFax.setValue(Fax);
                orgaDstu3.addTelecom(cpFax);
            }
            String Homepage = converter.convertHomepage(informationContainingObject);
            if(!isNullOrEmpty(Homepage)){
                ContactPoint cpHomepage = new ContactPoint();
                cpHomepage.setSystem(ContactPoint.ContactPointSystem.fromCode("url"));
                cpHomepage.setValue(Homepage);
                orgaDstu3.addTelecom(cpHomepage);
            }
        }else{
            // R4 converts each entry of the converter's list in list order; a null or empty list
            // adds no telecom.
            List<KontaktDaten> list = converter.convertKontaktdaten(informationContainingObject);
            if (!isNullOrEmpty(list)) {
                for (KontaktDaten kontaktDaten : list) {
                    orga.addTelecom(kontaktDaten.convertToContactPoint());
                }
            }
        }
    }

    /**
     * Every version writes the street address. Versions other than 3 also add the optional Postfach
     * address.
     */
    private void convertAddress() {
        convertStrassenanschrift();
        if(version != 3){
            convertPostfach();
        }

    }

    private void convertStrassenanschrift() {
        if(version == 3){
            // BOTH marks the address as both postal and physical.
            Address adresse = new Address();
            adresse.setType(Address.AddressType.BOTH);
            StringType lineType = new StringType();
            // The single line is assembled from street, house number and addition, so "Hauptstr",
            // "5" and "Hinterhaus" give "Hauptstr 5, Hinterhaus"; without a street the line starts
            // with the separator, as in " 5".
            String line = new String();

            // The converter is called again for each use of a value instead of caching it, so the
            // code relies on repeated calls returning the same result.
            if(!isNullOrEmpty(converter.convertStrasse(informationContainingObject))){
                line = converter.convertStrasse(informationContainingObject);
                org.hl7.fhir.dstu3.model.Extension ext = new org.hl7.fhir.dstu3.model.Extension();
                ext.setUrl("http://hl7.org/fhir/StructureDefinition/iso21090-ADXP-streetName");
                ext.setValue(new StringType().setValue(converter.convertStrasse(informationContainingObject)));
                // Street and house number are also kept as structured ISO 21090 extensions on the
                // line element, beside the joined text.
                lineType.addExtension(ext);
            }
            if(!isNullOrEmpty(converter.convertHausnummer(informationContainingObject))){
                line = line + " " + converter.convertHausnummer(informationContainingObject);
                org.hl7.fhir.dstu3.model.Extension ext = new org.hl7.fhir.dstu3.model.Extension();
                ext.setUrl("http://hl7.org/fhir/StructureDefinition/iso21090-ADXP-houseNumber");
                ext.setValue(new StringType().setValue(converter.convertHausnummer(informationContainingObject)));
                lineType.addExtension(ext);
            }
            if(!isNullOrEmpty(converter.convertAdresszusatz(informationContainingObject))){
                line = line + ", " + converter.convertAdresszusatz(informationContainingObject);
            }
            lineType.setValue(line);
            List<StringType> list = new ArrayList<StringType>();
            list.add(lineType);
            adresse.setLine(list);
            // City, district, postal code, state and country are copied as returned, including
            // null.
            adresse.setCity(converter.convertStadt(informationContainingObject));
            adresse.setDistrict(converter.convertStadtteil(informationContainingObject));
            adresse.setPostalCode(converter.convertPostleitzahl(informationContainingObject));
            adresse.setState(converter.convertBundesland(informationContainingObject));
            adresse.setCountry(converter.convertLand(informationContainingObject));

            orgaDstu3.addAddress(adresse);

        }else{
            // R4 takes the whole street address from the converter as an Adresse and uses that
            // object's own FHIR conversion.
            Adresse adresse = converter.convertStrassenanschrift(informationContainingObject);
            // This branch runs only outside version 3, so a null address is always logged and ends
            // the run with a RuntimeException.
            if (adresse == null) {
                LOG.error("Adresse der Betriebstaette ist required");
                if(version != 3){
                    throw new RuntimeException();
                }
            }
            orga.addAddress(adresse.convertToFhirAddress());
        }

    }

    private void convertPostfach() {
        Adresse adresse = converter.convertPostfach(informationContainingObject);
        // The Postfach is optional and is appended after the street address.
        if (adresse != null) {
            orga.addAddress(adresse.convertToFhirAddress());
        }
    }


    private void convertExtension() {
        Boolean bool = converter.convertIstHauptbetriebstaette(informationContainingObject);
        // Null leaves out the hierarchy extension; true writes code BSNR and false writes NBSNR,
        // both under the same extension URL.
        if (!isNullOrEmpty(bool)) {
            if (bool) {
                addCodingExtension(orga, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Betriebsstaette_Hierarchie", "http://terminology.hl7.org/CodeSystem/v2-0203", "BSNR");
            } else {
                addCodingExtension(orga, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Betriebsstaette_Hierarchie", "http://terminology.hl7.org/CodeSystem/v2-0203", "NBSNR");

            }
        }

    }




}
