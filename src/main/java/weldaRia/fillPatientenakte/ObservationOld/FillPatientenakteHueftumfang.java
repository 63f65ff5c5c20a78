/*
 * Converts an element whose value must be a Double into a UCUM Quantity with unit and code "cm".
 * It is set as the Observation value or appended as a component. Non-Double values make
 * obtainQuantity throw RuntimeException.
 */
package weldaRia.fillPatientenakte.ObservationOld;

import org.hl7.fhir.r4.model.Observation;
import org.hl7.fhir.r4.model.Quantity;

import utility.ObservationElement;

public class FillPatientenakteHueftumfang extends FillPatientenakteObservationElement {

	private final String unit = "cm";
	private final String code = "cm";

	public FillPatientenakteHueftumfang(Observation observation, ObservationElement observationElement) {
		super(observation, observationElement);
	}

	@Override
	String obtainIdElement() {
		// For example, element id 4 gives "Hueftumfang4".
		return "Hueftumfang" + this.observationElement.getId();
	}

	@Override
	void fillValueElement() {
		final Quantity qu = obtainQuantity(unit, code);
		this.observation.setValue(qu);

	}

	@Override
	void addComponentElement() {
		final Quantity qu = obtainQuantity(unit, code);
		addComponent(qu);
	}

}
