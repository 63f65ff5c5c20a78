/*
 * Fixed codings for six cytology flora findings. The constructor stores system, code, display,
 * version and LOINC code per constant, and the getters return them unchanged via
 * KrebsfrueherkennungCodeSystem.
 */
package codeSystem.Krebsfrueherkennung;

/**
 * Cytology findings of the old women's form, chosen by the converter: the same items, codes and
 * system as ZytologischerBefundDiverse2020. Version and LOINC code stay null.
 */
public enum KrebsfrueherkennungFrauenZytologischerBefundDiverse implements KrebsfrueherkennungCodeSystem {
    /**
     * Code and display are the same string for each finding, e.g. Doederleinflora, so the code
     * sent and the text shown never differ.
     */
    DOEDERLEINFLORA(getStandardSystem(), "Doederleinflora", "Doederleinflora", getStandardVersion(), null),
    MISCHFLORA(getStandardSystem(), "Mischflora", "Mischflora", getStandardVersion(), null),
    CANDIDA(getStandardSystem(), "Candida", "Candida", getStandardVersion(), null),
    TRICHOMONADEN(getStandardSystem(), "Trichomonaden", "Trichomonaden", getStandardVersion(), null),
    KOKKENFLORA(getStandardSystem(), "Kokkenflora", "Kokkenflora", getStandardVersion(), null),
    GARDNERELLA(getStandardSystem(), "Gardnerella", "Gardnerella", getStandardVersion(), null);


    private final String system;
    private final String code;
    private final String display;
    private final String version;
    /**
     * Null for all six findings, so getLoincCode gives no LOINC code here.
     */
    private final String loinc;

    KrebsfrueherkennungFrauenZytologischerBefundDiverse(String system, String code, String display, String version, String loinc) {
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
     * Returns a literal, so the constant initializers can call it. All six findings share this
     * system, and since the 2020 set uses the same system and codes, a coding alone does not tell
     * which form it came from.
     */
    private static String getStandardSystem() {
        return "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Krebsfrueherkennung_Frauen_Zytologischer_Befund";
    }

    private static String getStandardVersion() {
        return null;
    }
}
