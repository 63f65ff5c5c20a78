/*
 * Converts an element whose value must be a Double into a centimetre Quantity.
 */
package weldaRia.fillPatientenakte.ObservationOld;

import org.hl7.fhir.r4.model.Observation;
import org.hl7.fhir.r4.model.Quantity;

import utility.ObservationElement;

public class FillPatientenakteKopfumfang extends FillPatientenakteObservationElement {
	
	private final String unit = "cm";
	private final String code = "cm";
	
	public FillPatientenakteKopfumfang(Observation observation, ObservationElement observationElement) {
		super(observation, observationElement);
	}

	@Override
	String obtainIdElement() {
		return "Kopfumfang" + this.observationElement.getId();
	}

	@Override
	void fillValueElement() {
		// Unlike the other Double measurements, the value is stored as a component, so the
		// Observation's own value stays empty.
		addComponentElement();
	}

	@Override
	void addComponentElement() {
		final Quantity qu = obtainQuantity(unit, code);
		addComponent(qu);
	}

}
