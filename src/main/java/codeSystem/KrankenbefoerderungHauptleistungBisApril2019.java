/*
 * Lists the main-service codes of one KBV code system for patient transport as enum constants.
 * Each constant holds a system URL, a code, a human-readable display and a version. Every constant
 * gets its system and version from the two private static helpers at the bottom, so all seven
 * share one system URL and a null version. The four getters hand back what the constructor stored,
 * so callers can use any constant through the CodeSystem interface.
 */
package codeSystem;

/**
 * Code System "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Krankenbefoerderung_Hauptleistung"
 */
public enum KrankenbefoerderungHauptleistungBisApril2019 implements CodeSystem {

    /**
     * Krankenhaus_voll_oder_teilstationaer
     */
    KRANKENHAUSVOLLODERTEILSTATIONAER(
        getStandardSystem(),
        "Krankenhaus_voll_oder_teilstationaer",
        "Krankenhaus voll oder teilstationaer",
        getStandardVersion()
    ),

    /**
     * Krankenhaus_vor_oder_nachstationaer
     */
    KRANKENHAUSVORODERNACHSTATIONAER(
        getStandardSystem(),
        "Krankenhaus_vor_oder_nachstationaer",
        "Krankenhaus vor oder nachstationaer",
        getStandardVersion()
    ),

    /**
     * Ambulante_Operation_ambulante_Operation_gem_115_b_SGB_V
     */
    AMBULANTEOPERATIONGEM115B(
        getStandardSystem(),
        "Ambulante_Operation_ambulante_Operation_gem_115_b_SGB_V",
        "Ambulante Operation ambulante Operation gem 115 b SGB V",
        getStandardVersion()
    ),

    /**
     * Ambulante_Operation_Vor_oder_Nachbehandlung
     */
    AMBULANTEOPERATIONVORODERNACHBEHANDLUNG(
        getStandardSystem(),
        "Ambulante_Operation_Vor_oder_Nachbehandlung",
        "Ambulante Operation Vor oder Nachbehandlung",
        getStandardVersion()
    ),

    /**
     * Ambulante_Behandlung_beim_Vertragsarzt
     */
    AMBULANTEBEHANDLUNGBEIMVERRAGSARZT(
        getStandardSystem(),
        "Ambulante_Behandlung_beim_Vertragsarzt",
        "Ambulante Behandlung beim Vertragsarzt",
        getStandardVersion()
    ),

    /**
     * Ambulante_Behandlung_im_Krankenhaus
     */
    AMBULANTEBEHANDLUNGIMKRANKENHAUS(
        getStandardSystem(),
        "Ambulante_Behandlung_im_Krankenhaus",
        "Ambulante Behandlung im Krankenhaus",
        getStandardVersion()
    ),

    /**
     * Ambulante_Behandlung_sonstige
     */
    AMBULANTEBEHANDLUNGSONSTIGE(
        getStandardSystem(),
        "Ambulante_Behandlung_sonstige",
        "Ambulante Behandlung sonstige",
        getStandardVersion()
    )    ;

    /**
     * Set once by the constructor and final, so each constant's values stay fixed for as long as
     * the enum class is loaded.
     */
    private final String system;
    private final String code;
    private final String display;
    private final String version;

    /**
     * Enum constructors are implicitly private, so only the constant list above calls this one.
     * All four parameters are Strings, so swapping code and display in a constant would still
     * compile.
     */
    KrankenbefoerderungHauptleistungBisApril2019(String system, String code, String display, String version){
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
        // Returns the underscore form, such as Ambulante_Behandlung_sonstige, while getDisplay
        // returns the same words with spaces. The code does not match the constant name, so a
        // lookup by code must compare getCode() across values() rather than call valueOf.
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
        return "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Krankenbefoerderung_Hauptleistung";
    }

    private static String getStandardVersion(){
        // Returns null, so getVersion is null for every constant and callers must check it before
        // use.
        return null;
    }


}
