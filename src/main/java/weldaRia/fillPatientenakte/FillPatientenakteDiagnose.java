/*
 * Builds a FHIR Condition (a diagnosis) from a source object of type T, pulling every field
 * through a ConvertPatientenakteDiagnose converter. It has two targets. convertAll fills an R4
 * Condition, and convertForVoS fills a DSTU3 Condition. The private convert steps branch on the
 * version field: 3 writes the DSTU3 resource and any other value writes the R4 one. Both resources
 * are fields created once per instance, so every step adds to the same object, and a second run
 * would append categories, notes and extensions again. Problems found during DSTU3 conversion are
 * collected as text in errors, and skip notices in informations, for the caller to read
 * afterwards.
 */
package weldaRia.fillPatientenakte;

import codeSystem.KlinischerStatus;
import codeSystem.VerificationStatus;

import coding.SnomedCt;

import lorlaVik.Patientenakte.ConvertPatientenakteDiagnose;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hl7.fhir.dstu3.model.Reference;
import org.hl7.fhir.r4.model.Annotation;
import org.hl7.fhir.r4.model.CodeableConcept;
import org.hl7.fhir.r4.model.Coding;
import org.hl7.fhir.r4.model.Condition;
import org.hl7.fhir.r4.model.DateTimeType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

/**
 * T is the source record type; the base classes hold it as informationContainingObject, and
 * patientId is shared with FillPatientenakteElement.
 */
public class FillPatientenakteDiagnose<T extends Object> extends FillPatientenakteElement<T> {
    private org.hl7.fhir.r4.model.Condition condition = new org.hl7.fhir.r4.model.Condition();
    private org.hl7.fhir.dstu3.model.Condition conditionDstu3 = new org.hl7.fhir.dstu3.model.Condition();
    /**
     * Selects the model that the convert steps write: 3 routes them to conditionDstu3, any other
     * value routes them to condition.
     */
    private int version = 0;
    /**
     * The same converter passed to the base, kept here under its diagnose-specific type so the
     * diagnose methods can be called.
     */
    private ConvertPatientenakteDiagnose<T> converter;
    /**
     * Returned by getResourceProfile; the text after the bar is the profile version.
     */
    public static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Diagnose|1.2.0";
    /**
     * Both lists are returned directly by their getters, so callers read and can change the live
     * lists the conversion appends to.
     */
    private List<String> informations = new ArrayList<>();
    private List<String> errors = new ArrayList<>();

    public List<String> getErrors() {
        return errors;
    }

    public List<String> getInformations() {
        return informations;
    }

    private static final Logger LOG = LoggerFactory.getLogger(FillPatientenakteDiagnose.class);

    public FillPatientenakteDiagnose(T informationContainingObject, ConvertPatientenakteDiagnose<T> converter) {
        // Defaults to version 4, which takes the R4 path, and to patientId 0L, which makes
        // convertSubject look the patient id up through the converter.
        this(informationContainingObject, converter, 4, 0L);
    }

    public FillPatientenakteDiagnose(T informationContainingObject, ConvertPatientenakteDiagnose<T> converter, int version, Long patientId) {
        super(informationContainingObject, converter);
        this.version = version;
        this.converter = converter;
        // patientId is a protected base field that the base constructor does not set, so it is
        // assigned here.
        this.patientId = patientId;
    }

    @Override
    public String getResourceProfile() {
        return PROFILE;
    }

    @Override
    public Condition convertAll() {
        // Each step writes its own element of condition; the method returns that same instance,
        // with nothing written to conditionDstu3 on this path unless version is 3.
        convertClinicalStatus();
        convertVerificationStatus();
        convertCategory();
        convertCode();
        convertBodySite();
        convertSubject();
        convertEncounter();
        convertOnset();
        convertRecordedDate();
        convertNote();
        convertExtension();
        convertAdditional();
        return condition;
    }

