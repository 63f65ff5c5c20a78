package weldaRia;

import lorlaVik.BaseInterface;

import java.util.List;

import org.hl7.fhir.r4.model.DomainResource;
import org.hl7.fhir.r4.model.Narrative;
import org.hl7.fhir.r4.model.Resource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.AdditionalInformationContainer;
import utility.UtilityMethods;

/**
 * Template for filling one resource. The subclass builds it in convertAll, and this class then
 * adds id, meta and narrative.
 */
public abstract class WeldaRia<T> extends WeldaRiaMarker
{
  /**
   * Attribute to hold all information of the whole Export
   */
  protected T informationContainingObject;

  /**
   * used converter to fill the Resource with information
   */
  protected BaseInterface<T> converter;

  /**
   * Attribut des aktuellen Resources
   */
  private Resource res;

  /**
   * Attribut zum Profil des zu befuellenden Resources
   */
  private String profile;

  /**
   * Attribut zur ID des zu befuellenden Resources
   */
  private String id;

  private static final Logger LOG = LoggerFactory.getLogger(WeldaRia.class);

  /**
   * Constructor
   *
   * @param informationContainingObject
   *          which contains everything which is known
   * @param converter
   *          with the methods needed for the Mapping
   */
  public WeldaRia(final T informationContainingObject, final BaseInterface<T> converter)
  {
    super();
    this.informationContainingObject = informationContainingObject;
    this.converter = converter;
  }

  /**
   * @return the individual profile of the resource
   */
  public abstract String getResourceProfile();

  /**
   * @return the {@link Resource}, filled based on {@link #informationContainingObject} and {@link #converter}
   */
  public abstract Resource convertAll();

  /**
   * convertiere das Resource inklusive Id und Meta
   *
   * @return das befuellte Resource
   */
  public Resource convertAllIncludingIdAndMeta()
  {
    // Profile and id are both checked before convertAll runs, so nothing is built when either is
    // null or empty. Both failures throw without a message; the reason appears only in the log.
    this.profile = getResourceProfile();
    if (isNullOrEmpty(this.profile))
    {
      LOG.error("A profile is required for every resource!");
      throw new RuntimeException();
    }
    this.id = converter.convertId(informationContainingObject);
    if (isNullOrEmpty(this.id))
    {
      LOG.error("An Id is required for every resource!");
      throw new RuntimeException();
    }
    // res must be assigned before the three steps below, because all of them read it. While res is
    // still null, convertAdditional does nothing.
    this.res = convertAll();
    convertId();
    convertMeta();
    convertAdditional();
    return this.res;
  }

  /**
   * Befuelle die Id des Resources
   */
  protected void convertId()
  {
    // The id is derived from both the profile and the id the converter supplied.
    this.res.setId(generateIdFromProfile(profile, id));
  }

  /**
   * Befuelle das Meta eines Resources, um das entsprechende Profil zu referenzieren
   */
  protected void convertMeta()
  {
    this.res.setMeta(createMeta(profile));
  }

  /**
   * Befuelle die ergaenzenden Daten
   */
  public void convertAdditional()
  {
    // Resources that are not DomainResources have no narrative and are left untouched.
    if (res instanceof DomainResource)
    {
      DomainResource domainResource = (DomainResource) res;
      // A null or empty list adds no text.
      List<AdditionalInformationContainer> list = converter.convertAdditional(informationContainingObject);
      if (!isNullOrEmpty(list))
      {
        for (AdditionalInformationContainer info : list)
        {
          info.addSimpleStringToTextElement(domainResource);
        }
      }
      // A narrative that is still empty after the additional info gets placeholder text and status
      // EXTENSIONS. So every DomainResource leaves here with a text element.
      if (UtilityMethods.isNullOrEmpty(domainResource.getText().getDivAsString()))
      {
        domainResource.getText().setDivAsString("Here the text element is still ToDo");
        domainResource.getText().setStatus(Narrative.NarrativeStatus.EXTENSIONS);
      }
    }
  }

}
