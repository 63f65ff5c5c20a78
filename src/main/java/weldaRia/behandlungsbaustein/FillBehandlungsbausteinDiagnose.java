/*
 * Builds an R4 ActivityDefinition with purpose "Diagnose" for a building block. convertAll fills
 * title, ACTIVE status, purpose, an optional ICD-10-GM code, an optional body site from the side
 * localisation and an optional contributor extension, then runs the inherited additional step.
 * Only the title is required; a missing title ends the conversion with an exception.
 */
package weldaRia.behandlungsbaustein;

import codeSystem.Seitenlokalisation;

import lorlaVik.behandlungsbaustein.ConvertBehandlungsbausteinDiagnose;

import org.hl7.fhir.r4.model.ActivityDefinition;
import org.hl7.fhir.r4.model.Enumerations;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

public class FillBehandlungsbausteinDiagnose<T> extends FillBehandlungsbausteinElement<T> {

  private ActivityDefinition activityDefinition = new ActivityDefinition();
  private ConvertBehandlungsbausteinDiagnose<T> converter;

  private static final String PROFILE =
      "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Behandlungsbaustein_Diagnose|1.2.0";

  private static final Logger LOG = LoggerFactory.getLogger(FillBehandlungsbausteinDiagnose.class);

  public FillBehandlungsbausteinDiagnose(
      T informationContainingObject, ConvertBehandlungsbausteinDiagnose<T> converter) {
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
    convertBodySite();
    convertExtension();
    convertAdditional();
    return activityDefinition;
  }

  /**
   * A null or empty name logs and throws before any field is set, so nothing is returned.
   */
  private void convertTitle() {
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
    activityDefinition.setPurpose("Diagnose");
  }

  private void convertCode() {
    // The ICD code is placed as given under the ICD-10-GM system; null or empty leaves code unset.
    String icd = converter.convertIcdCode(informationContainingObject);
    if (!isNullOrEmpty(icd)) {
      activityDefinition.setCode(
          prepareCodeableConcept("http://fhir.de/CodeSystem/dimdi/icd-10-gm", icd));
    }
  }

  private void convertBodySite() {
    // The localisation is passed on as is and added as one body site; null adds none.
    Seitenlokalisation lok = converter.convertSeitenlokalisation(informationContainingObject);
    if (lok != null) {
      activityDefinition.addBodySite(prepareCodeableConcept(lok));
    }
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
