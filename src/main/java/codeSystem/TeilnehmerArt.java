/*
 * Enumerates participant roles as immutable constants, each holding a system URI, code, display
 * and version that the getters return unchanged. Most constants use the URI from
 * getStandardSystem(), but two pass their own system, so a caller must read getSystem() per
 * constant instead of assuming one system for the whole enum.
 */
package codeSystem;

public enum TeilnehmerArt implements CodeSystem {
    HAUPTBEHANDELNDER(getStandardSystem(), "PPRF", "primary performer", getStandardVersion()),
    NEBENBEHANDELNDER(getStandardSystem(), "SPRF", "secondary performer", getStandardVersion()),
    PATIENT(getStandardSystem(), "PART", "Participation", getStandardVersion()),
    /**
     * UEBERSETZER and NOTFALLKONTAKT are the only constants whose system is not the one from
     * getStandardSystem(); both use the participant-type URI.
     */
    UEBERSETZER("http://terminology.hl7.org/CodeSystem/participant-type", "translator", "Translator", getStandardVersion()),
    /**
     * The code keeps its leading underscore exactly as written, so string comparisons must include
     * it.
     */
    BEGLEITUNG(getStandardSystem(), "_ParticipationAncillary", 	"ParticipationAncillary", getStandardVersion()),
    NOTFALLKONTAKT("http://terminology.hl7.org/CodeSystem/participant-type", "emergency", "Emergency", getStandardVersion());

    private final String system;
    private final String code;
    private final String display;
    private final String version;

    TeilnehmerArt(String system, String code, String display, String version) {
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
        return "http://terminology.hl7.org/CodeSystem/v3-ParticipationType";
    }

    private static String getStandardVersion() {
        return null;
    }
}
