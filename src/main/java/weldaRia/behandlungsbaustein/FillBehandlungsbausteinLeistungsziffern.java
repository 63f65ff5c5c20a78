/*
 * Builds an R4 ActivityDefinition with purpose "Leistungsziffern" for a building block. convertAll
 * sets the required title, ACTIVE status, purpose, a code from the fee schedule position if there
 * is one, a contributor extension if a reference is given, then runs the inherited additional
 * step, in that order.
 */
package weldaRia.behandlungsbaustein;

import container.Gebuehrenordnungsposition;

import lorlaVik.behandlungsbaustein.ConvertBehandlungsbausteinLeistungsziffern;

import org.hl7.fhir.r4.model.ActivityDefinition;
import org.hl7.fhir.r4.model.Enumerations;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

public class FillBehandlungsbausteinLeistungsziffern<T> extends FillBehandlungsbausteinElement<T> {

  private ActivityDefinition activityDefinition = new ActivityDefinition();
  private ConvertBehandlungsbausteinLeistungsziffern<T> converter;

  private static final String PROFILE =
      "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Behandlungsbaustein_Leistungsziffern|1.2.0";

  private static final Logger LOG =
      LoggerFactory.getLogger(FillBehandlungsbausteinLeistungsziffern.class);

  /**
   * The converter is kept in a typed field as well as passed to the superclass, so the fee
   * position method can be called here.
   */
  public FillBehandlungsbausteinLeistungsziffern(
      T informationContainingObject, ConvertBehandlungsbausteinLeistungsziffern<T> converter) {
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
    // A null or empty name logs an error and throws a RuntimeException, so no later step runs.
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
    activityDefinition.setPurpose("Leistungsziffern");
  }

  private void convertCode() {
    // The position object builds its own CodeableConcept; a null position leaves code unset
    // instead of failing.
    Gebuehrenordnungsposition pos =
        converter.convertGebuehrenordnungsposition(informationContainingObject);
    if (pos != null) {
      activityDefinition.setCode(pos.obtainCodeableConcept());
    }
  }

  private void convertExtension() {
    // A null or empty reference adds no extension; otherwise the reference string is the only
    // non-null argument.
    String ref = converter.convertBehandelnderRef(informationContainingObject);
    if (!isNullOrEmpty(ref)) {
      addExtension(
          activityDefinition,
          "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Behandlungsbaustein_Contributor",
          ReferenceUtil.obtainBehandelnderFunktionReference(ref, null, null));
    }
  }
}