    public org.hl7.fhir.dstu3.model.Condition convertForVoS() {
        // A null DSTU3 clinical status is the signal to skip the diagnosis: an information entry
        // is added and null is returned, so callers must handle a null result.
        if (converter.convertKlinischerStatusDstu3(informationContainingObject) == null) {
            informations.add("Der klinische Status der Diagnose ist \"ausgeschlossen\" sie wird deshalb nicht überführt.");
            return null;
        }
        // On a patient mismatch, an error is recorded and null is returned without building
        // anything.
        if (converter.richtigerPatient(informationContainingObject)) {
            conditionDstu3.setId(converter.convertId(informationContainingObject));
            conditionDstu3.getMeta().addProfile("https://fhir.kbv.de/StructureDefinition/74_PR_VoS_Diagnose|1.10.010");
            // Id and profile are set directly above, but these steps only write conditionDstu3
            // when version is 3, so this path needs the four-argument constructor with version 3.
            convertExtension();
            convertClinicalStatus();
            convertCode();
            convertBodySite();
            convertSubject();
            return conditionDstu3;
        } else {
            errors.add(" passt nicht zum Patient.");
            return null;
        }
    }


    /*
        Status z.B. 'active' überführen
     */
    private void convertClinicalStatus() {
        if (version == 3) {
            String ks = converter.convertKlinischerStatusDstu3(informationContainingObject);
            // The converter's string is mapped to the DSTU3 enum by its code.
            conditionDstu3.setClinicalStatus(org.hl7.fhir.dstu3.model.Condition.ConditionClinicalStatus.fromCode(ks));
        } else {
            KlinischerStatus ks = converter.convertKlinischerStatus(informationContainingObject);
            // A null status leaves clinicalStatus unset on the R4 resource.
            if (ks != null)
                condition.setClinicalStatus(prepareCodeableConcept(ks));
        }
    }

    private void convertVerificationStatus() {
        VerificationStatus vs = converter.convertVerificationStatus(informationContainingObject);
        if (vs != null)
            condition.setVerificationStatus(prepareCodeableConcept(vs));
    }

    private void convertCategory() {
        // Both add to the same category list, so with both flags present category holds two
        // entries: first Diagnosekategorie, then Diagnoseart.
        convertDiagnoseKategorie();
        convertDiagnoseArt();
    }


    /*
        ist eigen Diagnose
        https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Diagnosekategorie
     */
    private void convertDiagnoseKategorie() {
        Boolean bool = converter.convertIstEigenDiagnose(informationContainingObject);
        // A null flag adds no category; true gives Eigendiagnose and false gives Fremddiagnose.
        if (!isNullOrEmpty(bool)) {
            Coding code = new Coding();
            code.setSystem("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Diagnosekategorie");
            if (bool) {
                code.setCode("Eigendiagnose");
            } else {
                code.setCode("Fremddiagnose");
            }
            condition.addCategory(new CodeableConcept(code));
        }
    }


    /*
       ist Anamnestisch
    */
    private void convertDiagnoseArt() {
        Boolean bool = converter.convertIstBehandlungsdiagnose(informationContainingObject);
        // A null flag adds no category; true gives Behandlungsdiagnose and false gives
        // anamnestische_Diagnose.
        if (!isNullOrEmpty(bool)) {
            Coding code = new Coding();
            code.setSystem("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Diagnoseart");
            if (bool) {
                code.setCode("Behandlungsdiagnose");
            } else {
                code.setCode("anamnestische_Diagnose");
            }
            condition.addCategory(new CodeableConcept(code));
        }
    }


