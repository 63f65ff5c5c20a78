/*
 * Defines the fixed set of billing kinds as CodeSystem constants, each pairing one system URL with
 * a code that equals its display text. CodeSystem.findEnumFromCode maps an incoming code back to a
 * constant by exact, case-sensitive comparison of getCode. prepareCoding and
 * prepareCodeableConcept turn a constant into a FHIR Coding that carries only the system and the
 * code.
 */
package codeSystem;

public enum AbrechnungArt implements CodeSystem {
    VERTRAGSAERZTLICH(getStandardSystem(), "Vertragsaerztlich", "Vertragsaerztlich", getStandardVersion()),
    BG(getStandardSystem(), "BG", "BG", getStandardVersion()),
    HZBESONDEREVERSORGUNGSELEKTIV(getStandardSystem(), "HzV_BesondereVersorgung_Selektiv", "HzV_BesondereVersorgung_Selektiv", getStandardVersion()),
    PRIVAT(getStandardSystem(), "Privat", "Privat", getStandardVersion()),
    PRIVATTARIF_POSTBEAMTE(getStandardSystem(), "Privattarif_Postbeamte", "Privattarif_Postbeamte", getStandardVersion()),
    PRIVATTARIFKVB(getStandardSystem(), "Privattarif_KVB", "Privattarif_KVB", getStandardVersion()),
    /**
     * The code contains a non-ASCII character, so a lookup matches only when the incoming string
     * carries that same character rather than a transliteration.
     */
    PRIVATBEIHILFEERGAENZUNG(getStandardSystem(), "Privattarif_Beihilfeergänzung", "Privattarif_Beihilfeergänzung", getStandardVersion()),
    ABRECHNUNGVORLAUFIG(getStandardSystem(), "Abrechnung_Vorlaeufig", "Abrechnung_Vorlaeufig", getStandardVersion());

    private final String system;
    private final String code;
    private final String display;
    private final String version;

    AbrechnungArt(String system, String code, String display, String version) {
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

    /**
     * A static method supplies the URL instead of a static field, because the constant arguments
     * above cannot refer by simple name to a static field declared after them.
     */
    private static String getStandardSystem() {
        return "https://fhir.kbv.de/CodeSystem/74_CS_AW_Abrechnung_Art";
    }

    private static String getStandardVersion() {
        return null; // do not set version
    }
}
