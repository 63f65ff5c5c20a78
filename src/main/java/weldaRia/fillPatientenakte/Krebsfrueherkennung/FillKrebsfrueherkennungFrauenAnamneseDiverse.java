/*
 * Builds a FHIR Observation for one miscellaneous anamnesis item in women's screening. The code is
 * read from the source object, the yes/no answer becomes a boolean value, and convertAll finishes
 * with the inherited convertAdditional step after the value.
 */
package weldaRia.fillPatientenakte.Krebsfrueherkennung;

import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungFrauenAnamneseDiverse;

import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauenAnamneseDiverse;

import org.hl7.fhir.r4.model.BooleanType;
import org.hl7.fhir.r4.model.Observation;

public class FillKrebsfrueherkennungFrauenAnamneseDiverse<T> extends FillObservationKrebsfrueherkennungBase<T> {

    private ConvertKrebsfrueherkennungFrauenAnamneseDiverse<T> converter;
    private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Krebsfrueherkennung_Frauen_Anamnese_Diverse|1.2.0";

    public FillKrebsfrueherkennungFrauenAnamneseDiverse(T informationContainingObject, ConvertKrebsfrueherkennungFrauenAnamneseDiverse<T> converter) {
        super(informationContainingObject, converter);
        this.converter = converter;
    }

    @Override
    public String getResourceProfile() {
        return PROFILE;
    }

    @Override
    protected KrebsfrueherkennungFrauenAnamneseDiverse obtainKbvCode() {
        // The code comes from the converter per object, so one class covers every miscellaneous
        // anamnesis item.
        return converter.convertBeobachtung(informationContainingObject);
    }

    @Override
    public Observation convertAll() {
        convertStatus();
        convertCode();
        convertSubject();
        convertIssued();
        convertValue();
        // This runs last, after the value is set, and it is the only step that differs from the
        // colon/rectum finding flow.
        convertAdditional();
        return observation;
    }

    private void convertValue() {
        // The converter's yes/no answer is wrapped as a FHIR boolean and stored as the observation
        // value.
        final Boolean value = converter.convertInhaltAnamnese(informationContainingObject);
        observation.setValue(new BooleanType(value));
    }

}
