/*
 * Converts an element whose value must be a Double into a UCUM Quantity with unit and code "cm".
 * It is used as the Observation value or added as a component. A non-Double value makes
 * obtainQuantity throw RuntimeException.
 */
package weldaRia.fillPatientenakte.ObservationOld;

import org.hl7.fhir.r4.model.Observation;
import org.hl7.fhir.r4.model.Quantity;

import utility.ObservationElement;

public class FillPatientenakteKoerpergroesse extends FillPatientenakteObservationElement{

	private final String unit = "cm";
	private final String code = "cm";
	
	public FillPatientenakteKoerpergroesse(Observation observation, ObservationElement observationElement) {
		super(observation, observationElement);
	}

	@Override
	String obtainIdElement() {
		// For example, element id 8 gives "Koerpergroesse8".
		return "Koerpergroesse" + this.observationElement.getId();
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
