package logic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hl7.fhir.r4.model.Bundle;
import org.hl7.fhir.r4.model.CodeableConcept;
import org.hl7.fhir.r4.model.Coding;
import org.hl7.fhir.r4.model.Extension;
import org.hl7.fhir.r4.model.Type;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.Chunk;
import utility.SqlMethods;

/**
 * The bundle logic that every export shares: the chunk, the creation of the bundles with id, meta
 * and bundle-type extension, and the lookup of the bundle a resource belongs to. Subclasses fill
 * the bundles.
 */
public abstract class ExportLogicBase extends SqlMethods {

    private final static Logger LOG = LoggerFactory.getLogger(ExportLogicBase.class);
    protected Chunk chunk;

    public Chunk getChunk() {
        return chunk;
    }

    public void setChunk(Chunk chunk) {
        this.chunk = chunk;
    }

    protected abstract String getBundleName();

    protected abstract String getBundleProfile();

    protected abstract String getBundleType();

    protected abstract void fillBundle(Bundle bundle);

    protected abstract void fillAllBundles(Map<Integer, Bundle> bundleMap);

    /**
     * Creates a bundle and fills it! The Bundle is not split into multiple
     * bundles
     *
     * @return bundle
     */
    public Bundle createAndFillBundle() {
        // All resources go into one bundle with the unindexed id from getBundleName().
        Bundle bundle = createBundle();
        fillBundle(bundle);
        return bundle;
    }

    /**
     * Creates a bundle map and fills it! Bundles are limited in size and
     * bundles are created as long all resources are assigned to one bundle
     *
     * @return list containing all bundles
     */
    public List<Bundle> createAndFillAllBundles() {
        // The map is sized by chunk.getRange(). The returned list follows HashMap iteration order,
        // so callers must not rely on it being sorted by bundle index.
        Map<Integer, Bundle> bundleMap = new HashMap<>(chunk.getRange());
        // Every index in the chunk gets an empty bundle before any row is read. A row whose bundle
        // id is not one of these indexes makes getCurrentBundle throw.
        for (int bundleIndex : chunk.getList()) {
            bundleMap.put(bundleIndex, createBundle(bundleIndex));
        }
        fillAllBundles(bundleMap);
        List<Bundle> bundleList = new ArrayList<Bundle>(bundleMap.values());
        LOG.debug("Created Bundle list");
        return bundleList;
    }

    /**
     * Creates a FHIR resource bundle.
     *
     * @return bundle
     */
    protected Bundle createBundle() {
        Bundle bundle = new Bundle();
        addIdMetaType(bundle, getBundleName(), getBundleProfile(), getBundleType());
        return bundle;
    }

    /**
     * Creates a FHIR resource bundle. The index number is appended to the
     * bundle name to form the id
     *
     * @param index index of the bundle
     * @return bundle
     */
    protected Bundle createBundle(int index) {
        Bundle bundle = new Bundle();
        // The index is appended directly to the name, e.g. name "X" and index 3 give id "X3".
        addIdMetaType(bundle, getBundleName() + index, getBundleProfile(), getBundleType());
        return bundle;
    }

    private void addIdMetaType(Bundle bundle, String id, String profile, String type) {
        addId(bundle, id);
        addMeta(bundle, profile);
        addTypeElement(bundle, type);
    }

    private void addMeta(Bundle bundle, String profile) {
        bundle.setMeta(createMeta(profile));
    }

    private void addId(Bundle bundle, String id) {
        bundle.setId(id);
    }

    /**
     * Adds a type element to bundle
     *
     * @param bundle     to add type element
     * @param bundleType code of the bundle type, e.g. 'Patient'
     */
    private void addTypeElement(Bundle bundle, String bundleType) {
        Extension typeOfResource = new Extension();
        typeOfResource.setUrl("https://fhir.kbv.de/StructureDefinition/74_EX_AW_Bundle_Type");
        Coding code = new Coding();
        code.setSystem("https://fhir.kbv.de/CodeSystem/74_CS_AW_Ressourcentyp");
        code.setCode(bundleType);
        typeOfResource.setValue((Type) new CodeableConcept(code));
        // Bundle.type is always HISTORY. bundleType only becomes the code of the extension
        // attached to that type element.
        bundle.setType(Bundle.BundleType.HISTORY);
        bundle.getTypeElement().addExtension(typeOfResource);
    }

    /**
     * Map keys are int, so the Long id is narrowed with intValue(). The id must be non-null and
     * within int range to match.
     */
    protected Bundle getCurrentBundle(Long key, Map<Integer, Bundle> bundleMap) {
        // A null or empty map, or a missing key, throws instead of returning null.
        if (!isNullOrEmpty(bundleMap)) {
            Bundle bundle = bundleMap.get(key.intValue());
            if (bundle == null) {
                LOG.error("Current bundle is null. Something went wrong! Maybe the key {} is wrong?", key);
                throw new RuntimeException();

            } else {
                return bundle;
            }
        } else {
            LOG.error("Looking for a non-existing bundle! Maybe the key {} is wrong?", key);
            throw new RuntimeException();
        }
    }
}
