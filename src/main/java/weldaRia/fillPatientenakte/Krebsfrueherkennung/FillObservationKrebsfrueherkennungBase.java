/*
 * Shared base for the cancer-screening Observation builders. Each instance owns one Observation,
 * which subclasses fill through these protected steps and then return from convertAll. Subclasses
 * supply the code through obtainKbvCode, while patient id and issued date come from the
 * ObservationKrebsfrueherkennungInterface converter. Subject is mandatory and also records
 * patientId on the inherited state; issued date is optional. Component helpers add coded values to
 * the same observation.
 */
package weldaRia.fillPatientenakte.Krebsfrueherkennung;

import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungCodeSystem;

import weldaRia.fillPatientenakte.FillPatientenakteElement;

import lorlaVik.Patientenakte.Krebsfrueherkennung.ObservationKrebsfrueherkennungInterface;

import java.util.Date;

import org.hl7.fhir.r4.model.Observation;
import org.hl7.fhir.r4.model.StringType;
import org.hl7.fhir.r4.model.Type;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

public abstract class FillObservationKrebsfrueherkennungBase<T>
    extends FillPatientenakteElement<T> {

  /**
   * Created once per builder instance, so a builder fills exactly one Observation, and repeated
   * steps overwrite or append to it.
   */
  protected Observation observation = new Observation();

  private ObservationKrebsfrueherkennungInterface<T> converter;
  private static final Logger LOG = LoggerFactory.getLogger(
      FillObservationKrebsfrueherkennungBase.class);

  public FillObservationKrebsfrueherkennungBase(T informationContainingObject,
                                                ObservationKrebsfrueherkennungInterface<T> converter) {
    super(informationContainingObject, converter);
    this.converter = converter;
  }

  /**
   * Implemented by each subclass, either as a fixed constant or as a lookup through its converter.
   * convertCode depends on it returning a non-null code.
   */
  protected abstract KrebsfrueherkennungCodeSystem obtainKbvCode();


  protected void convertStatus() {
    this.observation.setStatus(Observation.ObservationStatus.FINAL);
  }

  /**
   * A null code is reported as an implementation error and stops conversion. Otherwise the code
   * system builds the CodeableConcept itself.
   */
  protected void convertCode() {
    KrebsfrueherkennungCodeSystem codeSystem = obtainKbvCode();
    if (codeSystem == null) {
      LOG.error("Implementation error, KrebsfrueherkennungCodeSystem is null");
      throw new RuntimeException();
    }
    this.observation.setCode(codeSystem.prepareCodeableConcept());
  }

  protected void convertSubject() {
    // A missing patient id aborts with a RuntimeException. A valid id is stored in patientId
    // before it is turned into a Patient reference.
    Long id = converter.convertPatientId(informationContainingObject);
    if (isNullOrEmpty(id)) {
      LOG.error("Referenz zu Patient darf nicht null sein");
      throw new RuntimeException();
    }
    this.patientId = id;
    this.observation.setSubject(ReferenceUtil.obtainPatientReference(id));
  }

  protected void convertIssued() {
    // The issued date is optional. A null or empty date simply leaves issued unset.
    Date date = converter.convertAufnahmezeitpunkt(informationContainingObject);
    if (!isNullOrEmpty(date)) {
      this.observation.setIssued(date);
    }
  }

  /**
   * A component is added only when both the code system and the value are present. Otherwise the
   * call does nothing and leaves no empty component behind.
   */
  protected void addToComponent(KrebsfrueherkennungCodeSystem system, Type value) {
    if (!isNullOrEmpty(system) && !isNullOrEmpty(value)) {
      Observation.ObservationComponentComponent occ = observation.addComponent();
      occ.setCode(prepareCodeableConcept(system));
      occ.setValue(value);
    }
  }

  /**
   * Wraps the text in a StringType and delegates to addToComponent, which decides whether a
   * component is actually added.
   */
  protected void addStringToComponent(KrebsfrueherkennungCodeSystem system, String value) {
    addToComponent(system, new StringType(value));
  }

}
