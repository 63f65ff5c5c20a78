/*
 * Builds a FHIR R4 smoking-status Observation from a source object through a
 * ConvertObservationRaucherstatus converter. convertAll runs the shared base steps and the local
 * id, code and value steps against the one inherited observation. Its value is a coded concept
 * rather than a number.
 */
package weldaRia.fillPatientenakte.Observation;

import codeSystem.Raucherstatus;

import lorlaVik.Patientenakte.ConvertObservationRaucherstatus;

import org.hl7.fhir.r4.model.CodeableConcept;
import org.hl7.fhir.r4.model.Observation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FillObservationRaucherstatus<T> extends ObservationBaseFiller<T>{
	/**
	 * Typed converter needed for convertRaucherstatus; the base class stores it only under the
	 * general observation interface.
	 */
	private ConvertObservationRaucherstatus<T> converter;
	private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Observation_Raucherstatus|1.2.0";
	private static final Logger LOG = LoggerFactory.getLogger(FillObservationRaucherstatus.class);

	public FillObservationRaucherstatus(T informationContainingObject, ConvertObservationRaucherstatus<T> converter) {
		super(informationContainingObject, converter);
		this.converter = converter;
	}

	@Override
	public String getResourceProfile() {
		return PROFILE;
	}

	@Override
	public Observation convertAll() {
		this.convertId();
		this.convertStatus();
		this.convertCode();
		this.convertSubject();
		this.convertEncounter();
		this.convertEffective();
		this.convertValue();
		return observation;
	}

	@Override
	protected void convertId() {
		String id = converter.convertId(informationContainingObject);
		// An id of 3 yields ObservationRaucherstatus3.
		String finalId = "ObservationRaucherstatus" + id;
		observation.setId(finalId);
	}

	private void convertCode() {
		CodeableConcept cc = new CodeableConcept();
		cc.addCoding(prepareCoding("http://loinc.org", "72166-2"));
		cc.addCoding(prepareCoding("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Koerperkenngroessen", "Raucherstatus"));
		this.observation.setCode(cc);
	}

	private void convertValue() {
		Raucherstatus value = converter.convertRaucherstatus(informationContainingObject);
		// The status is mandatory; when it is missing the filler logs and throws, so no coded
		// value is ever left out silently.
		if(isNullOrEmpty(value)) {
			LOG.error("Value is requried");
			throw new RuntimeException();
		}
		// Goes through the prepareCodeableConcept overload that takes a Raucherstatus constant, so
		// the value is a CodeableConcept, not a Quantity.
		this.observation.setValue(prepareCodeableConcept(value));
	}
}
