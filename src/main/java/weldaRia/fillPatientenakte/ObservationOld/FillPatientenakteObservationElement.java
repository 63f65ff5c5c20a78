package weldaRia.fillPatientenakte.ObservationOld;

import java.util.Map;

import org.hl7.fhir.r4.model.BooleanType;
import org.hl7.fhir.r4.model.CodeableConcept;
import org.hl7.fhir.r4.model.Coding;
import org.hl7.fhir.r4.model.Observation;
import org.hl7.fhir.r4.model.Quantity;
import org.hl7.fhir.r4.model.StringType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.HapiMethods;
import utility.ObservationElement;

/**
 * Fills one R4 Observation from one ObservationElement. Subclasses supply the id prefix, the main
 * value and the component form of that value.
 */
public abstract class FillPatientenakteObservationElement extends HapiMethods {

	protected Observation observation;
	protected ObservationElement observationElement;
	private static final Logger LOG = LoggerFactory.getLogger(FillPatientenakteObservationElement.class);

	public FillPatientenakteObservationElement(Observation observation, ObservationElement observationElement) {
		this.observation = observation;
		this.observationElement = observationElement;
	}

	abstract String obtainIdElement();

	abstract void fillValueElement();

	abstract void addComponentElement();

	/**
	 * A value of the wrong type throws from fillValueElement after the id, category and code are
	 * already set on the shared observation. The additional map is then not applied.
	 */
	public void convertAll() {
		fillIdElement();
		fillCategoryElement();
		fillCodeElement();
		fillValueElement();
		fillAdditionalElement(this.observationElement.getMap());
	}

	private void fillIdElement() {
		this.observation.setId(obtainIdElement());
	}



	private void fillCodeElement() {
		CodeableConcept cc = new CodeableConcept();

		// The LOINC coding is optional, but the KBV coding is always added, even when its system
		// or code is null.
		String loincCode = this.observationElement.obtainLoincCode();
		if (!isNullOrEmpty(loincCode)) {
			Coding coding = cc.addCoding();
			coding.setSystem("http://loinc.org");
			coding.setCode(loincCode);
		}

		Coding coding2 = cc.addCoding();
		coding2.setSystem(this.observationElement.obtainKbvSystem());
		coding2.setCode(this.observationElement.obtainKbvCode());

		this.observation.setCode(cc);
	}

	private void fillCategoryElement() {

		String category = this.observationElement.obtainCategory();
		// No category is added when it is null or empty.
		if (!isNullOrEmpty(category)) {
			Coding code = new Coding();
			code.setSystem("https://fhir.kbv.de/CodeSystem/74_CS_AW_Befundart");
			code.setCode(category);
			this.observation.addCategory(new CodeableConcept(code));
		}
	}

	private void fillAdditionalElement(Map<String, Object> map) {
		convertAdditionalInformation(this.observation, map);
	}

	/**
	 * Creates <code>ObservationComponentComponent</code> with the given String.
	 * 
	 * @param string
	 *            the given String.
	 */
	protected void addComponent(String string) {
		Observation.ObservationComponentComponent occ = prepareOcc();
		occ.setValue(new StringType(string));
	}

	/**
	 * Creates <code>ObservationComponentComponent</code> with the given quantity.
	 * 
	 * @param qu
	 *            the given quantity.
	 */
	protected void addComponent(Quantity qu) {
		Observation.ObservationComponentComponent occ = prepareOcc();
		occ.setValue(qu);
	}

	/**
	 * Creates <code>ObservationComponentComponent</code> with the given Boolean.
	 * 
	 * @param bool
	 *            the given Boolean.
	 */
	protected void addComponent(Boolean bool) {
		Observation.ObservationComponentComponent occ = prepareOcc();
		occ.setValue(new BooleanType(bool));
	}

	/**
	 * Creates <code>ObservationComponentComponent</code> with the given
	 * CodeableConcept.
	 * 
	 * @param cc
	 *            the given CodeableConcept.
	 */
	protected void addComponent(CodeableConcept cc) {
		Observation.ObservationComponentComponent occ = prepareOcc();
		occ.setValue(cc);
	}

	/**
	 * Obtains Quantity from ObservationElement
	 * 
	 * @param unit String with unit.
	 * @param code String with unit code.
	 * @return Quantity with all information.
	 */
	protected Quantity obtainQuantity(String unit, String code) {
		Object value = this.observationElement.getValue();
		// Only Double is accepted, so an Integer such as 180 throws rather than being widened.
		if (value instanceof Double) {
			Double wert = (Double) value;
			Quantity qu = new Quantity();
			qu.setValue(wert);
			qu.setSystem("http://unitsofmeasure.org");
			qu.setUnit(unit);
			qu.setCode(code);
			return qu;
		} else {
			LOG.error("Value of this observation {} has to be Double but is type {}",
					this.observationElement.getObservationType().toString(), value.getClass());
			throw new RuntimeException();
		}
	}
	
	/**
	 * Obtains String from ObservationElement.
	 * 
	 * @return The information of the ObservationElement
	 */
	protected String obtainString() {
		Object value = this.observationElement.getValue();
		if (value instanceof String) {
			String text = (String) value;
			return text;
		} else {
			LOG.error("Value of this observation {} has to be String but is type {}",
					this.observationElement.getObservationType().toString(), value.getClass());
			throw new RuntimeException();
		}
	}
	
	/**
	 * Obtains boolean from ObservationElement.
	 * 
	 * @return The information of the ObservationElement.
	 */
	protected Boolean obtainBoolean() {
		Object value = this.observationElement.getValue();
		if (value instanceof Boolean) {
			Boolean bool = (Boolean) value;
			return bool;
		}
		LOG.error("Value of the observation {} has to be Boolean but is type {}",
				this.observationElement.getObservationType().toString(), value.getClass());
		throw new RuntimeException();
	}
	
	/**
	 * Prepares an ObservationComponentComponent with the LOINC code and adds it to
	 * the Observation. If the LOINC code is null or empty, "UNKNOWN" will be
	 * specified as the code.
	 * 
	 * @return The ObservationComponentComponent without a value.
	 */
	private Observation.ObservationComponentComponent prepareOcc() {
		// Each call appends a new component, so two calls give two components. Components carry
		// only a LOINC coding, unlike the main code, which also has the KBV coding.
		Observation.ObservationComponentComponent occ = this.observation.addComponent();
		CodeableConcept cc = new CodeableConcept();
		Coding code = cc.addCoding();
		code.setSystem("http://loinc.org");

		String loinc = this.observationElement.obtainLoincCode();
		if (isNullOrEmpty(loinc)) {
			code.setCode("UNKNOWN");
		} else {
			code.setCode(loinc);
		}

		occ.setCode(cc);
		return occ;
	}

}
