package weldaRia.fillPatientenakte;

import codeSystem.KlinischerStatus;
import codeSystem.Ressourcentyp;
import codeSystem.VerificationStatus;

import lorlaVik.Patientenakte.ConvertUnfall;

import java.util.Date;
import java.util.List;

import org.hl7.fhir.r4.model.Annotation;
import org.hl7.fhir.r4.model.Condition;
import org.hl7.fhir.r4.model.DateTimeType;
import org.hl7.fhir.r4.model.Extension;
import org.hl7.fhir.r4.model.Reference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;
import utility.UtilityMethods;

/**
 * Class that handles the filling of a Condition which represents the {@linkplain #PROFILE}
 */
public class FillUnfall<T> extends FillPatientenakteElement<T>
{
    /**
     * One Condition per filler instance. convertAll fills and returns this same object, so calling
     * it twice appends the notes a second time.
     */
    private Condition condition;
    private ConvertUnfall<T> converter;

    public static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Unfall|1.2.0";

    private static final Logger LOG = LoggerFactory.getLogger(FillUnfall.class);

    public FillUnfall(T informationContainingObject, ConvertUnfall<T> converter){
        super(informationContainingObject, converter);
        this.condition = new Condition();
        this.converter = converter;
    }

    @Override
    public String getResourceProfile() {
        return PROFILE;
    }

    /**
     * Method to group all the conversions that need to be made in order to convert the information container strucutre

     * @return filled Condition
     */
    @Override
    public Condition convertAll() {
        // Each step writes a different Condition field. convertSubject sets patientId, which
        // convertRecorder reads, so it runs first. convertAdditional is called after all of them,
        // once every field has been set.
        convertClinicalStatus();
        convertVerificationStatus();
        convertCode();
        convertSubject();
        convertEncounter();
        convertOnset();
        convertRecordedDate();
        convertRecorder();
        convertNote();
        convertExtension();
        convertAdditional();
        LOG.debug("Everything unfall related converted!");
        return condition;
    }

    /**
     * Convert to the status model represents whether the condition is active or not
     */
    private void convertClinicalStatus(){
        KlinischerStatus status = converter.convertKlinischerStatus(informationContainingObject);
        condition.setClinicalStatus(prepareCodeableConcept(status));
    }

    /**
     * Convert to the status model that represents the Sicherheit der ICD Kodierung
     */
    private void convertVerificationStatus(){
        VerificationStatus status = converter.convertVerificationStatus(informationContainingObject);
        condition.setVerificationStatus(prepareCodeableConcept(status));
    }

    /**
     * Convert to the Model that represents the Condition that is represented. Currently only "Unfall" is supported.
     */
    private void convertCode(){
        condition.setCode(prepareCodeableConcept(Ressourcentyp.UNFALL));
    }

    /**
     * Convert to the Model that represents the Patient to which the Condition was recorded
     */
    private void convertSubject(){
        Long id = converter.convertPatientId(informationContainingObject);
        // The subject is mandatory. A null id is reported through assertNotNull before any
        // reference is built.
        UtilityMethods.assertNotNull(id, LOG , "Referenz zu Patient wird benötigt");
        this.patientId = id;
        condition.setSubject(ReferenceUtil.obtainPatientReference(id));
    }

    /**
     * Convert to the Model that represents the Encounter to which the Condition was recorded
     */
    private void convertEncounter(){
        String begegnung = converter.convertBegegnungId(informationContainingObject);
        // The encounter is mandatory, under the same rule as the patient id.
        UtilityMethods.assertNotNull(begegnung, LOG , "Referenz zu Begegnung wird benötigt");
        condition.setEncounter(ReferenceUtil.obtainBegegnungReference(begegnung));
    }

    /**
     * Convert to the Model that represents the first Person to make a statement about the Condition
     */
    private void convertRecorder(){
        String asserterId = converter.convertErstmaligBehandeltVonId(informationContainingObject);
        String asserterName = converter.convertErstmaligBehandeltVonName(informationContainingObject);

        // The recorder is written only when an id or a name is present. With neither, the
        // Condition has no recorder, and either part may appear alone.
        if(!isNullOrEmpty(asserterId) || !isNullOrEmpty(asserterName)){
            Reference ref = new Reference();

            if(!isNullOrEmpty(asserterId)) {
                // Built from the inherited patientId: patientId 12 and asserterId 3 give
                // "Patientenakte12/Behandelnder3".
                String refId = "Patientenakte" + patientId + "/Behandelnder" + asserterId;
                ref.setReference(refId);
            }

            if(!isNullOrEmpty(asserterName)){
                ref.setDisplay(asserterName);
            }
            condition.setRecorder(ref);
        }
    }

