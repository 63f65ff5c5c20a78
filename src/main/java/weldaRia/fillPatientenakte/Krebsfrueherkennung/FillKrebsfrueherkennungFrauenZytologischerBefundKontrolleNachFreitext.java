/*
 * Produces the FHIR Observation for a control entry after free text. It uses the fixed code
 * ZYTOLOGISCHEKONTROLLENACHFREITEXT and its own profile string. The constructor hands the
 * converter to FillObservationKrebsfrueherkennungBase for the shared steps and keeps a typed copy
 * for the value. convertAll runs status, code, subject, issued and value in that order, then
 * returns the shared observation instance.
 */
package weldaRia.fillPatientenakte.Krebsfrueherkennung;

import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungFrauenZytologischerBefund;

import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauenZytologischerBefundKontrolleNachFreitext;

import org.hl7.fhir.r4.model.Observation;
import org.hl7.fhir.r4.model.StringType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FillKrebsfrueherkennungFrauenZytologischerBefundKontrolleNachFreitext<T>
    extends FillObservationKrebsfrueherkennungBase<T> {

  /**
   * Typed reference needed for convertInhaltDerKontrolle; the base class only sees the generic
   * Observation interface.
   */
  private ConvertKrebsfrueherkennungFrauenZytologischerBefundKontrolleNachFreitext<T> converter;
  private static final
  String PROFILE = "https://fhir.kbv.de/StructureDefinition"
      + "/KBV_PR_AW_Krebsfrueherkennung_Frauen_Zytologischer_Befund_Kontrolle_nach_Freitext|1.2.0";
  private static final Logger LOG =
      LoggerFactory.getLogger(
          FillKrebsfrueherkennungFrauenZytologischerBefundKontrolleNachFreitext.class);

  public FillKrebsfrueherkennungFrauenZytologischerBefundKontrolleNachFreitext(
      T informationContainingObject,
      ConvertKrebsfrueherkennungFrauenZytologischerBefundKontrolleNachFreitext<T> converter) {
    super(informationContainingObject, converter);
    this.converter = converter;
  }

  @Override
  public String getResourceProfile() {
    return PROFILE;
  }

  @Override
  protected KrebsfrueherkennungFrauenZytologischerBefund obtainKbvCode() {
    return KrebsfrueherkennungFrauenZytologischerBefund.ZYTOLOGISCHEKONTROLLENACHFREITEXT;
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
    // The value is stored as a StringType only after the emptiness check passes. Otherwise an
    // error is logged and a bare RuntimeException is thrown.
    String kontrolle = converter.convertInhaltDerKontrolle(informationContainingObject);
    if (isNullOrEmpty(kontrolle)) {
      LOG.error("Inhalt des Kontrolle darf nicht null sein");
      throw new RuntimeException();
    }
    this.observation.setValue(new StringType(kontrolle));
  }

}
