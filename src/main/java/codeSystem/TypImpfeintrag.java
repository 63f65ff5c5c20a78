/*
 * Lists three kinds of vaccination entry as immutable constants holding a system, code, display
 * and version. Unlike the numeric code lists, each code here is the same text as its display,
 * spaces included.
 */
package codeSystem;

public enum TypImpfeintrag implements CodeSystem {
    /**
     * Codes contain spaces and lower-case words, so any comparison against them must match the
     * full string exactly, as in digital Eintrag digital.
     */
    DIGITALEINTRAGDIGITAL(getStandardSystem(), "digital Eintrag digital", "digital Eintrag digital", getStandardVersion()),
    EINTRAGDIGITAL(getStandardSystem(), "Eintrag digital", "Eintrag digital", getStandardVersion()),
    IMPFPASS(getStandardSystem(), "im Impfpass", "im Impfpass", getStandardVersion());

    private final String system;
    private final String code;
    private final String display;
    private final String version;

    TypImpfeintrag(String system, String code, String display, String version) {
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
        return "TODO";
    }

    private static String getStandardVersion() {
        return null;
    }
}
