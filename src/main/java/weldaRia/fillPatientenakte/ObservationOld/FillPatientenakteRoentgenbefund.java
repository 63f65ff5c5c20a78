/*
 * Fills an Observation from an ObservationElement as text. The String from obtainString becomes a
 * StringType value or is passed to addComponent, and the id is Roentgenbefund followed by the
 * element id.
 */
package weldaRia.fillPatientenakte.ObservationOld;

import org.hl7.fhir.r4.model.Observation;
import org.hl7.fhir.r4.model.StringType;

import utility.ObservationElement;

public class FillPatientenakteRoentgenbefund extends FillPatientenakteObservationElement {

    public FillPatientenakteRoentgenbefund(Observation observation, ObservationElement observationElement) {
        super(observation, observationElement);
    }

    @Override
    String obtainIdElement()
    {
        // For example, element id 12 gives Roentgenbefund12.
        return "Roentgenbefund" + observationElement.getId();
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
