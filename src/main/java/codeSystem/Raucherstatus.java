/*
 * Enumerates the four KBV smoking-status codes: non-smoker, ex-smoker, smoker and unknown. Each
 * constant stores its code and display, together with the shared system URL and null version from
 * the helpers below. The getters return these values through CodeSystem.
 */
package codeSystem;

/**
 * Code System "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Raucherstatus"
 */
public enum Raucherstatus implements CodeSystem {

    /**
     * kein_Raucher
     */
    KEINRAUCHER(
        getStandardSystem(),
        "kein_Raucher",
        "kein_Raucher",
        getStandardVersion()
    ),

    /**
     * Ex_Raucher
     */
    EXRAUCHER(
        getStandardSystem(),
        "Ex_Raucher",
        "Ex_Raucher",
        getStandardVersion()
    ),

    /**
     * Raucher
     */
    RAUCHER(
        getStandardSystem(),
        "Raucher",
        "Raucher",
        getStandardVersion()
    ),

    /**
     * unbekannt
     */
    UNBEKANNT(
        getStandardSystem(),
        "unbekannt",
        "unbekannt",
        getStandardVersion()
    )    ;

    private final String system;
    private final String code;
    private final String display;
    private final String version;

    Raucherstatus(String system, String code, String display, String version){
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
        // Here the display is identical to the code, underscores included. For example, both are
        // kein_Raucher, so showing getDisplay() to a user shows the underscore.
        return this.display;
    }

    @Override
    public String getVersion() {
        return this.version;
    }

    private static String getStandardSystem(){
        return "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Raucherstatus";
    }

    private static String getStandardVersion(){
        // Returns null for every constant's version.
        return null;
    }


}
