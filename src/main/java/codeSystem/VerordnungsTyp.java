/*
 * Lists four prescription types (Medikament, Rezeptur, Heilmittel and Hilfsmittel) as immutable
 * constants whose code and display are the same word. All four share one system URI and a null
 * version, returned through the getters.
 */
package codeSystem;

public enum VerordnungsTyp implements CodeSystem {
    MEDIKAMENT(getStandardSystem(), "Medikament", "Medikament", getStandardVersion()),
    REZEPTUR(getStandardSystem(), "Rezeptur", "Rezeptur", getStandardVersion()),
    HEILMITTEL(getStandardSystem(), "Heilmittel", "Heilmittel", getStandardVersion()),
    HILFSMITTEL(getStandardSystem(), "Hilfsmittel", "Hilfsmittel", getStandardVersion());

    private final String system;
    private final String code;
    private final String display;
    private final String version;

    VerordnungsTyp(String system, String code, String display, String version) {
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

    /**
     * Each constant's argument list calls this during enum initialization, which is why it is a
     * method and not a static field declared after the constants.
     */
    private static String getStandardSystem() {
        return "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Behandlungsbaustein_Verordnung_Typ";
    }

    private static String getStandardVersion() {
        return null;
    }
}
