/*
 * Builds a FHIR R4 hip-circumference Observation from a caller-supplied source object, reading
 * every field through a ConvertObservationHueftumfang converter. convertAll runs the shared steps
 * of ObservationBaseFiller (status, subject, encounter, effective) together with the id, code and
 * value steps defined here, all writing into the one inherited observation, which it then returns.
 */
package weldaRia.fillPatientenakte.Observation;

import lorlaVik.Patientenakte.ConvertObservationHueftumfang;

import org.hl7.fhir.r4.model.CodeableConcept;
import org.hl7.fhir.r4.model.Observation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FillObservationHueftumfang<T> extends ObservationBaseFiller<T> {
	/**
	 * Held in its typed form so convertHueftumfangInCm can be called; the base class keeps the
	 * same object only as ObservationBaseInterface.
	 */
	private ConvertObservationHueftumfang<T> converter;
	private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Observation_Hueftumfang|1.2.0";
	private static final Logger LOG = LoggerFactory.getLogger(FillObservationHueftumfang.class);

	public FillObservationHueftumfang(T informationContainingObject, ConvertObservationHueftumfang<T> converter) {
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
		// Runs last, so a missing measurement throws only after every other field is already set
		// on the observation.
		this.convertValue();
		return observation;
	}

	@Override
	protected void convertId() {
		String id = converter.convertId(informationContainingObject);
		// A converter id of 17 yields the resource id ObservationHueftumfang17; the prefix keeps
		// ids of different observation kinds apart.
		String finalId = "ObservationHueftumfang" + id;
		observation.setId(finalId);
	}

	private void convertCode() {
		CodeableConcept cc = new CodeableConcept();
		cc.addCoding(prepareCoding("http://loinc.org", "56063-1"));
		cc.addCoding(prepareCoding("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Koerperkenngroessen", "Hueftumfang"));
		this.observation.setCode(cc);
	}

	private void convertValue() {
		Double value = converter.convertHueftumfangInCm(informationContainingObject);
		if(isNullOrEmpty(value)) {
			LOG.error("Value is requried");
			throw new RuntimeException();
		}
		// Both unit arguments are cm, because the readable unit and the UCUM code coincide here.
		this.observation.setValue(prepareQuantity(value, "cm", "cm"));
	}
}
