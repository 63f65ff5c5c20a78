/*
 * Puts the Boolean from obtainBoolean on an Observation, either wrapped as a BooleanType value or
 * passed to addComponent. The id is Schwangerschaft followed by the element id.
 */
package weldaRia.fillPatientenakte.ObservationOld;

import org.hl7.fhir.r4.model.BooleanType;
import org.hl7.fhir.r4.model.Observation;

import utility.ObservationElement;

public class FillPatientenakteSchwangerschaft extends FillPatientenakteObservationElement {
    public FillPatientenakteSchwangerschaft(Observation observation, ObservationElement observationElement) {
        super(observation, observationElement);
    }

    @Override
    String obtainIdElement()
    {
        return "Schwangerschaft" + observationElement.getId();
    }

    @Override
    void fillValueElement()
    {
        // The Boolean is boxed, so whatever obtainBoolean returns goes unchanged into the
        // BooleanType constructor.
        Boolean bool = this.obtainBoolean();
        this.observation.setValue(new BooleanType(bool));
    }

    @Override
    void addComponentElement()
    {
        Boolean bool = this.obtainBoolean();
        this.addComponent(bool);
    }
}
