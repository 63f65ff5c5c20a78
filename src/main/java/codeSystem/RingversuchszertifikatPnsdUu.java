/*
 * Lists three KBV codes stating to what extent a proficiency-test certificate covers a particular
 * scope: none, partly or exclusively. Each constant stores its code and display, plus the shared
 * system URL and null version from the helpers. The getters return these values through
 * CodeSystem.
 */
package codeSystem;

/**
 * Code System "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Ringversuchszertifikat_pnSD_UU"
 */
public enum RingversuchszertifikatPnsdUu implements CodeSystem {

    /**
     * kein_pnSD_UU
     */
    KEIN(
        getStandardSystem(),
        "kein_pnSD_UU",
        "kein pnSD/UU",
        getStandardVersion()
    ),

    /**
     * teilweise_pnSD_UU
     */
    TEILWEISE(
        getStandardSystem(),
        "teilweise_pnSD_UU",
        "teilweise pnSD/UU",
        getStandardVersion()
    ),

    /**
     * ausschließlich_pnSD_UU
     */
    AUSSCHLIESSLICH(
        getStandardSystem(),
        "ausschließlich_pnSD_UU",
        "ausschließlich pnSD/UU",
        getStandardVersion()
    )    ;

    private final String system;
    private final String code;
    private final String display;
    private final String version;

    RingversuchszertifikatPnsdUu(String system, String code, String display, String version){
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
        // The code of AUSSCHLIESSLICH contains the letter ß. Compared with String.equals, it will
        // not match input spelled with ss instead.
        return this.code;
    }

    @Override
    public String getDisplay() {
        // The display turns the code's underscores into spaces and writes pnSD_UU as pnSD/UU. For
        // example, kein_pnSD_UU is displayed as "kein pnSD/UU".
        return this.display;
    }

    @Override
    public String getVersion() {
        return this.version;
    }

    private static String getStandardSystem(){
        return "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Ringversuchszertifikat_pnSD_UU";
    }

    private static String getStandardVersion(){
        return null;
    }


}
