/*
 * Lists nine cytology finding entries under one system URL: Bemerkung, two Endozervikale_Zellen
 * items, Gruppe, Histologische_Klaerung and four Zytologische_Kontrolle entries. The constructor
 * stores each constant's values, and the KrebsfrueherkennungCodeSystem getters return them
 * unchanged.
 */
package codeSystem.Krebsfrueherkennung;

/**
 * Items of a cytology finding, under the system of ZytologischerBefundEmpfehlung2020, whose three
 * control codes recur here. Version and LOINC code stay null.
 */
public enum KrebsfrueherkennungFrauenZytologischerBefund implements KrebsfrueherkennungCodeSystem {
    /**
     * In every entry the code joins words with underscores and the display uses spaces or mixed
     * case, so name() never matches getCode().
     */
    BEMERKUNG(getStandardSystem(), "Bemerkung", "Bemerkung", getStandardVersion(), null),
    ENDOZERVIKALEZELLEN(getStandardSystem(), "Endozervikale_Zellen", "Endozervikale Zellen", getStandardVersion(), null),
    ENDOZERVIKALEZELLENPROFILERATIONSGRAD(getStandardSystem(), "Endozervikale_Zellen_Proliferationsgrad", "Endozervikale Zellen Proliferationsgrad", getStandardVersion(), null),
    GRUPPE(getStandardSystem(), "Gruppe", "Gruppe", getStandardVersion(), null),
    HISTOLOGISCHEKLAERUNG(getStandardSystem(), "Histologische_Klaerung", "Histologische Klaerung", getStandardVersion(), null),
    /**
     * The plain control entry comes first, followed by three variants whose codes add what the
     * control follows.
     */
    ZYTOLOGISCHEKONTROLLE(getStandardSystem(), "Zytologische_Kontrolle", "Zytologische Kontrolle", getStandardVersion(), null),
    ZYTOLOGISCHEKONTROLLENACHENTZUENDUNGSBEHANDLUNG(getStandardSystem(), "Zytologische_Kontrolle_nach_Entzuendungsbehandlung", "Zytologische Kontrolle nach Entzuendungsbehandlung", getStandardVersion(), null),
    ZYTOLOGISCHEKONTROLLENACHFREITEXT(getStandardSystem(), "Zytologische_Kontrolle_nach_Freitext", "Zytologische Kontrolle nach Freitext", getStandardVersion(), null),
    ZYTOLOGISCHEKONTROLLENACHOESTROGENBEHANDLUNG(getStandardSystem(), "Zytologische_Kontrolle_nach_Oestrogenbehandlung", "Zytologische Kontrolle nach Oestrogenbehandlung", getStandardVersion(), null);


    private final String system;
    private final String code;
    private final String display;
    private final String version;
    private final String loinc;

    KrebsfrueherkennungFrauenZytologischerBefund(String system, String code, String display, String version, String loinc) {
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

    /**
     * Constants call this during their own construction, before static fields are set, so the URL
     * is returned as a literal.
     */
    private static String getStandardSystem() {
        // KrebsfrueherkennungFrauenZytologischerBefundDiverse returns this same URL, so the codes
        // of both enums land in one system, and a change here must be mirrored there.
        return "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Krebsfrueherkennung_Frauen_Zytologischer_Befund";
    }

    private static String getStandardVersion() {
        return null;
    }
}
