package codeSystem;

/**
 * Code System "TODO". getGopSystem() is the system of the fee schedule's own position codes.
 */
public enum Gebuehrenordnung implements CodeSystem {
    SONSTIGES(getStandardSystem(), "Sonstiges", "Sonstiges", getStandardVersion(), "TODO");

    private final String system;
    private final String code;
    private final String display;
    private final String version;
    private final String gopSystem;

    Gebuehrenordnung(String system, String code, String display, String version, String gopSystem) {
        this.system = system;
        this.code = code;
        this.display = display;
        this.version = version;
        this.gopSystem = gopSystem;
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

    public String getGopSystem() {
        return this.gopSystem;
    }

    private static String getStandardSystem() {
        return "TODO";
    }

    private static String getStandardVersion() {
        return null;
    }
}
