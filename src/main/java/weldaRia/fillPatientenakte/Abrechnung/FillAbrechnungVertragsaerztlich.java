/*
 * Builds a contract-physician billing Claim for the profile in PROFILE. It asks the converter for
 * each value of informationContainingObject and writes it into the claim field inherited from
 * AbrechnungBaseFiller. convertAll is the entry point: it runs the base steps and this class's own
 * steps in a fixed order, then returns that same claim instance. Supporting info entries are
 * numbered from the claim's current size, so the order of the certificate and approval steps
 * decides their sequence numbers. A missing provider reference aborts the conversion with a
 * RuntimeException, while optional values are left out.
 */
package weldaRia.fillPatientenakte.Abrechnung;

import codeSystem.AbrechnungArt;
import codeSystem.Abrechnungsgebiet;
import codeSystem.KostentraegerAbrechnungsbereich;
import codeSystem.Scheinart;

import lorlaVik.Patientenakte.ConvertAbrechnungVertragsaerztlich;

import java.util.Date;
import java.util.List;

import org.hl7.fhir.r4.model.Claim;
import org.hl7.fhir.r4.model.Extension;
import org.hl7.fhir.r4.model.Period;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

public class FillAbrechnungVertragsaerztlich<T> extends AbrechnungBaseFiller<T> {

    /**
     * Kept with its concrete type so the contract-physician getters can be called; the same object
     * is also handed to the base filler.
     */
    private ConvertAbrechnungVertragsaerztlich<T> converter;

    private static final String PROFILE =
            "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Abrechnung_vertragsaerztlich|1.2.0";

    private static final Logger LOG = LoggerFactory.getLogger(FillAbrechnungVertragsaerztlich.class);

    public FillAbrechnungVertragsaerztlich(T informationContainingObject, ConvertAbrechnungVertragsaerztlich<T> converter) {
        super(informationContainingObject, converter);
        this.converter = converter;
    }

    @Override
    public String getResourceProfile() {
        return PROFILE;
    }

    @Override
    public Claim convertAll() {
        // All steps write into one claim. convertSupportingInfo numbers its entries after whatever
        // supporting info the earlier steps have already added.
        convertStatus();
        convertType();
        convertSubType();
        convertUse();
        convertPatient();
        convertBillablePeriod();
        convertCreated();
        convertProvider();
        convertPriority();
        convertRelated();
        convertReferral();
        convertSupportingInfo();
        convertInsurance();
        convertExtension();
        convertAdditional();

        LOG.debug("Everything Abrechnung bg related converted!");

        return claim;
    }

    private void convertSubType(){
        claim.setSubType(prepareCodeableConcept(AbrechnungArt.VERTRAGSAERZTLICH));
    }

    /**
     * The Rechnungsdatum becomes the Claim's created date; when the converter yields nothing, the
     * value from generateUnknownDateReplacement is used instead.
     */
    private void convertCreated(){
        Date date = converter.convertRechnungsdatum(informationContainingObject);
        if(isNullOrEmpty(date)) date = generateUnknownDateReplacement();

        claim.setCreated(date);
    }

    /**
     * A Period is written only when at least one bound exists, and each bound is set on its own: a
     * quarter start with no end yields a Period with only start, and with neither bound the claim
     * gets no billablePeriod.
     */
    private void convertBillablePeriod(){
        Date start = converter.convertAbrechnungsquartalStart(informationContainingObject);
        Date end = converter.convertAbrechnungsquartalEnde(informationContainingObject);

        if(!isNullOrEmpty(start) || !isNullOrEmpty(end)){
            Period period = new Period();

            if(!isNullOrEmpty(start)) period.setStart(start);
            if(!isNullOrEmpty(end)) period.setEnd(end);

            claim.setBillablePeriod(period);
        }
    }

    /**
     * The treating-function id is mandatory. A missing id is logged and ends the whole convertAll
     * with an unchecked exception that has no message, so the reason only appears in the log.
     */
    private void convertProvider(){
        String id = converter.convertBehandelnderBezug(informationContainingObject);
        if(isNullOrEmpty(id)){
            LOG.error("Referenz zum Behandelnder is required");
            throw new RuntimeException();
        }
        // Only the id is supplied; the two further arguments are passed as null.
        claim.setProvider(ReferenceUtil.obtainBehandelnderFunktionReference(id, null, null));
    }

    /**
     * The call order fixes the numbering, because each list starts at the current supporting info
     * count plus one: certificates first, then Heilmittel approvals, then Psychotherapie
     * approvals.
     */
    private void convertSupportingInfo(){
        convertRingversuchszertifikat();
        convertLeistungsgenehmigung();
    }

    /**
     * Adds one supporting info entry per certificate reference, with sequence numbers continuing
     * after the existing supporting info entries, in list order. A null or empty list adds nothing.
     */
    private void convertRingversuchszertifikat(){
        List<String> ref = converter.convertRingversuchszertifikat(informationContainingObject);
        if(!isNullOrEmpty(ref)){
            // Sequence numbers are one-based and follow the existing entries; with none present,
            // two certificates get 1 and 2.
            int counter = claim.getSupportingInfo().size() + 1;
            for (String string : ref) {
                Claim.SupportingInformationComponent sic = new Claim.SupportingInformationComponent();

                sic.setSequence(counter++);
                sic.setCategory(prepareCodeableConcept(
                        "https://fhir.kbv.de/CodeSystem/74_CS_AW_Abrechnung_Information_Kategorie",
                        "Ringversuchszertifikat"));
                sic.setValue(ReferenceUtil.obtainRingversuchszertifikatReference(string));
                claim.addSupportingInfo(sic);
            }
        }
    }

