/*
 * Maps the verification status of an allergy to CodeSystem constants under the HL7 allergy
 * verification code system. CodeSystem.findEnumFromCode returns the constant whose code exactly
 * equals the input, and null otherwise, including for null or empty input.
 */
package codeSystem;

/**
 * http://terminology.hl7.org/CodeSystem/allergyintolerance-verification
 *
 */
public enum AllergieVerificationStatus implements CodeSystem {
    /**
     * Declaration order only sets the order of values(), which is the order findEnumFromCode
     * scans.
     */
    UNBESTAETIGT(getStandardSystem(), "unconfirmed", "Unconfirmed", getStandardVersion()),
    BESTAETIGT(getStandardSystem(), "confirmed", "Confirmed", getStandardVersion()),
    WIEDERLEGT(getStandardSystem(), "refuted", "Refuted", getStandardVersion()),
    /**
     * The code is lowercase and hyphenated, so "Entered in Error" or "entered_in_error" will not
     * resolve.
     */
    FEHLERHAFTEEINGABE(getStandardSystem(), "entered-in-error", "Entered in Error", getStandardVersion());

    private final String system;
    private final String code;
    private final String display;
    private final String version;

    AllergieVerificationStatus(String system, String code, String display, String version) {
        this.system = system;
        this.code = code;
        this.display = display;
        this.version = version;
    }

    @Override
    public String getSystem() {
        return system;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getDisplay() {
        return display;
    }

    @Override
    public String getVersion() {
        return version;
    }

    private static String getStandardSystem() {
        return "http://terminology.hl7.org/CodeSystem/allergyintolerance-verification";
    }

    private static String getStandardVersion() {
        return null; // do not set version
    }
}