    private void convertCode() {
        // In the DSTU3 branch the ICD coding is always built; missing version or code only add
        // error text, and the empty values are still set.
        if (version == 3) {
            org.hl7.fhir.dstu3.model.CodeableConcept cc = new org.hl7.fhir.dstu3.model.CodeableConcept();
            org.hl7.fhir.dstu3.model.Coding ICD_10_GM = new org.hl7.fhir.dstu3.model.Coding();
            String hckc = converter.convertHauptCodeKreuzCode(informationContainingObject);
            // The primary-code extension, and the star and exclamation code extensions, are added
            // only when a primary code exists, with one extension per list entry.
            if (hckc != null) {
                org.hl7.fhir.dstu3.model.Extension hckcExt = new org.hl7.fhir.dstu3.model.Extension("http://fhir.de/StructureDefinition/icd-10-gm-primaercode");
                hckcExt.setValue(new org.hl7.fhir.dstu3.model.StringType().setValue(hckc));
                ICD_10_GM.addExtension(hckcExt);
                for (String sternCode : converter.convertSternCode(informationContainingObject)) {
                    org.hl7.fhir.dstu3.model.Extension sternCodeExt = new org.hl7.fhir.dstu3.model.Extension("http://fhir.de/StructureDefinition/icd-10-gm-manifestationscode");
                    sternCodeExt.setValue(new org.hl7.fhir.dstu3.model.StringType().setValue(sternCode));
                    ICD_10_GM.addExtension(sternCodeExt);
                }
                for (String ausrufezeichenCode : converter.convertAusrufezeichenCode(informationContainingObject)) {
                    org.hl7.fhir.dstu3.model.Extension ausrufezeichenCodeExt = new org.hl7.fhir.dstu3.model.Extension("http://fhir.de/StructureDefinition/icd-10-gm-ausrufezeichen");
                    ausrufezeichenCodeExt.setValue(new org.hl7.fhir.dstu3.model.StringType().setValue(ausrufezeichenCode));
                    ICD_10_GM.addExtension(ausrufezeichenCodeExt);
                }
            }
            ICD_10_GM.setSystem("http://fhir.de/CodeSystem/dimdi/icd-10-gm");
            // A missing ICD version is reported as a missing date, and conversion continues.
            if (isNullOrEmpty(converter.convertIcd10gmVersion(informationContainingObject))) {
                errors.add(" kein Datum angegeben");
            }
            ICD_10_GM.setVersion(converter.convertIcd10gmVersion(informationContainingObject));
            if (isNullOrEmpty(converter.convertIcd10gm(informationContainingObject))) {
                errors.add(" kein Icd10gm Code angegeben");
            }
            ICD_10_GM.setCode(converter.convertIcd10gm(informationContainingObject));
            ICD_10_GM.setDisplay(converter.convertDiagnoseBezeichnung(informationContainingObject));
            cc.addCoding(ICD_10_GM);
            conditionDstu3.setCode(cc);
        } else {
            CodeableConcept cc = new CodeableConcept();
            String icd10gm = converter.convertIcd10gm(informationContainingObject);
            // In the R4 branch the ICD coding exists only with a non-empty code; diagnostic
            // certainty and side localisation are attached to that coding, not to the resource.
            if (!isNullOrEmpty(icd10gm)) {
                Coding coding1 = prepareCoding("http://fhir.de/CodeSystem/dimdi/icd-10-gm", converter.convertIcd10gmVersion(informationContainingObject), icd10gm);
                String sicherheit = converter.convertDiagnoseSicherheit(informationContainingObject);
                if (!isNullOrEmpty(sicherheit)) {
                    addCodeableConceptExtension(coding1, "http://fhir.de/StructureDefinition/icd-10-gm-diagnosesicherheit/0.2", "http://fhir.de/CodeSystem/kbv/s-icd-diagnosesicherheit", sicherheit, null);
                }
                addCodingExtension(coding1, "http://fhir.de/StructureDefinition/seitenlokalisation", converter.convertSeitenlokalisation(informationContainingObject));
                cc.addCoding(coding1);
            }

            String alpha = converter.convertAlphaId(informationContainingObject);
            if (!isNullOrEmpty(alpha)) {
                cc.addCoding(prepareCoding("TODO", alpha));
            }
            SnomedCt sno = converter.convertSnomedCt(informationContainingObject);
            if (sno != null) {
                // The SNOMED coding is taken as produced by SnomedCt.obtainCoding.
                cc.addCoding(sno.obtainCoding());
            }

            String orpha = converter.convertOrphanet(informationContainingObject);
            if (!isNullOrEmpty(orpha)) {
                cc.addCoding(prepareCoding("TODO", orpha));
            }
            // Text is set only when the name is non-empty, but setCode below runs in every case,
            // even with an empty concept.
            String name = converter.convertDiagnoseBezeichnung(informationContainingObject);
            if (!isNullOrEmpty(name)) {
                cc.setText(name);
            }
            condition.setCode(cc);
        }

    }


