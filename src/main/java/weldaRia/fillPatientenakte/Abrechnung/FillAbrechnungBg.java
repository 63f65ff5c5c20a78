/*
 * Builds a FHIR Claim for a BG-type Abrechnung by asking a ConvertAbrechnungBg converter for each
 * field of the source object and writing the results into the claim inherited from the base
 * filler. convertAll is the only entry point: it runs the private steps in a fixed order, and
 * every step mutates the same shared claim. A missing Rechnungsdatum or Rechnungsempfänger, or a
 * required value in the inherited steps, stops the conversion with a RuntimeException. Every other
 * value is optional and is simply left out of the claim when it is null or empty.
 */
package weldaRia.fillPatientenakte.Abrechnung;

import codeSystem.AbrechnungArt;

import container.Auslagen;
import container.KontaktDaten;
import container.Mahnung;
import container.SonstigesHonorar;

import lorlaVik.Patientenakte.ConvertAbrechnungBg;

import java.util.Date;
import java.util.List;

import org.hl7.fhir.r4.model.Claim;
import org.hl7.fhir.r4.model.ContactPoint;
import org.hl7.fhir.r4.model.Extension;
import org.hl7.fhir.r4.model.Identifier;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

public class FillAbrechnungBg<T> extends AbrechnungBaseFiller<T> {

    /**
     * The base class keeps its own private copy typed as AbrechnungBaseInterface. This field holds
     * the same converter object under its narrower type, so the BG-specific methods can be called
     * here.
     */
    private ConvertAbrechnungBg<T> converter;

    private final static String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Abrechnung_BG|1.2.0";

    private static final Logger LOG = LoggerFactory.getLogger(FillAbrechnungBg.class);

    public FillAbrechnungBg(T informationContainingObject, ConvertAbrechnungBg<T> converter){
        super(informationContainingObject, converter);
        this.informationContainingObject = informationContainingObject;
        this.converter = converter;
    }

    @Override
    public String getResourceProfile() {
        return PROFILE;
    }

    @Override
    public Claim convertAll() {
        // The order matters: convertPatient sets the inherited patientId before convertAdditional
        // runs last. An exception in any required step leaves the claim partly filled, and
        // convertAll returns nothing.
        convertIdentifier();
        convertStatus();
        convertType();
        convertSubType();
        convertUse();
        convertPatient();
        convertCreated();
        convertInsurer();
        convertProvider();
        convertPriority();
        convertRelated();
        convertReferral();
        convertInsurance();
        convertItem();
        convertExtension();
        convertTomedoRelated();

        convertAdditional();
        return claim;
    }


    /**
     * Convert to the Model that represents the identifier, For now it is the Rechnungsnummer which is under a specified
     * CodeSystem.
     */
    private void convertIdentifier(){
        String number = converter.convertRechnungsnummer(informationContainingObject);
        if(isNullOrEmpty(number)){
            // A missing invoice number still produces an identifier, with the value "UNKNOWN". So
            // each claim built by convertAll carries exactly one Rechnungsnummer identifier.
            number = "UNKNOWN";
        }

        Identifier id = claim.addIdentifier();
        id.setType(prepareCodeableConcept("https://fhir.kbv.de/CodeSystem/74_CS_AW_Abrechnung_Identifiertyp","Rechnungsnummer"));
        id.setValue(number);
    }

    /**
     * Sets the sub type of the Claim from the AbrechnungsArt.
     */
    private void convertSubType() {
        claim.setSubType(prepareCodeableConcept(AbrechnungArt.BG));
    }

    /**
     * Convert to the Model that represents the date of creation
     */
    private void convertCreated(){
        Date date = converter.convertRechnungsdatum(informationContainingObject);
        if(isNullOrEmpty(date)){
            LOG.error("Rechnungsdatum is required");
            // The exception carries no message, so the reason for the failure appears only in the
            // log line above it.
            throw new RuntimeException();
        }
        claim.setCreated(date);
    }

    /**
     * Convert to the Model that represents the insurance company
     */
    private void convertInsurer(){
        String id = converter.convertRechnungsempfaengerId(informationContainingObject);
        if(isNullOrEmpty(id)){
            LOG.error("Rechnungsempfänger is required");
            throw new RuntimeException();
        }

        // Only the id is checked. The IKNR is passed on unchecked even when it is null or empty.
        String iknr = converter.convertRechnungsempfaengerIknr(informationContainingObject);

        claim.setInsurer(ReferenceUtil.obtainOrganisationReference(id, "http://fhir.de/NamingSystem/arge-ik/iknr", iknr));
    }

