package weldaRia.additional;

import lorlaVik.additional.ConvertVoSSystem;

import org.hl7.fhir.dstu3.model.Device;
import org.hl7.fhir.dstu3.model.Extension;
import org.hl7.fhir.dstu3.model.Identifier;

/**
 * The Device is filled once in the constructor. convertForVoS returns that same instance on every
 * call, so a caller's changes show up in later results.
 */
public class FillVoSSystem {
  /** VoS Device, das zurückgegeben wird */
  private Device Device = new Device();

  // VoS Device wird der Einfachheit halber direkt im Konstruktor befüllt

  public FillVoSSystem(ConvertVoSSystem Converter) {
    Device.getMeta().addProfile("https://fhir.kbv.de/StructureDefinition/74_PR_VoS_System|1.10.010");

    // VoS extension
    Extension Kbv = new Extension();
    Kbv.setUrl("https://fhir.kbv.de/StructureDefinition/74_EX_VoS_PruefNummer");

    Identifier kbvIdentifier = new Identifier();
    kbvIdentifier.setSystem("https://fhir.kbv.de/NamingSystem/74_NS_VoS_KBV-Pruefnummer");
    kbvIdentifier.setValue(Converter.convertkbvPruefnummer());

    Kbv.setValue(kbvIdentifier);
    Device.addExtension(Kbv);

    // Identifier value and resource id are the same fixed string.
    Device.addIdentifier().setValue("457");
    Device.setId("457");
  }

  // liefert das befüllte Device
  public Device convertForVoS() {
    return Device;
  }
}