    private void convertBodySite() {
        if (version == 3) {
            // A DSTU3 body site is added only with a side-localisation code; its coding reuses the
            // ICD version.
            if (!isNullOrEmpty(converter.convertSeitenlokalisationCode(informationContainingObject))) {
                org.hl7.fhir.dstu3.model.CodeableConcept cc = new org.hl7.fhir.dstu3.model.CodeableConcept();
                org.hl7.fhir.dstu3.model.Coding ICD_10_GM_Seitenlokalisation = new org.hl7.fhir.dstu3.model.Coding();
                ICD_10_GM_Seitenlokalisation.setSystem("http://fhir.de/CodeSystem/kbv/s_icd_seitenlokalisation");
                ICD_10_GM_Seitenlokalisation.setVersion(converter.convertIcd10gmVersion(informationContainingObject));
                ICD_10_GM_Seitenlokalisation.setCode(converter.convertSeitenlokalisationCode(informationContainingObject));
                ICD_10_GM_Seitenlokalisation.setDisplay(converter.convertSeitenlokalisationDisplay(informationContainingObject));
                ICD_10_GM_Seitenlokalisation.setUserSelected(converter.convertSeitenlokalisationUserSelected(informationContainingObject));
                cc.addCoding(ICD_10_GM_Seitenlokalisation);
                conditionDstu3.addBodySite(cc);
            }

        } else {
            List<SnomedCt> list = converter.convertKoerperstellen(informationContainingObject);
            // In R4, each SnomedCt entry becomes its own bodySite concept; a null or empty list
            // adds none.
            if (!isNullOrEmpty(list)) {
                for (SnomedCt snomedCt : list) {
                    condition.addBodySite(new CodeableConcept(snomedCt.obtainCoding()));
                }
            }
        }
    }


    private void convertSubject() {
        if (version == 3) {
            String id = converter.convertPatientIdString(informationContainingObject);
            Reference ref = new Reference();
            // The subject is a relative reference built from the converter's string id, for
            // example id 42 gives Patient/42.
            ref.setReference("Patient/" + (id));
            conditionDstu3.setSubject(ref);
        } else {
            // A patientId of 0 counts as unset: the id is then fetched from the converter and
            // stored in the shared field for later use.
            if (patientId == 0) {
                Long id = converter.convertPatientId(informationContainingObject);
                patientId = id;
            }
            condition.setSubject(ReferenceUtil.obtainPatientReference(patientId));
        }
    }

    private void convertEncounter() {
        String begegnung = converter.convertBegegnung(informationContainingObject);
        // An encounter reference is set only when a Begegnung is present; otherwise
        // generateUnknownBegegnung is called and nothing is set on condition here.
        if (isNullOrEmpty(begegnung)) {
            begegnung = generateUnknownBegegnung();
        } else {
            condition.setEncounter(ReferenceUtil.obtainBegegnungReference(begegnung));
        }
    }

    private void convertOnset() {
        Date date = converter.convertFeststellungsdatum(informationContainingObject);
        // Onset is wrapped in DateTimeType, while recordedDate below takes the Date directly; a
        // null date sets neither.
        if (!isNullOrEmpty(date))
            condition.setOnset(new DateTimeType(date));
    }

