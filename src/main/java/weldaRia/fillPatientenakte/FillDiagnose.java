/*
 * Fills a FHIR R4 Condition for a diagnosis from a source object, and every value comes through a
 * ConvertDiagnose converter. convertAll runs one private step per Condition element. Each step
 * asks the converter for its value, turns it into FHIR types with helpers inherited from
 * FillPatientenakteElement, and writes it into the shared condition field, which is returned at
 * the end. Optional values are skipped when they are missing, while the encounter reference is
 * checked as required. ICD-10-GM details become extensions on the ICD coding, and the remaining
 * flags become extensions on the Condition itself.
 */
package weldaRia.fillPatientenakte;

import codeSystem.Diagnoseart;
import codeSystem.Diagnosekategorie;
import codeSystem.IcdDiagnosesicherheit;
import codeSystem.KlinischerStatus;
import codeSystem.Seitenlokalisation;
import codeSystem.VerificationStatus;

import coding.SnomedCt;

import lorlaVik.Patientenakte.ConvertDiagnose;

import java.util.Collection;
import java.util.Date;

import org.hl7.fhir.r4.model.Annotation;
import org.hl7.fhir.r4.model.CodeableConcept;
import org.hl7.fhir.r4.model.Coding;
import org.hl7.fhir.r4.model.Condition;
import org.hl7.fhir.r4.model.DateTimeType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;
import utility.UtilityMethods;

public class FillDiagnose<T> extends FillPatientenakteElement<T>
{
  /**
   * Every convert step writes into this single Condition, and convertAll returns this same object.
   * One instance therefore serves one conversion, because category, body-site and note entries are
   * appended rather than replaced.
   */
  private Condition condition = new Condition();
  private ConvertDiagnose<T> converter;
  
  public static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Diagnose|1.2.0";
  private static final Logger LOG = LoggerFactory.getLogger(FillDiagnose.class);
  
  /*Constructor*/
  public FillDiagnose(T informationContainingObject, ConvertDiagnose<T> converter)
  {
    super(informationContainingObject, converter);
    this.converter = converter;
  }
  
  @Override
  public String getResourceProfile() { return PROFILE; }
  
  @Override
  public Condition convertAll()
  {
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
    return condition;
  }
  
  
  
  private void convertClinicalStatus()
  {
    KlinischerStatus ks = converter.convertKlinischerStatus(informationContainingObject);
    condition.setClinicalStatus(prepareCodeableConcept(ks));
  }
  
  private void convertVerificationStatus()
  {
    VerificationStatus vs = converter.convertVerificationStatus(informationContainingObject);
    condition.setVerificationStatus(prepareCodeableConcept(vs));
  }
  
  private void convertCategory()
  {
    // Adds up to two category entries, the Kategorie entry before the Art entry; each one is
    // skipped when its flag is missing.
    convertDiagnoseKategorie();
    convertDiagnoseArt();
  }
  
  private void convertDiagnoseKategorie()
  {
    // A true flag maps to EIGENDIAGNOSE and false maps to FREMDDIAGNOSE; a missing flag adds no
    // category.
    Boolean bool = converter.convertIstEigenDiagnose(informationContainingObject);
    if (!isNullOrEmpty(bool))
    {
      if (bool)
      {
        condition.addCategory(prepareCodeableConcept(Diagnosekategorie.EIGENDIAGNOSE));
      }
      else
      {
        condition.addCategory(prepareCodeableConcept(Diagnosekategorie.FREMDDIAGNOSE));
      }
    }
  }
  
  private void convertDiagnoseArt()
  {
    // A true flag maps to BEHANDLUNGSDIAGNOSE and false maps to ANAMNESTISCHE_DIAGNOSE; a missing
    // flag adds nothing.
    Boolean bool = converter.convertIstBehandlungsdiagnose(informationContainingObject);
    if (!isNullOrEmpty(bool))
    {
      if (bool)
      {
        condition.addCategory(prepareCodeableConcept(Diagnoseart.BEHANDLUNGSDIAGNOSE));
      }
      else
      {
        condition.addCategory(prepareCodeableConcept(Diagnoseart.ANAMNESTISCHE_DIAGNOSE));
      }
    }
  }
  
  private void convertCode()
  {
    CodeableConcept cc = new CodeableConcept();
    
    String icd10gm = converter.convertIcd10gm(informationContainingObject);
    // The version is read even when there is no ICD code, but it is used only for the ICD coding
    // and its extensions.
    String version = converter.convertIcd10gmVersion(informationContainingObject);
    // The ICD-10-GM coding and all its extensions exist only when a code is present, and the same
    // version goes onto the coding and onto every versioned extension.
    if (!isNullOrEmpty(icd10gm))
    {
      Coding coding = prepareCoding("http://fhir.de/CodeSystem/dimdi/icd-10-gm", version, icd10gm);
      addIcdExtensions(coding, version);
      cc.addCoding(coding);
    }
    
    String alpha = converter.convertAlphaId(informationContainingObject);
    cc.addCoding(prepareCoding("TODO", alpha));
    
    SnomedCt sno = converter.convertSnomedCt(informationContainingObject);
    // SNOMED CT is optional, so a null result adds no coding.
    if (sno != null)
    {
      cc.addCoding(sno.obtainCoding());
    }
    
    String orpha = converter.convertOrphanet(informationContainingObject);
    cc.addCoding(prepareCoding("TODO", orpha));
    
    String name = converter.convertDiagnoseBezeichnung(informationContainingObject);
    // The diagnosis name becomes the concept's text alongside the codings; it is not added as a
    // coding.
    cc.setText(name);
    condition.setCode(cc);
  }
  
