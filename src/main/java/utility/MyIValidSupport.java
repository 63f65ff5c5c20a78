/*
 * Supplies HAPI's validator with conformance resources read from XML files in a folder. At
 * construction, each path that UtilityMethods.findFilePaths returns for the xml extension is
 * parsed. The results are sorted by resource type into three maps keyed by canonical url:
 * StructureDefinitions, CodeSystems and ValueSets, and other types are dropped. The fetch methods
 * look a url up in the matching map after removing a purely numeric version suffix.
 */
package utility;

import ca.uhn.fhir.context.FhirContext;
import ca.uhn.fhir.context.RuntimeResourceDefinition;
import ca.uhn.fhir.context.support.IValidationSupport;
import ca.uhn.fhir.rest.api.Constants;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Nullable;

import org.hl7.fhir.instance.model.api.IBase;
import org.hl7.fhir.instance.model.api.IBaseResource;
import org.hl7.fhir.instance.model.api.IPrimitiveType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * allows us to validate a bundle with the KBV-StructureDefinitions
 */

public class MyIValidSupport implements IValidationSupport{
    private static final Logger LOG = LoggerFactory.getLogger(MyIValidSupport.class);
    private FhirContext myCtx;
    /**
     * All three maps are keyed by the resource's url element; a later file with the same url
     * replaces the earlier entry.
     */
    private Map<String, IBaseResource> myCodeSystems = new HashMap<>();
    private Map<String, IBaseResource> myStructureDefinitions = new HashMap<>();
    private Map<String, IBaseResource> myValueSets = new HashMap<>();
    private String pathXmlFiles; //path to folder with all xml files

    /**
     * Loads every file eagerly, so construction fails with the same exceptions as initializeMaps.
     */
    public MyIValidSupport(FhirContext theFhirContext, String pathXmlFiles) {
        myCtx = theFhirContext;
        this.pathXmlFiles = pathXmlFiles;
        initializeMaps();
    }

    /**
     * Throws a RuntimeException in two cases: when no xml path is found, and when none of the
     * parsed files is a StructureDefinition, CodeSystem or ValueSet.
     */
    public void initializeMaps() {
        Set<String> filePaths = UtilityMethods.findFilePaths(pathXmlFiles, new String[] {"xml"});
        if (filePaths.isEmpty()) {
            LOG.error("Could not find any files under {}. Validation not possible",pathXmlFiles);
            throw new RuntimeException();
        }
        filePaths.forEach(filePath -> loadResource
                        (filePath));
        if (myCodeSystems.isEmpty() && myStructureDefinitions.isEmpty() && myValueSets.isEmpty()) {
            LOG.error("Could not find any resource files under {}. Validation not possible",pathXmlFiles);
            throw new RuntimeException();
        }
    }

    /**
     * The parameter is a file-system path, opened with FileInputStream and read as UTF-8; logAll
     * is a local switch for per-file info logging and is off as written.
     */
    private void loadResource(String theClasspath) {
        boolean logAll = false;
        if(logAll) {
            LOG.info("Loading resource from classpath: {}", theClasspath);
        }
        try (InputStream valuesetText = new FileInputStream(theClasspath)) {
            try (InputStreamReader reader = new InputStreamReader(valuesetText, Constants.CHARSET_UTF8)) {
                // Only IOException is caught below, so any runtime exception from the parser
                // propagates out of initializeMaps.
                IBaseResource parsedObject = getFhirContext().newXmlParser().parseResource(reader);
                RuntimeResourceDefinition def = myCtx.getResourceDefinition(parsedObject);
                // Dispatches on the resource type name; a resource of any other type is parsed but
                // not kept.
                switch(def.getName()) {
                    case "StructureDefinition":
                        myStructureDefinitions.put(getConformanceResourceUrl(parsedObject), parsedObject);
                        break;
                    case "CodeSystem":
                        myCodeSystems.put(getConformanceResourceUrl(parsedObject), parsedObject);
                        break;
                    case "ValueSet":
                        myValueSets.put(getConformanceResourceUrl(parsedObject), parsedObject);
                        break;
                    default:
                        break;
                }
            }
        } catch (IOException theE) {
            // A file that cannot be read is only logged, and loading continues with the next path.
            LOG.warn("Unable to load resource: {}", theClasspath);
        }
    }

