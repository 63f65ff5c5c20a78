/*
 * Fills a FHIR Observation with a code chosen by the converter and a boolean value. The base class
 * owns the observation and supplies the status, code, subject and issued steps. obtainKbvCode is
 * overridden to return the type picked by convertTypDesBefundes, and convertValue sets the value
 * last before convertAll returns the observation.
 */
package weldaRia.fillPatientenakte.Krebsfrueherkennung;

import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungFrauenBefundDiverseAb30;

import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauenBefundDiverseAb30;

import org.hl7.fhir.r4.model.BooleanType;
import org.hl7.fhir.r4.model.Observation;

public class FillKrebsfrueherkennungFrauenBefundDiverseAb30<T> extends FillObservationKrebsfrueherkennungBase<T> {

	private ConvertKrebsfrueherkennungFrauenBefundDiverseAb30<T> converter;

	private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Krebsfrueherkennung_Frauen_Befund_Diverse_Ab30|1.2.0";

	public FillKrebsfrueherkennungFrauenBefundDiverseAb30(T informationContainingObject, ConvertKrebsfrueherkennungFrauenBefundDiverseAb30<T> converter) {
		super(informationContainingObject, converter);
		this.converter = converter;

	}

	@Override
	public String getResourceProfile() {
		return PROFILE;
	}

	@Override
	protected KrebsfrueherkennungFrauenBefundDiverseAb30 obtainKbvCode() {
		KrebsfrueherkennungFrauenBefundDiverseAb30 code = converter
				.convertTypDesBefundes(informationContainingObject);
		return code;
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
	 * The converter's Boolean is wrapped in a BooleanType as it is, so the value type is boolean
	 * whatever code was chosen.
	 */
	private void convertValue() {
		Boolean value = converter.convertInhaltBefund(informationContainingObject);
		this.observation.setValue(new BooleanType(value));
	}
}
