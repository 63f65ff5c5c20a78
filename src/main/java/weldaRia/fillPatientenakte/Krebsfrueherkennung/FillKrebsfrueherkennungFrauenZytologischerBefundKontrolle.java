/*
 * Builds a FHIR Observation for the KrebsfrueherkennungFrauenZytologischerBefund control entry,
 * with a fixed ZYTOLOGISCHEKONTROLLE code and a versioned profile string. convertAll fills the
 * Observation held by FillObservationKrebsfrueherkennungBase step by step and returns it. The
 * free-text value read from the converter is mandatory.
 */
package weldaRia.fillPatientenakte.Krebsfrueherkennung;

import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungFrauenZytologischerBefund;

import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauenZytologischerBefundKontrolle;

import org.hl7.fhir.r4.model.Observation;
import org.hl7.fhir.r4.model.StringType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FillKrebsfrueherkennungFrauenZytologischerBefundKontrolle<T>
    extends FillObservationKrebsfrueherkennungBase<T> {

  /**
   * The base class keeps its own converter typed as ObservationKrebsfrueherkennungInterface. This
   * typed copy is what gives access to convertInhaltDerKontrolle.
   */
  private ConvertKrebsfrueherkennungFrauenZytologischerBefundKontrolle<T> converter;
  private static final
  String PROFILE = "https://fhir.kbv.de/StructureDefinition"
      + "/KBV_PR_AW_Krebsfrueherkennung_Frauen_Zytologischer_Befund_Kontrolle|1.2.0";
  private static final Logger LOG =
      LoggerFactory.getLogger(FillKrebsfrueherkennungFrauenZytologischerBefundKontrolle.class);

  public FillKrebsfrueherkennungFrauenZytologischerBefundKontrolle(T informationContainingObject,
      ConvertKrebsfrueherkennungFrauenZytologischerBefundKontrolle<T> converter) {
    super(informationContainingObject, converter);
    this.converter = converter;
  }

  @Override
  public String getResourceProfile() {
    return PROFILE;
  }

  @Override
  protected KrebsfrueherkennungFrauenZytologischerBefund obtainKbvCode() {
    return KrebsfrueherkennungFrauenZytologischerBefund.ZYTOLOGISCHEKONTROLLE;
  }

  @Override
  public Observation convertAll() {
    // Subject and value are the steps that can throw. If the patient id is missing, the call
    // aborts before the value is read, and no Observation is returned.
    convertStatus();
    convertCode();
    convertSubject();
    convertIssued();
    convertValue();
    return observation;
  }

  private void convertValue() {
    // A null or empty text logs an error and throws a RuntimeException with no message. Callers
    // therefore never receive an Observation without a value.
    String kontrolle = converter.convertInhaltDerKontrolle(informationContainingObject);
    if (isNullOrEmpty(kontrolle)) {
      LOG.error("Inhalt des Kontrolle darf nicht null sein");
      throw new RuntimeException();
    }
    this.observation.setValue(new StringType(kontrolle));
  }

}
