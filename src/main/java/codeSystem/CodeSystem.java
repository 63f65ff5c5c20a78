package codeSystem;

import javax.annotation.Nullable;

import org.hl7.fhir.r4.model.CodeableConcept;
import org.hl7.fhir.r4.model.Coding;

import utility.HapiMethods;
import utility.UtilityMethods;

public interface CodeSystem {

    //TODO: Möglichkeit schaffen die Versionsnummer mit anzugeben?

    String getSystem();

    String getCode();

    String getVersion();

    String getDisplay();

    /**
     * Linear scan that returns the first constant whose code equals the given one exactly,
     * case-sensitively. A null or empty array or code gives null without scanning.
     */
    @Nullable
    static <T extends Enum<T> & CodeSystem> T findEnumFromCode(T[] enumValues, String code) {
        if (!UtilityMethods.isNullOrEmpty(enumValues) && !UtilityMethods.isNullOrEmpty(code)) {
            for (T t : enumValues) {
                if (t.getCode().contentEquals(code)) {
                    return t;
                }
            }
        }
        return null;
     }

    @Nullable
    static <T extends Enum<T> & CodeSystem> T findEnumFromCode(Class<T> clazz, String code) {
        return findEnumFromCode(clazz.getEnumConstants(), code);
    }

    /**
     *
     * This method returns the enum (which implements this interface) for a specific CodeableConcept and this enum class.
     * It extracts the code from this CodeableConcept and searches it in the enum class
     *
     * @param clazz enum - type for which should be searched
     * @param cc    itself
     * @param <T>   enum
     * @return      found enum or null if nothing was found
     */
    @Nullable
    static <T extends Enum<T> & CodeSystem> T findEnumFromCodeableConcept(Class<T> clazz, CodeableConcept cc) {
        // No system is checked here. Use findEnumFromCodeableConceptCode when the system matters.
        return findEnumFromCode(clazz.getEnumConstants(), HapiMethods.retrieveCodeFromCodeableConcept(cc));
    }

    /**
     * This method searches a certain Code for a given System.
     * It takes the given CodeableConcept and the given system, searches in the coding list for the given system,
     * and extracts his code, which is searched in the given enum class. If something will be found, the enum constant will be returned
     * If the code is not present in the enum class "T", it will return null
     *
     * @param clazz must be an enum class, which are implementing the CodeSystem-Interface
     * @param cc    the codeableConcept which should be searched
     * @param system which must be present in the codeableConcept
     * @param <T> must be an enum class, which are implementing the CodeSystem-Interface
     * @return     a constant of the given enum class, which corresponds to the given Code, if present. Otherwise: null
     */
    @Nullable
    static <T extends Enum<T> & CodeSystem> T findEnumFromCodeableConceptCode(Class<T> clazz, CodeableConcept cc, String system) {
        // Any null or empty argument gives null.
        if (!HapiMethods.oneOrMoreNullOrEmpty(clazz, cc, system)) {
            for (Coding coding : cc.getCoding()) {
                String systemTmp = HapiMethods.retrieveSystemFromCoding(coding);
                // Only the first coding with a matching system is used. If its code is unknown,
                // null is returned even when a later coding of the same system would match.
                if (system.equals(systemTmp)) {
                    String code = HapiMethods.retrieveCodeFromCoding(coding);
                    return  findEnumFromCode(clazz, code);
                }
            }
        }
        return null;
    }

    /**
     * Only system and code are set, so the enum's display and version never appear in the coding.
     */
    default Coding prepareCoding() {
        Coding coding = new Coding();
        coding.setSystem(this.getSystem());
        coding.setCode(this.getCode());
        return coding;
    }

    /**
     * Yields a concept with exactly one coding and no text.
     */
    default CodeableConcept prepareCodeableConcept() {
        CodeableConcept cc = new CodeableConcept();
        Coding coding = this.prepareCoding();
        cc.addCoding(coding);
        return cc;
    }

}
