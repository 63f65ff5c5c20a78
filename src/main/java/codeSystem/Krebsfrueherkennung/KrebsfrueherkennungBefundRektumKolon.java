/*
 * Holds three rectum/colon screening findings as constants of a Krebsfrueherkennung code-system
 * type, all with one KBV system URL. Besides system, code, display and version, each constant
 * stores a LOINC field that getLoincCode, overriding a supertype method, returns.
 */
package codeSystem.Krebsfrueherkennung;

/**
 * Rectum/colon findings of the screening forms (yes/no), chosen by the converter. Version and
 * LOINC code stay null.
 */
public enum KrebsfrueherkennungBefundRektumKolon implements KrebsfrueherkennungCodeSystem {
    REKTUMAUFFAELLIG(getStandardSystem(), "Rektum_auffaellig", "Rektum auffaellig", getStandardVersion(), null),
    /**
     * Codes are the display with underscores in place of spaces, for example
     * "Test_auf_okkultes_Blut_im_Stuhl_ausgegeben". The two stool-test codes differ only in their
     * last word.
     */
    STUHLTESTAUSGEGEBEN(getStandardSystem(), "Test_auf_okkultes_Blut_im_Stuhl_ausgegeben", "Test auf okkultes Blut im Stuhl ausgegeben", getStandardVersion(), null),
    STUHLTESTPOSITIV(getStandardSystem(), "Test_auf_okkultes_Blut_im_Stuhl_positiv", "Test auf okkultes Blut im Stuhl positiv", getStandardVersion(), null);


    private final String system;
    private final String code;
    private final String display;
    private final String version;
    private final String loinc;

    /**
     * The fields are final and set only here, so each constant's values stay fixed after class
     * initialization.
     */
    KrebsfrueherkennungBefundRektumKolon(String system, String code, String display, String version, String loinc) {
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
        return "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Krebsfrueherkennung_Befund_Rektum_Kolon";
    }

    private static String getStandardVersion() {
        return null;
    }
}
