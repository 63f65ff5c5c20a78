/*
 * Lists the KBV codes for the form of psychotherapy: single therapy only, group therapy only, or a
 * combination. Combination codes also state which form predominates and whether one or two
 * therapists are involved. Each constant stores its code and display. It also stores the system
 * URL and the null version taken from the helpers at the bottom. The getters return those stored
 * values so the constants can be handled through CodeSystem.
 */
package codeSystem;

/**
 * Code System "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Psychotherapie_Behandlungsart"
 */
public enum PsychotherapieBehandlungsart implements CodeSystem {

    /**
     * ausschliesslich_Einzeltherapie
     */
    AUSSCHLIESSLICHEINZEL(
        getStandardSystem(),
        "ausschliesslich_Einzeltherapie",
        "ausschliesslich Einzeltherapie",
        getStandardVersion()
    ),

    /**
     * ausschliesslich_Gruppentherapie
     */
    AUSSCHLIESSLICHGRUPPE(
        getStandardSystem(),
        "ausschliesslich_Gruppentherapie",
        "ausschliesslich Gruppentherapie",
        getStandardVersion()
    ),

    /**
     * Kombinationsbehandlung_ohne_weitere_Angaben
     */
    KOMBI(
        getStandardSystem(),
        "Kombinationsbehandlung_ohne_weitere_Angaben",
        "Kombinationsbehandlung ohne weitere Angaben",
        getStandardVersion()
    ),

    /**
     * Kombinationsbehandlung_mit_ueberwiegend_Einzeltherapie_und_einem_Therapeuten
     */
    KOMBIUEBERWIEGENDEINZELEINTHERAPEUTEN(
        getStandardSystem(),
        "Kombinationsbehandlung_mit_ueberwiegend_Einzeltherapie_und_einem_Therapeuten",
        "Kombinationsbehandlung mit ueberwiegend Einzeltherapie und einem Therapeuten",
        getStandardVersion()
    ),

    /**
     * Kombinationsbehandlung_mit_ueberwiegend_Einzeltherapie_und_zwei_Therapeuten
     */
    KOMBIUEBERWIEGENDEINZELZWEITHERAPEUTEN(
        getStandardSystem(),
        "Kombinationsbehandlung_mit_ueberwiegend_Einzeltherapie_und_zwei_Therapeuten",
        "Kombinationsbehandlung mit ueberwiegend Einzeltherapie und zwei Therapeuten",
        getStandardVersion()
    ),

    /**
     * Kombinationsbehandlung_mit_ueberwiegend_Gruppentherapie_und_einem_Therapeuten
     */
    KOMBIUEBERWIEGENDGRUPPEEINTHERAPEUTEN(
        getStandardSystem(),
        "Kombinationsbehandlung_mit_ueberwiegend_Gruppentherapie_und_einem_Therapeuten",
        "Kombinationsbehandlung mit ueberwiegend Gruppentherapie und einem Therapeuten",
        getStandardVersion()
    ),

    /**
     * Kombinationsbehandlung_mit_ueberwiegend_Gruppentherapie_und_zwei_Therapeuten
     */
    KOMBIUEBERWIEGENDGRUPPEZWEITHERAPEUTEN(
        getStandardSystem(),
        "Kombinationsbehandlung_mit_ueberwiegend_Gruppentherapie_und_zwei_Therapeuten",
        "Kombinationsbehandlung mit ueberwiegend Gruppentherapie und zwei Therapeuten",
        getStandardVersion()
    )    ;

    /**
     * Final and assigned only in the constructor, so a constant's values cannot change after class
     * initialization.
     */
    private final String system;
    private final String code;
    private final String display;
    private final String version;

    /**
     * Invoked once for each constant, in declaration order. Each call's system and version
     * arguments come from the static helpers, so only code and display vary between constants.
     */
    PsychotherapieBehandlungsart(String system, String code, String display, String version){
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
        // Codes are long exact strings. For example, KOMBIUEBERWIEGENDEINZELZWEITHERAPEUTEN has
        // code Kombinationsbehandlung_mit_ueberwiegend_Einzeltherapie_und_zwei_Therapeuten. A
        // mismatch in any character, including case, makes String.equals fail.
        return this.code;
    }

    @Override
    public String getDisplay() {
        // In every constant, the display is the code with each underscore replaced by a space.
        return this.display;
    }

    @Override
    public String getVersion() {
        return this.version;
    }

    private static String getStandardSystem(){
        // The same URL is returned for every constant, so getSystem cannot tell constants apart;
        // only getCode does.
        return "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Psychotherapie_Behandlungsart";
    }

    private static String getStandardVersion(){
        // Returns null, so getVersion is null for all constants of this enum.
        return null;
    }


}
