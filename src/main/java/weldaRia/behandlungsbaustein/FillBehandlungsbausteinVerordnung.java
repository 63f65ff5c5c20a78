/*
 * Builds a FHIR R4 ActivityDefinition for a prescription treatment module from the converter's
 * values for the held source object. convertAll sets title, status and purpose, then the optional
 * code, product reference and extensions, then runs the inherited convertAdditional, all on the
 * single activityDefinition field. Only a missing title aborts, by logging and throwing a
 * RuntimeException. Every other converter value that is null or empty simply leaves its element
 * out.
 */
package weldaRia.behandlungsbaustein;

import codeSystem.VerordnungsTyp;

import lorlaVik.behandlungsbaustein.ConvertBehandlungsbausteinVerordnung;

import org.hl7.fhir.r4.model.ActivityDefinition;
import org.hl7.fhir.r4.model.Enumerations;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

public class FillBehandlungsbausteinVerordnung<T> extends FillBehandlungsbausteinElement<T> {

    /**
     * Created once per instance, so each convertAll call writes into and returns this same object.
     */
    private ActivityDefinition activityDefinition = new ActivityDefinition();
    private ConvertBehandlungsbausteinVerordnung<T> converter;

    private static final String PROFILE ="https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Behandlungsbaustein_Verordnung" +
            "|1.2.0";

    private final static Logger LOG = LoggerFactory.getLogger(FillBehandlungsbausteinVerordnung.class);

    public FillBehandlungsbausteinVerordnung(T informationContainingObject, ConvertBehandlungsbausteinVerordnung<T> converter) {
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
        convertTitle();
        convertStatus();
        convertPurpose();
        convertCode();
        convertProduct();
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
     * purpose (1..1)
     */
    private void convertPurpose() {
        activityDefinition.setPurpose("Verordnung");
    }

    /**
     * code (0..1)
     */
    private void convertCode() {
        // Unlike the 'other' module, the code here is optional (0..1), so an empty value is
        // skipped rather than rejected.
        String code = converter.convertVerordnung(informationContainingObject);
        if (!isNullOrEmpty(code)) {
            activityDefinition.setCode(prepareCodeableConcept(code));
        }
    }

    /**
     * product (0..1)
     */
    private void convertProduct() {
        String ref = converter.convertMedikamentRef(informationContainingObject);
        if (!isNullOrEmpty(ref)) {
            // The medication reference string is turned into a Reference by ReferenceUtil and set
            // as the product.
            activityDefinition.setProduct(ReferenceUtil.obtainMedikamentReference(ref));
        }
    }

    private void convertExtension() {
        // The prescription type is an enum value handed to the inherited helper, which wraps it in
        // a CodeableConcept extension; null means no type extension.
        VerordnungsTyp typ = converter.convertVerordnungstyp(informationContainingObject);
        if (typ != null) {
            addCodeableConceptExtension(activityDefinition, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Behandlungsbaustein_Verordnung_Typ",typ);
        }
        // Independent of the type: either, both or neither extension can be added, and the type
        // extension always comes first.
        String ref = converter.convertBehandelnderRef(informationContainingObject);
        if (!isNullOrEmpty(ref)) {
            addExtension(activityDefinition,"https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Behandlungsbaustein_Contributor",ReferenceUtil.obtainBehandelnderFunktionReference(ref,null,null));
        }
    }
}
