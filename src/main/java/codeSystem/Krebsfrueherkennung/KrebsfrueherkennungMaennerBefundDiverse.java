/*
 * Defines six male examination findings as FHIR codings, ranging from skin changes to prostate,
 * genital and lymph-node findings and previously unknown side findings that need treatment. The
 * constructor stores each code and display together with the system URL and version supplied by
 * the static helpers. The interface getters return these values, and no constant sets a LOINC code
 * or a version.
 */
package codeSystem.Krebsfrueherkennung;

public enum KrebsfrueherkennungMaennerBefundDiverse implements KrebsfrueherkennungCodeSystem {
    HAUTWACHSTUMVERFAERBUNGODERBLUTUNG(getStandardSystem(), "Haut_Wachstum_Verfaerbung_oder_Blutung_eines_Piegmentfleckes_Knotens", "Haut Wachstum Verf\u00e4rbung oder Blutung eines Piegmentfleckes/Knotens", getStandardVersion(), null),
    AEUSSERESGENITALAUFFAELLIG(getStandardSystem(), "Aeusseres_Genital_Auffaellig", "Aeusseres Genital Auffaellig", getStandardVersion(), null),
    /**
     * The two prostate constants differ only in isolierte versus totale, so each kind of hardening
     * maps to its own code.
     */
    PROSTATAISOLIERTEVERHAERTUNG(getStandardSystem(), "Prostata_auffaellig_isolierte_Verhaertung", "Prostata auffaellig isolierte Verhaertung", getStandardVersion(), null),
    PROSTATATOTALEVERHAERTUNG(getStandardSystem(), "Prostata_auffaellig_totale_Verhaertung", "Prostata auffaellig totale Verhaertung", getStandardVersion(), null),
    INGUIALELYMPHKNOTENAUFFAELLIG(getStandardSystem(), "Inguiale_Lymphknoten_auffaellig", "Inguiale Lymphknoten Auffaellig", getStandardVersion(), null),
    BISHERUNBEKANNTENEBENBEFUNDE(getStandardSystem(), "Bisher_unbekannte_behandlungsbeduerftige_Nebenbefunde", "Bisher unbekannte behandlungsbeduerftige Nebenbefunde", getStandardVersion(), null);


    private final String system;
    private final String code;
    private final String display;
    private final String version;
    private final String loinc;

    KrebsfrueherkennungMaennerBefundDiverse(String system, String code, String display, String version, String loinc) {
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
        return "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Krebsfrueherkennung_Maenner_Befund_Diverse";
    }

    private static String getStandardVersion() {
        return null;
    }
}