    /**
     * Convert to the Model that represents the organisation that issued the Claim
     */
    private void convertProvider(){
        String id = converter.convertOrganisationRechnungserstellerId(informationContainingObject);

        if(!isNullOrEmpty(id)){
            // The provider is optional, so its IKNR is only fetched when an issuing organisation
            // id exists.
            String iknr = converter.convertOrganisationRechnungserstellerIknr(informationContainingObject);
            claim.setProvider(ReferenceUtil.obtainOrganisationReference(id, "http://fhir.de/NamingSystem/arge-ik/iknr", iknr));
        }
    }

    /**
     * Convert to Model that represents a(n) (Krankenversicherungs)Kasse
     */
    private void convertInsurance(){
        String id = converter.convertKrankenversicherungsverhaeltnisId(informationContainingObject);

        if(!isNullOrEmpty(id)){
            Claim.InsuranceComponent ic = claim.addInsurance();
            // FHIR requires a sequence and a focal flag on every insurance entry. At most one
            // coverage is added here, so it is entry 1 and the focal one.
            ic.setSequence(1);
            ic.setFocal(true);
            ic.setCoverage(ReferenceUtil.obtainKrankenversicherungsverhaeltnisReference(id));
        }
    }

    /**
     * Convert to a list of models that represent certain items. For now the items are auslagen and special costs.
     */
    private void convertItem(){
        // Items are appended in this order, Auslagen first and then Sonstiges Honorar. The order
        // of the claim's item list follows from it.
        convertAuslagen();
        convertBesondereKosten();


    }

    /**
     * Convert into a list of Items. Each represents an expense.
     */
    private void convertAuslagen(){
        List<Auslagen> list = converter.convertAuslagen(informationContainingObject);

        if(!isNullOrEmpty(list)){
            for(Auslagen auslagen : list) {
                claim.addItem(auslagen.obtainItem());
            }
        }
    }

    /**
     * Convert into a list of Items. Each represents a(n) besondere kosten
     */
    private void convertBesondereKosten() {
        List<SonstigesHonorar> list = converter.convertSonstigesHonorar(informationContainingObject);
        if(!isNullOrEmpty(list)){
            for(SonstigesHonorar honorar : list){
                claim.addItem(honorar.obtainItem());
            }
        }
    }

    /**
     * Group conversion of extensions
     */
    private void convertExtension(){
        convertMahnung();
        convertUnfallbetrieb();
    }

    /**
     * Convert into a list of Extensions. Each represents a Mahnung
     */
    private void convertMahnung(){
        List<Mahnung> mahnungList = converter.convertMahnungen(informationContainingObject);

        for(Mahnung mahnung : mahnungList){
            // The claim itself is handed to each Mahnung and the return value is ignored. Any
            // extension for a reminder therefore comes from the Mahnung's own obtainExtension
            // code.
            mahnung.obtainExtension(claim);
        }
    }

    /**
     * Convert to an extension that represents the information for an Unfall (if there is)
     */
    private void convertUnfallbetrieb(){
        Extension ext = new Extension();

        String organizationRef = converter.convertReferenzZumUnfallbetrieb(informationContainingObject);
        if(!isNullOrEmpty(organizationRef)){
            addReferenceExtension(ext, "reference", organizationRef);
        }

        List<KontaktDaten> kontaktDatenList = converter.convertUnfallKontakte(informationContainingObject);
        if(!isNullOrEmpty(kontaktDatenList)) {
            for (KontaktDaten kontaktDaten : kontaktDatenList) {
                Extension kontaktExt = new Extension();

                ContactPoint cp = new ContactPoint();
                // Only the value of each KontaktDaten is copied. The ContactPoint gets no system
                // or use.
                cp.setValue(kontaktDaten.getWert());

                kontaktExt.setValue(cp);

                // The value was set just above, so this check only drops entries whose
                // ContactPoint is itself empty, for example a KontaktDaten whose getWert returned
                // null.
                if (!kontaktExt.isEmpty()) {
                    kontaktExt.setUrl("kontaktdaten");
                    ext.addExtension(kontaktExt);
                }
            }
        }

        String ort = converter.convertUnfallOrt(informationContainingObject);
        if(!isNullOrEmpty(ort)){
            addStringExtension(ext, "ort", ort);
        }

        if(!ext.isEmpty()){
            ext.setUrl("https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Abrechnung_BG_Unfallbetrieb");
            claim.addExtension(ext);
        }
    }

