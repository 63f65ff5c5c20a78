/*
 * Enumerates six follow-up recommendations after a female cytology finding as FHIR coding values:
 * code, display text, system URL and version, with no LOINC code. Each constant takes its system
 * and version from the private static helpers when the class is initialized. Callers read them
 * back through the getters of the shared interface.
 */
package codeSystem.Krebsfrueherkennung;

public enum KrebsfrueherkennungFrauenZytologischerBefundEmpfehlung2020 implements KrebsfrueherkennungCodeSystem {
    /**
     * Codes join words with underscores where the display text uses spaces, as in
     * Zytologische_Kontrolle versus Zytologische Kontrolle, so a lookup must compare against the
     * matching field.
     */
    ZYTOLOGISCHEKONTROLLE(getStandardSystem(), "Zytologische_Kontrolle", "Zytologische Kontrolle", getStandardVersion(), null),
    ZYTOLOGISCHEKONTROLLENACHENTZUENDUNGSBEHANDLUNG(getStandardSystem(), "Zytologische_Kontrolle_nach_Entzuendungsbehandlung", "Zytologische Kontrolle nach Entzuendungsbehandlung", getStandardVersion(), null),
    ZYTOLOGISCHEKONTROLLENACHOESTROGENBEHANDLUNG(getStandardSystem(), "Zytologische_Kontrolle_nach_Oestrogenbehandlung", "Zytologische Kontrolle nach Oestrogenbehandlung", getStandardVersion(), null),
    HPVTEST(getStandardSystem(), "HPV_Test", "HPV Test", getStandardVersion(), null),
    KOTEST(getStandardSystem(), "Ko_Test", "Ko Test", getStandardVersion(), null),
    ABKLAERUNGSKOLOSKOPIE(getStandardSystem(), "Abklaerungskoloskopie", "Abkl\u00e4rungskoloskopie", getStandardVersion(), null);


    private final String system;
    private final String code;
    private final String display;
    private final String version;
    private final String loinc;

    KrebsfrueherkennungFrauenZytologischerBefundEmpfehlung2020(String system, String code, String display, String version, String loinc) {
        this.system = system;
        this.code = code;
        this.display = display;
        this.version = version;
        this.loinc = loinc;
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

    @Override
    public String getLoincCode() {
        return this.loinc;
    }

    private static String getStandardSystem() {
        return "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Krebsfrueherkennung_Frauen_Zytologischer_Befund";
    }

    /**
     * Unlike the flora enum on the same system URL, every constant here carries version 1.2.0.
     */
    private static String getStandardVersion() {
        return "1.2.0";
    }
}
