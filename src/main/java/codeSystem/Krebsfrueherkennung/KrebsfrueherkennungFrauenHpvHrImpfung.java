/*
 * Fixed codings for the four possible HPV vaccination answers. Each constant stores system, code,
 * display, version and LOINC code, and the getters return them unchanged via
 * KrebsfrueherkennungCodeSystem.
 */
package codeSystem.Krebsfrueherkennung;

/**
 * HPV vaccination status of the 2020 women's screening form, returned by the converter as the
 * observation value. Version and LOINC code stay null.
 */
public enum KrebsfrueherkennungFrauenHpvHrImpfung implements KrebsfrueherkennungCodeSystem {
    /**
     * Code and display are identical for each answer, and no two answers share a code. The codes
     * are case-sensitive strings such as Vollstaendig.
     */
    VOLLSTAENDIG(getStandardSystem(), "Vollstaendig", "Vollstaendig", getStandardVersion(), null),
    UNVOLLSTAENDIG(getStandardSystem(), "Unvollstaendig", "Unvollstaendig", getStandardVersion(), null),
    KEINE(getStandardSystem(), "Keine", "Keine", getStandardVersion(), null),
    UNKLAR(getStandardSystem(), "Unklar", "Unklar", getStandardVersion(), null);


    private final String system;
    private final String code;
    private final String display;
    private final String version;
    /**
     * Null for all four answers, so getLoincCode yields no LOINC code for this value set.
     */
    private final String loinc;

    KrebsfrueherkennungFrauenHpvHrImpfung(String system, String code, String display, String version, String loinc) {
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
     * Returns a literal, so the constant initializers can call it. All four answers share this one
     * system.
     */
    private static String getStandardSystem() {
        return "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Krebsfrueherkennung_Frauen_HPV_HR_Impfung";
    }

    private static String getStandardVersion() {
        return null;
    }
}
