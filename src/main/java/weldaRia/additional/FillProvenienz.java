/*
 * Builds a FHIR Provenance from the information object through a typed converter, following the
 * base WeldaRia flow for id, meta and narrative. convertAll runs its steps in a fixed order on the
 * one Provenance held by each instance. The recorded timestamp is required, and its absence aborts
 * the run with a RuntimeException.
 */
package weldaRia.additional;

import weldaRia.WeldaRia;

import lorlaVik.additional.ConvertProvenienz;

import java.util.Date;

import org.hl7.fhir.r4.model.Provenance;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Klasse zum Befuellen des Ressource Provenienz
 *
 */
public class FillProvenienz<T> extends WeldaRia<T>
{
  /**
   * Ergebnis des Mappings
   */
  private Provenance provenance = new Provenance();
  /**
   * Holds the same object as the base converter, typed so that convertZeitstempel can be called.
   */
  private ConvertProvenienz<T> converter;

  /**
   * Attributes
   */
  private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Provenienz|1.2.0";
  private static final Logger LOG = LoggerFactory.getLogger(FillProvenienz.class);

  public FillProvenienz(final T informationContainingObject,
                        final ConvertProvenienz<T> converter)
  {
    super(informationContainingObject, converter);
    this.converter = converter;
  }

  @Override
  public Long getBundleId()
  {
    return 1L;
  }

  @Override
  public String getResourceProfile()
  {
    return PROFILE;
  }

  @Override
  public Provenance convertAll()
  {
    convertTarget();
    convertRecorded();
    convertActivity();
    convertAgent();
    convertSignature();
    // Inside convertAllIncludingIdAndMeta the base field res is still unset here, so this adds
    // nothing on that run; the base call made after id and meta fills the narrative.
    convertAdditional();
    return this.provenance;
  }

  /**
   * Befuelle den Target
   */
  private void convertTarget()
  {

  }

  /**
   * Befuelle den Zeitstempel
   */
  private void convertRecorded()
  {
    Date date = converter.convertZeitstempel(informationContainingObject);
    if (isNullOrEmpty(date))
    {
      LOG.error("Zeitstempel wird benoetigt");
      throw new RuntimeException();
    }
    this.provenance.setRecorded(date);
  }

  /**
   * Befuelle die Activity
   */
  private void convertActivity()
  {

  }

  /**
   * Befuelle den Agenten
   */
  private void convertAgent()
  {

  }

  /**
   * Befuelle die Signatur
   */
  private void convertSignature()
  {

  }

}