    /**
     * Convert to the Model that represents a date in when the Condition started
     */
    private void convertOnset(){
        Date date = converter.convertZeitstempel(informationContainingObject);
        // The timestamp is wrapped without a null check, so whatever the converter returns becomes
        // the onset.
        condition.setOnset(new DateTimeType(date));
    }

    /**
     * Convert to the Model that represents a date when the condition was first recorded in the system
     */
    private void convertRecordedDate(){
        Date date = converter.convertErstmaligBehandeltAm(informationContainingObject);
        condition.setRecordedDate(date);
    }

    /**
     * Convert to the Model that represents a Note (with some additional text data maybe) about the Condition
     */
    private void convertNote(){
        List<String> noteList = converter.convertText(informationContainingObject);
        // Each text becomes its own Annotation, appended in list order.
        UtilityMethods.doForEachElement(noteList, (string)->condition.addNote(new Annotation().setText(string)));
    }

    /**
     * Convert to the Model that represents the information bundle with all the specific Unfall information extensions
     */
    private void convertExtension(){
        // Every value below is added as a sub-extension of this one Zusatzinfo extension, not to
        // the Condition directly.
        Extension ext = addExtensionExtension(condition, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Unfall_Zusatzinfo");

        String unfallbetrieb = converter.convertUnfallbetriebRef(informationContainingObject);
        // Only the id goes into the organisation reference; the identifier system and value are
        // passed as null.
        addReferenceExtension(ext, "unfallbetrieb", ReferenceUtil.obtainOrganisationReference(unfallbetrieb, null, null));

        String unfallort = converter.convertUnfallort(informationContainingObject);
        addReferenceDisplayExtension(ext, "unfallort", unfallort);

        Date beginnDerArbeitszeit = converter.convertBeginnDerArbeitszeit(informationContainingObject);
        addDateTimeExtension(ext, "beginn_der_Arbeitszeit", beginnDerArbeitszeit);

        Date endeDerArbeitszeit = converter.convertEndeDerArbeitszeit(informationContainingObject);
        addDateTimeExtension(ext, "ende_der_Arbeitszeit", endeDerArbeitszeit);

        String unfallhergang = converter.convertUnfallhergang(informationContainingObject);
        addStringExtension(ext, "angaben_zum_Unfallhergang_und_zur_Taetigkeit", unfallhergang);

        String verhaltenNachDemUnfall = converter.convertVerhaltenNachDemUnfall(informationContainingObject);
        addStringExtension(ext, "verhalten_der_versicherten_Person_nach_dem_Unfall", verhaltenNachDemUnfall);

        String vorherigeBehandlung = converter.convertVorherigeBehandlung(informationContainingObject);
        addStringExtension(ext, "art_der_ersten_nicht_zu_der_Fachgruppe_des_behandelnden_Arztes_spezifizierte_Versorgung", vorherigeBehandlung);

        // Boolean results may be null and are handed to addBooleanExtension unchanged.
        Boolean istBesondereBehandlung = converter.convertIstBesondereBehandlung(informationContainingObject);
        addBooleanExtension(ext, "allgemeine_besondere_Behandlung", istBesondereBehandlung);

        Boolean istStationaer = converter.convertIstStationaer(informationContainingObject);
        addBooleanExtension(ext, "ambulant_stationaer", istStationaer);

        String weiterbehandlungDurch = converter.convertWeiterbehandlungDurch(informationContainingObject);
        addReferenceDisplayExtension(ext, "weiterbehandlung_erfolgt_durch", weiterbehandlungDurch);

        String berteilung = converter.convertBeurteilungDerArbeitsfaehigkeit(informationContainingObject);
        addStringExtension(ext, "beurteilung_der_arbeitsfaehigkeit", berteilung);

        Boolean zweifel = converter.convertSindZweifelAmArbeitsunfall(informationContainingObject);
        addBooleanExtension(ext, "ergeben_sich_Zweifel_an_einem_Arbeitsunfall_aus_Hergang_und_Befund", zweifel);

        List<String> aerzteList = converter.convertListeWeitererAerzte(informationContainingObject);
        // Each doctor becomes a separate sub-extension under the same name, so that name repeats
        // once per list entry.
        UtilityMethods.doForEachElement(aerzteList, (string)->addReferenceDisplayExtension(ext,
                "folgende_Aerzte_sind_zur_Klaerung_der_Diagnose_oder_Weiterbehandlung_notwendig", string));
    }
}
