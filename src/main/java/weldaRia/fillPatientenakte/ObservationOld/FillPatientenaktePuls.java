/*
 * Fills an Observation with a Quantity built by obtainQuantity from the fixed unit and code. The
 * Quantity is set either as the value or as a component, and the id is Puls followed by the
 * element id.
 */
package weldaRia.fillPatientenakte.ObservationOld;

import org.hl7.fhir.r4.model.Observation;
import org.hl7.fhir.r4.model.Quantity;

import utility.ObservationElement;

public class FillPatientenaktePuls extends FillPatientenakteObservationElement {
    /**
     * Unit and code hold the same string, 1/min, and both are passed unchanged to obtainQuantity.
     */
    private final String unit = "1/min";
    private final String code = "1/min";

    public FillPatientenaktePuls(Observation ob, ObservationElement obE) {
        super(ob, obE);
    }

    @Override
    String obtainIdElement()
    {
        return "Puls" + observationElement.getId();
    }

    @Override
    void fillValueElement()
    {
        Quantity qu = obtainQuantity(unit, code);
        this.observation.setValue(qu);
    }

    @Override
    void addComponentElement()
    {
        Quantity qu = obtainQuantity(unit, code);
        this.addComponent(qu);

    }
}