    /**
     * Heilmittel and Psychotherapie approvals share the category "Leistungsgenehmigung", and each
     * list continues the sequence numbering after the existing supporting info entries.
     */
    private void convertLeistungsgenehmigung(){
        List<String> ref = converter.convertLeistungsgenehmigungHeilmittel(informationContainingObject);
        if(!isNullOrEmpty(ref)){
            // Read again from the claim size, so these numbers continue after the certificates;
            // after two certificates, one Heilmittel approval gets sequence 3.
            int counter = claim.getSupportingInfo().size() + 1;
            for (String string : ref) {
                Claim.SupportingInformationComponent sic = new Claim.SupportingInformationComponent();

                sic.setSequence(counter++);
                sic.setCategory(prepareCodeableConcept(
                        "https://fhir.kbv.de/CodeSystem/74_CS_AW_Abrechnung_Information_Kategorie",
                        "Leistungsgenehmigung"));
                sic.setValue(ReferenceUtil.obtainLeistungsgenehmigungHeilmittelReference(string));
                claim.addSupportingInfo(sic);
            }
        }

        List<String> ref2 = converter.convertLeistungsgenehmigungPsychotherapie(informationContainingObject);
        if(!isNullOrEmpty(ref2)){
            // Counted again after the Heilmittel loop, so with two certificates and one Heilmittel
            // approval the first Psychotherapie approval gets 4.
            int counter = claim.getSupportingInfo().size() + 1;
            for (String string : ref2) {
                Claim.SupportingInformationComponent sic = new Claim.SupportingInformationComponent();

                sic.setSequence(counter++);
                sic.setCategory(prepareCodeableConcept(
                        "https://fhir.kbv.de/CodeSystem/74_CS_AW_Abrechnung_Information_Kategorie",
                        "Leistungsgenehmigung"));
                sic.setValue(ReferenceUtil.obtainLeistungsgenehmigungPsychotherapieReference(string));
                claim.addSupportingInfo(sic);
            }
        }
    }

    /**
     * A single focal insurance entry with sequence 1 is added. If the converter gives no insurance
     * relationship id, the patientId from the base filler is turned into text and used as the
     * coverage id.
     */
    private void convertInsurance(){
        String id = converter.convertKrankenversicherungsverhaeltnisId(informationContainingObject);

        if(isNullOrEmpty(id)) id = String.valueOf(patientId);

        Claim.InsuranceComponent ic = claim.addInsurance();
        ic.setSequence(1);
        ic.setFocal(true);
        ic.setCoverage(ReferenceUtil.obtainKrankenversicherungsverhaeltnisReference(id));
    }

    /**
     * The outer extension is created first, and each sub-step appends a named sub-extension to it
     * only when its value is present.
     */
    private void convertExtension(){
        Extension ext = addExtensionExtension(claim,
                "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Abrechnung_vertragsaerztlich_Zusatzinformation");

        convertScheinId(ext);
        convertKostentraegerAbrechnung(ext);
        convertAbrechnungsgebiet(ext);
        convertScheinuntergruppe(ext);
        convertKennzifferSa(ext);
        convertAbklaerungSomatischeUrsache(ext);
        convertUnfallfolgen(ext);

        convertAnerkanntePsychotherapie(ext);
    }

    private void convertScheinId(Extension ext){
        String id = converter.convertScheinId(informationContainingObject);
        if(!isNullOrEmpty(id)) {
            addStringExtension(ext, "schein-ID", id);
        }
    }

    /**
     * Enum values are checked only for null before being written as a coded sub-extension.
     */
    private void convertKostentraegerAbrechnung(Extension ext){
        KostentraegerAbrechnungsbereich ka = converter.convertKostentraegerAbrechnung(informationContainingObject);
        if(ka != null) {
            addCodeableConceptExtension(ext, "kostentraeger-Abrechnungsbereich", ka);
        }
    }

    private void convertAbrechnungsgebiet(Extension ext){
        Abrechnungsgebiet ag = converter.convertAbrechnungsgebiet(informationContainingObject);
        if(ag != null) {
            addCodeableConceptExtension(ext, "abrechnungsgebiet", ag);
        }
    }

    private void convertScheinuntergruppe(Extension ext){
        Scheinart art = converter.convertScheinuntergruppe(informationContainingObject);
        if(art != null) {
            addCodeableConceptExtension(ext, "scheinuntergruppe", art);
        }
    }

    private void convertKennzifferSa(Extension ext){
        String id = converter.convertKennzifferSa(informationContainingObject);
        if(!isNullOrEmpty(id)) {
            addStringExtension(ext, "kennziffer-SA", id);
        }
    }

    /**
     * A flag the converter leaves out adds no sub-extension; a present value is written as a
     * boolean sub-extension.
     */
    private void convertAbklaerungSomatischeUrsache(Extension ext){
        Boolean flag = converter.convertIstSomatischeUrsache(informationContainingObject);
        if(!isNullOrEmpty(flag)) {
            addBooleanExtension(ext, "abklaerung_somatischer_Ursachen_vor_Aufnahme_einer_Psychotherapie", flag);
        }
    }

    private void convertUnfallfolgen(Extension ext){
        Boolean flag = converter.convertIstUnfallfolge(informationContainingObject);
        if(!isNullOrEmpty(flag)) {
            addBooleanExtension(ext, "unfall_Unfallfolgen", flag);
        }
    }

    private void convertAnerkanntePsychotherapie(Extension ext){
        Boolean flag = converter.convertIstAnerkanntePsychotherapie(informationContainingObject);
        if(!isNullOrEmpty(flag)) {
            addBooleanExtension(ext, "anerkannte_Psychotherapie", flag);
        }
    }
}
