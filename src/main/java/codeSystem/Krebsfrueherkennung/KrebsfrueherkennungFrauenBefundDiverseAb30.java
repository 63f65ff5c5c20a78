/*
 * Fixed codings for three yes/no findings from age 30. The constructor stores system, code,
 * display, version and LOINC code, and the getters return them unchanged through
 * KrebsfrueherkennungCodeSystem.
 */
package codeSystem.Krebsfrueherkennung;

/**
 * Findings of the women's screening form from age 30 (breast and skin, yes/no), chosen by the
 * converter. Version and LOINC code stay null.
 */
public enum KrebsfrueherkennungFrauenBefundDiverseAb30 implements KrebsfrueherkennungCodeSystem {
    /**
     * Codes join words with underscores while displays use spaces: code Brust_auffaellig shows as
     * Brust auffaellig. A lookup by code must use the underscore form.
     */
    BRUSTAUFFAELLIG(getStandardSystem(), "Brust_auffaellig", "Brust auffaellig", getStandardVersion(), null),
    ACHSELHOEHLENAUFFAELLIG(getStandardSystem(), "Achselhoehlen_Lymphknoten_auffaellig", "Achselhoehlen Lymphknoten auffaellig", getStandardVersion(), null),
    HAUTAUFFAELLIG(getStandardSystem(), "Haut_auffaellig", "Haut auffaellig", getStandardVersion(), null);


    private final String system;
    private final String code;
    private final String display;
    private final String version;
    /**
     * Null for each of the three constants, so getLoincCode never yields a LOINC code here.
     */
    private final String loinc;

    KrebsfrueherkennungFrauenBefundDiverseAb30(String system, String code, String display, String version, String loinc) {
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
     * Returns a literal, so the constant initializers can call it while the enum is still being
     * set up. Every constant shares this system.
     */
    private static String getStandardSystem() {
        return "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Krebsfrueherkennung_Frauen_Befund_Diverse_Ab30";
    }

    private static String getStandardVersion() {
        return null;
    }
}
