/*
 * Builds a FHIR DSTU3 MedicationRequest for a prescription from three source objects
 * (prescription, medication and patient), read through a ConvertRezept converter. convertForVoS
 * first asks the converter whether patient and medication belong to the prescription. Only then
 * does it fill the rezeptDstu3 field through the private convert steps in a fixed order and return
 * it; otherwise it returns null. A missing prescriber, practice site, medication or patient does
 * not stop the run. Each is recorded as a message in the errors list, which callers read through
 * getErrors after the conversion.
 */
package weldaRia.fillPatientenakte;

import lorlaVik.Patientenakte.ConvertRezept;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FillPatientenakteRezept<Rez,Med,Pat> {

    /**
     * One object per filler; convertForVoS fills and returns it, so calling it twice adds the
     * profile and extensions a second time.
     */
    private org.hl7.fhir.dstu3.model.MedicationRequest rezeptDstu3 = new org.hl7.fhir.dstu3.model.MedicationRequest();
    private int version = 0;
    private ConvertRezept<Rez,Med,Pat> converter;
    private Rez informationContainingRez;
    private Pat informationContainingPat;
    private Med informationContainingMed;
    private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/74_PR_VoS_Rezept|1.10.010";
    private List<String> informations = new ArrayList<>();
    /**
     * Collects a German message for each missing medication, patient, prescriber or practice site;
     * the list is never cleared, so messages from repeated calls accumulate.
     */
    private List<String> errors = new ArrayList<>();

    public List<String> getErrors() {
        return errors;
    }
    public List<String> getInformations() {
        return informations;
    }

    private static final Logger LOG = LoggerFactory.getLogger(FillPatientenAkteDosierung.class);

    public FillPatientenakteRezept(Rez informationContainingRez, Med informationContainingMed, Pat informationContainingPat, ConvertRezept<Rez, Med, Pat> converter, int version) {
        this.version = 3; //TODO generalize to version
        this.informationContainingRez = informationContainingRez;
        this.informationContainingPat = informationContainingPat;
        this.informationContainingMed = informationContainingMed;
        this.converter = converter;
    }


    public org.hl7.fhir.dstu3.model.MedicationRequest convertForVoS() {
        // Both checks must pass; a false from either gives null without touching rezeptDstu3 or
        // errors.
        if ( converter.richtigerPatient(informationContainingRez, informationContainingPat) && converter.richtigesMedikament(informationContainingRez, informationContainingMed) ) {
            rezeptDstu3.getMeta().addProfile(PROFILE);
            rezeptDstu3.setId(converter.convertId(informationContainingRez, informationContainingMed, informationContainingPat));
            convertExtension();
            convertGroupIdentifier();
            convertIntent();
            convertMedicationReference();
            convertSubject();
            convertAuthoredOn();
            convertRequester();
            convertDispenseRequest();
            convertSubstitution();
            return rezeptDstu3;
        }
        else {
            return null;
        }

    }


    private void convertExtension() {
        // Wrapper extension for the additional prescription info; it is added even when none of
        // the three flags is present, and then has no sub-extensions.
        final org.hl7.fhir.dstu3.model.Extension zusatz = new org.hl7.fhir.dstu3.model.Extension();
        zusatz.setUrl("http://fhir.de/StructureDefinition/rezept-zusatzinfos/0.2");
        // Each flag is added as a boolean sub-extension only when the converter returns a non-null
        // value; the converter is called twice per flag, once to test and once for the value.
        if ( converter.convertGebuehrenfrei(informationContainingRez) != null) {
            final org.hl7.fhir.dstu3.model.Extension ex = new org.hl7.fhir.dstu3.model.Extension();
            ex.setUrl("gebuehrenfrei");
            final org.hl7.fhir.dstu3.model.BooleanType bool = new org.hl7.fhir.dstu3.model.BooleanType();
            bool.setValue(converter.convertGebuehrenfrei(informationContainingRez));
            ex.setValue(bool);
            zusatz.addExtension(ex);
        }
        if ( converter.convertUnfall(informationContainingRez) != null) {
            final org.hl7.fhir.dstu3.model.Extension ex = new org.hl7.fhir.dstu3.model.Extension();
            ex.setUrl("unfall");
            final org.hl7.fhir.dstu3.model.BooleanType bool = new org.hl7.fhir.dstu3.model.BooleanType();
            bool.setValue(converter.convertUnfall(informationContainingRez));
            ex.setValue(bool);
            zusatz.addExtension(ex);
        }
        if ( converter.convertArbeitsunfall(informationContainingRez) != null) {
            final org.hl7.fhir.dstu3.model.Extension ex = new org.hl7.fhir.dstu3.model.Extension();
            ex.setUrl("arbeitsunfall");
            final org.hl7.fhir.dstu3.model.BooleanType bool = new org.hl7.fhir.dstu3.model.BooleanType();
            bool.setValue(converter.convertArbeitsunfall(informationContainingRez));
            ex.setValue(bool);
            zusatz.addExtension(ex);
        }
        rezeptDstu3.addExtension(zusatz);

        // Unlike the flags, the prescription-type and KennzeichenStatus extensions are always
        // added; only their coded value is left out when the converter returns null.
        final org.hl7.fhir.dstu3.model.Extension rezeptTyp = new org.hl7.fhir.dstu3.model.Extension();
        rezeptTyp.setUrl("https://fhir.kbv.de/StructureDefinition/74_EX_VoS_RezeptTyp");
        if (converter.convertRezepttyp(informationContainingRez) != null) {
            final org.hl7.fhir.dstu3.model.CodeableConcept cc = new org.hl7.fhir.dstu3.model.CodeableConcept();
            final org.hl7.fhir.dstu3.model.Coding c = new org.hl7.fhir.dstu3.model.Coding();
            c.setSystem("https://fhir.kbv.de/CodeSystem/74_CS_VoS_RezeptTyp");
            c.setCode(converter.convertRezepttyp(informationContainingRez));
            cc.addCoding(c);
            rezeptTyp.setValue(cc);
        }
        rezeptDstu3.addExtension(rezeptTyp);

        final org.hl7.fhir.dstu3.model.Extension kennzeichenStatus = new org.hl7.fhir.dstu3.model.Extension();
        kennzeichenStatus.setUrl("https://fhir.kbv.de/StructureDefinition/74_EX_VoS_KennzeichenStatus");
        if (converter.convertKennzeichenstatus(informationContainingRez) != null) {
            final org.hl7.fhir.dstu3.model.CodeableConcept cc = new org.hl7.fhir.dstu3.model.CodeableConcept();
            final org.hl7.fhir.dstu3.model.Coding c = new org.hl7.fhir.dstu3.model.Coding();
            c.setSystem("https://fhir.kbv.de/CodeSystem/74_CS_VoS_KennzeichenStatus");
            c.setCode(converter.convertKennzeichenstatus(informationContainingRez));
            cc.addCoding(c);
            kennzeichenStatus.setValue(cc);
        }
        rezeptDstu3.addExtension(kennzeichenStatus);

        // The MPKennzeichen extension is added only when present, and directly on the request
        // rather than inside the wrapper; its value depends on both prescription and medication.
        if (converter.convertMPKennzeichen(informationContainingRez, informationContainingMed) != null) {
            final org.hl7.fhir.dstu3.model.Extension ex = new org.hl7.fhir.dstu3.model.Extension();
            ex.setUrl("https://fhir.kbv.de/StructureDefinition/74_EX_VoS_MPKennzeichen");
            final org.hl7.fhir.dstu3.model.BooleanType bool = new org.hl7.fhir.dstu3.model.BooleanType();
            bool.setValue(converter.convertMPKennzeichen(informationContainingRez, informationContainingMed));
            ex.setValue(bool);
            rezeptDstu3.addExtension(ex);
        }

    }


    private void convertGroupIdentifier() {
        // With HAPI's default settings the getter creates the group identifier on first access, so
        // the value is set even if none existed before.
        rezeptDstu3.getGroupIdentifier().setValue(converter.convertGroupIdentifier(informationContainingRez));

    }

    private void convertIntent() {
        // Intent is always order; fromCode maps the string to the ORDER constant.
        rezeptDstu3.setIntent(org.hl7.fhir.dstu3.model.MedicationRequest.MedicationRequestIntent.fromCode("order"));
    }

    private void convertMedicationReference() {
        // The reference is Medication/ plus the converter's id, e.g. id 42 gives Medication/42;
        // without an id only an error message is recorded and no medication is set.
        if (converter.convertMedikamentId(informationContainingMed) != null) {
            final org.hl7.fhir.dstu3.model.Reference medRef = new org.hl7.fhir.dstu3.model.Reference();
            medRef.setReference("Medication/" + converter.convertMedikamentId(informationContainingMed));
            rezeptDstu3.setMedication(medRef);
        } else {
            errors.add("Kein Medikament angegeben");
        }
    }

    private void convertSubject() {
        // A missing patient object is recorded as an error, but the subject reference is still set
        // from whatever convertPatientId returns.
        if ( informationContainingPat == null) {
            errors.add("Kein Patient angegeben");
        }
        final org.hl7.fhir.dstu3.model.Reference patRef = new org.hl7.fhir.dstu3.model.Reference();
        patRef.setReference("Patient/" + converter.convertPatientId(informationContainingPat));
        rezeptDstu3.setSubject(patRef);
    }

    private void convertAuthoredOn() {
        rezeptDstu3.setAuthoredOn(converter.convertAusgetelltAm(informationContainingRez));
    }

    private void convertRequester() {
        if ( converter.convertAusgestelltArzt(informationContainingRez) != null ) {
            final org.hl7.fhir.dstu3.model.Reference arztRef = new org.hl7.fhir.dstu3.model.Reference();
            // The prescriber reference appends a fixed -2 to the converter's id, e.g. 17 becomes
            // Practitioner/17-2; the site goes into onBehalfOf, and each missing part adds its own
            // error message.
            arztRef.setReference("Practitioner/"+ converter.convertAusgestelltArzt(informationContainingRez) + "-2");
            rezeptDstu3.getRequester().setAgent(arztRef);
        } else { errors.add("kein Arzt angegeben"); }
        if (converter.convertAusgestelltBetriebsstaette(informationContainingRez) != null) {
            final org.hl7.fhir.dstu3.model.Reference betRef = new org.hl7.fhir.dstu3.model.Reference();
            betRef.setReference("Organization/" + converter.convertAusgestelltBetriebsstaette(informationContainingRez));
            rezeptDstu3.getRequester().setOnBehalfOf(betRef);
        } else { errors.add("keine Betriebsstaette angegeben"); }

    }

    private void convertDispenseRequest() {

    }

    private void convertSubstitution() {
        // Substitution permission is read from the medication object, not the prescription.
        rezeptDstu3.getSubstitution().setAllowed(converter.convertSubstitution(informationContainingMed));


    }



}
