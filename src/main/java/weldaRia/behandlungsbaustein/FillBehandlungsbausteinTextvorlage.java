/*
 * Builds a FHIR R4 ActivityDefinition for a text-template treatment module from the converter's
 * values for the held source object. convertAll fills title, status, purpose, related artifact and
 * contributor extension in that order on the single activityDefinition field, then runs the
 * inherited convertAdditional and returns the object. Only the title is mandatory; a missing one
 * is logged and a RuntimeException is thrown. Status is always ACTIVE and purpose the fixed text
 * 'Textvorlage'.
 */
package weldaRia.behandlungsbaustein;

import container.Dokument;

import lorlaVik.behandlungsbaustein.ConvertBehandlungsbausteinTextvorlage;

import org.hl7.fhir.r4.model.ActivityDefinition;
import org.hl7.fhir.r4.model.Enumerations;
import org.hl7.fhir.r4.model.RelatedArtifact;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

public class FillBehandlungsbausteinTextvorlage<T> extends FillBehandlungsbausteinElement<T> {

    /**
     * Created once per instance, so each convertAll call writes into and returns this same object.
     */
    private ActivityDefinition activityDefinition = new ActivityDefinition();
    /**
     * Kept with its specific type so template getters such as convertInterneVorlage are reachable;
     * the base class receives the same converter.
     */
    private ConvertBehandlungsbausteinTextvorlage<T> converter;

    private static final String PROFILE ="https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Behandlungsbaustein_Textvorlage" +
            "|1.2.0";

    private final static Logger LOG = LoggerFactory.getLogger(FillBehandlungsbausteinTextvorlage.class);

    public FillBehandlungsbausteinTextvorlage(T informationContainingObject, ConvertBehandlungsbausteinTextvorlage<T> converter) {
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
        // Runs after the title check, so a missing title stops the conversion before any artifact
        // is attached.
        convertRelatedArtifact();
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
        activityDefinition.setPurpose("Textvorlage");
    }

    /**
     * relatedArtifact
     * <ul>
     *     <li>type (1..1)</li>
     *     <li>document (0..1)</li>
     *     <li>display (1..1)</li>
     * </ul>
     */
    private void convertRelatedArtifact() {
        // The internal template name decides whether a related artifact exists at all; without it
        // the document template is not even requested from the converter.
        String vorlage = converter.convertInterneVorlage(informationContainingObject);
        if (!isNullOrEmpty(vorlage)) {
            RelatedArtifact ra = activityDefinition.addRelatedArtifact();
            // Type and display are the required parts of the artifact, so both are set before the
            // optional document.
            ra.setType(RelatedArtifact.RelatedArtifactType.DOCUMENTATION);
            ra.setDisplay(vorlage);
            Dokument dok = converter.convertDokumentVorlage(informationContainingObject);
            // The attachment is taken from the Dokument only when the converter returns one;
            // otherwise the artifact carries just type and display.
            if( dok != null){
                ra.setDocument(dok.obtainAttachment());
            }
        }
    }

    private void convertExtension() {
        String ref = converter.convertBehandelnderRef(informationContainingObject);
        // Optional contributor: the reference is built with the two further arguments passed as
        // null.
        if (!isNullOrEmpty(ref)) {
            addExtension(activityDefinition,"https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Behandlungsbaustein_Contributor", ReferenceUtil.obtainBehandelnderFunktionReference(ref,null,null));
        }
    }
}
