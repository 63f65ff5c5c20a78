/*
 * Lists the two entries of one code system, WELCHE and WARUM. Each constant stores its system,
 * code, display, version and LOINC values once in the constructor, and the getters required by
 * KrebsfrueherkennungCodeSystem return them unchanged.
 */
package codeSystem.Krebsfrueherkennung;

/**
 * Components of the hormone-use anamnesis: which hormones and why. Version and LOINC code stay
 * null.
 */
public enum KrebsfrueherkennungFrauenAnamneseHormonanwendung implements KrebsfrueherkennungCodeSystem {
    /**
     * Code and display are the same string for both entries.
     */
    WELCHE(getStandardSystem(), "Welche", "Welche", getStandardVersion(), null),
    WARUM(getStandardSystem(), "Warum", "Warum", getStandardVersion(), null);


    private final String system;
    private final String code;
    private final String display;
    private final String version;
    private final String loinc;

    KrebsfrueherkennungFrauenAnamneseHormonanwendung(String system, String code, String display, String version, String loinc) {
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
     * Constants call this while they are being built, before static fields are set, so the URL is
     * returned as a literal.
     */
    private static String getStandardSystem() {
        return "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Krebsfrueherkennung_Frauen_Anamnese_Hormonanwendung";
    }

    private static String getStandardVersion() {
        return null;
    }
}
