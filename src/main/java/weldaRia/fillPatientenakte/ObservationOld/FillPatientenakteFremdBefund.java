/*
 * Writes an element's String value into an R4 Observation, either as its value or as one more
 * component. obtainString throws RuntimeException when the value is not a String.
 */
package weldaRia.fillPatientenakte.ObservationOld;

import org.hl7.fhir.r4.model.Observation;
import org.hl7.fhir.r4.model.StringType;

import utility.ObservationElement;

public class FillPatientenakteFremdBefund extends FillPatientenakteObservationElement{
	
	public FillPatientenakteFremdBefund(Observation observation, ObservationElement observationElement) {
		super(observation, observationElement);
	}
	
	@Override
	String obtainIdElement() {
		// For example, element id 9 gives "FremdBefund9".
		return "FremdBefund" + this.observationElement.getId();
	}

	@Override
	void fillValueElement() {
		String text = obtainString();
		this.observation.setValue(new StringType(text));
	}

	@Override
	void addComponentElement() {
		String text = obtainString();
		addComponent(text);
	}
}
