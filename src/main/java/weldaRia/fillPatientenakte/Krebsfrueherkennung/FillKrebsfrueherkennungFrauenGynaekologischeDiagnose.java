/*
 * Fills a FHIR Observation with a fixed code and a free-text value taken from the converter. The
 * base class owns the observation and supplies the status, code, subject and issued steps, and
 * obtainKbvCode fixes the code to GYNAEKOLOGISCHEDIAGNOSE. convertAll adds the string value last
 * and returns the observation.
 */
package weldaRia.fillPatientenakte.Krebsfrueherkennung;

import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungRessourcentyp;

import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauenGynaekologischeDiagnose;

import org.hl7.fhir.r4.model.Observation;
import org.hl7.fhir.r4.model.StringType;

public class FillKrebsfrueherkennungFrauenGynaekologischeDiagnose<T> extends FillObservationKrebsfrueherkennungBase<T> {

	private ConvertKrebsfrueherkennungFrauenGynaekologischeDiagnose<T> converter;

	private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Krebsfrueherkennung_Frauen_Befund_Gynaekologische_Diagnose|1.2.0";

	public FillKrebsfrueherkennungFrauenGynaekologischeDiagnose(T informationContainingObject, ConvertKrebsfrueherkennungFrauenGynaekologischeDiagnose<T> converter) {
		super(informationContainingObject, converter);
		this.converter = converter;

	}

	@Override
	public String getResourceProfile() {
		return PROFILE;
	}

	@Override
	protected KrebsfrueherkennungRessourcentyp obtainKbvCode() {
		return KrebsfrueherkennungRessourcentyp.GYNAEKOLOGISCHEDIAGNOSE;
	}

	@Override
	public Observation convertAll() {
		convertStatus();
		convertCode();
		convertSubject();
		convertIssued();
		this.convertValue();
		return observation;
	}

	/**
	 * The diagnosis text from the converter goes into a StringType unchanged.
	 */
	private void convertValue() {
		String value = converter.convertInhaltDiagnose(informationContainingObject);
		this.observation.setValue(new StringType(value));

	}

}
