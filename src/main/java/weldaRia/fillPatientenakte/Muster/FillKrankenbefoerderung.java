/*
 * Builds a FHIR R4 ServiceRequest for a patient transport order from a source object of any type
 * T, reading every value through a ConvertKrankenbefoerderung converter. convertAll fills the
 * inherited serviceRequest in a fixed order of steps. Each selected vehicle type becomes a
 * Befoerderungsmittel resource that is added to the PatientenWrapper bundle and then referenced as
 * a performer, and each performer reference carries the same five extension groups. Each reason
 * flag that is true adds one reason code, some with an operation date or an extra-details
 * extension. The build throws a RuntimeException when no vehicle flag is set or when a start or
 * destination place is missing.
 */
package weldaRia.fillPatientenakte.Muster;

import eldeNor.PatientenWrapper;

import codeSystem.KrankenbefoerderungBefoerderungsmittelVonNach;
import codeSystem.KrankenbefoerderungBefoerderungsmitteltyp;
import codeSystem.KrankenbefoerderungHauptleistungBisApril2019;
import codeSystem.Ressourcentyp;

import container.Befoerderungsmittel;

import lorlaVik.Patientenakte.muster.ConvertKrankenbefoerderung;

import java.util.Collection;
import java.util.Date;
import java.util.Set;

import org.hl7.fhir.r4.model.CodeableConcept;
import org.hl7.fhir.r4.model.DateTimeType;
import org.hl7.fhir.r4.model.Extension;
import org.hl7.fhir.r4.model.Reference;
import org.hl7.fhir.r4.model.ServiceRequest;
import org.hl7.fhir.r4.model.StringType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

/**
 * The type parameter T is the form's source object, and it is only ever handed back to the
 * converter, never read here.
 */
public class FillKrankenbefoerderung<T> extends ServiceRequestBaseFiller<T> {

    /**
     * Supplies every field value. It is kept typed as the transport-specific converter, because
     * the superclass is handed the same object and the transport-specific methods are called on it
     * here.
     */
    private ConvertKrankenbefoerderung<T> converter;
    /**
     * Collects the separate vehicle resources and gives back references to them, so the
     * ServiceRequest and its Befoerderungsmittel resources end up together in one bundle.
     */
    private PatientenWrapper wrapper;

    /**
     * The text after the pipe is the profile version, following FHIR's canonical|version form.
     * getResourceProfile returns this value.
     */
    public static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Krankenbefoerderung|1.2.0";
    private static final Logger LOG = LoggerFactory.getLogger(FillKrankenbefoerderung.class);

    public FillKrankenbefoerderung(T informationContainingObject, ConvertKrankenbefoerderung<T> converter, PatientenWrapper wrapper) {
        super(informationContainingObject, converter);
        this.informationContainingObject = informationContainingObject;
        this.converter = converter;
        this.wrapper = wrapper;
    }

    @Override
    public String getResourceProfile() {
        return PROFILE;
    }

    @Override
    public ServiceRequest convertAll() {
        convertStatus();
        convertIntent();
        convertCode();
        convertSubject();
        convertEncounter();
        convertOccurrence();
        convertAuthoredOn();
        convertPerformer();
        convertReasonCode();
        return serviceRequest;
    }

    private void convertCode() {
        serviceRequest.setCode(prepareCodeableConcept(Ressourcentyp.KRANKENBEFOERDERNG));
    }

    private void convertOccurrence() {
        // The transport date is stored as occurrenceDateTime, while the issue date goes to
        // authoredOn.
        Date date = converter.convertBefoerderungsdatum(this.informationContainingObject);
        this.serviceRequest.setOccurrence(new DateTimeType(date));
    }

    private void convertAuthoredOn() {
        Date date = converter.convertAusstellungsdatum(this.informationContainingObject);
        this.serviceRequest.setAuthoredOn(date);
    }

