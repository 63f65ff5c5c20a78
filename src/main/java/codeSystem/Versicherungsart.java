/*
 * Enumerates insurance types as immutable constants holding a system URI, code, display and
 * version returned by the getters. Eight constants use the system from getStandardSystem(), while
 * SONSTIGE and UNBEKANNT pass their own URIs, so getSystem() must be read per constant.
 */
package codeSystem;

public enum Versicherungsart implements CodeSystem {
    GESETZLICH(getStandardSystem(), "GKV", "gesetzliche Krankenversicherung", getStandardVersion()),
    PRIVAT(getStandardSystem(), "PKV", "private Krankenversicherung", getStandardVersion()),
    BERUFSGENOSSENSCHAFT(getStandardSystem(), "BG", "Berufsgenossenschaft", getStandardVersion()),
    SELBSTZAHLER(getStandardSystem(), "SEL", "Selbstzahler", getStandardVersion()),
    SOZIALAMT(getStandardSystem(), "SOZ", "Sozialamt", getStandardVersion()),
    GESETZLICHEPFLEGE(getStandardSystem(), "GPV", "gesetzliche Pflegeversicherung", getStandardVersion()),
    PRIVATEPFLEGE(getStandardSystem(), "PPV", "private Pflegeversicherung", getStandardVersion()),
    BEIHILFE(getStandardSystem(), "BEI", "Beihilfe", getStandardVersion()),
    /**
     * SONSTIGE uses a KBV payor-type system, and UNBEKANNT below takes its code UNK from an HL7
     * null-flavor system.
     */
    SONSTIGE("https://fhir.kbv.de/CodeSystem/KBV_CS_FOR_Payor_Type_KBV", "SKT", "Sonstige Kostenträger", getStandardVersion()),
    UNBEKANNT("http://terminology.hl7.org/CodeSystem/v3-NullFlavor", "UNK", "Unbekannt", getStandardVersion());

    private final String system;
    private final String code;
    private final String display;
    private final String version;

    Versicherungsart(String system, String code, String display, String version) {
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
        return "http://fhir.de/CodeSystem/versicherungsart-de-basis";
    }

    /**
     * Unlike the other enums here, the version is not null: every constant, including SONSTIGE and
     * UNBEKANNT with their own systems, reports 0.9.11 from getVersion().
     */
    private static String getStandardVersion() {
        return "0.9.11";
    }
}
