/*
 * Enumerates three placement types whose codes are text labels identical to their displays, under
 * one system URI with a null version. The same three labels are the display texts of codes 1 to 3
 * in TsvgVermittlungsart, which uses a different system and numeric codes, so the two enums cannot
 * be matched to each other by code.
 */
package codeSystem;

public enum VermittlungsArt implements CodeSystem {
    TERMINFALL(getStandardSystem(), "TSS-Terminfall", "TSS-Terminfall", getStandardVersion()),
    AKUTFALL(getStandardSystem(), "TSS-Akutfall", "TSS-Akutfall", getStandardVersion()),
    VERMITTLUNGSFALL(getStandardSystem(), "HA-Vermittlungsfall", "HA-Vermittlungsfall", getStandardVersion());

    private final String system;
    private final String code;
    private final String display;
    private final String version;

    VermittlungsArt(String system, String code, String display, String version) {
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
        return "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Vermittlungsart";
    }

    private static String getStandardVersion() {
        return null;
    }
}
