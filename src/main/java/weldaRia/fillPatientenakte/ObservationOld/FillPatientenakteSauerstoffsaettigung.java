/*
 * Builds a Quantity from the element with unit and code both set to %, and adds it to the
 * Observation as a component. The id is Sauerstoffsaettigung followed by the element id.
 */
package weldaRia.fillPatientenakte.ObservationOld;

import org.hl7.fhir.r4.model.Observation;
import org.hl7.fhir.r4.model.Quantity;

import utility.ObservationElement;

public class FillPatientenakteSauerstoffsaettigung extends FillPatientenakteObservationElement {
    private final String unit = "%";
    private final String code = "%";

    public FillPatientenakteSauerstoffsaettigung(Observation observation, ObservationElement observationElement) {
        super(observation, observationElement);
    }

    @Override
    String obtainIdElement()
    {
        return "Sauerstoffsaettigung" + observationElement.getId();
    }

    /**
     * Delegates to addComponentElement, so this path also goes through addComponent and calls no
     * setValue here.
     */
    @Override
    void fillValueElement()
    {
        //TODO Richtige Weise darauf hinweisen das man Sauerstoffsättigung gesetzt hat
        this.addComponentElement();
    }

    @Override
    void addComponentElement()
    {
        Quantity qu = obtainQuantity(unit, code);
        this.addComponent(qu);
    }
}
