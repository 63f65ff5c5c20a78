/*
 * Builds a FHIR R4 pulse Observation from a source object through a ConvertObservationPuls
 * converter. convertAll fills the inherited observation with the shared status, subject, encounter
 * and effective steps plus the id, code and beats-per-minute value defined here, then returns it.
 */
package weldaRia.fillPatientenakte.Observation;

import lorlaVik.Patientenakte.ConvertObservationPuls;

import org.hl7.fhir.r4.model.CodeableConcept;
import org.hl7.fhir.r4.model.Observation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FillObservationPuls<T> extends ObservationBaseFiller<T> {
	private ConvertObservationPuls<T> converter;
	private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Observation_Puls|1.2.0";
	private static final Logger LOG = LoggerFactory.getLogger(FillObservationPuls.class);

	public FillObservationPuls(T informationContainingObject, ConvertObservationPuls<T> converter) {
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
		// Placed last, so a missing pulse throws only after id, status, code, subject, encounter
		// and effective are already set.
		this.convertValue();
		return observation;
	}

	@Override
	protected void convertId() {
		String id = converter.convertId(informationContainingObject);
		// For example, an id of 9 becomes ObservationPuls9.
		String finalId = "ObservationPuls" + id;
		observation.setId(finalId);
	}

	private void convertCode() {
		CodeableConcept cc = new CodeableConcept();
		cc.addCoding(prepareCoding("http://loinc.org", "8867-4"));
		cc.addCoding(prepareCoding("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Koerperkenngroessen", "Puls"));
		this.observation.setCode(cc);
	}

	private void convertValue() {
		Double value = converter.convertPulsschlaegeProMinute(informationContainingObject);
		// No default rate is used; a missing value is logged and raised as an unchecked exception.
		if(isNullOrEmpty(value)) {
			LOG.error("Value is requried");
			throw new RuntimeException();
		}
		// The readable unit pro Min is paired with the UCUM rate code /min.
		this.observation.setValue(prepareQuantity(value, "pro Min", "/min"));
	}
}
