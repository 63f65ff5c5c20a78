/*
 * Enumerates the KBV codes for how a medication is dispensed, such as a green prescription, a
 * private prescription or no prescription. Each constant stores its own code and display. It also
 * stores the system URL and the null version obtained from the static helpers, both shared by all
 * constants. The getters return these values through CodeSystem.
 */
package codeSystem;

/**
 * Code System "https://fhir.kbv.de/CodeSystem/74_CS_AW_Medikamenten_Abgabeart"
 */
public enum MedikamentAbgabeart implements CodeSystem {

    /**
     * Muster 16
     */
    MUSTER16(
        getStandardSystem(),
        "Muster_16",
        "Muster 16",
        getStandardVersion()
    ),

    /**
     * Gruenes Rezept
     */
    GRUENES(
        getStandardSystem(),
        "Gruenes_Rezept",
        "Gruenes Rezept",
        getStandardVersion()
    ),

    /**
     * Privatrezept
     */
    PRIVAT(
        getStandardSystem(),
        "Privatrezept",
        "Privatrezept",
        getStandardVersion()
    ),

    /**
     * BTM-Rezept
     */
    BTM(
        getStandardSystem(),
        "BTM-Rezept",
        "BTM-Rezept",
        getStandardVersion()
    ),

    /**
     * T-Rezept
     */
    T(
        getStandardSystem(),
        "T-Rezept",
        "T-Rezept",
        getStandardVersion()
    ),

    /**
     * Arztmuster
     */
    ARZTMUSTER(
        getStandardSystem(),
        "Arztmuster",
        "Arztmuster",
        getStandardVersion()
    ),

    /**
     * ohne Rezept
     */
    OHNE(
        getStandardSystem(),
        "ohne_Rezept",
        "ohne Rezept",
        getStandardVersion()
    )    ;

    private final String system;
    private final String code;
    private final String display;
    private final String version;

    /**
     * Stores the four arguments unchanged. Because all are Strings, the argument order in each
     * constant must stay system, code, display, version.
     */
    MedikamentAbgabeart(String system, String code, String display, String version){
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
        // Constant names are shortened forms of the codes. GRUENES has code Gruenes_Rezept and T
        // has code T-Rezept, so Enum.valueOf on a code fails; match codes with equals on
        // getCode().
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
        return "https://fhir.kbv.de/CodeSystem/74_CS_AW_Medikamenten_Abgabeart";
    }

    private static String getStandardVersion(){
        // Returns null, which becomes the version of every constant.
        return null;
    }


}
