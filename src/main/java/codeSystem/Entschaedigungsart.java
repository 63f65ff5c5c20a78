package codeSystem;

/**
 * Code System "TODO". The compensations for visits of the GOÄ (§7): Wegegeld and Reiseentschädigung.
 */
public enum Entschaedigungsart implements CodeSystem {
    WEGEGELD(getStandardSystem(), "Wegegeld", "Wegegeld", getStandardVersion()),
    /**
     * The code spells the umlaut as "ae" ("Reiseentschaedigung") while the display keeps "ä", so
     * matching on code needs only ASCII letters.
     */
    REISEENTSCHAEDIGUNG(getStandardSystem(), "Reiseentschaedigung", "Reiseentschädigung", getStandardVersion());

    private final String system;
    private final String code;
    private final String display;
    private final String version;

    Entschaedigungsart(String system, String code, String display, String version) {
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
