/*
 * Builds a FHIR R4 ActivityDefinition for an 'other' treatment module by pulling each value from
 * the converter for the held source object. convertAll runs the field steps in a fixed order
 * against the one activityDefinition field and returns it. Title, description and code are
 * mandatory, so a null or empty value logs an error and aborts with a RuntimeException, leaving
 * the object partly filled. Status and purpose are fixed constants, and the contributor extension
 * is added only when a practitioner reference is supplied.
 */
package weldaRia.behandlungsbaustein;

import lorlaVik.behandlungsbaustein.ConvertBehandlungsbausteinSonstige;

import org.hl7.fhir.r4.model.ActivityDefinition;
import org.hl7.fhir.r4.model.Enumerations;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

public class FillBehandlungsbausteinSonstige<T> extends FillBehandlungsbausteinElement<T> {

    /**
     * Created once per instance, so each convertAll call writes into and returns this same object.
     */
    private ActivityDefinition activityDefinition = new ActivityDefinition();
    /**
     * Kept with its specific type so module-specific getters such as convertInhalt can be called;
     * the base class receives the same object.
     */
    private ConvertBehandlungsbausteinSonstige<T> converter;

    /**
     * Canonical profile URL with the version appended after a pipe, as FHIR canonical references
     * allow.
     */
    private static final String PROFILE ="https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Behandlungsbaustein_Sonstige" +
            "|1.2.0";

    private final static Logger LOG = LoggerFactory.getLogger(FillBehandlungsbausteinSonstige.class);

    public FillBehandlungsbausteinSonstige(T informationContainingObject, ConvertBehandlungsbausteinSonstige<T> converter) {
        super(informationContainingObject, converter);
        this.converter = converter;
    }

    /**
     * Retrieve profile information hard written from a class.
     *
     * @return profile string
     */
    @Override
    public String getResourceProfile() {
        return PROFILE;
    }

    /**
     * Implement this method to convert all important Attributes into the fhir object
     */
    @Override
    public ActivityDefinition convertAll() {
        // The first mandatory step that fails throws, so the later steps never run for that
        // object.
        convertTitle();
        convertStatus();
        convertDescription();
        convertPurpose();
        convertCode();
        convertExtension();
        convertAdditional();
        return activityDefinition;
    }

    /**
     * title (1..1)
     */
    private void convertTitle() {
        String title = converter.convertBezeichnung(informationContainingObject);
        if (isNullOrEmpty(title)) {
            LOG.error("Titel is required");
            throw new RuntimeException();
        } else {
            activityDefinition.setTitle(title);
        }
    }

    /**
     * status (1..1)
     */
    private void convertStatus() {
        activityDefinition.setStatus(Enumerations.PublicationStatus.ACTIVE);
    }

    /**
     * description (1..1)
     */
    private void convertDescription() {
        String inhalt = converter.convertInhalt(informationContainingObject);
        if (isNullOrEmpty(inhalt)) {
            LOG.error("Inhalt is required");
            throw new RuntimeException();
        } else {
            activityDefinition.setDescription(inhalt);
        }
    }

    /**
     * purpose (1..1)
     */
    private void convertPurpose() {
        activityDefinition.setPurpose("Sonstige");
    }

    /**
     * code (1..1)
     */
    private void convertCode() {
        // The single string from the converter is wrapped into a CodeableConcept by the inherited
        // prepareCodeableConcept helper.
        String pos = converter.convertBezeichnerOderKategory(informationContainingObject);
        if (isNullOrEmpty(pos)) {
            LOG.error("Bezeicher oder Kategory is required");
            throw new RuntimeException();
        } else {
            activityDefinition.setCode(prepareCodeableConcept(pos));
        }
    }

    private void convertExtension() {
        String ref = converter.convertBehandelnderRef(informationContainingObject);
        // Optional: with no reference the extension is omitted; the reference is built with the
        // two further arguments passed as null.
        if (!isNullOrEmpty(ref)) {
            addExtension(activityDefinition,"https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Behandlungsbaustein_Contributor",ReferenceUtil.obtainBehandelnderFunktionReference(ref,null,null));
        }
    }
}
