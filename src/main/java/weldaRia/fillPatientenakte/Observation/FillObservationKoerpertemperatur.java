/*
 * Builds a FHIR R4 body-temperature Observation from a source object, reading fields through a
 * ConvertObservationKoerpertemperatur converter. convertAll combines the base-class steps with the
 * id, code and temperature steps here and returns the shared observation instance.
 */
package weldaRia.fillPatientenakte.Observation;

import lorlaVik.Patientenakte.ConvertObservationKoerpertemperatur;

import org.hl7.fhir.r4.model.CodeableConcept;
import org.hl7.fhir.r4.model.Observation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FillObservationKoerpertemperatur<T> extends ObservationBaseFiller<T>{
	private ConvertObservationKoerpertemperatur<T> converter;
	private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Observation_Koerpertemperatur|1.2.0";
	private static final Logger LOG = LoggerFactory.getLogger(FillObservationKoerpertemperatur.class);

	public FillObservationKoerpertemperatur(T informationContainingObject, ConvertObservationKoerpertemperatur<T> converter) {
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
		// A converter id of 5 gives ObservationKoerpertemperatur5 as the resource id.
		String finalId = "ObservationKoerpertemperatur" + id;
		observation.setId(finalId);
	}

	private void convertCode() {
		CodeableConcept cc = new CodeableConcept();
		// Two codings describe one concept: a LOINC code and the matching KBV body-measure code.
		cc.addCoding(prepareCoding("http://loinc.org", "8310-5"));
		cc.addCoding(prepareCoding("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Koerperkenngroessen", "Koerpertemperatur"));
		this.observation.setCode(cc);
	}

	private void convertValue() {
		Double value = converter.convertKoerpertemperaturInGradCelsius(informationContainingObject);
		// A missing temperature is fatal: it is logged, then an unchecked exception without a
		// message ends convertAll, leaving a partly filled observation.
		if(isNullOrEmpty(value)) {
			LOG.error("Value is requried");
			throw new RuntimeException();
		}
		// Unlike the hip filler, the readable unit °C differs from the UCUM code Cel passed next
		// to it.
		this.observation.setValue(prepareQuantity(value, "°C", "Cel"));
	}
}
