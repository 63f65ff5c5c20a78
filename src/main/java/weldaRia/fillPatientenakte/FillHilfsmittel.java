/*
 * Fills a FHIR R4 Device for a Hilfsmittel from a source object through a ConvertHilfsmittel
 * converter. convertAll sets the device name, the model number and the type on the shared device
 * field, then returns it. Name and type are required, and a missing one stops the conversion with
 * an exception.
 */
package weldaRia.fillPatientenakte;

import codeSystem.Hilfsmittelart;

import lorlaVik.Patientenakte.ConvertHilfsmittel;

import org.hl7.fhir.r4.model.Device;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FillHilfsmittel<T> extends FillPatientenakteElement<T>
{
  private Device device = new Device();
  private T informationContainingObject;
  private ConvertHilfsmittel<T> converter;
  
  public static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Hilfsmittel|1.2.0";
  private static final Logger LOG = LoggerFactory.getLogger(FillHilfsmittel.class);
  
  /*Constructor*/
  public FillHilfsmittel(T informationContainingObject, ConvertHilfsmittel<T> converter)
  {
    super(informationContainingObject, converter);
    this.informationContainingObject = informationContainingObject;
    this.converter = converter;
  }
  
  @Override
  public String getResourceProfile() { return PROFILE; }
  
  @Override
  public Device convertAll()
  {
    // The name is checked before the type, so a missing name throws before the Hilfsmittelart is
    // ever read.
    convertDeviceName();
    convertModelNumber();
    convertType();
    return device;
  }
  
  
  
  private void convertDeviceName()
  {
    String name = converter.convertProduktname(informationContainingObject);
    
    // A missing product name is logged and ends the conversion with a RuntimeException, so no
    // Device is returned.
    if (isNullOrEmpty(name))
    {
      LOG.error("Name of Software is required");
      throw new RuntimeException();
    }
    
    Device.DeviceDeviceNameComponent ddnc = new Device.DeviceDeviceNameComponent();
    ddnc.setName(name);
    // The name is recorded as a MODELNAME device name.
    ddnc.setType(Device.DeviceNameType.MODELNAME);
    device.addDeviceName(ddnc);
  }

  private void convertModelNumber()
  {
    String nummer = converter.convertProduktnummer(informationContainingObject);
    
    // The model number is optional and stays unset when it is missing.
    if (!isNullOrEmpty(nummer))
    {
      device.setModelNumber(nummer);
    }
  }

  private void convertType()
  {
    Hilfsmittelart art = converter.convertHilfsmittelart(informationContainingObject);
    
    // The type is required as well: a missing Hilfsmittelart is logged and ends the conversion
    // with a RuntimeException.
    if (isNullOrEmpty(art))
    {
      LOG.error("Hilfsmittelart is required");
      throw new RuntimeException();
    }
    
    device.setType(prepareCodeableConcept(art, false));
  }
}
