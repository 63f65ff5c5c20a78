/*
 * Lists two codes for whether an entitlement to benefits is suspended completely or partially.
 * Each constant stores a numeric code and a display text, together with the system and null
 * version returned by the static helpers below. The getters return these values through
 * CodeSystem.
 */
package codeSystem;

/**
 * Code System "TODO"
 */
public enum RuhenderLeistungsanspruchArt implements CodeSystem {

    /**
     * vollstaendig
     */
    VOLLSTAENDIG(
        getStandardSystem(),
        "1",
        "vollstaendig",
        getStandardVersion()
    ),

    /**
     * eingeschraenkt
     */
    EINGESCHRAENKT(
        getStandardSystem(),
        "2",
        "eingeschraenkt",
        getStandardVersion()
    )    ;

    private final String system;
    private final String code;
    private final String display;
    private final String version;

    RuhenderLeistungsanspruchArt(String system, String code, String display, String version){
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
        // Codes follow declaration order here, so code equals ordinal plus one; for example,
        // EINGESCHRAENKT has ordinal 1 and code "2".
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
        return "TODO";
    }

    private static String getStandardVersion(){
        // Returns null for both constants.
        return null;
    }


}
