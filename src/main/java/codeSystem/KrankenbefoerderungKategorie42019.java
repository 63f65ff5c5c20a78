/*
 * Lists three KBV category codes for patient transport as enum constants. Each constant stores the
 * shared system URL and the null version supplied by the static helpers below, plus its own code
 * and display. The getters return these stored values through CodeSystem.
 */
package codeSystem;

/**
 * Code System "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Krankenbefoerderung_Kategorie_42019"
 */
public enum KrankenbefoerderungKategorie42019 implements CodeSystem {

    /**
     * Unfall_Unfallfolge
     */
    UNFALLUNFALLFOLGE(
        getStandardSystem(),
        "Unfall_Unfallfolge",
        "Unfall oder Unfallfolge",
        getStandardVersion()
    ),

    /**
     * Arbeitsunfall_Berufskrankheit
     */
    ARBEITSUNFALLBERUFSKRANKHEIT(
        getStandardSystem(),
        "Arbeitsunfall_Berufskrankheit",
        "Arbeitsunfall oder Berufskrankheit",
        getStandardVersion()
    ),

    /**
     * Versorgungsleiden
     */
    VERSORGUNGSLEIDEN(
        getStandardSystem(),
        "Versorgungsleiden",
        "Versorgungsleiden(z.B. BVG)",
        getStandardVersion()
    )    ;

    private final String system;
    private final String code;
    private final String display;
    private final String version;

    /**
     * Only the constants call this constructor. Each passes getStandardSystem() and
     * getStandardVersion(), which can appear in the constant arguments without a forward reference
     * to a static field declared later.
     */
    KrankenbefoerderungKategorie42019(String system, String code, String display, String version){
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
        // The display can differ from the code by more than spacing. VERSORGUNGSLEIDEN has code
        // Versorgungsleiden but display "Versorgungsleiden(z.B. BVG)".
        return this.display;
    }

    @Override
    public String getVersion() {
        return this.version;
    }

    private static String getStandardSystem(){
        return "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Krankenbefoerderung_Kategorie_42019";
    }

    private static String getStandardVersion(){
        return null;
    }


}
