/*
 * Enumerates the three KBV codes for the kind of spa or preventive treatment being prescribed.
 * Each constant stores the shared system URL and the null version from the helpers below, together
 * with its own code and display. The getters return these values through CodeSystem.
 */
package codeSystem;

/**
 * Code System "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Verordnung_Kur_Kurart"
 */
public enum KurArt implements CodeSystem {

    /**
     * Ambulante_Vorsorgeleistung_zur_Krankheitsverhuetung
     */
    KRANKHEITSVERHUETUNG(
        getStandardSystem(),
        "Ambulante_Vorsorgeleistung_zur_Krankheitsverhuetung",
        "Ambulante Vorsorgeleistung zur Krankheitsverhuetung",
        getStandardVersion()
    ),

    /**
     * Ambulante_Vorsorgeleistung_bei_bestehenden_Krankheiten
     */
    BESTEHENDEKRANKHEIT(
        getStandardSystem(),
        "Ambulante_Vorsorgeleistung_bei_bestehenden_Krankheiten",
        "Ambulante Vorsorgeleistung bei bestehenden Krankheiten",
        getStandardVersion()
    ),

    /**
     * Ambulante_Vorsorgeleistung_fuer_Kinder
     */
    FUERKINDER(
        getStandardSystem(),
        "Ambulante_Vorsorgeleistung_fuer_Kinder",
        "Ambulante Vorsorgeleistung fuer Kinder",
        getStandardVersion()
    )    ;

    private final String system;
    private final String code;
    private final String display;
    private final String version;

    /**
     * Called once for each constant while the enum class initializes, in declaration order.
     */
    KurArt(String system, String code, String display, String version){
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
        // The code is the long underscore form, such as Ambulante_Vorsorgeleistung_fuer_Kinder,
        // while the constant is named FUERKINDER. Mapping a code back to a constant therefore
        // needs a scan of values() comparing getCode().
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
        return "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Verordnung_Kur_Kurart";
    }

    private static String getStandardVersion(){
        // Returns null, so every constant reports a null version.
        return null;
    }


}
