package codeSystem.Krebsfrueherkennung;

/**
 * HPV vaccination status, returned by the converter as the observation value.
 * No constant is used in the code yet; each one takes system, code, display, version and
 * LOINC code like its siblings.
 */
public enum KrebsfrueherkennungFrauenHpvHrImpfung implements KrebsfrueherkennungCodeSystem {
    ;


    private final String system;
    private final String code;
    private final String display;
    private final String version;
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
}
