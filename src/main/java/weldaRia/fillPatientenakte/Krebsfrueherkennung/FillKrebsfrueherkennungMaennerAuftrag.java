/*
 * Builds the FHIR ServiceRequest for the men's screening order, with a code from Ressourcentyp.
 * One extension carries the order details as named sub-extensions.
 * FillServiceRequestKrebsfrueherkennungBase provides the request object and the status, intent and
 * subject steps. The converter supplies each detail value from the input object. convertAll runs
 * the steps in order and returns the shared serviceRequest.
 */
package weldaRia.fillPatientenakte.Krebsfrueherkennung;

import codeSystem.Ressourcentyp;

import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungMaennerAuftrag;

import org.hl7.fhir.r4.model.Extension;
import org.hl7.fhir.r4.model.ServiceRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FillKrebsfrueherkennungMaennerAuftrag<T> extends FillServiceRequestKrebsfrueherkennungBase<T> {

  /**
   * Typed copy of the converter, needed for the order-specific getters used in convertExtension.
   */
  private ConvertKrebsfrueherkennungMaennerAuftrag<T> converter;
  private static final
  String PROFILE = "https://fhir.kbv"
      + ".de/StructureDefinition/KBV_PR_AW_Krebsfrueherkennung_Maenner_Auftrag|1.2.0";
  private static final
  Logger LOG = LoggerFactory.getLogger(FillKrebsfrueherkennungMaennerAuftrag.class);

  public FillKrebsfrueherkennungMaennerAuftrag(T informationContainingObject,
                                               ConvertKrebsfrueherkennungMaennerAuftrag<T> converter) {
    super(informationContainingObject, converter);
    this.converter = converter;
  }

  @Override
  public String getResourceProfile() {
    return PROFILE;
  }

  @Override
  public ServiceRequest convertAll() {
    convertStatus();
    convertIntent();
    convertCode();
    convertSubject();
    convertExtension();
    LOG.debug("here");
    return serviceRequest;
  }

  /**
   * The code is fixed, so every request from this class is coded as
   * KREBSFRUEHERKENNUNGMAENNERAUFTRAG, whatever the input.
   */
  private void convertCode() {
    serviceRequest.setCode(prepareCodeableConcept(Ressourcentyp.KREBSFRUEHERKENNUNGMAENNERAUFTRAG));
  }

  private void convertExtension() {
    // A parent extension is created under the Zusatzinformation URL. The following values are
    // attached beneath it as sub-extensions, keyed by the given names.
    Extension ext = addExtensionExtension(serviceRequest,
        "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Krebsfrueherkennung_Auftrag_Zusatzinformation");

    String uNummer = converter.convertUntersuchungsnummer(informationContainingObject);
    addStringExtension(ext, "untersuchungsnummer", uNummer);

    Boolean bool = converter.convertIstWiederholungsuntersuchung(informationContainingObject);
    addBooleanExtension(ext, "wiederholungsuntersuchung", bool);

    // The year arrives as an Integer and is turned into a date by convertIntegerToDate before it
    // is stored as a year-precision extension.
    Integer jahr = converter.convertJahrDerLetztenUntersuchung(informationContainingObject);
    addYearExtension(ext, "jahr_der_letzten_Untersuchung", convertIntegerToDate(jahr));

    // Number and group of the previous cytological finding are both added as string sub-extensions
    // under their own keys.
    String nummer = converter.convertNummerLetzterZytologischerBefund(informationContainingObject);
    addStringExtension(ext, "nummer_letzter_zytologischer_Befund", nummer);

    String gruppe = converter.convertGruppeDesLetztenBefundes(informationContainingObject);
    addStringExtension(ext, "gruppe_des_letzten_Befundes", gruppe);
  }

}
