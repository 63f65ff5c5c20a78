/*
 * Enumerates the three side indicators B, L and R as immutable constants. Each stores a shared
 * system URI, a one-letter code, a lower-case display and a version, all returned as-is by the
 * public getters.
 */
package codeSystem;

public enum Seitenlokalisation implements CodeSystem {
    BEIDERSEITS(getStandardSystem(), "B", "beiderseits", getStandardVersion()),
    LINKS(getStandardSystem(), "L", "links", getStandardVersion()),
    RECHTS(getStandardSystem(), "R", "rechts", getStandardVersion());

    private final String system;
    private final String code;
    private final String display;
    private final String version;

    Seitenlokalisation(String system, String code, String display, String version) {
        this.system = system;
        this.code = code;
        this.display = display;
        this.version = version;
    }

    public String getSystem() {
        return this.system;
    }

    public String getCode() {
        return this.code;
    }

    public String getDisplay() {
        return this.display;
    }

    public String getVersion() {
        return this.version;
    }

    private static String getStandardSystem() {
        return "https://fhir.kbv.de/CodeSystem/KBV_CS_SFHIR_ICD_SEITENLOKALISATION";
    }

    /**
     * The value is null for all three constants and passes through the constructor unchanged, so
     * getVersion() returns null.
     */
    private static String getStandardVersion() {
        return null;
    }
}
