/*
 * Holds the ServiceRequest shared by the prescription fillers and the steps common to them: fixed
 * status COMPLETED and intent ORDER, the patient subject and the encounter. Subclasses write into
 * the protected serviceRequest and call these steps from their own convertAll.
 */
package weldaRia.fillPatientenakte.Muster;

import weldaRia.fillPatientenakte.FillPatientenakteElement;

import lorlaVik.Patientenakte.ServiceRequestBaseInterface;

import org.hl7.fhir.r4.model.ServiceRequest;

import utility.ReferenceUtil;

public abstract class ServiceRequestBaseFiller<T> extends FillPatientenakteElement<T> {

    protected ServiceRequest serviceRequest = new ServiceRequest();
    private ServiceRequestBaseInterface<T> converter;

    public ServiceRequestBaseFiller(T informationContainingObject, ServiceRequestBaseInterface<T> converter) {
        super(informationContainingObject, converter);
        this.converter = converter;
    }

    protected void convertStatus() {
        serviceRequest.setStatus(ServiceRequest.ServiceRequestStatus.COMPLETED);
    }

    protected void convertIntent() {
        serviceRequest.setIntent(ServiceRequest.ServiceRequestIntent.ORDER);
    }

    /**
     * Also sets the inherited patientId that subclasses later copy into side resources; unlike the
     * encounter, a missing id is not replaced.
     */
    protected void convertSubject() {
        Long id = converter.convertPatientId(informationContainingObject);
        this.patientId = id;
        serviceRequest.setSubject(ReferenceUtil.obtainPatientReference(id));
    }

    protected void convertEncounter() {
        String id = converter.convertBegegnungId(informationContainingObject);
        // A missing encounter id is replaced by a generated one, so every request carries an
        // encounter reference.
        if(isNullOrEmpty(id)) {
            id = generateUnknownBegegnung();
        }
        serviceRequest.setEncounter(ReferenceUtil.obtainBegegnungReference(id));
    }

}
