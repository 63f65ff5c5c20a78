package codeSystem;

/**
 * Code System "TODO". The fee schedules that the invoice kinds bill by: EBM (vertragsaerztlich),
 * GOÄ (privat), UV-GOÄ (BG) and the HZV/selective contracts. getGopSystem() is the system of the
 * fee schedule's own position codes, "TODO" where none is known.
 */
public enum Gebuehrenordnung implements CodeSystem {
    EBM(getStandardSystem(), "EBM", "EBM", getStandardVersion(), "https://fhir.kbv.de/NamingSystem/KBV_NS_Base_EBM"),
    GOAE(getStandardSystem(), "GOAE", "GOÄ", getStandardVersion(), "TODO"),
    UVGOAE(getStandardSystem(), "UV_GOAE", "UV-GOÄ", getStandardVersion(), "TODO"),
    HZVSELEKTIV(getStandardSystem(), "HZV_Selektiv", "HZV Selektivvertrag", getStandardVersion(), "https://fhir.kbv.de/NamingSystem/KBV_NS_AW_HZV_Selektiv"),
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
