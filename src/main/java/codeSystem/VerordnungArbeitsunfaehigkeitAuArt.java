/*
 * Enumerates two AU types under one system URI with a null version. Each constant's four values
 * are stored in final fields and returned by the getters.
 */
package codeSystem;

public enum VerordnungArbeitsunfaehigkeitAuArt implements CodeSystem {
    AU_BESCHEINIGUNG(getStandardSystem(), "AU-Bescheinigung", "AU-Bescheinigung", getStandardVersion()),
    /**
     * The code uses underscores where the display has spaces (Krankengeld_wg_Kindererkrankung
     * versus Krankengeld wg Kindererkrankung), so the two strings cannot be swapped when matching.
     * AU_BESCHEINIGUNG keeps the same hyphenated text in both.
     */
    KINDERERKRANKUNG(getStandardSystem(), "Krankengeld_wg_Kindererkrankung", "Krankengeld wg Kindererkrankung", getStandardVersion());
    private final String system;
    private final String code;
    private final String display;
    private final String version;

    VerordnungArbeitsunfaehigkeitAuArt(String system, String code, String display, String version) {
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
        return "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Verordnung_Arbeitsunfaehigkeit_AU-Art";
    }

    private static String getStandardVersion() {
        return null;
    }
}
