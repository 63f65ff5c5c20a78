/*
 * Fills a FHIR Observation whose code is fixed to HPV_IMPFUNG and whose value is a coded enum from
 * the converter. The base class owns the observation and supplies the status, code, subject and
 * issued steps, which convertAll runs before the value step. A missing value is logged and ends
 * the conversion with a RuntimeException, so no observation is returned without one.
 */
package weldaRia.fillPatientenakte.Krebsfrueherkennung;

import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungFrauenHpvHrImpfung;
import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungTeilbereiche;

import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauenHpvHrImpfung2020;

import org.hl7.fhir.r4.model.Observation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FillKrebsfrueherkennungFrauenHpvHrImpfung2020<T> extends FillObservationKrebsfrueherkennungBase<T> {

	private ConvertKrebsfrueherkennungFrauenHpvHrImpfung2020<T> converter;

	private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Krebsfrueherkennung_Frauen_HPV_HR_Impfung_2020|1.2.0";
	
	private static final Logger LOG = LoggerFactory
			.getLogger(FillKrebsfrueherkennungFrauenHpvHrImpfung2020.class);

	public FillKrebsfrueherkennungFrauenHpvHrImpfung2020(T informationContainingObject, ConvertKrebsfrueherkennungFrauenHpvHrImpfung2020<T> converter) {
		super(informationContainingObject, converter);
		this.converter = converter;

	}

	@Override
	public String getResourceProfile() {
		return PROFILE;
	}

	@Override
	protected KrebsfrueherkennungTeilbereiche obtainKbvCode() {
		return KrebsfrueherkennungTeilbereiche.HPV_IMPFUNG;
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
		// Unlike the boolean and text values in the other observations, this value is required. It
		// becomes a CodeableConcept built from the enum.
		KrebsfrueherkennungFrauenHpvHrImpfung value = converter.convertCode(informationContainingObject);
		if (isNullOrEmpty(value)) {
			LOG.error("Value is requried");
			throw new RuntimeException();
		}
		this.observation.setValue(prepareCodeableConcept(value));
	}
}
