/*
 * Holds one FHIR R4 Resource and forwards encoding, validation and parsing to helpers inherited
 * from, or static on, HapiMethods. The overloads differ only in whether the caller supplies a
 * FhirContext or a FhirValidator. Parse methods replace the held resource, so every later encode
 * or validate call works on the newly parsed one.
 */
package jalraVia;

import ca.uhn.fhir.context.FhirContext;
import ca.uhn.fhir.validation.FhirValidator;

import org.hl7.fhir.r4.model.Resource;

import utility.HapiMethods;

public class MyResource extends HapiMethods
{
    private Resource resource;

    public MyResource(Resource resource)
    {
        this.resource = resource;
    }
    /**
     * Leaves resource null until one of the parse methods assigns it.
     */
    public MyResource()
    {

    }

    public Resource getResource()
    {
        return this.resource;
    }

    public String findResourceProfile()
    {
        return findResourceProfile(this.resource);
    }

    public String encodeToXml(FhirContext ctx)
    {
        return encodeResourceToXml(this.resource, ctx);
    }
    public String encodeToXml()
    {
        return encodeResourceToXml(this.resource);
    }

    /**
     * Prints the XML from the no-context encodeToXml overload to standard output.
     */
    public void printToConsole()
    {
        System.out.println(encodeToXml());
    }

    public boolean validate(FhirValidator validator)
    {
        return HapiMethods.validateResource(this.resource, validator);
    }
    public boolean validate(FhirContext ctx)
    {
        return HapiMethods.validateResource(this.resource, ctx);
    }
    public boolean validate()
    {
        return HapiMethods.validateResource(this.resource);
    }

    /**
     * Each parse method overwrites the held resource with the helper's result and drops the
     * previous one.
     */
    public void parseToResource(String xmlString, FhirContext ctx)
    {
        this.resource = parseResource(xmlString, ctx);
    }
    public <T extends Resource> void parseToSpecificResource(Class<T> theResourceType, String xmlString)
    {
        this.resource = parseResource(theResourceType, xmlString);
    }
    public void parseToResource(String xmlString)
    {
        this.resource = parseResource(xmlString);
    }
    public void parseToResourceFromFile(String path)
    {
        this.resource = parseResourceFromFile(path);
    }
    public <T extends Resource> void parseToSpecificResourceFromFile(Class<T> theResourceType, String path)
    {
        this.resource = parseResourceFromFile(theResourceType, path);
    }


}
