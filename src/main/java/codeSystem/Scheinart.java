/*
 * Defines the fixed set of Scheinart codes as enum constants, each holding a system URI, a code, a
 * German display text and a version. The constructor copies these four values into final fields,
 * and the public getters return them unchanged, so every constant is immutable once the enum is
 * loaded. All constants take their system and version from the two private static helpers at the
 * end of the file.
 */
package codeSystem;

/**
 * Codes are strings of two or four digits. Keeping them as String preserves leading zeros, so 00
 * and 0101 stay distinct rather than collapsing to 0 and 101. Display texts repeat: 00 and 0101
 * both read ambulante Behandlung, and 0103 and 30 both read Belegärztliche Behandlung, so only the
 * code tells those constants apart.
 */
public enum Scheinart implements CodeSystem {
    AMBULANTEBEHANDLUNG00(getStandardSystem(), "00", "ambulante Behandlung", getStandardVersion()),
    AMBULANTEBEHANDLUNG0101(getStandardSystem(), "0101", "ambulante Behandlung", getStandardVersion()),
    UEBERWEISUNG0102(getStandardSystem(), "0102", "Überweisung", getStandardVersion()),
    BELEGAERZTLICHEBEHANDLUNG0103(getStandardSystem(), "0103", "Belegärztliche Behandlung", getStandardVersion()),
    NOTFALLVERTRETUNG0104(getStandardSystem(), "0104", "Notfall/Vertretung", getStandardVersion()),
    SELBSTAUSSTELLUNG20(getStandardSystem(), "20", "Selbstausstellung", getStandardVersion()),
    AUFTRAGSLEISTUNG21(getStandardSystem(), "21", "Auftragsleistungen", getStandardVersion()),
    KONSILIARUNTERSUCHUNG23(getStandardSystem(), "23", "Konsiliaruntersuchung", getStandardVersion()),
    MITODERWEITERBEHANDLUNG24(getStandardSystem(), "24", "Mit-/Weiterbehandlung", getStandardVersion()),
    STATIONAEREMITBEHANDLUNG26(getStandardSystem(), "26", "Stationäre Mitbehandlung, Vergütung nach ambulanten Grundsätzen", getStandardVersion()),
    UEBERWEISUNGODERABRECHNUNGSSCHEINFUERLABOR27(getStandardSystem(), "27", "Überweisungs-/Abrechnungsschein für Laboratoriumsuntersuchungen als Auftragsleistung", getStandardVersion()),
    ANFORDERUNGSSCHEINFÜRLABOR28(getStandardSystem(), "28", "Anforderungschein für Laboratoriumsuntersuchungen bei Laborgemeinschaften", getStandardVersion()),
    BELEGAERZTLICHEBEHANDLUNG30(getStandardSystem(), "30", "Belegärztliche Behandlung", getStandardVersion()),
    BELEGAERZTLICHEMITBEHANDLUNG31(getStandardSystem(), "31", "Belegärztliche Mitbehandlung", getStandardVersion()),
    URLAUBSODERKRANKENVERTRETUNGBEIBELEGSAERZTLICHERBEHANDLUNG32(getStandardSystem(), "32", "Urlaubs-/Krankheitsvertretung bei belegärztlicher Behandlung", getStandardVersion()),
    AERZTLICHERNOTFALLDIENST41(getStandardSystem(), "41", "Ärztlicher Notfalldienst", getStandardVersion()),
    URLAUBSODERKRANKHEITSVERTRETUNG42(getStandardSystem(), "42", "Urlaubs-/Krankheitsvertretung", getStandardVersion()),
    NOTFALL43(getStandardSystem(), "43", "Notfall", getStandardVersion()),
    NOTFALLDIENSTMITTAXI44(getStandardSystem(), "44", "Notfalldienst mit Taxi", getStandardVersion()),
    NOTARZTODERRETTUNGSWAGEN45(getStandardSystem(), "45", "Notarzt-/Rettungswagen", getStandardVersion()),
    ZENTRALERNOTFALLDIENST46(getStandardSystem(), "46", "Zentraler Notfalldienst", getStandardVersion());

    private final String system;
    private final String code;
    private final String display;
    private final String version;

    Scheinart(String system, String code, String display, String version) {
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

    /**
     * This is a method rather than a static field because each constant's argument list calls it
     * while the constants are being built. That happens before any static field declared after
     * them would be initialized, and a method call returns the URI regardless of that order.
     */
    private static String getStandardSystem() {
        return "https://fhir.kbv.de/CodeSystem/KBV_CS_SFHIR_KBV_SCHEINART";
    }

    /**
     * Returns null, so getVersion() yields null for every constant.
     */
    private static String getStandardVersion() {
        return null;
    }
}
