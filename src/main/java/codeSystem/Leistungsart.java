/*
 * Lists the KBV service-type codes as enum constants. The codes are short numeric strings, and
 * each constant also holds a display text. The system URL and the null version come from the two
 * static helpers and are shared by all five constants. The getters expose the stored values
 * through CodeSystem.
 */
package codeSystem;

/**
 * Code System "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Leistungsart"
 */
public enum Leistungsart implements CodeSystem {

    /**
     * Kurativ
     */
    KURATIV(
        getStandardSystem(),
        "1",
        "Kurativ",
        getStandardVersion()
    ),

    /**
     * Praeventiv
     */
    PRAEVENTIV(
        getStandardSystem(),
        "2",
        "Praeventiv",
        getStandardVersion()
    ),

    /**
     * ASV-Behandlung
     */
    ASVBEHANDLUNG(
        getStandardSystem(),
        "5",
        "ASV-Behandlung",
        getStandardVersion()
    ),

    /**
     * belegaerztliche Behandlung
     */
    BELEGAERZTLICHEBEHANDLUNG(
        getStandardSystem(),
        "4",
        "belegaerztliche Behandlung",
        getStandardVersion()
    ),

    /**
     * Empfaengnisregelung/Sterilisation/ Schwangerschaftsabbruch
     */
    EMPFAENISREGELUNGSTERILISATIONSCHWANGERSCHAFTSABBRUCH(
        getStandardSystem(),
        "3",
        "Empfaengnisregelung/Sterilisation/ Schwangerschaftsabbruch",
        getStandardVersion()
    )    ;

    private final String system;
    private final String code;
    private final String display;
    private final String version;

    Leistungsart(String system, String code, String display, String version){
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
        // Codes are numeric strings declared out of order. ASVBEHANDLUNG, the third constant
        // (ordinal 2), has code "5", and the last constant has code "3". Neither ordinal() nor
        // declaration position gives the code, so always read it from here.
        return this.code;
    }

    @Override
    public String getDisplay() {
        return this.display;
    }

    @Override
    public String getVersion() {
        // Always null, because every constant passes getStandardVersion().
        return this.version;
    }

    private static String getStandardSystem(){
        return "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Leistungsart";
    }

    private static String getStandardVersion(){
        return null;
    }


}
