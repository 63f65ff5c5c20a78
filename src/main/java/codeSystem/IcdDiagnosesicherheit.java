/*
 * Declares a CodeSystem type for the ICD diagnosis-certainty system that has no constants, so
 * values() is empty and the constructor and getters never run. Only the system URL returned by
 * getStandardSystem is fixed.
 */
package codeSystem;

/**
 * Code System "http://fhir.de/CodeSystem/kbv/s-icd-diagnosesicherheit". No constants yet: no caller names one.
 */
public enum IcdDiagnosesicherheit implements CodeSystem {
    ;

    private final String system;
    private final String code;
    private final String display;
    private final String version;

    IcdDiagnosesicherheit(String system, String code, String display, String version) {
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

    /**
     * Any constant built with this helper would get the fhir.de URL as its system, and the version
     * helper beside it would give null.
     */
    private static String getStandardSystem() {
        return "http://fhir.de/CodeSystem/kbv/s-icd-diagnosesicherheit";
    }

    private static String getStandardVersion() {
        return null;
    }
}
