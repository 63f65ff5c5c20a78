/*
 * Builds a FHIR Device for one transport vehicle: convertAll sets only the device type, taken from
 * the converter, and returns the device instance held by the filler.
 */
package weldaRia.fillPatientenakte.Muster;

import codeSystem.KrankenbefoerderungBefoerderungsmitteltyp;

import weldaRia.fillPatientenakte.FillPatientenakteElement;

import lorlaVik.Patientenakte.muster.ConvertKrankenbefoerderungBefoerderungsmittel;

import org.hl7.fhir.r4.model.Device;

public class FillKrankenbefoerderungBefoerderungsmittel<T> extends FillPatientenakteElement<T> {

	/**
	 * Created once per filler, so repeated convertAll calls modify and return the same instance.
	 */
	private Device device = new Device();
	private ConvertKrankenbefoerderungBefoerderungsmittel<T> converter;

	public static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Krankenbefoerderung_Befoerderungsmittel|1.2.0";
	
	public FillKrankenbefoerderungBefoerderungsmittel(T informationContainingObject,
			ConvertKrankenbefoerderungBefoerderungsmittel<T> converter) {
		super(informationContainingObject, converter);
		this.converter = converter;
	}
	
	@Override
	public String getResourceProfile() {
		return PROFILE;
	}

	@Override
	public Device convertAll() {	
		convertType();
		return device;
	}
	
	private void convertType() {
		KrankenbefoerderungBefoerderungsmitteltyp typ = converter.convertTyp(informationContainingObject);
		String spezifizierung = null;
		// Only the SONSTIGE type carries a specification text; for every other type it stays null.
		// When SONSTIGE has no text, "UNKNOWN" is used, so that type always comes with a
		// specification.
		if(typ == KrankenbefoerderungBefoerderungsmitteltyp.SONSTIGE) {
			spezifizierung = converter.convertSpezifizierungSonstigesBefoerderungsmittel(informationContainingObject);
			if(isNullOrEmpty(spezifizierung)) {
				spezifizierung = "UNKNOWN";
			}
		}
		device.setType(prepareCodeableConcept(typ, spezifizierung));
	}

}
