/*
 * Builds an R4 PlanDefinition for a treatment building block from one source object through a
 * converter. convertAll sets the title, then ACTIVE status, then the contributor extension, then
 * runs the inherited additional step and returns the resource.
 */
package weldaRia.behandlungsbaustein;

import lorlaVik.behandlungsbaustein.ConvertBehandlungsbausteinDefinition;

import org.hl7.fhir.r4.model.Enumerations;
import org.hl7.fhir.r4.model.PlanDefinition;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

public class FillBehandlungsbausteinDefinition<T> extends FillBehandlungsbausteinElement<T> {

  private PlanDefinition planDefinition = new PlanDefinition();
  private ConvertBehandlungsbausteinDefinition<T> converter;

  private static final String PROFILE =
      "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Behandlungsbaustein_Definition|1.2.0";

  private static final Logger LOG = LoggerFactory.getLogger(FillBehandlungsbausteinDefinition.class);

  public FillBehandlungsbausteinDefinition(
      T informationContainingObject, ConvertBehandlungsbausteinDefinition<T> converter) {
    super(informationContainingObject, converter);
    this.converter = converter;
  }

  @Override
  public String getResourceProfile() {
    return PROFILE;
  }

  @Override
  public PlanDefinition convertAll() {
    convertTitle();
    convertStatus();
    convertAction();
    convertExtension();
    convertAdditional();
    return planDefinition;
  }

  /**
   * The title is required: a null or empty name logs an error and throws a RuntimeException before
   * anything else is set, so convertAll returns nothing.
   */
  private void convertTitle() {
    String title = converter.convertBezeichnung(informationContainingObject);
    if (isNullOrEmpty(title)) {
      LOG.error("Titel is required");
      throw new RuntimeException();
    }
    planDefinition.setTitle(title);
  }

  private void convertStatus() {
    planDefinition.setStatus(Enumerations.PublicationStatus.ACTIVE);
  }

  private void convertAction() {}

  /**
   * The contributor is optional; a null or empty reference adds no extension, otherwise the
   * reference is built from the string with the other two arguments null.
   */
  protected void convertExtension() {
    String ref = converter.convertBehandelnderRef(informationContainingObject);
    if (!isNullOrEmpty(ref)) {
      addExtension(
          planDefinition,
          "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Behandlungsbaustein_Contributor",
          ReferenceUtil.obtainBehandelnderFunktionReference(ref, null, null));
    }
  }
}