    // One performer is added per selected vehicle type
    private void convertPerformer() {
        // All six values are read before the check. The free-text vehicle type is only used for
        // the SONSTIGE performer.
        Boolean taxi = converter.convertIstTaxiOderMietwagen(this.informationContainingObject);
        Boolean ktw = converter.convertIstKrankentransport(this.informationContainingObject);
        Boolean notarzt = converter.convertIstNotartzwagen(this.informationContainingObject);
        Boolean rettung = converter.convertIstRettungswagen(this.informationContainingObject);
        String fahrzeugTyp = converter.convertSonstigesBefoerderungsmittelText(this.informationContainingObject);
        Boolean sonstiges = converter.convertIstAndereBefoerderungsmittel(this.informationContainingObject);

        // The check covers the five flags but not fahrzeugTyp, so a filled-in free-text type with
        // no flag set still counts as no vehicle type.
        if (areAllNullOrEmpty(taxi, ktw, notarzt, rettung, sonstiges)) {
            LOG.error("Mindestens ein Fahrzeugtyp wird benötigt");
            throw new RuntimeException();
        }

        // Example: taxi and rettung true, the rest false or null, gives two performers,
        // TAXIODERMIETWAGEN then RETTUNGSWAGEN, each with its own bundle resource and a full set
        // of extensions.
        if(isTrue(taxi))
            addPerformer(KrankenbefoerderungBefoerderungsmitteltyp.TAXIODERMIETWAGEN, null);

        if(isTrue(ktw))
            addPerformer(KrankenbefoerderungBefoerderungsmitteltyp.KRANKENTRANSPORT, null);

        if(isTrue(notarzt))
            addPerformer(KrankenbefoerderungBefoerderungsmitteltyp.NOTARZTWAGEN, null);

        if(isTrue(rettung))
            addPerformer(KrankenbefoerderungBefoerderungsmitteltyp.RETTUNGSWAGEN, null);

        // Only this branch passes the free text. The other types pass null as the extra vehicle
        // description.
        if(isTrue(sonstiges))
            addPerformer(KrankenbefoerderungBefoerderungsmitteltyp.SONSTIGE, fahrzeugTyp);
    }

    private void addPerformer(KrankenbefoerderungBefoerderungsmitteltyp typ, String sonstigerFahrzeugTyp) {
        // The converter is asked for the id again for each performer, with the same source object
        // each time.
        String id = converter.convertId(this.informationContainingObject);
        Befoerderungsmittel bm = new Befoerderungsmittel(id, typ, sonstigerFahrzeugTyp);
        // The resource must be added before the reference is taken, because the next reference is
        // read from whatever the wrapper added last. Adding another resource in between would
        // point this performer at the wrong resource.
        this.wrapper.addResourceToBundle(bm.obtainResourceFiller());
        Reference ref = this.serviceRequest.addPerformer();
        ref.setReference(this.wrapper.getReferenceToLastAddedResource());
        // The five extension groups are read from form-wide converter values, so every performer
        // of one form gets identical extensions. Only the referenced resource differs between
        // them.
        addLokalisationZusatzinformation(ref);
        addMedizinischTechnischeAusstattung(ref);
        addMedizinischFachlicheBetreuung(ref);
        addStartZielort(ref);
        addBegruendung(ref);
    }

