/*
 * Turns an ObservationElement whose value is a Raucherstatus constant into a CodeableConcept and
 * puts it on an Observation, either as the value or as a component. The id is Raucherstatus
 * followed by the element id. Both paths build a fresh concept on each call.
 */
package weldaRia.fillPatientenakte.ObservationOld;

import codeSystem.Raucherstatus;

import org.hl7.fhir.r4.model.CodeableConcept;
import org.hl7.fhir.r4.model.Coding;
import org.hl7.fhir.r4.model.Observation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ObservationElement;

public class FillPatientenakteRaucherstatus extends FillPatientenakteObservationElement {

    private static final Logger LOG = LoggerFactory.getLogger(FillPatientenakteRaucherstatus.class);

    public FillPatientenakteRaucherstatus(Observation observation, ObservationElement observationElement) {
        super(observation, observationElement);
    }

    @Override
    String obtainIdElement()
    {
        return "Raucherstatus" + observationElement.getId();
    }

    @Override
    void fillValueElement()
    {
        CodeableConcept cc = obtainRaucherstatusElement();
        this.observation.setValue(cc);
    }

    @Override
    void addComponentElement()
    {
        CodeableConcept cc = obtainRaucherstatusElement();
        this.addComponent(cc);
    }

    /**
     * Maps each of the four constants to its code, for example EXRAUCHER to Ex_Raucher, and wraps
     * that code in a single Coding under a fixed code system.
     */
    private CodeableConcept obtainRaucherstatusElement()
    {
        Object value = this.observationElement.getValue();
        // A value of any other type is logged with its class and ends in a RuntimeException
        // without a message, which aborts the current call.
        if(value instanceof Raucherstatus)
        {
            Raucherstatus status = (Raucherstatus) value;
            String code = "";
            if(status == Raucherstatus.KEINRAUCHER)
            {
                code = "kein_Raucher";
            }
            else if(status == Raucherstatus.EXRAUCHER)
            {
                code = "Ex_Raucher";
            }
            else if(status == Raucherstatus.RAUCHER)
            {
                code = "Raucher";
            }
            else if(status == Raucherstatus.UNBEKANNT)
            {
                code = "unbekannt";
            }

            Coding coding = new Coding();
            coding.setSystem("https://fhir.kbv.de/CodeSystem/74_CS_AW_Raucherstatus");
            coding.setCode(code);
            return new CodeableConcept().addCoding(coding);
        }
        else
        {
            LOG.error("Value of Raucherstatus has to be Raucherstatus but is type {}", value.getClass());
            throw new RuntimeException();
        }
    }
}
