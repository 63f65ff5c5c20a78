/*
 * Builds the FHIR Composition for the 2020 women's cancer-screening record. It follows the same
 * step order and empty-container check as the older women's composition, but it uses its own type
 * code and title and a different set of section areas. In this variant HPV test result and HPV
 * vaccination are included, while the colon/rectum findings, the findings from age 30 and blood
 * pressure are not.
 */
package weldaRia.fillPatientenakte.Krebsfrueherkennung;

import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungTeilbereiche;
import codeSystem.Ressourcentyp;

import container.krebsfrueherkennung.KrebsfrueherkennungFrauen2020Elemente;

import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauen2020;

import org.hl7.fhir.r4.model.Composition;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FillKrebsfrueherkennungFrauen2020<T> extends FillKrebsfrueherkennungBase<T> {

    private ConvertKrebsfrueherkennungFrauen2020<T> converter;
    private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Krebsfrueherkennung_Frauen_2020|1.2.0";
    private static final Logger LOG = LoggerFactory
            .getLogger(FillKrebsfrueherkennungFrauen2020.class);

    public FillKrebsfrueherkennungFrauen2020(T informationContainingObject, ConvertKrebsfrueherkennungFrauen2020<T> converter) {
        super(informationContainingObject, converter);
        this.converter = converter;
    }

    @Override
    public String getResourceProfile() {
        return PROFILE;
    }

    @Override
    public Composition convertAll() {
        convertStatus();
        convertType();
        convertSubject();
        convertEncounter();
        convertDate();
        convertAuthor();
        convertTitle();
        convertSection();
        return composition;
    }

    private void convertType() {
        // The type code differs from the non-2020 composition, which is what separates the two
        // record kinds.
        composition.setType(prepareCodeableConcept(Ressourcentyp.KREBSFRUEHERKENNUNGFRAUEN2020));
    }

    private void convertTitle() {
        composition.setTitle("Krebsfrueherkennung_Frauen_2020");
    }

    private void convertSection() {
        // The 2020 converter reuses the method name of the older converter but returns the 2020
        // container type.
        KrebsfrueherkennungFrauen2020Elemente elemente = this.converter.convertKrebsfrueherkennungFrauenElemente(informationContainingObject);
        // An empty container aborts the conversion with an exception before any section is added.
        if (elemente.isEmpty()) {
            LOG.error("Section ohen Elemente macht keinen Sinn");
            throw new RuntimeException();
        }

        // Sections are emitted in this call order, and the findings list comes last, unlike the
        // older composition where it comes before the diagnosis. Absent single references are
        // skipped without error.
        addSectionComponent(KrebsfrueherkennungTeilbereiche.ANAMNESE_HORMONANWENDUNG, elemente.getAnamneseHormonanwendung());
        addCollectionOfSectionComponent(KrebsfrueherkennungTeilbereiche.ANAMNESE_DIVERSE, elemente.getAnamneseDiverse());
        addSectionComponent(KrebsfrueherkennungTeilbereiche.AUFTRAG, elemente.getAuftrag());
        addSectionComponent(KrebsfrueherkennungTeilbereiche.GYNAEKOLOGISCHE_DIAGNOSE, elemente.getGynaekologischeDiagnose());
        addSectionComponent(KrebsfrueherkennungTeilbereiche.GYNAEKOLOGISCHE_OPERATION, elemente.getGynaekologischeOperation());
        addSectionComponent(KrebsfrueherkennungTeilbereiche.ZYTOLOGISCHER_BEFUND, elemente.getZytologischerBefund());
        // These two HPV areas are specific to the 2020 record; each adds at most one section.
        addSectionComponent(KrebsfrueherkennungTeilbereiche.HPV_HR_TESTERGEBNIS, elemente.getHpvHrTestergebnis());
        addSectionComponent(KrebsfrueherkennungTeilbereiche.HPV_IMPFUNG, elemente.getHpvHrImpfung());
        addSectionComponent(KrebsfrueherkennungTeilbereiche.SCHWANGERSCHAFT, elemente.getSchwangerschaft());
        addCollectionOfSectionComponent(KrebsfrueherkennungTeilbereiche.BEFUND_DIVERSE, elemente.getBefundDiverse());
    }

}
