/*
 * Lists special person groups as CodeSystem constants with two-digit string codes and short
 * abbreviations as their display, all under one system URL with no version.
 */
package codeSystem;

public enum BesonderePersonengruppe implements CodeSystem {
    /**
     * "00" is a real code, so a Coding built from this constant still carries a system and a code
     * rather than being absent.
     */
    NICHTGESETZT(getStandardSystem(), "00", "nicht gesetzt", getStandardVersion()),
    /**
     * The codes skip 01 to 03 and 05, so those values resolve to null through findEnumFromCode.
     */
    BUNDESSOZIALHILFEGESETZ(getStandardSystem(), "04", "SOZ", getStandardVersion()),
    OPFERDESKRIEGES(getStandardSystem(), "06", "BVG", getStandardVersion()),
    SVAZWISCHENSTAATLICH(getStandardSystem(), "07", "SVA1", getStandardVersion()),
    SVAPAUSCHAL(getStandardSystem(), "08", "SVA2", getStandardVersion()),
    ASYL(getStandardSystem(), "09", "ASY", getStandardVersion());

    private final String system;
    private final String code;
    private final String display;
    private final String version;

    BesonderePersonengruppe(String system, String code, String display, String version) {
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
        return "https://fhir.kbv.de/CodeSystem/KBV_CS_SFHIR_KBV_PERSONENGRUPPE";
    }

    private static String getStandardVersion() {
        return null; // do not set version
    }
}
