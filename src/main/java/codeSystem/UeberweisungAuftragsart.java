/*
 * Enumerates three referral order types under a single system URI with a null version. The
 * constructor stores the four values in final fields, and the getters hand them back unchanged.
 */
package codeSystem;

public enum UeberweisungAuftragsart implements CodeSystem {
    /**
     * Code and display are the same string for each constant, including the slash and hyphen in
     * Mit-/Weiterbehandlung, so a lookup by either value finds the same constant.
     */
    AUFTRAGSLEISTUNG(getStandardSystem(), "Auftragsleistung", "Auftragsleistung", getStandardVersion()),
    KONSILIARSUNTERSUCHUNG(getStandardSystem(), "Konsiliaruntersuchung", "Konsiliaruntersuchung", getStandardVersion()),
    MITWEITERBEHANDLUNG(getStandardSystem(), "Mit-/Weiterbehandlung", "Mit-/Weiterbehandlung", getStandardVersion());

    private final String system;
    private final String code;
    private final String display;
    private final String version;

    UeberweisungAuftragsart(String system, String code, String display, String version) {
        this.system = system;
        this.code = code;
        this.display = display;
        this.version = version;
    }

    public String getSystem() {
        return this.system;
    }

    public String getCode() {
        return this.code;
    }

    public String getDisplay() {
        return this.display;
    }

    public String getVersion() {
        return this.version;
    }

    private static String getStandardSystem() {
        return "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Ueberweisung_Auftragsart";
    }

    private static String getStandardVersion() {
        return null;
    }
}
