/*
 * Builds a FHIR Device that describes the software maker, drawing on the information object
 * through a typed converter. convertAll fills manufacturer, model name, version and an optional
 * contact into the one Device held by each instance. It then hands that Device to the base
 * WeldaRia flow, which sets id, meta and narrative. Each of the three required values aborts the
 * run with a RuntimeException when missing, so a failure leaves a partly filled Device behind.
 */
package weldaRia.additional;

import container.KontaktDaten;

import weldaRia.WeldaRia;

import lorlaVik.additional.ConvertHerstellerSoftware;

import org.hl7.fhir.r4.model.Device;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Klasse zum Befuellen des Ressource HerstellerSoftware
 *
 */
public class FillHerstellerSoftware<T> extends WeldaRia<T>
{
  /**
   * Ergebnis des Mappings
   */
  private Device device = new Device();
  /**
   * Holds the same object as the base converter, kept with its specific type so the
   * software-specific convert calls below need no cast.
   */
  private ConvertHerstellerSoftware<T> converter;

  /**
   * Attributes
   */
  private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Hersteller_Software|1.2.0";
  private static final Logger LOG = LoggerFactory.getLogger(FillHerstellerSoftware.class);

  public FillHerstellerSoftware(final T informationContainingObject,
                                final ConvertHerstellerSoftware<T> converter)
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
  public Device convertAll()
  {
    convertManufacturer();
    convertDeviceName();
    convertVersion();
    convertContact();
    // When reached through convertAllIncludingIdAndMeta, the base field res is not yet assigned
    // here, so this call adds no text on that run; the base class's own call after id and meta
    // fills the narrative.
    convertAdditional();
    return this.device;
  }

  /**
   * Befuelle den Hersteller der Software
   */
  private void convertManufacturer()
  {
    String name = converter.convertSoftwareHersteller(informationContainingObject);
    if (isNullOrEmpty(name))
    {
      LOG.error("Hersteller of Software is required");
      throw new RuntimeException();
    }
    this.device.setManufacturer(name);
  }

  /**
   * Befuelle den Produktnamen der Software
   */
  private void convertDeviceName()
  {
    String name = converter.convertSoftwareName(informationContainingObject);
    if (isNullOrEmpty(name))
    {
      LOG.error("Name of Software is required");
      throw new RuntimeException();
    }
    Device.DeviceDeviceNameComponent ddnc = new Device.DeviceDeviceNameComponent();
    ddnc.setName(name);
    ddnc.setType(Device.DeviceNameType.MODELNAME);
    // addDeviceName appends, so running convertAll twice on one instance leaves two name entries.
    this.device.addDeviceName(ddnc);
  }

  /**
   * Befuelle die Versionsinformationen
   */
  private void convertVersion()
  {
    String version = converter.convertSoftwareVersion(informationContainingObject);
    if (isNullOrEmpty(version))
    {
      LOG.error("Version of Software is required");
      throw new RuntimeException();
    }
    Device.DeviceVersionComponent dvc = new Device.DeviceVersionComponent();
    dvc.setValue(version);
    this.device.addVersion(dvc);
  }

  /**
   * Befuelle die Kontaktinformationen
   */
  private void convertContact()
  {
    KontaktDaten kd = converter.convertKontaktdaten(informationContainingObject);
    if (kd != null)
    {
      this.device.addContact(kd.convertToContactPoint());
    }
  }

}
