/*
 * Converts an element whose value must be a Double into a UCUM Quantity with unit and code "kg".
 * It is set as the Observation value or appended as a component. A non-Double value makes
 * obtainQuantity throw RuntimeException.
 */
package weldaRia.fillPatientenakte.ObservationOld;

import org.hl7.fhir.r4.model.Observation;
import org.hl7.fhir.r4.model.Quantity;

import utility.ObservationElement;

public class FillPatientenakteKoerpergewicht extends FillPatientenakteObservationElement {
	
	private final String unit = "kg";
	private final String code = "kg";
	
	public FillPatientenakteKoerpergewicht(Observation observation, ObservationElement observationElement) {
		super(observation, observationElement);
	}

	@Override
	String obtainIdElement() {
		// For example, element id 6 gives "Koerpergewicht6".
		return "Koerpergewicht" + this.observationElement.getId();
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
