package utility.functionalInterfaces;

/**
 * Indicates, that the implementing class has a method isEmpty(), indicating that the implementing class
 * has no "meaningful data" in it, e.g. HAPI FHIR classes have extensions, which are not handled in general and
 * this interface can be used to check, if there are "real" results in the class or only in the extension.
 */
@FunctionalInterface
public interface IIsEmpty {
    /**
     * True means no meaningful data; each implementation decides what counts as meaningful.
     */
    boolean isEmpty();
}
