/*
 * Creates a Boolean Observation for one item among the men's various findings. Both the code and
 * the value come from the converter, per input object. Status, code, subject and issued date are
 * set through the shared base steps before the value is added, and the filled observation is
 * returned.
 */
package weldaRia.fillPatientenakte.Krebsfrueherkennung;

import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungMaennerBefundDiverse;

import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungMaennerBefundDiverse;

import org.hl7.fhir.r4.model.BooleanType;
import org.hl7.fhir.r4.model.Observation;

public class FillKrebsfrueherkennungMaennerBefundDiverse<T>
    extends FillObservationKrebsfrueherkennungBase<T> {

  /**
   * Needed for convertBefund and convertInhaltBefund, which the base class's generic converter
   * type does not expose.
   */
  private ConvertKrebsfrueherkennungMaennerBefundDiverse<T> converter;
  private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition"
      + "/KBV_PR_AW_Krebsfrueherkennung_Maenner_Befund_Diverse|1.2.0";

  public FillKrebsfrueherkennungMaennerBefundDiverse(T informationContainingObject,
                                                     ConvertKrebsfrueherkennungMaennerBefundDiverse<T> converter) {
    super(informationContainingObject, converter);
    this.converter = converter;
  }

  @Override
  public String getResourceProfile() {
    return PROFILE;
  }

  @Override
  protected KrebsfrueherkennungMaennerBefundDiverse obtainKbvCode() {
    // Whichever code the converter picks becomes the observation code. A null result makes the
    // base convertCode fail with a RuntimeException.
    return converter.convertBefund(informationContainingObject);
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
    // The Boolean from the converter becomes the observation value as a BooleanType, without any
    // further check.
    Boolean value = converter.convertInhaltBefund(informationContainingObject);
    this.observation.setValue(new BooleanType(value));
  }

}
