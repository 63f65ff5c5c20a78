/*
 * Enumerates three KBV codes for the status of a proficiency-test certificate: present, not
 * present, or the pnSD_UU case. Each constant carries its code and display, and gets the shared
 * system URL and null version from the static helpers. The getters return these values through
 * CodeSystem.
 */
package codeSystem;

/**
 * Code System "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Ringversuchszertifikat_RV-Zertifikat"
 */
public enum RingversuchszertifikatRvZertifikat implements CodeSystem {

    /**
     * vorhanden
     */
    VORHANDEN(
        getStandardSystem(),
        "vorhanden",
        "vorhanden",
        getStandardVersion()
    ),

    /**
     * nicht vorhanden
     */
    NICHTVORHANDEN(
        getStandardSystem(),
        "nicht vorhanden",
        "nicht vorhanden",
        getStandardVersion()
    ),

    /**
     * pnSD_UU
     */
    PNSDUU(
        getStandardSystem(),
        "pnSD_UU",
        "pnSD/UU",
        getStandardVersion()
    )    ;

    private final String system;
    private final String code;
    private final String display;
    private final String version;

    RingversuchszertifikatRvZertifikat(String system, String code, String display, String version){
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
        // The code of NICHTVORHANDEN, "nicht vorhanden", contains a space rather than an
        // underscore. The code of PNSDUU, pnSD_UU, is displayed as pnSD/UU. Match on this exact
        // string, not on the display.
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

    private static String getStandardSystem(){
        return "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Ringversuchszertifikat_RV-Zertifikat";
    }

    private static String getStandardVersion(){
        // Returns null, so no constant carries a version.
        return null;
    }


}
