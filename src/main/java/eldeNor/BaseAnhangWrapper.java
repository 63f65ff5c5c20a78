package eldeNor;

import ca.uhn.fhir.context.FhirContext;

import java.util.HashSet;
import java.util.Set;

import org.hl7.fhir.r4.model.DocumentReference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.Anlage;

/**
 * This class is the base for a eldeNor which additionally holds a set of Anlagen
 */
public abstract class BaseAnhangWrapper extends BaseWrapper {

    public BaseAnhangWrapper(String id) {
        super(id);
    }

    /**
     * A HashSet, so adding an Anlage equal to one already held changes nothing, and iteration
     * order is unspecified.
     */
    private Set<Anlage> anlageSet = new HashSet<>();

    private static final Logger LOG = LoggerFactory.getLogger(BaseAnhangWrapper.class);

    public Set<Anlage> getAnlageSet() {
        return anlageSet;
    }

    /**
     * Stores the given set itself, so later changes by the caller are seen here. A null set makes
     * both add methods throw.
     */
    public void setAnlageSet(Set<Anlage> anlageSet) {
        this.anlageSet = anlageSet;
    }

    public void addToAnlageSet(Anlage anlage) {
        anlageSet.add(anlage);
    }

    public void addToAnlageSet(DocumentReference doc, Anlage.AnlageArt art) {
        anlageSet.add(new Anlage(doc, art));
    }

    /**
     * Writes each Anlage through Anlage.exportAnlage, which places its files under the shared
     * output directory.
     */
    public void createAnlageFiles(String path, FhirContext ctx) {
        for (Anlage anlage : anlageSet) {
            anlage.exportAnlage(path, ctx);
        }
    }
}
