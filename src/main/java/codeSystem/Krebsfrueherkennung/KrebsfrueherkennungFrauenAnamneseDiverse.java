/*
 * Fixed codings for four yes/no anamnesis items. Each constant stores its system, code, display,
 * version and LOINC code, and the getters return them unchanged through the
 * KrebsfrueherkennungCodeSystem interface.
 */
package codeSystem.Krebsfrueherkennung;

/**
 * Miscellaneous anamnesis items of the women's screening form (yes/no), chosen by the converter.
 * Version and LOINC code stay null.
 */
public enum KrebsfrueherkennungFrauenAnamneseDiverse implements KrebsfrueherkennungCodeSystem {
    /**
     * Code and display are the same string for every constant here, so the text shown always
     * equals the code sent.
     */
    AUSFLUSS(getStandardSystem(), "Ausfluss", "Ausfluss", getStandardVersion(), null),
    BLUTUNGSSTOERUNGEN(getStandardSystem(), "Blutungsstoerungen", "Blutungsstoerungen", getStandardVersion(), null),
    IUP(getStandardSystem(), "IUP", "IUP", getStandardVersion(), null),
    OVULATIONSHEMMER(getStandardSystem(), "Ovulationshemmer", "Ovulationshemmer", getStandardVersion(), null);


    private final String system;
    private final String code;
    private final String display;
    private final String version;
    /**
     * Null for all four constants, so getLoincCode gives callers no LOINC coding to add.
     */
    private final String loinc;

    KrebsfrueherkennungFrauenAnamneseDiverse(String system, String code, String display, String version, String loinc) {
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
     * Shared by all constants. It returns a literal, so it works while the constants themselves
     * are still being built.
     */
    private static String getStandardSystem() {
        return "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Krebsfrueherkennung_Frauen_Anamnese_Diverse";
    }

    private static String getStandardVersion() {
        return null;
    }
}