    private void convertRecordedDate() {
        Date date = converter.convertDokumentationsdatum(informationContainingObject);
        if (!isNullOrEmpty(date))
            condition.setRecordedDate(date);
    }

    /*
        optional
     */
    private void convertNote() {
        String text = converter.convertFreitextbeschreibung(informationContainingObject);
        if (!isNullOrEmpty(text)) {
            // addNote creates the annotation and appends it to the condition's note list in one
            // step.
            Annotation anno = condition.addNote();
            anno.setText(text);
        }
    }

    /*
        erweiterungen
     */
    private void convertExtension() {
        // DSTU3 gets Dauerdiagnose and Diagnosesicherheit as resource extensions; R4 gets
        // Ausnahmetatbestand, Dauerdiagnose and Abrechnungsrelevant, because its certainty sits on
        // the ICD coding.
        if (version == 3) {
            convertIstDauerDiagnose();
            convertDiagnosesicherheit();
        } else {
            convertAusnahmetatbestand();
            convertIstDauerDiagnose();
            convertIstAbrechnungsrelevant();
        }
    }

    /*
        optional
     */
    private void convertAusnahmetatbestand() {
        String atb = converter.convertAusnahmetatbestand(informationContainingObject);
        if (!isNullOrEmpty(atb)) {
            addStringExtension(condition, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Diagnose_Diagnoseausnahmetatbestand", atb);
        }
    }


    private void convertIstDauerDiagnose() {
        Boolean bool = converter.convertIstDauerdiagnose(informationContainingObject);
        // With a null flag, DSTU3 still gets the extension set to false, while R4 gets no
        // extension at all.
        if (bool != null) {
            if (version == 3) {
                org.hl7.fhir.dstu3.model.Extension ext = conditionDstu3.addExtension();
                ext.setUrl("https://fhir.kbv.de/StructureDefinition/74_EX_VoS_Diagnose_istDauerdiagnose");
                ext.setValue(new org.hl7.fhir.dstu3.model.BooleanType(bool));
            } else {
                addBooleanExtension(condition, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Diagnose_istDauerdiagnose", bool);
            }
        } else {
            if (version == 3) {
                org.hl7.fhir.dstu3.model.Extension ext = conditionDstu3.addExtension();
                ext.setUrl("https://fhir.kbv.de/StructureDefinition/74_EX_VoS_Diagnose_istDauerdiagnose");
                ext.setValue(new org.hl7.fhir.dstu3.model.BooleanType(false));
            }
        }
    }


    private void convertIstAbrechnungsrelevant() {
        Boolean bool = converter.convertIstAbrechnungsrelevant(informationContainingObject);
        // The extension is added only for a non-null flag, so false is written explicitly and null
        // is omitted.
        if (bool != null) {
            addBooleanExtension(condition, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_istAbrechnungsrelevant", bool);
        }
    }


    private void convertDiagnosesicherheit() {
        // The certainty code becomes a CodeableConcept with one coding, placed as an extension on
        // the DSTU3 resource itself.
        if (!isNullOrEmpty(converter.convertDiagnoseSicherheit(informationContainingObject))) {
            org.hl7.fhir.dstu3.model.CodeableConcept concept = new org.hl7.fhir.dstu3.model.CodeableConcept();
            org.hl7.fhir.dstu3.model.Coding coding = new org.hl7.fhir.dstu3.model.Coding();
            coding.setCode(converter.convertDiagnoseSicherheit(informationContainingObject));
            coding.setSystem("http://fhir.de/CodeSystem/kbv/s-icd-diagnosesicherheit");
            concept.addCoding(coding);
            org.hl7.fhir.dstu3.model.Extension ext = new org.hl7.fhir.dstu3.model.Extension();
            ext.setValue(concept);
            ext.setUrl("http://fhir.de/StructureDefinition/icd-10-gm-diagnosesicherheit/0.2");
            conditionDstu3.addExtension(ext);
        }
    }
}
