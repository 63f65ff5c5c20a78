/*
 * Exposes the HL7 code "active" as the single constant AKTIV. Its HL7 system URL and null version
 * are read back unchanged by the getters.
 */
package codeSystem;

/**
 * Condition clinical status, Code System "http://terminology.hl7.org/CodeSystem/condition-clinical"
 */
public enum KlinischerStatus implements CodeSystem {
    /**
     * The code "active" is lowercase while the display "Active" is capitalised, so comparisons
     * belong against getCode, not getDisplay.
     */
    AKTIV(getStandardSystem(), "active", "Active", getStandardVersion());

    private final String system;
    private final String code;
    private final String display;
    private final String version;

    KlinischerStatus(String system, String code, String display, String version) {
        this.system = system;
        this.code = code;
        this.display = display;
        this.version = version;
    }

    @Override
    public String getSystem() {
        return this.system;
    }

    @Override
    public String getCode() {
        return this.code;
    }

    @Override
    public String getDisplay() {
        return this.display;
    }

    @Override
    public String getVersion() {
        return this.version;
    }

    private static String getStandardSystem() {
        return "http://terminology.hl7.org/CodeSystem/condition-clinical";
    }

    private static String getStandardVersion() {
        return null;
    }
}
