/*
 * Fills a FHIR Observation whose code and boolean value both come from the converter. The base
 * class owns the observation and provides the status, code, subject and issued steps. This class
 * overrides obtainKbvCode and adds the value step, and convertAll returns the filled observation.
 */
package weldaRia.fillPatientenakte.Krebsfrueherkennung;

import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungFrauenBefundDiverse;

import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauenBefundDiverse;

import org.hl7.fhir.r4.model.BooleanType;
import org.hl7.fhir.r4.model.Observation;

public class FillKrebsfrueherkennungFrauenBefundDiverse<T> extends FillObservationKrebsfrueherkennungBase<T> {

	private ConvertKrebsfrueherkennungFrauenBefundDiverse<T> converter;

	private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Krebsfrueherkennung_Frauen_Befund_Diverse|1.2.0";

	public FillKrebsfrueherkennungFrauenBefundDiverse(T informationContainingObject, ConvertKrebsfrueherkennungFrauenBefundDiverse<T> converter) {
		super(informationContainingObject, converter);
		this.converter = converter;

	}

	@Override
	public String getResourceProfile() {
		return PROFILE;
	}

	@Override
	protected KrebsfrueherkennungFrauenBefundDiverse obtainKbvCode() {
		return converter.convertBefund(informationContainingObject);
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

	private void convertValue() {
		Boolean value = converter.convertInhaltBefund(informationContainingObject);
		this.observation.setValue(new BooleanType(value));
	}
}