    /**
     * Group conversion of some non standard things
     */
    private void convertTomedoRelated(){
        // Each of these steps adds a top-level extension on the claim, keyed by a short name, and
        // only when its source value is present. Absent values add nothing.
        convertBemerkung();
        convertFreitext();
        convertSummeKosten();
        convertSummeKostenReal();
        convertMehrwertsteuerAbsolut();
        convertMehrwertsteuerProzent();
        convertDruckdatum();
        convertZuZahlenBis();
        convertBezahltAm();
        convertIstKostenvoranschlag();
        convertIstAllgemeineHeilbehandlung();
    }
    private void convertBemerkung(){
        String text = converter.convertBemerkung(informationContainingObject);

        if(!isNullOrEmpty(text)){
            addStringExtension(claim, "bemerkung", text);
        }
    }

    private void convertFreitext(){
        String text = converter.convertFreitext(informationContainingObject);

        if(!isNullOrEmpty(text)){
            addStringExtension(claim, "freitext", text);
        }
    }
    private void convertSummeKosten(){
        Double betrag = converter.convertSummeAllerKostenInEuro(informationContainingObject);

        if(!isNullOrEmpty(betrag)){
            // Euro amounts are rounded to two decimal places before they are stored. The same
            // applies to the real sum and the absolute VAT amount below, but not to the VAT
            // percentage.
            addMoneyExtension(claim, "summe_kosten", round(betrag, 2));
        }
    }
    private void convertSummeKostenReal(){
        Double betrag = converter.convertRechnungssummeInEuro(informationContainingObject);

        if(!isNullOrEmpty(betrag)){
            addMoneyExtension(claim, "summe_kosten_real", round(betrag, 2));
        }
    }
    private void convertMehrwertsteuerAbsolut(){
        Double betrag = converter.convertBetragMehrwertsteuerInEuro(informationContainingObject);

        if(!isNullOrEmpty(betrag)){
            addMoneyExtension(claim, "mehrwertsteuer_absolut", round(betrag, 2));
        }
    }
    private void convertMehrwertsteuerProzent(){
        Double percent = converter.convertBetragMehrwertsteuerInProzent(informationContainingObject);

        if(!isNullOrEmpty(percent)){
            // The percentage is passed on as returned by the converter, without rounding.
            addPercentExtension(claim, "mehrwertsteuer_prozent", percent);
        }
    }
    private void convertDruckdatum(){
        Date date = converter.convertDruckdatum(informationContainingObject);

        if(!isNullOrEmpty(date)){
            addDateExtension(claim, "druckdatum", date);
        }
    }
    private void convertZuZahlenBis(){
        Date date = converter.convertZuZahlenBis(informationContainingObject);

        if(!isNullOrEmpty(date)){
            addDateExtension(claim, "DueForPaymentDate" , date);
        }
    }
    private void convertBezahltAm(){
        Date date = converter.convertBezahltAm(informationContainingObject);

        if(!isNullOrEmpty(date)){
            addDateExtension(claim, "BezahltDatum" , date);
        }
    }
    private void convertIstKostenvoranschlag(){
        Boolean bool = converter.convertIstKostenvoranschlag(informationContainingObject);

        // This flag is written only when it is true, so both false and null leave the extension
        // out. istAllgemeineHeilbehandlung below is written for false as well, and is skipped only
        // when it is null.
        if(!isNullOrEmpty(bool) && bool){
            addBooleanExtension(claim, "istKostenvoranschlag" , bool);
        }
    }
    private void convertIstAllgemeineHeilbehandlung(){
        Boolean bool = converter.convertIstAllgemeineHeilbehandlung(informationContainingObject);

        if(!isNullOrEmpty(bool)){
            addBooleanExtension(claim, "istAllgemeineHeilbehandlung" , bool);
        }
    }
}