  /**
   * Attaches the ICD details as extensions on the given ICD coding rather than on the Condition.
   * It adds one primary-code extension, one extension per manifestation code and one per
   * Ausrufezeichen code, then certainty and side.
   */
  private void addIcdExtensions(Coding coding, String version)
  {
    String primaer = converter.convertIcdPrimaercode(informationContainingObject);
    addCodingExtensionWithVersion(coding, "http://fhir.de/StructureDefinition/icd-10-gm-primaercode",
        "http://fhir.de/CodeSystem/dimdi/icd-10-gm", version, primaer);
    
    Collection<String> manifestationList = converter.convertIcdManifestationCodes(informationContainingObject);
    // Each manifestation code gets its own extension, in the collection's iteration order.
    doForEachElement(manifestationList,
        string -> addCodingExtensionWithVersion(coding, "http://fhir.de/StructureDefinition/icd-10-gm-manifestationscode",
            "http://fhir.de/CodeSystem/dimdi/icd-10-gm", version, string));
    
    Collection<String> ausrufezeichenList = converter.convertIcdAusrufezeichenCodes(informationContainingObject);
    doForEachElement(ausrufezeichenList,
        string -> addCodingExtensionWithVersion(coding, "http://fhir.de/StructureDefinition/icd-10-gm-ausrufezeichen",
            "http://fhir.de/CodeSystem/dimdi/icd-10-gm", version, string));
    
    IcdDiagnosesicherheit sicherheit = converter.convertIcdDiagnosesicherheit(informationContainingObject);
    addCodingExtension(coding, "http://fhir.de/StructureDefinition/icd-10-gm-diagnosesicherheit", sicherheit);
    
    Seitenlokalisation lokal = converter.convertIcdSeitenlokalisation(informationContainingObject);
    addCodingExtension(coding, "http://fhir.de/StructureDefinition/seitenlokalisation", lokal);
  }

  private void convertBodySite()
  {
    // SNOMED CT body sites are added before the plain-text ones, and every element of both
    // collections becomes a separate bodySite entry.
    Collection<SnomedCt> list = converter.convertKoerperstellenSnomedCodes(informationContainingObject);
    doForEachElement(list, snomedCt -> condition.addBodySite(new CodeableConcept(snomedCt.obtainCoding())));
    
    Collection<String> stringList = converter.convertKoerperstellen(informationContainingObject);
    doForEachElement(stringList, string -> condition.addBodySite(prepareCodeableConcept(string)));
  }
  
  private void convertSubject()
  {
    condition.setSubject(ReferenceUtil.obtainPatientReference(converter.convertPatientId(informationContainingObject)));
  }
  
  private void convertEncounter()
  {
    String begegnung = converter.convertBegegnung(informationContainingObject);
    // The encounter reference is mandatory, and the check runs before the reference is built from
    // it.
    UtilityMethods.assertNotNull(begegnung, LOG, "Referenz zu einer Begegnung wird benoetigt");
    condition.setEncounter(ReferenceUtil.obtainBegegnungReference(begegnung));
  }
  
  private void convertOnset()
  {
    Date date = converter.convertFeststellungsdatum(informationContainingObject);
    // The Feststellungsdatum is set first as onsetDateTime.
    condition.setOnset(new DateTimeType(date));
    
    Date start = converter.convertGueltigSeit(informationContainingObject);
    Date end = converter.convertGueltigBis(informationContainingObject);

    // The onset is replaced by a period built from GueltigSeit and GueltigBis only when that date
    // is missing, so a present Feststellungsdatum takes precedence over the period.
    if (isNullOrEmpty(date)) condition.setOnset(preparePeriod(start, end));
  }
  
  private void convertRecordedDate()
  {
    Date date = converter.convertDokumentationsdatum(informationContainingObject);
    condition.setRecordedDate(date);
  }
  
  private void convertNote()
  {
    String text = converter.convertFreitextbeschreibung(informationContainingObject);
    // Only free text that is present creates a note entry.
    if (!isNullOrEmpty(text))
    {
      Annotation anno = condition.addNote();
      anno.setText(text);
    }
  }
  
  private void convertExtension()
  {
    // These three extensions go onto the Condition itself, unlike the ICD extensions, which sit on
    // the coding.
    convertAusnahmetatbestand();
    convertIstDauerDiagnose();
    convertIstAbrechnungsrelevant();
  }
  
  private void convertAusnahmetatbestand()
  {
    String atb = converter.convertAusnahmetatbestand(informationContainingObject);
    addStringExtension(condition, "https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Additional_Comment", atb);
  }
  
  private void convertIstDauerDiagnose()
  {
    Boolean bool = converter.convertIstDauerdiagnose(informationContainingObject);
    addBooleanExtension(condition, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Diagnose_istDauerdiagnose", bool);
  }
  
  private void convertIstAbrechnungsrelevant()
  {
    Boolean bool = converter.convertIstAbrechnungsrelevant(informationContainingObject);
    addBooleanExtension(condition, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_istAbrechnungsrelevant", bool);
  }
  
}
