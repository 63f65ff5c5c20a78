/*
 * Maps the clinical status of an allergy to CodeSystem constants in the HL7 allergy
 * clinical-status code system, using lowercase codes, capitalised displays and no version.
 */
package codeSystem;

/**
 * http://terminology.hl7.org/CodeSystem/allergyintolerance-clinical
 *
 */
public enum AllergieKlinischerStatus implements CodeSystem {
    /**
     * Matching uses contentEquals and is case-sensitive, so "active" resolves to this constant
     * while the display form "Active" returns null.
     */
    AKTIV(getStandardSystem(), "active", "Active", getStandardVersion()),
    INAKTIV(getStandardSystem(), "inactive", "Inactive", getStandardVersion()),
    ABGEKLUNGEN(getStandardSystem(), "resolved", "Resolved", getStandardVersion());

    private final String system;
    private final String code;
    private final String display;
    private final String version;

    AllergieKlinischerStatus(String system, String code, String display, String version) {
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
        return "http://terminology.hl7.org/CodeSystem/allergyintolerance-clinical";
    }

    /**
     * The null version is never written out, since prepareCoding sets only the system and the
     * code.
     */
    private static String getStandardVersion() {
        return null; // do not set version
    }
}
