/*
 * Converts an element whose value must be a Double into a UCUM temperature Quantity. It is set as
 * the Observation value or appended as a component. A non-Double value makes obtainQuantity throw
 * RuntimeException.
 */
package weldaRia.fillPatientenakte.ObservationOld;

import org.hl7.fhir.r4.model.Observation;
import org.hl7.fhir.r4.model.Quantity;

import utility.ObservationElement;

public class FillPatientenakteKoerpertemperatur extends FillPatientenakteObservationElement {
	
	/**
	 * The display unit is "°C", while the code field carries the UCUM code "Cel"; the two strings
	 * differ on purpose.
	 */
	private final String unit = "°C";
	private final String code = "Cel";
	
	public FillPatientenakteKoerpertemperatur(Observation observation, ObservationElement observationElement) {
		super(observation, observationElement);
	}

	@Override
	String obtainIdElement() {
		return "Koerpertemperatur" + this.observationElement.getId();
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
