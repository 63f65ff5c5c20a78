package container;

import java.util.HashMap;
import java.util.Map;

import org.hl7.fhir.r4.model.Observation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.HapiMethods;

public class ObservationComponent extends HapiMethods {
// This class represents an ObservationComponent.
	private static final Logger LOG = LoggerFactory.getLogger(ObservationComponent.class);
	public String loinc;
	public Double value;
	public String einheit;
	public Map<String, Object> extensionMap = new HashMap<>();
	
	/**
	 * CTOR
	 * 
	 * @param loinc
	 * @param value
	 * @param einheit
	 */
	public ObservationComponent(String loinc, Double value, String einheit) {
		this.loinc = loinc;
		this.value = value;
		this.einheit = einheit;
	}
	
	/**
	 * CTOR
	 * 
	 * @param loinc
	 * @param value
	 * @param einheit
	 * @param extensionMap
	 */
	public ObservationComponent(String loinc, Double value, String einheit, Map<String, Object> extensionMap) {
		// The given map replaces the default empty one. If it is null, addToExtensionMap throws a
		// NullPointerException.
		this(loinc, value, einheit);
		this.extensionMap = extensionMap;
	}

	public String getLoinc() {
		return loinc;
	}

	public void setLoinc(String loinc) {
		this.loinc = loinc;
	}

	public Double getValue() {
		return value;
	}

	public void setValue(Double value) {
		this.value = value;
	}

	public String getEinheit() {
		return einheit;
	}

	public void setEinheit(String einheit) {
		this.einheit = einheit;
	}

	public Map<String, Object> getExtensionMap() {
		return extensionMap;
	}

	public void setExtensionMap(Map<String, Object> extensionMap) {
		this.extensionMap = extensionMap;
	}
	
	/**
	 * Add Extension to Map, that will be converted later on to HapiExtension
	 * @param string
	 * @param object
	 */
	public void addToExtensionMap(String string, Object object) {
		// An existing key is overwritten, so the last value stored under a name wins.
		this.extensionMap.put(string, object);
	}
	
	/**
	 * Converts this component into a FHIR observation component
	 * 
	 * @return
	 */
	public Observation.ObservationComponentComponent obtainComponent() {
		// Value, unit and LOINC code are all required. Any missing one throws instead of producing
		// a partial component.
		if(isNullOrEmpty(value) || isNullOrEmpty(einheit) || isNullOrEmpty(loinc)) {
			LOG.error("Observation component without value ({}) or unit ({}) or LOINC-Code ({}) does not make sense", value, einheit, loinc);
			throw new RuntimeException();
		}else {
			Observation.ObservationComponentComponent occ = new Observation.ObservationComponentComponent();
			
			// The code is a LOINC code, so the system is fixed to loinc.org.
			occ.setCode(prepareCodeableConcept("http://loinc.org", loinc));
			
			if(isNullOrEmpty(einheit)) {
				einheit = "1";
			}
			occ.setValue(prepareQuantity(value, einheit, einheit));
			return occ;
		}
		
	}
}
