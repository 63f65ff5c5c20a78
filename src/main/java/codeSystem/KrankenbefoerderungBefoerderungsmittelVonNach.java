package codeSystem;

/**
 * Code System "TODO". WOHNUNG is the default place that FillKrankenbefoerderung names.
 */
public enum KrankenbefoerderungBefoerderungsmittelVonNach implements CodeSystem {
    /**
     * As the only constant, it makes values() return an array of length one. Another place needs
     * its own constant here with a distinct code.
     */
    WOHNUNG(getStandardSystem(), "Wohnung", "Wohnung", getStandardVersion());

    private final String system;
    private final String code;
    private final String display;
    private final String version;

    KrankenbefoerderungBefoerderungsmittelVonNach(String system, String code, String display, String version) {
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
        return "TODO";
    }

    private static String getStandardVersion() {
        return null;
    }
}
