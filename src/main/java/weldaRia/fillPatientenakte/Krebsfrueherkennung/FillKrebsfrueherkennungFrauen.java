/*
 * Builds the FHIR Composition for the women's cancer-screening record, which bundles references to
 * the record's other resources. convertAll sets status, type, subject, encounter, date, author and
 * title, then fills the sections from a container of references supplied by the converter. If that
 * container is empty, it throws before any section is added. Each reference becomes its own
 * section coded with its area; references that are absent are skipped.
 */
package weldaRia.fillPatientenakte.Krebsfrueherkennung;

import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungTeilbereiche;
import codeSystem.Ressourcentyp;

import container.krebsfrueherkennung.KrebsfrueherkennungFrauenElemente;

import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauen;

import org.hl7.fhir.r4.model.Composition;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FillKrebsfrueherkennungFrauen<T> extends FillKrebsfrueherkennungBase<T> {

    private ConvertKrebsfrueherkennungFrauen<T> converter;
    private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Krebsfrueherkennung_Frauen|1.2.0";
    private static final Logger LOG = LoggerFactory
            .getLogger(FillKrebsfrueherkennungFrauen.class);


    public FillKrebsfrueherkennungFrauen(T informationContainingObject, ConvertKrebsfrueherkennungFrauen<T> converter) {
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
        // The type code is fixed for this record kind and marks it apart from the 2020 variant.
        composition.setType(prepareCodeableConcept(Ressourcentyp.KREBSFRUEHERKENNUNGFRAUEN));
    }

    private void convertTitle() {
        composition.setTitle("Krebsfrueherkennung_Frauen");
    }

    private void convertSection() {
        KrebsfrueherkennungFrauenElemente elemente = this.converter.convertKrebsfrueherkennungFrauenElemente(informationContainingObject);
        // An empty container means the record has nothing to list, so conversion stops with an
        // exception rather than returning a composition without sections.
        if (elemente.isEmpty()) {
            LOG.error("Section ohne Elemente macht keinen Sinn");
            throw new RuntimeException();
        }

        // The call order here sets the order of the sections in the output. Single references go
        // through addSectionComponent, and lists go through addCollectionOfSectionComponent, which
        // adds one section per list entry.
        addSectionComponent(KrebsfrueherkennungTeilbereiche.ANAMNESE_HORMONANWENDUNG, elemente.getAnamneseHormonanwendung());
        addCollectionOfSectionComponent(KrebsfrueherkennungTeilbereiche.ANAMNESE_DIVERSE, elemente.getAnamneseDiverse());
        addSectionComponent(KrebsfrueherkennungTeilbereiche.AUFTRAG, elemente.getAuftrag());
        addCollectionOfSectionComponent(KrebsfrueherkennungTeilbereiche.BEFUND_DIVERSE, elemente.getBefundDiverse());
        addCollectionOfSectionComponent(KrebsfrueherkennungTeilbereiche.BEFUND_DIVERSE_AB_30, elemente.getBefundDiverseAb30());
        addCollectionOfSectionComponent(KrebsfrueherkennungTeilbereiche.BEFUND_REKTUM_KOLON, elemente.getBefundRektumKolon());
        addSectionComponent(KrebsfrueherkennungTeilbereiche.GYNAEKOLOGISCHE_DIAGNOSE, elemente.getGynaekologischeDiagnose());
        addSectionComponent(KrebsfrueherkennungTeilbereiche.GYNAEKOLOGISCHE_OPERATION, elemente.getGynaekologischeOperation());
        addSectionComponent(KrebsfrueherkennungTeilbereiche.ZYTOLOGISCHER_BEFUND, elemente.getZytologischerBefund());
        addSectionComponent(KrebsfrueherkennungTeilbereiche.SCHWANGERSCHAFT, elemente.getSchwangerschaft());
        // The two blood-pressure references share the BLUTDRUCK code, so up to two sections with
        // the same code can appear, first reading before second.
        addSectionComponent(KrebsfrueherkennungTeilbereiche.BLUTDRUCK, elemente.getBlutdruck1());
        addSectionComponent(KrebsfrueherkennungTeilbereiche.BLUTDRUCK, elemente.getBlutdruck2());
    }
}
