/*
 * Enumerates kinds of findings, such as own, external, lab or patient-reported, as CodeSystem
 * constants whose code equals their display. All share one system URL and a null version, and they
 * are resolved from data by exact code comparison.
 */
package codeSystem;

public enum BefundArt implements CodeSystem {
    EIGENBEFUND(getStandardSystem(), "Eigenbefund", "Eigenbefund", getStandardVersion()),
    FREMDBEFUND(getStandardSystem(), "Fremdbefund", "Fremdbefund", getStandardVersion()),
    LABORBEFUND(getStandardSystem(), "Laborbefund", "Laborbefund", getStandardVersion()),
    ROENTEGENBEFUND(getStandardSystem(), "Roentgenbefund", "Roentgenbefund", getStandardVersion()),
    PATIENTENANGABE(getStandardSystem(), "Patientenangabe", "Patientenangabe", getStandardVersion()),
    /**
     * The code contains a hyphen and an uppercase abbreviation, so "EKG-Befund" matches while
     * "EKGBefund" or "ekg-befund" do not.
     */
    EKGBEFUND(getStandardSystem(), "EKG-Befund", "EKG-Befund", getStandardVersion());

    private final String system;
    private final String code;
    private final String display;
    private final String version;

    BefundArt(String system, String code, String display, String version) {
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
     * This is called while the constants are built, which works because it returns a literal and
     * touches no static field.
     */
    private static String getStandardSystem() {
        return "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Befundart";
    }

    private static String getStandardVersion() {
        return null; // do not set version
    }
}
