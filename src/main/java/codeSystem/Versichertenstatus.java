/*
 * Enumerates four insured-person statuses with single-digit string codes under one system URI and
 * a null version. The constructor fixes each constant's values, and the getters return them
 * unchanged.
 */
package codeSystem;

public enum Versichertenstatus implements CodeSystem {
    /**
     * The codes are 1, 3, 5 and 9, with gaps between them. A value such as 2 or 4 therefore has no
     * constant, and the code cannot be derived from ordinal().
     */
    MITGLIED(getStandardSystem(), "1", "Mitglieder", getStandardVersion()),
    FAMILIENANGEHOERIGE(getStandardSystem(), "3", "Familienangehoerige", getStandardVersion()),
    RENTNER(getStandardSystem(), "5", "Rentner", getStandardVersion()),
    AUSLANDSVERSICHERTE(getStandardSystem(),  "9", "Auslandsversicherte", getStandardVersion());

    private final String system;
    private final String code;
    private final String display;
    private final String version;

    Versichertenstatus(String system, String code, String display, String version) {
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
        return "https://fhir.kbv.de/CodeSystem/KBV_CS_SFHIR_KBV_VERSICHERTENSTATUS";
    }

    private static String getStandardVersion() {
        return null;
    }
}
