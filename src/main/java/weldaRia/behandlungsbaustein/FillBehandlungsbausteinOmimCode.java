/*
 * Builds an R4 ActivityDefinition with purpose "Omim-Code" for a building block. convertAll sets
 * title, ACTIVE status, purpose, the OMIM-G code and the contributor extension, then runs the
 * inherited additional step, in that order. Title and OMIM code are both required, so either one
 * missing ends the conversion with an exception.
 */
package weldaRia.behandlungsbaustein;

import lorlaVik.behandlungsbaustein.ConvertBehandlungsbausteinOmimCode;

import org.hl7.fhir.r4.model.ActivityDefinition;
import org.hl7.fhir.r4.model.Enumerations;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

public class FillBehandlungsbausteinOmimCode<T> extends FillBehandlungsbausteinElement<T> {

  private ActivityDefinition activityDefinition = new ActivityDefinition();
  private ConvertBehandlungsbausteinOmimCode<T> converter;

  private static final String PROFILE =
      "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Behandlungsbaustein_OmimCode|1.2.0";

  private static final Logger LOG =
      LoggerFactory.getLogger(FillBehandlungsbausteinOmimCode.class);

  public FillBehandlungsbausteinOmimCode(
      T informationContainingObject, ConvertBehandlungsbausteinOmimCode<T> converter) {
    super(informationContainingObject, converter);
    this.converter = converter;
  }

  @Override
  public String getResourceProfile() {
    return PROFILE;
  }

  @Override
  public ActivityDefinition convertAll() {
    convertTitle();
    convertStatus();
    convertPurpose();
    convertCode();
    convertExtension();
    convertAdditional();
    return activityDefinition;
  }

  private void convertTitle() {
    // A null or empty name logs and throws before any field is set.
    String title = converter.convertBezeichnung(informationContainingObject);
    if (isNullOrEmpty(title)) {
      LOG.error("Titel is required");
      throw new RuntimeException();
    }
    activityDefinition.setTitle(title);
  }

  private void convertStatus() {
    activityDefinition.setStatus(Enumerations.PublicationStatus.ACTIVE);
  }

  private void convertPurpose() {
    activityDefinition.setPurpose("Omim-Code");
  }

  private void convertCode() {
    // Unlike the ICD code in the diagnosis block, this code is required: null or empty logs and
    // throws after title, status and purpose are set, and the resource is then not returned.
    String code = converter.convertOmimGCode(informationContainingObject);
    if (isNullOrEmpty(code)) {
      LOG.error("OMIM Code is required");
      throw new RuntimeException();
    }
    activityDefinition.setCode(
        prepareCodeableConcept("https://fhir.kbv.de/NamingSystem/KBV_NS_AW_OMIM_G", code));
  }

  private void convertExtension() {
    // The extension is added only for a non-empty reference; the two other arguments are null.
    String ref = converter.convertBehandelnderRef(informationContainingObject);
    if (!isNullOrEmpty(ref)) {
      addExtension(
          activityDefinition,
          "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Behandlungsbaustein_Contributor",
          ReferenceUtil.obtainBehandelnderFunktionReference(ref, null, null));
    }
  }
}
