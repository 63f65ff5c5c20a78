/*
 * Fills an Observation from an ObservationElement as text. The String from obtainString is set as
 * a StringType value or passed to addComponent, and the id is Patientenangabe followed by the
 * element id.
 */
package weldaRia.fillPatientenakte.ObservationOld;

import org.hl7.fhir.r4.model.Observation;
import org.hl7.fhir.r4.model.StringType;

import utility.ObservationElement;

public class FillPatientenaktePatientenangabe extends FillPatientenakteObservationElement {
    public FillPatientenaktePatientenangabe(Observation observation, ObservationElement observationElement) {
        super(observation, observationElement);
    }

    @Override
    String obtainIdElement()
    {
        // For example, element id 3 gives Patientenangabe3.
        return "Patientenangabe" + observationElement.getId();
    }

    @Override
    void fillValueElement()
    {
        String text = this.obtainString();
        this.observation.setValue(new StringType(text));
    }

    @Override
    void addComponentElement()
    {
        String text = this.obtainString();
        this.addComponent(text);
    }
}
