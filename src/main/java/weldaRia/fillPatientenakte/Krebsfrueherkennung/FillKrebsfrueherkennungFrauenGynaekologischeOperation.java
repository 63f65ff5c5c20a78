/*
 * Builds a FHIR Procedure from a source object via the converter, and owns its Procedure instead
 * of inheriting one from an observation or request base. convertAll fills the status, category,
 * code, subject and performed date in that order and returns the procedure. Every step except the
 * status reads a required value. When that value is missing, the step logs an error and throws a
 * RuntimeException, which stops convertAll at that step. convertSubject also stores the patient id
 * in the inherited patientId field.
 */
package weldaRia.fillPatientenakte.Krebsfrueherkennung;

import codeSystem.Ressourcentyp;

import weldaRia.fillPatientenakte.FillPatientenakteElement;

import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauenGynaekologischeOperation;

import java.util.Date;

import org.hl7.fhir.r4.model.DateTimeType;
import org.hl7.fhir.r4.model.Procedure;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

public class FillKrebsfrueherkennungFrauenGynaekologischeOperation<T>
		extends FillPatientenakteElement<T> {

	/**
	 * Created together with the instance and returned by convertAll, so each call fills and
	 * returns this same object.
	 */
	private Procedure procedure = new Procedure();

	private ConvertKrebsfrueherkennungFrauenGynaekologischeOperation<T> converter;

	private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Krebsfrueherkennung_Frauen_Gynaekologische_Operation|1.2.0";

	private static final Logger LOG = LoggerFactory
			.getLogger(FillKrebsfrueherkennungFrauenGynaekologischeOperation.class);

	public FillKrebsfrueherkennungFrauenGynaekologischeOperation(T informationContainingObject,
			ConvertKrebsfrueherkennungFrauenGynaekologischeOperation<T> converter) {
		super(informationContainingObject, converter);
		this.converter = converter;
	}

	@Override
	public String getResourceProfile() {
		return PROFILE;
	}

	@Override
	public Procedure convertAll() {
		convertStatus();
		convertCategory();
		convertCode();
		convertSubject();
		convertPerformed();
		return procedure;
	}

	private void convertStatus() {
		this.procedure.setStatus(Procedure.ProcedureStatus.COMPLETED);
	}

	private void convertCategory() {
		String art = converter.convertSpezifizierungDerOp(informationContainingObject);
		if (isNullOrEmpty(art)) {
			LOG.error("Art der Gynaekologischen Op wird benötigt");
			throw new RuntimeException();
		}
		// The category pairs the fixed GYNAEKOLOGISCHE_OP type with the text, while convertCode
		// sets the code from that same converter text alone.
		this.procedure.setCategory(prepareCodeableConcept(Ressourcentyp.GYNAEKOLOGISCHE_OP, art));
	}

	private void convertCode() {
		String text = converter.convertSpezifizierungDerOp(informationContainingObject);
		if (isNullOrEmpty(text)) {
			LOG.error("Spezifizerung der OP darf nocht null sein");
			throw new RuntimeException();
		}
		this.procedure.setCode(prepareCodeableConcept(text));
	}

	private void convertSubject() {
		Long id = converter.convertPatientId(informationContainingObject);
		if (isNullOrEmpty(id)) {
			LOG.error("Referenz zum Patienten muss hergestellt sein");
			throw new RuntimeException();
		}
		this.patientId = id;
		this.procedure.setSubject(
				ReferenceUtil.obtainPatientReference(id));
	}

	private void convertPerformed() {
		Date date = converter.convertOperationsdatum(informationContainingObject);
		if (isNullOrEmpty(date)) {
			LOG.error("Datum der OP muss angegeben werden");
			throw new RuntimeException();
		}
		// Wrapped with DateTimeType's default precision rather than being reduced to a year, as
		// the effective date of the test result is.
		this.procedure.setPerformed(new DateTimeType(date));
	}
}
