/*
 * Fills a FHIR Observation for a test result with a fixed code, a year-precision effective date,
 * either an interpretation or a data-absent reason, and an optional component. The base class owns
 * the observation and supplies the status, code, subject and issued steps. convertAll runs these
 * around the local steps in a fixed order and returns the observation. Nothing here throws on
 * missing input: a missing interpretation is recorded as an unknown data-absent reason, and the
 * component is added only when UtilityMethods.isTrue accepts the converter's flag.
 */
package weldaRia.fillPatientenakte.Krebsfrueherkennung;

import ca.uhn.fhir.model.api.TemporalPrecisionEnum;

import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungFrauenHpvHr;
import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungTeilbereiche;

import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauenHpvHrTestergebnis2020;

import org.hl7.fhir.r4.model.DateTimeType;
import org.hl7.fhir.r4.model.Observation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.UtilityMethods;

public class FillKrebsfrueherkennungFrauenHpvHrTestergebnis2020<T>
		extends FillObservationKrebsfrueherkennungBase<T> {

	private ConvertKrebsfrueherkennungFrauenHpvHrTestergebnis2020<T> converter;

	private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Krebsfrueherkennung_Frauen_HPV_HR_Testergebnis_2020|1.2.0";

	private static final Logger LOG = LoggerFactory
			.getLogger(FillKrebsfrueherkennungFrauenHpvHrTestergebnis2020.class);

	public FillKrebsfrueherkennungFrauenHpvHrTestergebnis2020(T informationContainingObject,
			ConvertKrebsfrueherkennungFrauenHpvHrTestergebnis2020<T> converter) {
		super(informationContainingObject, converter);
		this.converter = converter;

	}

	@Override
	public String getResourceProfile() {
		return PROFILE;
	}

	@Override
	protected KrebsfrueherkennungTeilbereiche obtainKbvCode() {
		return KrebsfrueherkennungTeilbereiche.HPV_HR_TESTERGEBNIS;
	}

	@Override
	public Observation convertAll() {
		convertStatus();
		convertCode();
		convertSubject();
		convertEffective();
		convertIssued();
		convertDataAbsentReasonOrInterpretation();
		convertComponent();
		LOG.debug("here");
		return observation;
	}

	private void convertEffective() {
		Integer jahr = converter.convertTestergebnisLiegtVorAus(informationContainingObject);

		// YEAR precision makes only the year of the Date from convertIntegerToDate appear when the
		// value is serialised, dropping month, day and time.
		this.observation.setEffective(new DateTimeType(convertIntegerToDate(jahr), TemporalPrecisionEnum.YEAR));
	}

	private void convertDataAbsentReasonOrInterpretation() {
		KrebsfrueherkennungFrauenHpvHr interpretation = converter
				.convertInterpretationTestergebnis(informationContainingObject);
		// Exactly one of the two is set: the standard data-absent-reason code unknown when no
		// interpretation is given, otherwise the interpretation itself.
		if (isNullOrEmpty(interpretation)) {
			this.observation.setDataAbsentReason(prepareCodeableConcept(
					"http://terminology.hl7.org/CodeSystem/data-absent-reason", "unknown"));
		} else
			this.observation.addInterpretation(prepareCodeableConcept(interpretation));
	}

	private void convertComponent() {
		Boolean bool = converter.convertIstVirustyp1618Vorhanden(informationContainingObject);
		if (UtilityMethods.isTrue(bool)) {
			Observation.ObservationComponentComponent occ = observation.addComponent();
			// The same enum constant serves as the component code and as its interpretation,
			// differing only in the boolean passed to prepareCodeableConcept.
			occ.setCode(prepareCodeableConcept(KrebsfrueherkennungFrauenHpvHr.VIRUS1618, false));
			occ.addInterpretation(prepareCodeableConcept(KrebsfrueherkennungFrauenHpvHr.VIRUS1618, true));
		}
	}
}
