/*
 * Maps a control entry after an inflammation treatment into a FHIR Observation. The code is fixed
 * to ZYTOLOGISCHEKONTROLLENACHENTZUENDUNGSBEHANDLUNG, and the profile string is pinned to version
 * 1.2.0. The inherited helpers set status, code, subject and issued date on the shared observation
 * field. convertValue then adds the required text from the converter. The class repeats the plain
 * control variant and differs only in profile, code and converter type.
 */
package weldaRia.fillPatientenakte.Krebsfrueherkennung;

import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungFrauenZytologischerBefund;

import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauenZytologischerBefundKontrolleNachEntzuendungsbehandlung;

import org.hl7.fhir.r4.model.Observation;
import org.hl7.fhir.r4.model.StringType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FillKrebsfrueherkennungFrauenZytologischerBefundKontrolleNachEntzuendungsbehandlung<T>
    extends FillObservationKrebsfrueherkennungBase<T> {

  /**
   * Held separately because the base class stores the converter under its generic interface, which
   * lacks convertInhaltDerKontrolle.
   */
  private ConvertKrebsfrueherkennungFrauenZytologischerBefundKontrolleNachEntzuendungsbehandlung
      <T>
      converter;
  private static final
  String PROFILE = "https://fhir.kbv.de/StructureDefinition"
      + "/KBV_PR_AW_Krebsfrueherkennung_Frauen_Zytologischer_Befund_Kontrolle_nach_Entzuendungsbehandlung|1.2.0";
  private static final Logger LOG =
      LoggerFactory.getLogger(
          FillKrebsfrueherkennungFrauenZytologischerBefundKontrolleNachEntzuendungsbehandlung
          .class);

  public FillKrebsfrueherkennungFrauenZytologischerBefundKontrolleNachEntzuendungsbehandlung(
      T informationContainingObject,
      ConvertKrebsfrueherkennungFrauenZytologischerBefundKontrolleNachEntzuendungsbehandlung
          <T> converter) {
    super(informationContainingObject, converter);
    this.converter = converter;
  }

  @Override
  public String getResourceProfile() {
    return PROFILE;
  }

  @Override
  protected KrebsfrueherkennungFrauenZytologischerBefund obtainKbvCode() {
    return KrebsfrueherkennungFrauenZytologischerBefund.ZYTOLOGISCHEKONTROLLENACHENTZUENDUNGSBEHANDLUNG;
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
    // Null and empty are both rejected here. The error message mentions only null, but an empty
    // string such as "" takes the same path and also ends in a RuntimeException.
    String kontrolle = converter.convertInhaltDerKontrolle(informationContainingObject);
    if (isNullOrEmpty(kontrolle)) {
      LOG.error("Inhalt des Kontrolle darf nicht null sein");
      throw new RuntimeException();
    }
    this.observation.setValue(new StringType(kontrolle));
  }

}
