/*
 * Builds the 2020 variant of the hormone-use Observation. It differs from the older one in three
 * ways: it has its own fixed code, it reads its value through convertInhaltDerAnamnese, and it
 * adds only the "which hormones" component, with no "why" component. convertAll keeps the same
 * order of steps.
 */
package weldaRia.fillPatientenakte.Krebsfrueherkennung;

import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungFrauenAnamneseHormonanwendung;
import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungRessourcentyp;

import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauenAnamneseHormonanwendung2020;

import org.hl7.fhir.r4.model.BooleanType;
import org.hl7.fhir.r4.model.Observation;

public class FillKrebsfrueherkennungFrauenAnamneseHormonanwendung2020<T> extends FillObservationKrebsfrueherkennungBase<T> {

    private ConvertKrebsfrueherkennungFrauenAnamneseHormonanwendung2020<T> converter;
    private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Krebsfrueherkennung_Frauen_Anamnese_Hormonanwendung_2020|1.2.0";


    public FillKrebsfrueherkennungFrauenAnamneseHormonanwendung2020(T informationContainingObject, ConvertKrebsfrueherkennungFrauenAnamneseHormonanwendung2020<T> converter) {
        super(informationContainingObject, converter);
        this.converter = converter;
    }

    @Override
    public String getResourceProfile() {
        return PROFILE;
    }

    @Override
    protected KrebsfrueherkennungRessourcentyp obtainKbvCode() {
        // This 2020 code is what separates the output from the older hormone-use observation,
        // which shares the same component codes.
        return KrebsfrueherkennungRessourcentyp.ANAMNESEHORMONANWENDUNG2020;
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
        // The anamnesis answer is wrapped as a FHIR boolean and set as the observation value.
        final Boolean value = converter.convertInhaltDerAnamnese(informationContainingObject);
        observation.setValue(new BooleanType(value));
    }

    private void convertComponent() {
        // Only the "which" component is added; its code is taken from the older hormone-use code
        // set, which this variant shares.
        final String welche = converter.convertWelcheSonstigeHormonanwendung(informationContainingObject);
        addStringToComponent(KrebsfrueherkennungFrauenAnamneseHormonanwendung.WELCHE, welche);
    }

}
