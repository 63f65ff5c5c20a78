/*
 * Builds an insurance-coverage (Kostentraeger) resource from a source object of type T, using a
 * ConvertPatientenakteKostentraeger converter. The instance holds two targets: an R4 Coverage
 * returned by convertAll, and a DSTU3 Coverage filled by convertForVoS. Most DSTU3 steps act only
 * when version is 3. With any other version, convertForVoS sets the profile, the id of the R4
 * resource, the inherited patientId, the period and the payor. Missing required values are
 * recorded as messages in errors rather than thrown. getErrors reads the identifierBool flag, so
 * it gives a full result only after convertForVoS has run.
 */
package weldaRia.fillPatientenakte;

import ca.uhn.fhir.model.api.TemporalPrecisionEnum;

import lorlaVik.Patientenakte.ConvertPatientenakteKostentraeger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hl7.fhir.dstu3.model.CodeType;
import org.hl7.fhir.dstu3.model.CodeableConcept;
import org.hl7.fhir.dstu3.model.Coding;
import org.hl7.fhir.dstu3.model.DateTimeType;
import org.hl7.fhir.dstu3.model.DateType;
import org.hl7.fhir.dstu3.model.Extension;
import org.hl7.fhir.dstu3.model.Identifier;
import org.hl7.fhir.dstu3.model.Reference;
import org.hl7.fhir.r4.model.Coverage;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public  class FillPatientenakteKostentraeger<T> extends  FillPatientenakteElement<T>{


    private Coverage kostentraeger = new Coverage();
    private org.hl7.fhir.dstu3.model.Coverage kostentraegerDstu3 = new org.hl7.fhir.dstu3.model.Coverage();
    /**
     * Selects the target. Only 3 fills the DSTU3 extensions, identifiers, status, type, subscriber
     * and beneficiary; the two-argument constructor defaults to 4.
     */
    private int version = 0;
    /**
     * When 1, the protected GKV block also gets the ruhenderLeistungsanspruch child. The
     * three-argument constructor defaults it to 1.
     */
    private int berechtigung = 1;
    /**
     * Becomes true once either a KVID or a KVK identifier has been added. convertIdentifier and
     * getErrors both read it.
     */
    private Boolean identifierBool = false;
    private ConvertPatientenakteKostentraeger<T> converter;
    private static final String PROFILE = null;
    private List<String> informations = new ArrayList<String>();
    /**
     * Collects German messages for missing required values during convertForVoS. Callers read them
     * through getErrors.
     */
    private List<String> errors = new ArrayList<String>();

    /**
     * While no identifier has been added, every call appends the identifier message again. Two
     * calls therefore list it twice, and a call before convertForVoS always includes it.
     */
    public List<String> getErrors() {
        if(identifierBool == false){
            errors.add("Keine VersichertenID oder KVKnummer angegeben");
        }
        return errors;
    }

    public List<String> getInformations() {
        return informations;
    }

    private static final Logger LOG = LoggerFactory.getLogger(FillPatientenakteKostentraeger.class);
    public FillPatientenakteKostentraeger(T informationContainingObject,
                                          ConvertPatientenakteKostentraeger<T> converter,
                                          int version,
                                          int berechtigung) {
        super(informationContainingObject,
                converter);
        // Both settings are stored before any conversion runs, because every convert step branches
        // on them.
        this.berechtigung = berechtigung;
        this.version = version;
        this.converter = converter;
        LOG.debug("ghere");
    }
    public FillPatientenakteKostentraeger(T informationContainingObject,
                                          ConvertPatientenakteKostentraeger<T> converter,
                                          int version) {
       // Keeps the given version and uses berechtigung 1.
       this(informationContainingObject, converter, version, 1 );
    }

    public FillPatientenakteKostentraeger(T informationContainingObject,
                                          ConvertPatientenakteKostentraeger<T> converter) {
        // Uses version 4, which leaves the version-3-only steps inactive.
        this(informationContainingObject, converter, 4 );
    }

    @Override
    public String getResourceProfile() {
        return PROFILE;
    }

    @Override
    public Coverage convertAll() {
        // Runs no steps. The R4 resource carries an id only if convertId has already run with a
        // version other than 3, for example through convertForVoS.
        return kostentraeger;
    }

    /**
     * The profile is added first, then the steps run in order. convertIdentifier must run before
     * getErrors is read, because it sets identifierBool.
     */
    public org.hl7.fhir.dstu3.model.Coverage convertForVoS() {
        kostentraegerDstu3.getMeta().addProfile("https://fhir.kbv.de/StructureDefinition/74_PR_VoS_Kostentraeger|1.10.010");
        convertId();
        convertExtension();
        convertIdentifier();
        convertStatus();
        convertType();
        convertSubscriber();
        convertBeneficiary();
        convertPeriod();
        convertPayor();
        return kostentraegerDstu3;
    }

    @Override
    protected void convertId() {
        // With version 3, the raw id goes onto the DSTU3 resource. Otherwise the R4 id is
        // prefixed; for example, "42" becomes "Kostentraeger42" and patientId becomes 42L. A
        // non-numeric id makes Long.parseLong throw a NumberFormatException here.
        String id = converter.convertId(informationContainingObject);
        final String finalId = "Kostentraeger" + id;
        if (this.version == 3) {
            kostentraegerDstu3.setId(id);
        } else {
            kostentraeger.setId(finalId);
            patientId = Long.parseLong(id);
        }
    }


    private void convertExtension() {
        // Extensions are added in this order: card read date, then the protected and general GKV
        // blocks (only when the insurance type code equals "GKV"), then the SKT addition.
        if(this.version == 3) {
            convertEinlesedatumKarte();
            if (converter.convertVersicherungsartCode(informationContainingObject).equals("GKV")) {
                convertGKVZusatzInfoGeschuetzt();
                convertGKVZusatzInfoAllgemein();
            }
            convertSKTZusatzangabe();
        }
    }

    private void convertEinlesedatumKarte() {
        if(this.version == 3) {
            Date einleseDatum = converter.convertEinlesedatumKarte(informationContainingObject);
            if(!(einleseDatum == null)) {
                Extension ext = new Extension();
                ext.setUrl("http://fhir.de/StructureDefinition/gkv/einlesedatum-karte/0.2");
                DateTimeType dt = new DateTimeType();
                dt.setValue(einleseDatum);
                ext.setValue(dt);
                kostentraegerDstu3.addExtension(ext);
            }
        }
    }

    /**
     * Groups the protected GKV data under one parent extension. Each child getter returns null
     * when its value is missing, and some of them also record an error.
     */
    private void convertGKVZusatzInfoGeschuetzt(){
        if(this.version == 3) {
            Extension extParent = new Extension();
            extParent.setUrl("http://fhir.de/StructureDefinition/gkv/zusatzinfos-geschuetzt/0.2");
            extParent.addExtension(getBesonderePersonengruppe());
            extParent.addExtension(getDmpKennzeichnung());
            if(this.berechtigung == 1) {
                extParent.addExtension(RuhenderLeistungsanspruch());
            }
            extParent.addExtension(getZuzahlungsstatus());
            extParent.addExtension(getSelektivVertraege());
            kostentraegerDstu3.addExtension(extParent);
        }
    }

    /**
     * Only null counts as missing here. An empty string still produces a besonderePersonengruppe
     * child.
     */
    private Extension getBesonderePersonengruppe() {
        String value = converter.convertbesonderePersonengruppe(informationContainingObject);
        if (!(value == null)) {
            Extension ext = new Extension();
            ext.setUrl("besonderePersonengruppe");
            CodeType st = new CodeType();
            st.setValue(value);
            ext.setValue(st);
            return ext;
        } else {
            errors.add("keine besondere Personengruppe angegeben");
            return null;
        }
    }

    private Extension getDmpKennzeichnung() {
        String value = converter.convertDmpKennzeichnung(informationContainingObject);
        if (!(value == null)) {
            Extension ext = new Extension();
            ext.setUrl("dmpKennzeichnung");
            CodeType st = new CodeType();
            // The converter is asked a second time for the same value that was already checked
            // against null above.
            st.setValue(converter.convertDmpKennzeichnung(informationContainingObject));
            ext.setValue(st);
            return ext;
        } else {
            errors.add("keine DMP Kennzeichnung angegeben");
            return null;
        }
    }
    /**
     * Returns null when art is null or empty, even if start and end dates exist. When art is
     * present, beginn and ende are always added, even if their dates are null.
     */
    private Extension RuhenderLeistungsanspruch() {
        Extension extParent = new Extension();
        extParent.setUrl("ruhenderLeistungsanspruch");
        Date beginn = converter.convertRuhenderLeistungsanspruchBeginn(informationContainingObject);
        Date ende = converter.convertRuhenderLeistungsanspruchEnde(informationContainingObject);
        String art = converter.convertRuhenderLeistungsanspruchArt(informationContainingObject);
        if (isNullOrEmpty(art)) {
            return null;
        }
        Extension extBeginn = new Extension();
        extBeginn.setUrl("beginn");
        DateType dtBeginn = new DateType();
        dtBeginn.setValue(beginn);
        extBeginn.setValue(dtBeginn);
        extParent.addExtension(extBeginn);
        Extension extEnde = new Extension();
        extEnde.setUrl("ende");
        DateType dtEnde = new DateType();
        dtEnde.setValue(ende);
        extEnde.setValue(dtEnde);
        extParent.addExtension(extEnde);
        Extension extArt = new Extension();
        extArt.setUrl("art");
        CodeType st = new CodeType();
        st.setValue(art);
        extArt.setValue(st);
        extParent.addExtension(extArt);
        return extParent;
    }

    /**
     * Needs a non-empty status, otherwise it returns null without recording an error. gueltigBis
     * is added alongside status even when its date is null.
     */
    private Extension getZuzahlungsstatus() {
        Extension extParent = new Extension();
        extParent.setUrl("zuzahlungsstatus");
        String status = converter.convertZuzahlungsstatus(informationContainingObject);
        Date gueltigBis = converter.convertZuzahlungsstatusGueltigBis(informationContainingObject);
        if (status == null || status.isEmpty()) {
            return null;
        }
        Extension extStatus = new Extension();
        extStatus.setUrl("status");
        CodeType st = new CodeType();
        st.setValue(status);
        extStatus.setValue(st);
        extParent.addExtension(extStatus);
        Extension extGueltigBis = new Extension();
        extGueltigBis.setUrl("gueltigBis");
        DateType dtGueltigBis = new DateType();
        dtGueltigBis.setValue(gueltigBis);
        extGueltigBis.setValue(dtGueltigBis);
        extParent.addExtension(extGueltigBis);
        return extParent;
    }

    /**
     * Each non-empty contract value becomes its own child. The parent is returned even with no
     * children, so the extension is always present.
     */
    private Extension getSelektivVertraege() {
        Extension extParent = new Extension();
        extParent.setUrl("selektivvertraege");
        String aeztlich = converter.convertSelektivvertraegeAerztlich(informationContainingObject);
        String zahnaeztlich = converter.convertSelektivvertraegeZahnAerztlich(informationContainingObject);
        String art = converter.convertSelektivvertraegeArt(informationContainingObject);
        if (!isNullOrEmpty(aeztlich)) {
            Extension extAerztlich = new Extension();
            extAerztlich.setUrl("aerztlich");
            CodeType st = new CodeType();
            st.setValue(aeztlich);
            extAerztlich.setValue(st);
            extParent.addExtension(extAerztlich);
        }
        if (!isNullOrEmpty(zahnaeztlich)) {
            Extension extZahnaerztlich = new Extension();
            extZahnaerztlich.setUrl("zahnaerztlich");
            CodeType st = new CodeType();
            st.setValue(zahnaeztlich);
            extZahnaerztlich.setValue(st);
            extParent.addExtension(extZahnaerztlich);
        }
        if (!isNullOrEmpty(art)) {
            Extension extArt = new Extension();
            extArt.setUrl("art");
            CodeType st = new CodeType();
            st.setValue(art);
            extArt.setValue(st);
            extParent.addExtension(extArt);
        }
        return extParent;
    }

    /**
     * General GKV block: insurance type, WOP and reimbursement. Only a missing insurance type is
     * recorded as an error.
     */
    private void convertGKVZusatzInfoAllgemein(){
        if(this.version == 3) {
            Extension extParent = new Extension();
            extParent.setUrl("http://fhir.de/StructureDefinition/gkv/zusatzinfos-allgemein/0.2");
            extParent.addExtension(getVersichertenArt());
            extParent.addExtension(getWop());
            extParent.addExtension(getKostenerstattung());
            kostentraegerDstu3.addExtension(extParent);
        }
    }

    private Extension getVersichertenArt() {
        String VersichertenArt = converter.convertVersichertenart(informationContainingObject);
        if (!(VersichertenArt == null)) {
            Extension ext = new Extension();
            ext.setUrl("versichertenart");
            CodeType st = new CodeType();
            st.setValue(VersichertenArt);
            ext.setValue(st);
            return ext;
        } else {
            errors.add("keine Versichertenart angegeben");
            return null;
        }
    }

    private Extension getWop() {
        // WOP is optional. A null value yields no child and no error message.
        String Wop = converter.convertWop(informationContainingObject);
        if (Wop != null) {
            Extension ext = new Extension();
            ext.setUrl("wop");
            CodeType st = new CodeType();
            st.setValue(Wop);
            ext.setValue(st);
            return ext;
        } else {
            return null;
        }
    }

    /**
     * Four optional reimbursement flags, each added only when non-empty. Like the contracts block,
     * the parent is returned even when it is empty.
     */
    private Extension getKostenerstattung() {
        Extension extParent = new Extension();
        extParent.setUrl("kostenerstattung");
        String aeztlicheVorsorge = converter.convertKostenerstattungAerztlicheVorsorge(informationContainingObject);
        String zahnaeztlicheVorsorge = converter.convertKostenerstattungZahnAerztlicheVorsorge(informationContainingObject);
        String stationaereBereich = converter.convertKostenerstattungStationaereBereich(informationContainingObject);
        String veranlassteLeistungen = converter.convertKostenerstattungVeranlassteLeistung(informationContainingObject);
        if (!isNullOrEmpty(aeztlicheVorsorge)) {
            Extension ext = new Extension();
            ext.setUrl("aerztlicheVersorgung");
            CodeType st = new CodeType();
            st.setValue(aeztlicheVorsorge);
            ext.setValue(st);
            extParent.addExtension(ext);
        }
        if (!isNullOrEmpty(zahnaeztlicheVorsorge)) {
            Extension ext = new Extension();
            ext.setUrl("zahnaerztlicheVersorgung");
            CodeType st = new CodeType();
            st.setValue(zahnaeztlicheVorsorge);
            ext.setValue(st);
            extParent.addExtension(ext);
        }
        if (!isNullOrEmpty(stationaereBereich)) {
            Extension ext = new Extension();
            ext.setUrl("stationaererBereich");
            CodeType st = new CodeType();
            st.setValue(stationaereBereich);
            ext.setValue(st);
            extParent.addExtension(ext);
        }
        if (!isNullOrEmpty(veranlassteLeistungen)) {
            Extension ext = new Extension();
            ext.setUrl("veranlassteLeistungen");
            CodeType st = new CodeType();
            st.setValue(veranlassteLeistungen);
            ext.setValue(st);
            extParent.addExtension(ext);
        }
        return extParent;
    }

    private void convertSKTZusatzangabe() {
        // The SKT addition is optional and is stored as a code extension. Only a null value is
        // skipped.
        if(this.version == 3) {
            String SKTZusatzangabe = converter.convertSKTZusatzangabe(informationContainingObject);
            if (!(SKTZusatzangabe == null)) {
                Extension ext = new Extension();
                ext.setUrl("http://fhir.de/StructureDefinition/kbv/skt-zusatzangabe/0.2");
                CodeType st = new CodeType();
                st.setValue(SKTZusatzangabe);
                ext.setValue(st);
                kostentraegerDstu3.addExtension(ext);
            }
        }
    }

    private void convertIdentifier() {
        // The KVID is tried first, and the KVK number only when no KVID was added, so the resource
        // gets at most one of the two. Example: if both are present, only the kvid-10 identifier
        // appears.
        if(this.version == 3) {
            convertVersichertenID();
            if(identifierBool == false) {
                convertKVKVersichertennummer();
            }
        }
    }

    private void convertVersichertenID() {
        if(this.version == 3) {
            // The converter is called again inside the branch for the value, so it must return the
            // same result on repeated calls.
            if(!(converter.convertVersichertenID(informationContainingObject) == null)) {
                Identifier versichertenID = new Identifier();
                versichertenID.setSystem("http://fhir.de/NamingSystem/gkv/kvid-10");
                versichertenID.setValue(converter.convertVersichertenID(informationContainingObject));
                kostentraegerDstu3.addIdentifier(versichertenID);
                identifierBool = true;
            }
        }
    }

    private void convertKVKVersichertennummer() {
        if (this.version == 3) {
            if(!(converter.convertKVKVersichertennummer(informationContainingObject) == null)) {
                Identifier versichertenNummer = new Identifier();
                versichertenNummer.setSystem("http://fhir.de/NamingSystem/gkv/kvk-versichertennummer");
                versichertenNummer.setValue(converter.convertKVKVersichertennummer(informationContainingObject));
                kostentraegerDstu3.addIdentifier(versichertenNummer);
                identifierBool = true;
            }
        }
    }

    private void convertStatus() {
        if(this.version == 3) {
            // The status code is mapped through the DSTU3 CoverageStatus enum. A missing status
            // records an error and leaves the status unset.
            if(!(converter.convertStatus(informationContainingObject) == null)) {
                CodeType st = new CodeType();
                st.setValue(converter.convertStatus(informationContainingObject));
                kostentraegerDstu3.setStatus(org.hl7.fhir.dstu3.model.Coverage.CoverageStatus.fromCode(converter.convertStatus(informationContainingObject)));
            } else {
                errors.add("kein Status angegeben");
            }
        }
    }

    private void convertType() {
        // The coding is built from five converter values. Null values are simply passed through to
        // the setters.
        if(this.version == 3) {
            CodeableConcept type = new CodeableConcept();
            Coding typeCoding = new Coding();
            typeCoding.setSystem(converter.convertVersicherungsartSystem(informationContainingObject));
            typeCoding.setVersion(converter.convertVersicherungsartVersion(informationContainingObject));
            typeCoding.setCode(converter.convertVersicherungsartCode(informationContainingObject));
            typeCoding.setDisplay(converter.convertVersicherungsartDisplay(informationContainingObject));
            // userSelected is set only when the converter returns a value, so an absent flag
            // leaves the element unset.
            if(!(converter.convertVersicherungsartUserSelected(informationContainingObject) == null)) {
                typeCoding.setUserSelected(converter.convertVersicherungsartUserSelected(informationContainingObject));
            }
            type.addCoding(typeCoding);
            kostentraegerDstu3.setType(type);
        }
    }

    /**
     * The main insured person is referenced as "Patient/" plus the converter id. Without that id,
     * an error is recorded and no subscriber is set.
     */
    private void convertSubscriber() {
        if(this.version == 3) {
            Reference ref = new Reference();
            if (!(converter.convertIdHauptversicherten(informationContainingObject) == null)) {
                ref.setReference("Patient/" + converter.convertIdHauptversicherten(informationContainingObject));
                kostentraegerDstu3.setSubscriber(ref);
            }else{
                errors.add("kein Patient angegeben");
            }
        }
    }

    /**
     * The beneficiary is optional. When it is missing, the reference stays unset and no error is
     * recorded.
     */
    private void convertBeneficiary() {
        if(this.version == 3) {
            Reference ref = new Reference();
            if (!(converter.convertIdVersicherter(informationContainingObject) == null)) {
                ref.setReference("Patient/" + converter.convertIdVersicherter(informationContainingObject));
                kostentraegerDstu3.setBeneficiary(ref);
            }
        }
    }

    private void convertPeriod() {
        // These run for every version, not only 3. DAY precision drops the time part; for example,
        // a start of 14:30 on some day is written as that date only.
        if(!(converter.convertAnfang(informationContainingObject) == null)) {
            kostentraegerDstu3.getPeriod().setStart(converter.convertAnfang(informationContainingObject), TemporalPrecisionEnum.DAY);
        }
        if(!(converter.convertEnde(informationContainingObject) == null)) {
            kostentraegerDstu3.getPeriod().setEnd(converter.convertEnde(informationContainingObject), TemporalPrecisionEnum.DAY);
        }
    }

    private void convertPayor() {
        // A payor entry is created before the IK number is checked. When the number is missing,
        // the resource still ends up with a payor whose identifier is empty, and an error is
        // recorded.
        Identifier identifier = kostentraegerDstu3.addPayor().getIdentifier();
        if (!(converter.convertPayorValue(informationContainingObject) == null)) {
            identifier.setSystem("http://fhir.de/NamingSystem/arge-ik/iknr");
            identifier.setValue(converter.convertPayorValue(informationContainingObject));
            // getPayorFirstRep returns the entry added above only as long as it is the first payor
            // in the list.
            kostentraegerDstu3.getPayorFirstRep().setDisplay(converter.convertPayorDisplay(informationContainingObject));
        } else {
            errors.add("Keine Institutskennzeichen-Nummer angegeben");
        }
    }
}
