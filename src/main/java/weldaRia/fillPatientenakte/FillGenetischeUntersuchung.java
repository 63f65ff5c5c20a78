/*
 * Fills a FHIR R4 Procedure describing a genetic examination from a source object, reading each
 * value through a ConvertGenetischeUntersuchung converter. convertAll runs its steps in order on
 * the shared procedure field and returns that field. The steps set a fixed status and category,
 * the OMIM codes, the patient and encounter references, and one reason code per OMIM-P code. At
 * least one OMIM code and the encounter reference are checked as required, and the patient id is
 * also kept in the inherited patientId field.
 */
package weldaRia.fillPatientenakte;

import codeSystem.Ressourcentyp;

import lorlaVik.Patientenakte.ConvertGenetischeUntersuchung;

import java.util.Set;

import org.hl7.fhir.r4.model.Procedure;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

public class FillGenetischeUntersuchung<T> extends FillPatientenakteElement<T>
{
  private Procedure procedure = new Procedure();
  private ConvertGenetischeUntersuchung<T> converter;
  
  public static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Genetische_Untersuchung|1.2.0";
  private static final Logger LOG = LoggerFactory.getLogger(FillGenetischeUntersuchung.class);
  
  public FillGenetischeUntersuchung(T informationContainingObject, ConvertGenetischeUntersuchung<T> converter)
  {
    super(informationContainingObject, converter);
    this.converter = converter;
  }

  @Override
  public String getResourceProfile() { return PROFILE; }
  
  @Override
  public Procedure convertAll()
  {
    convertStatus();
    convertCategory();
    convertCode();
    convertSubject();
    convertEncounter();
    convertReasonCode();
    return procedure;
  }
  
  private void convertStatus()
  {
    // The status is fixed to COMPLETED whatever the input.
    procedure.setStatus(Procedure.ProcedureStatus.COMPLETED);
  }
  
  private void convertCategory()
  {
    procedure.setCategory(prepareCodeableConcept(Ressourcentyp.GENETISCHE_UNTERSUCHUNG));
  }
  
  private void convertCode()
  {
    String omimG = converter.convertOmimGCode(informationContainingObject);
    String omimP = converter.convertOmimPCode(informationContainingObject);
    String beschreibung = converter.convertBeschreibungOmimCode(informationContainingObject);
    
    // At least one of the two OMIM codes must be present, and the other one may be null.
    assertAtLeastOneNotNull(LOG, "OmimP or OmimG Code is required", omimG, omimP);
    
    // The OMIM-P code and its description build the code concept first, and the OMIM-G coding is
    // appended to that same concept afterwards.
    procedure.setCode(prepareCodeableConcept("https://fhir.kbv.de/NamingSystem/KBV_NS_AW_OMIM_P", omimP, beschreibung));
    procedure.getCode().addCoding(prepareCoding("https://fhir.kbv.de/NamingSystem/KBV_NS_AW_OMIM_G", omimG));
  }
  
  private void convertSubject()
  {
    Long id = converter.convertPatientId(informationContainingObject);
    // Besides building the subject reference, this stores the id in the inherited patientId field.
    this.patientId = id;
    procedure.setSubject(ReferenceUtil.obtainPatientReference(id));
  }
  
  private void convertEncounter()
  {
    String id = converter.convertBegegnungId(informationContainingObject);
    // The encounter reference is mandatory, and it is checked before the reference is built.
    assertNotNull(id, LOG, "Reference to Begegnung is required");
    procedure.setEncounter(ReferenceUtil.obtainBegegnungReference(id));
  }
  
  private void convertReasonCode()
  {
    Set<String> omimP_codes = converter.convertOmimPCodes(informationContainingObject);
    // Each OMIM-P code in the set becomes its own reasonCode concept.
    doForEachElement(omimP_codes, code -> procedure.addReasonCode(prepareCodeableConcept("https://fhir.kbv.de/NamingSystem/KBV_NS_AW_OMIM_P", code)));
  }
}
