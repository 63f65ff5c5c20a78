package readFile;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.hl7.fhir.instance.model.api.IBaseResource;
import org.hl7.fhir.r4.model.Resource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ca.uhn.fhir.context.FhirContext;

/**
 * Reads the FHIR XML file at a path and parses it into a resource with the given context.
 */
public class ReadFhirXmlFileBase {

    private static final Logger LOG = LoggerFactory.getLogger(ReadFhirXmlFileBase.class);
    private final String path;
    private final FhirContext ctx;

    public ReadFhirXmlFileBase(String path, FhirContext ctx) {
        this.path = path;
        this.ctx = ctx;
    }

    public Resource parseResource() {
        return (Resource) parse(null);
    }

    public <T extends Resource> T parseResource(Class<T> theResourceType) {
        return theResourceType.cast(parse(theResourceType));
    }

    /**
     * Without a type, the parser takes the resource type from the file's root element.
     */
    private IBaseResource parse(Class<? extends Resource> theResourceType) {
        try (InputStream in = new FileInputStream(path)) {
            return theResourceType == null ? ctx.newXmlParser().parseResource(in) : ctx.newXmlParser().parseResource(theResourceType, in);
        } catch (IOException e) {
            LOG.error("Could not read file {}", path);
            throw new RuntimeException(e);
        }
    }
}
