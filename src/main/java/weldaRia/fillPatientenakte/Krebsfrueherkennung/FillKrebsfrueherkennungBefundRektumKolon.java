/*
 * Builds a FHIR Observation for a rectum/colon finding. The observation code is read from the
 * source object through the converter, and the yes/no result becomes a boolean value; convertAll
 * runs status, code, subject, issued time and value in that order.
 */
package weldaRia.fillPatientenakte.Krebsfrueherkennung;

import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungBefundRektumKolon;

import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungBefundRektumKolon;

import org.hl7.fhir.r4.model.BooleanType;
import org.hl7.fhir.r4.model.Observation;

public class FillKrebsfrueherkennungBefundRektumKolon<T> extends FillObservationKrebsfrueherkennungBase<T> {

    private ConvertKrebsfrueherkennungBefundRektumKolon<T> converter;
    private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Krebsfrueherkennung_Befund_Rektum_Kolon|1.2.0";


    public FillKrebsfrueherkennungBefundRektumKolon(T informationContainingObject, ConvertKrebsfrueherkennungBefundRektumKolon<T> converter) {
        super(informationContainingObject, converter);
        this.converter = converter;
    }

    @Override
    public String getResourceProfile() {
        return PROFILE;
    }

    @Override
    protected KrebsfrueherkennungBefundRektumKolon obtainKbvCode() {
        // Unlike fillers that return a fixed code, this one takes the code from each source
        // object, so different findings can share this class.
        KrebsfrueherkennungBefundRektumKolon kbrk = converter.convertBeobachtung(informationContainingObject);
        return kbrk;
    }

    @Override
    public Observation convertAll() {
        convertStatus();
        convertCode();
        convertSubject();
        convertIssued();
        convertValue();
        return observation;
    }

    private void convertValue() {
        // The converter's Boolean result is wrapped as a FHIR boolean and set as the observation's
        // value.
        final Boolean value = this.converter.convertErgebnis(informationContainingObject);
        observation.setValue(new BooleanType(value));
    }
}
