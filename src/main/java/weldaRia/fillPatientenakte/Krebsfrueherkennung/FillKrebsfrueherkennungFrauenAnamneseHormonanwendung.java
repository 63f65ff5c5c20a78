/*
 * Builds a FHIR Observation recording whether other hormones are in use in women's screening. The
 * code is fixed, the yes/no answer is the boolean value, and two string components then hold which
 * hormones and why. convertAll sets the value before the components, in the same flow as the other
 * observation fillers.
 */
package weldaRia.fillPatientenakte.Krebsfrueherkennung;

import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungFrauenAnamneseHormonanwendung;
import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungRessourcentyp;

import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauenAnamneseHormonanwendung;

import org.hl7.fhir.r4.model.BooleanType;
import org.hl7.fhir.r4.model.Observation;

public class FillKrebsfrueherkennungFrauenAnamneseHormonanwendung<T> extends FillObservationKrebsfrueherkennungBase<T> {

    private ConvertKrebsfrueherkennungFrauenAnamneseHormonanwendung<T> converter;
    private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Krebsfrueherkennung_Frauen_Anamnese_Hormonanwendung|1.2.0";

    public FillKrebsfrueherkennungFrauenAnamneseHormonanwendung(T informationContainingObject, ConvertKrebsfrueherkennungFrauenAnamneseHormonanwendung<T> converter) {
        super(informationContainingObject, converter);
        this.converter = converter;
    }

    @Override
    public String getResourceProfile() {
        return PROFILE;
    }

    @Override
    protected KrebsfrueherkennungRessourcentyp obtainKbvCode() {
        // A fixed code is returned instead of one taken from the source object, because this
        // observation always describes hormone use.
        return KrebsfrueherkennungRessourcentyp.ANAMNESEHORMONANWENDUNG;
    }

    @Override
    public Observation convertAll() {
        convertStatus();
        convertCode();
        convertSubject();
        convertIssued();
        convertValue();
        convertComponent();
        return observation;
    }

    private void convertValue() {
        // The yes/no answer to other hormone use becomes the observation's boolean value.
        final Boolean value = converter.convertIstSonstigeHormonanwendung(informationContainingObject);
        observation.setValue(new BooleanType(value));
    }

    private void convertComponent() {
        // Two components are added in order, first "which" and then "why", each keyed by its own
        // code and carrying the converter's text.
        final String welche = converter.convertWelcheSonstigeHormonanwendung(informationContainingObject);
        addStringToComponent(KrebsfrueherkennungFrauenAnamneseHormonanwendung.WELCHE, welche);

        final String warum = converter.convertWarumSonstigeHormonanwendung(informationContainingObject);
        addStringToComponent(KrebsfrueherkennungFrauenAnamneseHormonanwendung.WARUM, warum);
    }

}
