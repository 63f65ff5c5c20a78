/*
 * Builds a FHIR R4 Composition for a cancer-screening record by reading each value from a source
 * object through a converter. Subclasses call the protected convert steps below in their own order
 * from convertAll and then return the shared composition field. Patient ID, encounter ID and
 * creation date are mandatory: if the converter returns null or empty for any of them, the step
 * logs an error and throws a RuntimeException with no message, which aborts the whole conversion.
 * Sections are appended one per reference, so they appear in the order the subclass adds them.
 */
package weldaRia.fillPatientenakte.Krebsfrueherkennung;

import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungTeilbereiche;

import weldaRia.fillPatientenakte.FillPatientenakteElement;

import lorlaVik.Patientenakte.Krebsfrueherkennung.CompositionKrebsfrueherkennungInterface;

import java.util.Collection;
import java.util.Date;

import org.hl7.fhir.r4.model.Composition;
import org.hl7.fhir.r4.model.Reference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;
import utility.UtilityMethods;

public abstract class FillKrebsfrueherkennungBase<T> extends FillPatientenakteElement<T> {

    /**
     * Every convert step writes into this one instance, and addAuthor and addSection append, so
     * calling convertAll twice on the same filler would add a second author and repeat each
     * section.
     */
    protected Composition composition = new Composition();
    /**
     * Kept with its specific type so the steps below can call the screening-specific methods such
     * as convertPatientId and convertBegegnungId.
     */
    private CompositionKrebsfrueherkennungInterface<T> converter;
    private static final Logger LOG = LoggerFactory
            .getLogger(FillKrebsfrueherkennungBase.class);

    public FillKrebsfrueherkennungBase(T informationContainingObject, CompositionKrebsfrueherkennungInterface<T> converter) {
        super(informationContainingObject, converter);
        this.converter = converter;
    }

    protected void convertStatus() {
        composition.setStatus(Composition.CompositionStatus.FINAL);
    }

    protected void convertSubject() {
        final Long id = this.converter.convertPatientId(informationContainingObject);
        if (isNullOrEmpty(id)) {
            LOG.error("Patient ID is required");
            throw new RuntimeException();
        }
        // The inherited patientId is only assigned after the check passes, so a failed conversion
        // leaves it unchanged.
        patientId = id;
        composition.setSubject(ReferenceUtil.obtainPatientReference(id));
    }

    protected void convertEncounter() {
        final String id = this.converter.convertBegegnungId(informationContainingObject);
        if (isNullOrEmpty(id)) {
            LOG.error("Referenz zu Begegnung muss befuellt werden!");
            throw new RuntimeException();
        }
        composition.setEncounter(ReferenceUtil.obtainBegegnungReference(id));
    }

    protected void convertAuthor() {
        // The author is a reference with only the display text "System" and no target.
        composition.addAuthor(new Reference().setDisplay("System"));

    }

    protected void convertDate() {
        final Date date = this.converter.convertErstellzeitpunkt(informationContainingObject);
        if (isNullOrEmpty(date)) {
            LOG.error("Date may not be null");
            throw new RuntimeException();
        }
        composition.setDate(date);
    }

    protected void addSectionComponent(KrebsfrueherkennungTeilbereiche bereich, String reference) {
        // If either the area code or the reference is null or empty, nothing is added and no error
        // is raised.
        if (!UtilityMethods.oneOrMoreVariablesAreNullOrEmpty(bereich, reference)) {
            // Each call creates its own section holding exactly one entry, so three references for
            // one area give three sections with the same code.
            final Composition.SectionComponent sc = composition.addSection();
            sc.setCode(prepareCodeableConcept(bereich));
            sc.addEntry(new Reference().setReference(reference));
        }
    }

    protected void addCollectionOfSectionComponent(KrebsfrueherkennungTeilbereiche bereich, Collection<String> refColl) {
        // A null or empty collection adds nothing, and null or empty elements inside it are
        // skipped by addSectionComponent.
        if (!UtilityMethods.isNullOrEmpty(refColl)) {
            for (String reference : refColl) {
                addSectionComponent(bereich, reference);
            }
        }

    }

}
