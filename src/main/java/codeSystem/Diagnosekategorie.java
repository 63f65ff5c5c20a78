/*
 * Maps the two KBV diagnosis categories to CodeSystem constants that share one system URL and a
 * null version. The getters only return fields that were set once when the enum initialized.
 */
package codeSystem;

/**
 * Code System "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Diagnosekategorie"
 */
public enum Diagnosekategorie implements CodeSystem {
    /**
     * For both constants, code and display are the same capitalised word, so either string names
     * the constant as long as the capital first letter is kept.
     */
    EIGENDIAGNOSE(getStandardSystem(), "Eigendiagnose", "Eigendiagnose", getStandardVersion()),
    FREMDDIAGNOSE(getStandardSystem(), "Fremddiagnose", "Fremddiagnose", getStandardVersion());

    private final String system;
    private final String code;
    private final String display;
    private final String version;

    Diagnosekategorie(String system, String code, String display, String version) {
        this.system = system;
        this.code = code;
        this.display = display;
        this.version = version;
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

    private static String getStandardSystem() {
        return "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Diagnosekategorie";
    }

    private static String getStandardVersion() {
        return null;
    }
}
