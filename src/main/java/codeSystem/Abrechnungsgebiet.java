/*
 * Enumerates billing areas as CodeSystem constants whose codes are two-digit strings under one
 * system URL, each with a German description as its display. Constants are resolved from incoming
 * data by comparing the code string exactly, so the trailing number in a constant's name plays no
 * part in matching. The version is null for all of them, and prepareCoding emits only the system
 * and the code.
 */
package codeSystem;

public enum  Abrechnungsgebiet implements CodeSystem {
    /**
     * Codes keep their leading zero: "00" matches this constant, while "0" matches nothing and
     * findEnumFromCode returns null.
     */
    KEINBESONDERESABRECHNUNGSGEBIET00(getStandardSystem(), "00", "kein besonderes Abrechnungsgebiet (Defaultwert)", getStandardVersion()),
    DIALYSEARZTKOSTEN01(getStandardSystem(), "01", "Dialyse-Arztkosten", getStandardVersion()),
    DIALYSESACHKOSTEN02(getStandardSystem(), "02", "Dialyse-Sachkosten", getStandardVersion()),
    METHADONSUBSTITUTIONSBEHANDLUNG03(getStandardSystem(), "03", "Methadon-Substitutionsbehandlung", getStandardVersion()),
    PERSOENLICHERBRACHTENOTFALLLEISTUN04(getStandardSystem(),"04", "persönlich erbrachte Notfalleistungen durch ermächtigte Krankenhausärzte", getStandardVersion()),
    SONSTIGENOTFALLLEISTUNG05(getStandardSystem(), "05", "sonstige Notfalleistungen durch ermächtigte Krankenhausärzte", getStandardVersion()),
    FREMDEZYTOLOGIE06(getStandardSystem(), "06", "Fremde Zytologie", getStandardVersion()),
    DIABESTESABRECHNUNG07(getStandardSystem(),"07", "Diabetesabrechnung", getStandardVersion()),
    UMWELTMEDIZIIN08(getStandardSystem(), "08", "Umweltmedizin", getStandardVersion()),
    RHEUMA09(getStandardSystem(), "09", "Rheuma", getStandardVersion()),
    /**
     * This constant is matched by the code "10"; lookups never consult the constant name.
     */
    HIRNLEISTUNGSSTOERUNG11(getStandardSystem(), "10", "Hirnleistungsstörungen", getStandardVersion()),
    /**
     * The code list is not contiguous: codes such as 11 to 13 or 16 to 79 have no constant and
     * resolve to null.
     */
    AMBULANTESOPERIEREN14(getStandardSystem(), "14", "Ambulantes Operieren", getStandardVersion()),
    AOP15(getStandardSystem(), "15", "AOP nach §115b", getStandardVersion()),
    WAHLTARIFBKKARZTPRIVAT80(getStandardSystem(), "80", "Wahltarif BKK Arzt privat", getStandardVersion());

    private final String system;
    private final String code;
    private final String display;
    private final String version;


    Abrechnungsgebiet(String system, String code, String display, String version) {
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
        return "https://fhir.kbv.de/CodeSystem/KBV_CS_SFHIR_KBV_ABRECHNUNGSGEBIET";
    }

    private static String getStandardVersion() {
        return null; // do not set version
    }
}
