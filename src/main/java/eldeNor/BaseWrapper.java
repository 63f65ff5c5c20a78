package eldeNor;

import ca.uhn.fhir.context.FhirContext;
import ca.uhn.fhir.validation.FhirValidator;

import weldaRia.WeldaRia;

import jalraVia.MyBundle;

import org.hl7.fhir.r4.model.Resource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.FhirExport;
import utility.FhirProperties;
import utility.HapiMethods;

/**
 * This class is the base for a simple eldeNor. A simple EldeNor only contains a bundle of the FHIR-Standard, without anhang sections or zip sections.
 */
public abstract class BaseWrapper extends HapiMethods {

    private MyBundle myBundle;
    private String id;
    private static final Logger LOG = LoggerFactory.getLogger(BaseWrapper.class);

    /**
     * The id is stored before the bundle is built. obtainBundleArt runs inside this constructor,
     * before any subclass field is set, so overrides must return a constant.
     */
    public BaseWrapper(String id) {
        this.id = id;
        this.myBundle = new MyBundle(id, obtainBundleArt());
    }

    protected abstract MyBundle.BundleArt obtainBundleArt();

    public abstract void createBundleXmlFile(String path, FhirContext ctx);

    public abstract void createBundleXmlFile();

    public MyBundle getMyBundle() {
        return myBundle;
    }

    public void setMyBundle(MyBundle myBundle) {
        this.myBundle = myBundle;
    }

    public String getId() {
        return id;
    }

    /**
     * Only changes this field; the bundle created in the constructor is not touched.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void addResourceToBundle(Resource resource) {
        // With no bundle the resource is dropped and only an info line is logged. A profile
        // mismatch throws before the add, so a rejected resource never enters the bundle.
        if (sanityCheckBundle()) {
            sanityCheckResource(resource);
            myBundle.addResource(resource);
        }
    }

    public void addResourceToBundle(WeldaRia<?> fpe) {
        this.addResourceToBundle(fpe.convertAllIncludingIdAndMeta());
    }

    /**
     * This method encodes the bundle to xml and checks/validates the bundle (if FhirExport.isIncludeValidation() == true)
     *
     * @param ctx context has to be set, so the fhir-resources are encoded property (no Unknown enums)
     * @return the String of the encoded bundle
     */
    protected String encodeBundleToXml(FhirContext ctx) {
        // When enabled, validation runs on every call before encoding.
        if (FhirExport.isIncludeValidation()) {
            performValidation();
        }
        return myBundle.encodeToXml(ctx);
    }

    /**
     * This method encodes the bundle to xml without validating it
     *
     * @return the String of the encoded bundle
     */
    protected String encodeBundleToXml() {
        return myBundle.encodeToXml();
    }

    /**
     * This method runs the validation of the containing bundle
     *
     * @param validator which should be used
     * @return true if bundle is valid
     */
    public boolean validateBundle(FhirValidator validator) {
        return getMyBundle().validate(validator);
    }

    /**
     * This method runs the validation of the containing bundle
     *
     * @return true if bundle is valid
     */
    public boolean validateBundle() {
        return getMyBundle().validate();
    }

    /**
     * This method validates either each resource on its own or the whole bundle, based on FhirProperties.isValidateModeIndividual()
     */
    private void performValidation() {
        // Individual mode validates each resource on its own with the shared validator; otherwise
        // the whole bundle is validated once.
        if (FhirProperties.isValidateModeIndividual())  {
            LOG.info("Start Validation of bundle: {}", myBundle.getBundle().getId());
            HapiMethods.doForAllResourcesInBundle(myBundle.getBundle(), res -> HapiMethods.validateResource(res, FhirExport.getFhirValidator()));
        } else {
            validateBundle(FhirExport.getFhirValidator());
        }
    }

    /**
     * This method checks that the profile is set correctly (check the FhirProperties.getProfileHasToStartWith())
     *
     * @param resource which needs to be checked. This resource has a profile
     */
    protected void sanityCheckResource(Resource resource) {
        String start = FhirProperties.getProfileHasToStartWith();
        String profile = HapiMethods.findResourceProfile(resource);
        // profiles of the KBV base are allowed as well
        if (!isNullOrEmpty(start) && !profile.startsWith(start) && !profile.startsWith("https://fhir.kbv.de/StructureDefinition/KBV_PR_Base"))  {
            LOG.error("Every profile in this project has to start with ({}), but instead this starts with ({})!", start, profile);
            throw new RuntimeException();
        }
    }

    protected boolean sanityCheckBundle() {
        // Returning false lets callers skip their work quietly instead of failing.
        if (isNullOrEmpty(myBundle)) {
            LOG.info("Cannot find bundle, so nothing is done");
            return false;
        }
        return true;
    }
}
