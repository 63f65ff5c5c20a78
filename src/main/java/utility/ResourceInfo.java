package utility;

import org.hl7.fhir.r4.model.Resource;

/**
 * A resource together with the id of the patient it belongs to.
 */
public class ResourceInfo {

    private final Long patientId;
    private final Resource resource;

    public ResourceInfo(Long patientId, Resource resource) {
        this.patientId = patientId;
        this.resource = resource;
    }

    public Resource getResource() {
        return resource;
    }
}
