/*
 * Lists six microbial-flora findings of a female cytology report as constants of one external FHIR
 * code system. Each constant holds a system URL, code, display, version and LOINC code, which the
 * interface getters return as stored. All constants get the same system and version from the two
 * private static helpers.
 */
package codeSystem.Krebsfrueherkennung;

public enum KrebsfrueherkennungFrauenZytologischerBefundDiverse2020 implements KrebsfrueherkennungCodeSystem {
    /**
     * Code and display are the same string in every constant here, and no constant sets a LOINC
     * code, so getLoincCode returns null for each.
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
    private final String loinc;

    KrebsfrueherkennungFrauenZytologischerBefundDiverse2020(String system, String code, String display, String version, String loinc) {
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

    private static String getStandardSystem() {
        return "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Krebsfrueherkennung_Frauen_Zytologischer_Befund";
    }

    /**
     * No version is set for these flora codes, although the recommendation enum uses the same
     * system URL with a version.
     */
    private static String getStandardVersion() {
        return null;
    }
}
