/*
 * Lists five finding entries that share one system URL. The constructor stores each value once and
 * the KrebsfrueherkennungCodeSystem getters return it as stored, so the entries are fixed when the
 * class loads.
 */
package codeSystem.Krebsfrueherkennung;

/**
 * Miscellaneous findings of the women's screening form (yes/no), chosen by the converter.
 * Version and LOINC code stay null.
 */
public enum KrebsfrueherkennungFrauenBefundDiverse implements KrebsfrueherkennungCodeSystem {
    /**
     * Codes join words with underscores and displays with spaces, and neither equals the
     * constant's name(), so the code must be read with getCode.
     */
    AEUSSERESGENITALAUFFAELLIG(getStandardSystem(), "Aeusseres_Genital_auffaellig", "Aeusseres Genital auffaellig", getStandardVersion(), null),
    PORTIOUNDVAGINAAUFFAELLIG(getStandardSystem(), "Portio_und_Vagina_auffaellig", "Portio und Vagina auffaellig", getStandardVersion(), null),
    INNERESGENITALAUFFAELLIG(getStandardSystem(), "Inneres_Genital_auffaellig", "Inneres Genital auffaellig", getStandardVersion(), null),
    INGUINALELYMPHKNOTENAUFFAELLIG(getStandardSystem(), "Inguinale_Lymphknoten_auffaellig", "Inguinale Lymphknoten auffaellig", getStandardVersion(), null),
    /**
     * The constant name is shortened, while its code and display carry the full wording.
     */
    BISHERUNBEKANNTENEBENBEFUNDE(getStandardSystem(), "Bisher_unbekannte_behandlungsbeduerftige_Nebenbefunde", "Bisher unbekannte behandlungsbeduerftige Nebenbefunde", getStandardVersion(), null);


    private final String system;
    private final String code;
    private final String display;
    private final String version;
    private final String loinc;

    /**
     * Enum constructors are implicitly private, so only the five constants above ever reach these
     * assignments.
     */
    KrebsfrueherkennungFrauenBefundDiverse(String system, String code, String display, String version, String loinc) {
        this.system = system;
        this.code = code;
        this.display = display;
        this.version = version;
        this.loinc = loinc;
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

    @Override
    public String getLoincCode() {
        return this.loinc;
    }

    /**
     * Returned as a literal because the constants call this while being constructed, before static
     * fields are set.
     */
    private static String getStandardSystem() {
        return "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Krebsfrueherkennung_Frauen_Befund_Diverse";
    }

    /**
     * Every constant takes its version from here, so this one return sets the version of all five
     * entries.
     */
    private static String getStandardVersion() {
        return null;
    }
}
