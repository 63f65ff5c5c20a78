/*
 * Converts a control entry after an estrogen treatment into a FHIR Observation. The code is fixed
 * to ZYTOLOGISCHEKONTROLLENACHOESTROGENBEHANDLUNG, and the profile string carries version 1.2.0.
 * Construction passes the input object and converter to FillObservationKrebsfrueherkennungBase,
 * which owns the observation being filled. convertAll first applies the inherited status, code,
 * subject and issued steps. It then applies this class's mandatory text value and returns the same
 * observation object.
 */
package weldaRia.fillPatientenakte.Krebsfrueherkennung;

import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungFrauenZytologischerBefund;

import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauenZytologischerBefundKontrolleNachOestrogenbehandlung;

import org.hl7.fhir.r4.model.Observation;
import org.hl7.fhir.r4.model.StringType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FillKrebsfrueherkennungFrauenZytologischerBefundKontrolleNachOestrogenbehandlung<T>
    extends FillObservationKrebsfrueherkennungBase<T> {

  /**
   * Kept next to the base class's generic converter so that the variant-specific
   * convertInhaltDerKontrolle can be called.
   */
  private ConvertKrebsfrueherkennungFrauenZytologischerBefundKontrolleNachOestrogenbehandlung<T>
      converter;
  private static final
  String PROFILE = "https://fhir.kbv.de/StructureDefinition"
      + "/KBV_PR_AW_Krebsfrueherkennung_Frauen_Zytologischer_Befund_Kontrolle_nach_Oestrogenbehandlung|1.2.0";
  private static final Logger LOG =
      LoggerFactory.getLogger(
          FillKrebsfrueherkennungFrauenZytologischerBefundKontrolleNachOestrogenbehandlung.class);

  public FillKrebsfrueherkennungFrauenZytologischerBefundKontrolleNachOestrogenbehandlung(
      T informationContainingObject,
      ConvertKrebsfrueherkennungFrauenZytologischerBefundKontrolleNachOestrogenbehandlung<T>
          converter) {
    super(informationContainingObject, converter);
    this.converter = converter;
  }

  @Override
  public String getResourceProfile() {
    return PROFILE;
  }

  @Override
  protected KrebsfrueherkennungFrauenZytologischerBefund obtainKbvCode() {
    return KrebsfrueherkennungFrauenZytologischerBefund.ZYTOLOGISCHEKONTROLLENACHOESTROGENBEHANDLUNG;
  }

  @Override
  public Observation convertAll() {
    convertStatus();
    convertCode();
    convertSubject();
    convertIssued();
    convertValue();
    return observation;
  }

  private void convertValue() {
    // Empty or null control text stops the conversion with a logged error and a RuntimeException.
    // The value is never left unset silently.
    String kontrolle = converter.convertInhaltDerKontrolle(informationContainingObject);
    if (isNullOrEmpty(kontrolle)) {
      LOG.error("Inhalt des Kontrolle darf nicht null sein");
      throw new RuntimeException();
    }
    this.observation.setValue(new StringType(kontrolle));
  }

}
