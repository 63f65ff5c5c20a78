/*
 * Wraps a FHIR R4 Bundle so that resources can be appended as PUT entries. The id-based
 * constructor creates a Bundle and stamps it with a BundleArt-prefixed id, a meta built from that
 * kind's profile, and the history type. The other constructor keeps the given bundle as it is. The
 * bundle field and the superclass resource start as one object, so added entries reach the
 * inherited encode and validate methods.
 */
package jalraVia;

import java.util.Collection;

import org.hl7.fhir.r4.model.Bundle;
import org.hl7.fhir.r4.model.Resource;

public class MyBundle extends MyResource
{
    private Bundle bundle;
    private BundleArt bundleArt;

    /**
     * Each constant pairs the id prefix used by addIdMetaType with the profile string passed to
     * createMeta.
     */
    public enum BundleArt {
        PATIENTENAKTE("Patientenakte", "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Bundle_Patientenakte|1.2.0"),
        ADRESSBUCH("Adressbuch", "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Bundle_Adressbuch|1.2.0"),
        BEHANDLUNGSBAUSTEIN("Behandlungsbaustein", "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Bundle_Behandlungsbaustein|1.2.0"),
        SPRECHSTUNDENBEDARF("Sprechstundenbedarf", "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Bundle_Sprechstundenbedarf|1.2.0"),
        TERMIN("Termin", "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Bundle_Termin|1.2.0");

        private final String preId;
        private final String profile;

        BundleArt(String preId, String profile)
        {
            this.profile = profile;
            this.preId = preId;
        }

        public String getProfile()
        {
            return this.profile;
        }
        public String getPreId(){ return this.preId;}
    }

    public MyBundle(String id, BundleArt bundleArt)
    {
        super(new Bundle());
        this.bundleArt = bundleArt;
        // This is the same object that was handed to super, so the id, meta and entries set here
        // land in the superclass resource.
        this.bundle = (Bundle) super.getResource();
        this.addIdMetaType(id, bundleArt);
    }

    /**
     * Sets no id, meta or type on the given bundle; bundleArt is only stored.
     */
    public MyBundle(Bundle bundle, BundleArt bundleArt)
    {
        super(bundle);
        this.bundleArt = bundleArt;
        this.bundle = bundle;
    }

    public void setBundle(Bundle bundle)
    {
        this.bundle = bundle;
    }
    public Bundle getBundle()
    {
        return bundle;
    }

    public BundleArt getBundleArt(){return this.bundleArt;}

    public String findBundleProfile()
    {
        return super.findResourceProfile();
    }

    /**
     * Uses the bundle id, a slash and the resource id as both fullUrl and PUT URL. For example, a
     * PATIENTENAKTE bundle built with id 12 and a resource with id P1 give Patientenakte12/P1.
     * Entries keep call order, and duplicates are not checked.
     */
    public void addResource(Resource res)
    {
        Bundle.BundleEntryComponent bec = new Bundle.BundleEntryComponent();
        bec.setFullUrl(bundle.getId() + "/" + res.getId());
        bec.setResource(res);

        Bundle.BundleEntryRequestComponent request = new Bundle.BundleEntryRequestComponent();
        request.setMethod(Bundle.HTTPVerb.PUT);
        request.setUrl(this.bundle.getId() + "/" + res.getId());

        bec.setRequest(request);

        Bundle.BundleEntryResponseComponent berc = new Bundle.BundleEntryResponseComponent();
        berc.setStatus("TODO");
        bec.setResponse(berc);

        this.bundle.addEntry(bec);
    }

    /**
     * Hands each element to addResource in the collection's iteration order.
     */
    public void addResourceCollection(Collection<? extends Resource> collection)
    {
        for(Resource resource : collection)
        {
            addResource(resource);
        }
    }

    private void addIdMetaType(final String id, BundleArt bundleArt)
    {
        this.bundle.setId(bundleArt.getPreId() + id);
        this.bundle.setMeta(createMeta(bundleArt.getProfile()));
        this.bundle.setType(Bundle.BundleType.HISTORY);
    }
}
