/*
 * Builds a yes/no Observation for one item of the men's anamnesis. The converter chooses both the
 * code and the Boolean answer from the input object. Shared steps come from
 * FillObservationKrebsfrueherkennungBase, and convertAll returns the filled observation.
 */
package weldaRia.fillPatientenakte.Krebsfrueherkennung;

import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungMaennerAnamneseDiverse;

import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungMaennerAnamneseDiverse;

import org.hl7.fhir.r4.model.BooleanType;
import org.hl7.fhir.r4.model.Observation;

public class FillKrebsfrueherkennungMaennerAnamneseDiverse<T>
    extends FillObservationKrebsfrueherkennungBase<T> {

  private ConvertKrebsfrueherkennungMaennerAnamneseDiverse<T> converter;
  /**
   * Unlike its sibling classes, this profile constant is public.
   */
  public static final String PROFILE = "https://fhir.kbv."
      + "de/StructureDefinition/KBV_PR_AW_Krebsfrueherkennung_Maenner_Anamnese_Diverse|1.2.0";

  public FillKrebsfrueherkennungMaennerAnamneseDiverse(T informationContainingObject,
      ConvertKrebsfrueherkennungMaennerAnamneseDiverse<T> converter) {
    super(informationContainingObject, converter);
    this.converter = converter;
  }

  @Override
  public String getResourceProfile() {
    return PROFILE;
  }

  @Override
  protected KrebsfrueherkennungMaennerAnamneseDiverse obtainKbvCode() {
    return converter.convertBeobachtung(informationContainingObject);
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
    // The converter's Boolean is wrapped directly into a BooleanType. No emptiness check is made
    // here, unlike the text-valued controls.
    Boolean value = converter.convertInhaltAnamnese(informationContainingObject);
    this.observation.setValue(new BooleanType(value));
  }

}
