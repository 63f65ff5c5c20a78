/*
 * Lists kinds of out-of-pocket expenses as CodeSystem constants under one billing system URL with
 * a null version. Each code joins its words with underscores, while its display uses spaces.
 */
package codeSystem;

public enum Auslagenart implements CodeSystem {
    /**
     * Incoming data must carry the underscored code; the display text "Medikamente Arzneimittel"
     * yields null from findEnumFromCode.
     */
    MEDIKAMENTE(getStandardSystem(), "Medikamente_Arzneimittel", "Medikamente Arzneimittel", getStandardVersion()),
    MATERIAL(getStandardSystem(), "Material_Verbandsmittel_Radiopharmaka", "Material Verbandsmittel Radiopharmaka", getStandardVersion()),
    PORTO(getStandardSystem(), "Porto_Versandkosten", "Porto Versandkosten", getStandardVersion());

    private final String system;
    private final String code;
    private final String display;
    private final String version;

    Auslagenart(String system, String code, String display, String version) {
        this.system = system;
        this.code = code;
        this.display = display;
        this.version = version;
    }

    @Override
    public String getSystem() {
        return system;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getDisplay() {
        return display;
    }

    @Override
    public String getVersion() {
        return version;
    }

    /**
     * All three constants share this URL, so every Coding from prepareCoding carries the same
     * system.
     */
    private static String getStandardSystem() {
        return "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Abrechnung_Auslagenart";
    }

    private static String getStandardVersion() {
        return null; // do not set version
    }
}
