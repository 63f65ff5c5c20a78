/*
 * Builds a patient-record bundle, tracks the id and a reference string for the most recently added
 * resource, and writes the bundle as XML with the patient's names through CreatePatientenakteFile.
 * Resources enter either via addResourceToBundle, which runs the profile check and updates the
 * tracking fields, or via addResourceInfo, which does neither. Writing the file requires a bundle,
 * an id and a nachname.
 */
package eldeNor;

import ca.uhn.fhir.context.FhirContext;

import createFile.createXmlFile.createBundleFile.CreatePatientenakteFile;

import jalraVia.MyBundle;

import java.util.Collection;

import org.hl7.fhir.r4.model.Resource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.FhirExport;
import utility.ReferenceUtil;
import utility.ResourceInfo;

/**
 * This class represents a bundle of type "Patientenakte"
 */
public class PatientenWrapper extends BaseAnhangWrapper {

    private String nachname;
    private String vorname;
    private String idOfLastAddedResource;
    /**
     * Both tracking fields stay null until addResourceToBundle(Resource) has run once.
     */
    private String referenceToLastAddedResource;

    private static final Logger LOG = LoggerFactory.getLogger(PatientenWrapper.class);

    public PatientenWrapper(String id) {
        super(id);
    }

    /**
     * This is called from the BaseWrapper constructor before this class's fields are initialised,
     * so it must not use them.
     */
    @Override
    protected MyBundle.BundleArt obtainBundleArt() {
        return MyBundle.BundleArt.PATIENTENAKTE;
    }

    public String getNachname() {
        return nachname;
    }

    public void setNachname(String nachname) {
        this.nachname = nachname;
    }

    public String getVorname() {
        return vorname;
    }

    public void setVorname(String vorname) {
        this.vorname = vorname;
    }

    public String getIdOfLastAddedResource() {
        return idOfLastAddedResource;
    }

    public String getReferenceToLastAddedResource() {
        return referenceToLastAddedResource;
    }

    @Override
    public void addResourceToBundle(Resource resource) {
        super.addResourceToBundle(resource);
        // The tracking fields are set after the super call; if sanityCheckResource throws, they
        // keep their previous values.
        this.idOfLastAddedResource = resource.getId();
        referenceToLastAddedResource = ReferenceUtil.createReferenceString(resource.getClass(), idOfLastAddedResource);
    }

    @Override
    public void createBundleXmlFile(String path, FhirContext ctx) {
        if (sanityCheckCreateFile()) {
            String xmlString = encodeBundleToXml(ctx);
            // vorname may be null here, since only nachname is checked.
            CreatePatientenakteFile creator = new CreatePatientenakteFile(path, xmlString, getId(), vorname, nachname);
            creator.createBundleFile();
        }
    }

    @Override
    public void createBundleXmlFile() {
        createBundleXmlFile(FhirExport.getHomePath(), FhirExport.getFhirContext());
    }

    public void addResourceInfo(ResourceInfo info) {
        // Adds directly to MyBundle, bypassing the profile check and leaving the last-added fields
        // unchanged.
        this.getMyBundle().addResource(info.getResource());
    }

    public void addResourceInfoCollection(Collection<ResourceInfo> coll) {
        for (ResourceInfo resourceInfo : coll) {
            this.addResourceInfo(resourceInfo);
        }
    }

    private boolean sanityCheckCreateFile() {
        // On failure nothing is written, and only a debug log records why.
        if (!sanityCheckBundle() ||  isNullOrEmpty(getId()) || isNullOrEmpty(nachname)) {
            LOG.debug("You can create a Patientenakte only if bundle ({}) id ({}) and  nachname ({}) are not null or empty", getMyBundle(), getId(), nachname);
            return false;
        }
        return true;
    }

}