    /**
     * Concatenates the map values in a fixed order, code systems first, then structure
     * definitions, then value sets, into a new mutable list.
     */
    public List<IBaseResource> fetchAllConformanceResources() {
        ArrayList<IBaseResource> retVal = new ArrayList<>();
        retVal.addAll(myCodeSystems.values());
        retVal.addAll(myStructureDefinitions.values());
        retVal.addAll(myValueSets.values());
        return retVal;
    }

    public <T extends IBaseResource> List<T> fetchAllStructureDefinitions() {
        return toList(myStructureDefinitions);
    }

    public IBaseResource fetchCodeSystem(String theSystem) {
        return fetchCodeSystemOrValueSet(theSystem, true);
    }

    /**
     * Reads the chosen map while holding this instance's monitor.
     */
    private IBaseResource fetchCodeSystemOrValueSet(String theSystem, boolean codeSystem) {
        IBaseResource retVal;
        synchronized (this) {
            if (codeSystem) {
                retVal = fetchFromMap(myCodeSystems, theSystem);
            } else {
                retVal = fetchFromMap(myValueSets, theSystem);
            }
        }
        return retVal;
    }

    @Override
    public IBaseResource fetchStructureDefinition(String theUrl) {
        IBaseResource retVal = fetchFromMap(myStructureDefinitions, theUrl);
        return retVal;
    }

    public IBaseResource fetchValueSet(String theUrl) {
        IBaseResource retVal = fetchCodeSystemOrValueSet(theUrl, false);
        return retVal;
    }

    /**
     * Sets the maps to null instead of clearing them, so each later fetch dereferences a null map
     * and throws NullPointerException.
     */
    public void flush() {
        myCodeSystems = null;
        myValueSets = null;
        myStructureDefinitions = null;
    }

    public FhirContext getFhirContext() {
        return myCtx;
    }

    /**
     * Drops the part after '|' only if it is made of digits and dots: "SomeUrl|1.0.2" is looked up
     * as "SomeUrl", while "SomeUrl|draft" is looked up unchanged.
     */
    private IBaseResource fetchFromMap(Map<String, IBaseResource> map, String url) {
        if (url.contains("|")) {
            String version = url.substring(url.indexOf('|') + 1);
            if (version.matches("^[0-9.]+$")) {
                url = url.substring(0, url.indexOf('|'));
            }
        }
        return map.get(url);
    }

    private String getConformanceResourceUrl(IBaseResource theResource) {
        return this.getConformanceResourceUrl(this.getFhirContext(), theResource);
    }

    /**
     * Reads the first value of the resource's url child through HAPI's runtime definition and
     * returns it as a string, or null when the element is absent.
     */
    @Nullable
    public static String getConformanceResourceUrl(FhirContext theFhirContext, IBaseResource theResource) {
        String urlValueString = null;
        Optional<IBase> urlValue = theFhirContext.getResourceDefinition(theResource).getChildByName("url").getAccessor().getFirstValueOrNull(theResource);
        if (urlValue.isPresent()) {
            IPrimitiveType<?> urlValueType = (IPrimitiveType)urlValue.get();
            urlValueString = urlValueType.getValueAsString();
        }
        return urlValueString;
    }

    /**
     * Copies the values into a new list and wraps it as unmodifiable; the cast to T is unchecked,
     * so a wrong T shows up only when the elements are used.
     */
    static <T extends IBaseResource> List<T> toList(Map<String, IBaseResource> theMap) {
        ArrayList<T> retVal = new ArrayList<>((Collection<T>) theMap.values());
        return Collections.unmodifiableList(retVal);
    }
}
