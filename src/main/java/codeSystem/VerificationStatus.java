/*
 * Enumerates six verification states for a condition under one HL7 system URI. Each constant
 * stores a system, code, display and null version, which the getters return unchanged.
 */
package codeSystem;

public enum VerificationStatus implements CodeSystem {
    /**
     * Constant names are German, codes are lower-case English, and displays are capitalized
     * English, so name(), getCode() and getDisplay() never coincide. For example,
     * FEHLERHAFTEEINGABE has code entered-in-error and display Entered in Error.
     */
    UNBESTAETIGT(getStandardSystem(),  "unconfirmed", "Unconfirmed", getStandardVersion()),
    VORLAEUFIG(getStandardSystem(), "provisional", "Provisional", getStandardVersion()),
    DIFFERENTIAL(getStandardSystem(), "differential", "Differential", getStandardVersion()),
    BESTAETIGT(getStandardSystem(), "confirmed", 	"Confirmed", getStandardVersion()),
    WIEDERLEGT(getStandardSystem(), "refuted", 	"Refuted", getStandardVersion()),
    FEHLERHAFTEEINGABE(getStandardSystem(), "entered-in-error", 	"Entered in Error", getStandardVersion());

    private final String system;
    private final String code;
    private final String display;
    private final String version;

    VerificationStatus(String system, String code, String display, String version) {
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
        return "http://terminology.hl7.org/CodeSystem/condition-ver-status";
    }

    private static String getStandardVersion() {
        return null;
    }
}