    /**
     * The outbound and return flags go through isTrue, and the waiting time and passenger count
     * are passed as the converter's strings, unchanged.
     */
    private void addLokalisationZusatzinformation(Reference ref) {
        Extension ext = addExtensionExtension(ref, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Krankenbefoerderung_Ort_Zusatzinformation");

        Boolean hinfahrt = converter.convertIstHinfahrt(this.informationContainingObject);
        addBooleanExtension(ext, "hinfahrt", isTrue(hinfahrt));

        Boolean rueckfahrt = converter.convertIstRueckfahrt(this.informationContainingObject);
        addBooleanExtension(ext, "rueckfahrt", isTrue(rueckfahrt));

        String wartezeit = converter.convertWartezeit(this.informationContainingObject);
        addStringExtension(ext, "wartezeit", wartezeit);

        String anzahl = converter.convertAnzahlMitfahrer(this.informationContainingObject);
        addStringExtension(ext, "anzahl_Mitfahrer_bei_Gemeinschaftsfahrten", anzahl);
    }

    /**
     * Groups the equipment needs: whether equipment is required, carrying chair, cannot be moved
     * from a wheelchair, lying position, and a free-text other item.
     */
    private void addMedizinischTechnischeAusstattung(Reference ref) {
        Extension ext = addExtensionExtension(ref, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Krankenbefoerderung_Befoerderungsmittel_med_technische_Ausstattung");

        Boolean notwendig = converter.convertIstMedizinischTechnischeAusstattungNotwendig(this.informationContainingObject);
        addBooleanExtension(ext, "ausstattung_notwendig", isTrue(notwendig));

        Boolean stuhl = converter.convertIstTragestuhlNotwendig(this.informationContainingObject);
        addBooleanExtension(ext, "tragestuhl", isTrue(stuhl));

        Boolean umsetzbar = converter.convertIstNichtUmsetzbarAusRollstuhl(this.informationContainingObject);
        addBooleanExtension(ext, "nicht_umsetzbar_aus_Rollstuhl", isTrue(umsetzbar));

        Boolean liegend = converter.convertIstLiegend(this.informationContainingObject);
        addBooleanExtension(ext, "liegend", isTrue(liegend));

        String text = converter.convertMedizinischTechnischeAusstattungAndere(this.informationContainingObject);
        addStringExtension(ext, "andere", text);
    }

    /**
     * A needed flag plus a free-text description of the care required during transport.
     */
    private void addMedizinischFachlicheBetreuung(Reference ref) {
        Extension ext = addExtensionExtension(ref, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Krankenbefoerderung_Befoerderungsmittel_med_fachliche_Betreuung");

        Boolean bool = converter.convertIstMedizinischFachlicheBetreuungNotwendig(this.informationContainingObject);
        addBooleanExtension(ext, "betreuung_notwendig", isTrue(bool));

        String text = converter.convertMedizinischFachlicheBetreuungBeschreibung(this.informationContainingObject);
        addStringExtension(ext, "beschreibung_der_betreuung", text);
    }

    private void addStartZielort(Reference ref) {
        Extension ext = addExtensionExtension(ref, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Krankenbefoerderung_Befoerderungsmittel_Start_Zielort");

        // Both sets are read before checking, and both are required for every performer.
        Set<KrankenbefoerderungBefoerderungsmittelVonNach> von = converter.convertStartort(informationContainingObject);
        Set<KrankenbefoerderungBefoerderungsmittelVonNach> nach = converter.convertZielOrt(informationContainingObject);

        // By the time this throws, the performer's Befoerderungsmittel has already been added to
        // the wrapper's bundle and the reference already added to serviceRequest.
        if(isNullOrEmpty(von) || isNullOrEmpty(nach)) {
            LOG.error("Weder Startort ({}) noch Zielort ({}) darf null sein. Using Default WOHNUNG", von, nach);
            throw new RuntimeException();
        }

        // Each set element becomes its own repeated sub-extension. For example, two start places
        // give two startort_von entries under the same parent extension.
        von.forEach(typ -> addCodeableConceptExtension(ext, "startort_von", typ));
        nach.forEach(typ -> addCodeableConceptExtension(ext, "zielort_nach", typ));
    }

    private void addBegruendung(Reference ref) {
        Extension ext = addExtensionExtension(ref, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Krankenbefoerderung_Performer_Begruednung");

        Collection<String> diagnoseRef = converter.convertBegruendungDesBefoerderungsmittelDiagnoseRef(informationContainingObject);
        // Each diagnosis id string is turned into a reference string through ReferenceUtil, so the
        // collection holds ids rather than finished references.
        addMultipleExtensions(ext, "referenz", diagnoseRef, string -> new Reference().setReference(ReferenceUtil.createDiagnoseReferenceString(string)));

        Collection<String> textColl = converter.convertBegruendungDesBefoerderungsmittelFreitext(informationContainingObject);
        // Free-text reasons are wrapped one per StringType under the repeated freitext key.
        addMultipleExtensions(ext, "freitext", textColl, string -> new StringType(string));
    }

    /**
     * Each flag is checked on its own, so several reason codes can appear, in this fixed order. If
     * no flag is true, the request gets no reasonCode and nothing is thrown.
     */
    private void convertReasonCode() {
        obtainKrankenhausVollOderTeilstationaer();
        obtainKrankenhausVorOderNachstationaer();
        obtainAmbulanteOperationGemaess115B();
        obtainAmbulanteOperationVorOderNachbehandlung();
        obtainAmbulanteBehandlungBeimVertragsarzt();
        obtainAmbulanteBehandlungImKrankenhaus();
        obtainAmbulanteBehandlungSonstige();
    }

    private void obtainKrankenhausVollOderTeilstationaer() {
        Boolean bool = converter.convertIstKrankenhausVollOderTeilstationaer(this.informationContainingObject);
        if(isTrue(bool)) {
            serviceRequest.addReasonCode(prepareCodeableConcept(KrankenbefoerderungHauptleistungBisApril2019.KRANKENHAUSVOLLODERTEILSTATIONAER));
        }
    }

    private void obtainKrankenhausVorOderNachstationaer() {
        Boolean bool = converter.convertIstKrankenhausVorOderNachstationaer(this.informationContainingObject);
        // The treatment text is fetched even when the flag is false, but it is only attached when
        // the flag is true.
        String string = converter.obtainKrankenhausVorOderNachstationaerBehandlungsdaten(this.informationContainingObject);
        if(isTrue(bool)) {
            serviceRequest.addReasonCode(prepareCodeableConcept(KrankenbefoerderungHauptleistungBisApril2019.KRANKENHAUSVORODERNACHSTATIONAER, string));
        }
    }

    private void obtainAmbulanteOperationGemaess115B() {
        Boolean bool = converter.convertIstAmbulanteOperationGemaess115B(informationContainingObject);
        // This shares its treatment-data text with the pre- or post-treatment case, so when both
        // flags are true both reason codes carry the same text and the same operation date.
        String string = converter.obtainAmbulanteOperationBehandlungsdaten(informationContainingObject);
        if(isTrue(bool)) {
            CodeableConcept cc = prepareCodeableConcept(KrankenbefoerderungHauptleistungBisApril2019.AMBULANTEOPERATIONGEM115B, string);
            // The date extension is added to the concept before the concept is added to
            // serviceRequest.
            obtainExtensionOperationsdatum(cc);
            serviceRequest.addReasonCode(cc);
        }
    }

    private void obtainAmbulanteOperationVorOderNachbehandlung() {
        // This flag comes from an obtain-prefixed converter method, while the text uses the same
        // converter call as the section 115b surgery case.
        Boolean bool = converter.obtainIstAmbulanteOperationVorOderNachbehandlung(this.informationContainingObject);
        String string = converter.obtainAmbulanteOperationBehandlungsdaten(this.informationContainingObject);
        if(isTrue(bool)) {
            CodeableConcept cc = prepareCodeableConcept(KrankenbefoerderungHauptleistungBisApril2019.AMBULANTEOPERATIONVORODERNACHBEHANDLUNG, string);
            obtainExtensionOperationsdatum(cc);
            serviceRequest.addReasonCode(cc);
        }
    }

    /**
     * This code gets no text. It carries the extra-details extension with frequency, duration and
     * mobility data.
     */
    private void obtainAmbulanteBehandlungBeimVertragsarzt() {
        Boolean bool = converter.obtainAmbulanteBehandlungBeimVertragsarzt(this.informationContainingObject);
        if(isTrue(bool)) {
            CodeableConcept cc = prepareCodeableConcept(KrankenbefoerderungHauptleistungBisApril2019.AMBULANTEBEHANDLUNGBEIMVERRAGSARZT);
            // The three outpatient treatment codes each call this. When more than one flag is
            // true, each code gets its own copy of the same values.
            obtainExtensionReasonCodeZusatz(cc);
            serviceRequest.addReasonCode(cc);
        }
    }

    private void obtainAmbulanteBehandlungImKrankenhaus() {
        Boolean bool = converter.convertIstAmbulanteBehandlungImKrankenhaus(this.informationContainingObject);
        if(isTrue(bool)) {
            CodeableConcept cc = prepareCodeableConcept(KrankenbefoerderungHauptleistungBisApril2019.AMBULANTEBEHANDLUNGIMKRANKENHAUS);
            obtainExtensionReasonCodeZusatz(cc);
            serviceRequest.addReasonCode(cc);
        }
    }

    /**
     * This is the only outpatient treatment code that carries a free-text description along with
     * the extra-details extension.
     */
    private void obtainAmbulanteBehandlungSonstige() {
        Boolean bool = converter.convertIstAmbulanteBehandlungSonstige(this.informationContainingObject);
        String string = converter.convertAmbulanteBehandlungSonstigeText(this.informationContainingObject);
        if(isTrue(bool)) {
            CodeableConcept cc = prepareCodeableConcept(KrankenbefoerderungHauptleistungBisApril2019.AMBULANTEBEHANDLUNGSONSTIGE, string);
            obtainExtensionReasonCodeZusatz(cc);
            serviceRequest.addReasonCode(cc);
        }
    }

    private void obtainExtensionOperationsdatum(CodeableConcept cc) {
        // The same operation date is read for both surgery-related reason codes.
        Date date = converter.convertOperationsdatum(informationContainingObject);
        addDateExtension(cc, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Krankenbefoerderung_Ambulante_Operation_Operationsdatum", date);
    }

    private void obtainExtensionReasonCodeZusatz(CodeableConcept cc) {
        // All seven sub-values are added under one parent extension on the concept, and each is
        // read from the converter independently.
        Extension ext = addExtensionExtension(cc,"https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Krankenbefoerderung_ReasonCode_Zusatz");
        convertIstVoraussichtlicheBehandlungsfrequenzAnzahlProWoche(ext);
        convertIstVoraussichtlicheBehandlungsfrequenzAnzahlMonat(ext);
        convertAmbulanteBehandlungVoraussichtlicheBehandlungsdauer(ext);
        convertIstAmbulanteBehandlungDauerhafteMobilitaetseinschraenkungSchwerbehindertenausweisMitMerkzeichen(ext);
        convertAmbulanteBehandlungDauerhafteMobilitaetseinschraenkungSonstige(ext);
        convertAmbulanteBehandlungHochfrequenteBehandlungVergelichbarerAusnahmefall(ext);
        convertIstAmbulanteBehandlungHochfrequenteBehandlungGemaessAnlage2(ext);
    }

    private void convertIstVoraussichtlicheBehandlungsfrequenzAnzahlProWoche(Extension ext) {
        Integer anzahl = converter.convertIstVoraussichtlicheBehandlungsfrequenzAnzahlProWoche(informationContainingObject);
        // The count is passed as an Integer that may be null. "/wk" is the UCUM code for per week,
        // paired with the display unit "Anzahl/Woche".
        addQuantityExtension(ext, "ambulante_Behandlung_voraussichtliche_Behandlungsfrequenz_Anzahl_pro_Woche", anzahl, "Anzahl/Woche", "/wk");
    }

    private void convertIstVoraussichtlicheBehandlungsfrequenzAnzahlMonat(Extension ext) {
        Integer anzahl = converter.convertIstVoraussichtlicheBehandlungsfrequenzAnzahlMonat(informationContainingObject);
        // "mo" is the UCUM month unit. The value is the expected number of months of treatment.
        addQuantityExtension(ext, "ambulante_Behandlung_voraussichtliche_Behandlungsfrequenz_Anzahl_Monate", anzahl, "Monat(e)", "mo");
    }

    private void convertAmbulanteBehandlungVoraussichtlicheBehandlungsdauer(Extension ext) {
        String dauer = converter.convertAmbulanteBehandlungVoraussichtlicheBehandlungsdauer(informationContainingObject);
        addStringExtension(ext, "ambulante_Behandlung_voraussichtliche_Behandlungsdauer", dauer);
    }

    private void convertIstAmbulanteBehandlungDauerhafteMobilitaetseinschraenkungSchwerbehindertenausweisMitMerkzeichen(Extension ext) {
        Boolean bool = converter.convertIstAmbulanteBehandlungDauerhafteMobilitaetseinschraenkungSchwerbehindertenausweisMitMerkzeichen(informationContainingObject);
        // Unlike the performer extensions, this Boolean is passed as the converter returns it,
        // without isTrue, so a null value reaches addBooleanExtension unchanged.
        addBooleanExtension(ext, "ambulante_Behandlung_Dauerhafte_Mobilitaetseinschraenkung_Schwerbehindertenausweis_mit_Merkzeichen", bool);
    }

    private void convertAmbulanteBehandlungDauerhafteMobilitaetseinschraenkungSonstige(Extension ext) {
        String dauer = converter.convertAmbulanteBehandlungDauerhafteMobilitaetseinschraenkungSonstige(informationContainingObject);
        addStringExtension(ext, "ambulante_Behandlung_Dauerhafte_Mobilitaetseinschraenkung_sonstige", dauer);
    }

    private void convertAmbulanteBehandlungHochfrequenteBehandlungVergelichbarerAusnahmefall(Extension ext) {
        String dauer = converter.convertAmbulanteBehandlungHochfrequenteBehandlungVergleichbarerAusnahmefall(informationContainingObject);
        addStringExtension(ext, "ambulante_Behandlung_hochfrequente_Behandlung_vergleichbarer_Ausnahmefall", dauer);
    }

    private void convertIstAmbulanteBehandlungHochfrequenteBehandlungGemaessAnlage2(Extension ext) {
        Boolean bool = converter.convertIstAmbulanteBehandlungHochfrequenteBehandlungGemaessAnlage2(informationContainingObject);
        // Passed straight through without isTrue, the same as the disability-card flag.
        addBooleanExtension(ext, "ambulante_Behandlung_hochfrequente_Behandlung_gemaess_Anlage_2", bool);
    }
}
