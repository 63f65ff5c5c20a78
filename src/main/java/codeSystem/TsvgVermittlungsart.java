/*
 * Maps six placement types to the numeric string codes 1 through 6 under one system URI, with the
 * version left null. Each constant's four values are fixed at construction and read back through
 * the getters.
 */
package codeSystem;

public enum TsvgVermittlungsart implements CodeSystem {
    /**
     * The codes are consecutive digit strings in declaration order, so ordinal() plus one equals
     * the numeric code; for example, TSSAKUTFALL has ordinal 1 and code 2. Reordering or inserting
     * constants would break that correspondence.
     */
    TSSTERMINFALL(getStandardSystem(), "1", "TSS-Terminfall", getStandardVersion()),
    TSSAKUTFALL(getStandardSystem(), "2", "TSS-Akutfall", getStandardVersion()),
    HAAKUTFALL(getStandardSystem(), "3", "HA-Vermittlungsfall", getStandardVersion()),
    OFFENESPRECHSTUNDE(getStandardSystem(), "4", "Offene Sprechstunde nach Anwendung der Begrenzungsregelung", getStandardVersion()),
    NEUPATIENT(getStandardSystem(), "5", "Neupatient", getStandardVersion()),
    TSSROUTINETERMIN(getStandardSystem(), "6", "TSS-Routine-Termin", getStandardVersion());

    private final String system;
    private final String code;
    private final String display;
    private final String version;

    TsvgVermittlungsart(String system, String code, String display, String version) {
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
        return "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_TSVG_Vermittlungsart";
    }

    private static String getStandardVersion() {
        return null;
    }
}
