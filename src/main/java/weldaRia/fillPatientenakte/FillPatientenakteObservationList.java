/*
 * Turns one source object into a list of FHIR R4 Observations, one for each ObservationElement the
 * converter returns. convertAll reads the patient id, encounter and timestamp once. It then runs a
 * per-element filler for each element and overlays the shared meta, subject, encounter, status and
 * effective time. getBundleId returns the patient id stored by convertAll, so it is null until
 * convertAll has run.
 */
package weldaRia.fillPatientenakte;

import weldaRia.FillListOfResources;
import weldaRia.fillPatientenakte.ObservationOld.FillPatientenakteObservationElement;

import lorlaVik.Patientenakte.ConvertPatientenakteObservation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hl7.fhir.r4.model.DateTimeType;
import org.hl7.fhir.r4.model.Observation;
import org.hl7.fhir.r4.model.Resource;

import utility.ObservationElement;
import utility.ReferenceUtil;

public class FillPatientenakteObservationList<T> extends FillListOfResources {

    private List<Observation> observationList = new ArrayList<> ();
    private T informationContainingObject;
    private ConvertPatientenakteObservation<T> converter;
    private Long patientId;

    public FillPatientenakteObservationList(T informationContainingObject, ConvertPatientenakteObservation<T> converter) {
        this.informationContainingObject = informationContainingObject;
        this.converter = converter;
    }

    @Override
    public Long getBundleId() {
        return patientId;
    }

    @Override
    public List<? extends Resource> convertAll() {
        final Long patientId = converter.convertPatientId(informationContainingObject);
        this.patientId = patientId;

        final String begegnung = converter.convertBegegnung(informationContainingObject);

        final Date date = converter.convertZeitpunkt(informationContainingObject);

        final List<ObservationElement> obList = converter.convertObservationElement(informationContainingObject);
        // Reset on each call so repeated runs do not accumulate observations; an empty element
        // list yields an empty list.
        observationList = new ArrayList<> ();
        for ( final ObservationElement observationElement : obList ) {
            final Observation observation = new Observation ();
            // This local converter is the per-element filler and hides the field of the same name
            // inside the loop.
            final FillPatientenakteObservationElement converter = createPatientenakteObservationInstance(observation, observationElement);
            converter.convertAll();
            // Set after the filler's convertAll, so these setters replace any meta, subject,
            // encounter or status the filler wrote.
            observation.setMeta(createMeta(observationElement.obtainProfile()));
            observation.setSubject(ReferenceUtil.obtainPatientReference(patientId));
            observation.setEncounter(ReferenceUtil.obtainBegegnungReference(begegnung));
            observation.setStatus(Observation.ObservationStatus.FINAL);
            if ( !isNullOrEmpty(date) ) {
                observation.setEffective(new DateTimeType(date));
            }
            observationList.add(observation);
        }
        return observationList;
    }
}
