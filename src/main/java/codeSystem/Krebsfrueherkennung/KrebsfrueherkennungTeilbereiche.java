/*
 * Enumerates the subsections of a cancer screening record as codings of one code system. These
 * include history, order, findings, cytology, blood pressure, and HPV test and vaccination. Each
 * constant passes its code and display to the constructor, along with the shared system URL and
 * null version from the static helpers. The interface getters read these values back, and no
 * constant has a LOINC code.
 */
package codeSystem.Krebsfrueherkennung;

public enum KrebsfrueherkennungTeilbereiche implements KrebsfrueherkennungCodeSystem {
    /**
     * Constant names do not always match their codes, so lookups should go through getCode rather
     * than name(); for example, BEFUND_DIVERSE_AB_30 has the code Befund_Diverse_Ab30.
     */
    ANAMNESE_HORMONANWENDUNG(getStandardSystem(), "Anamnese_Hormonanwendung", "Anamnese Hormonanwendung", getStandardVersion(), null),
    ANAMNESE_DIVERSE(getStandardSystem(), "Anamnese_Diverse", "Anamnese Diverse", getStandardVersion(), null),
    AUFTRAG(getStandardSystem(), "Auftrag", "Auftrag", getStandardVersion(), null),
    BEFUND_DIVERSE(getStandardSystem(), "Befund_Diverse", "Befund Diverse", getStandardVersion(), null),
    BEFUND_DIVERSE_AB_30(getStandardSystem(), "Befund_Diverse_Ab30", "Befund Diverse Ab30", getStandardVersion(), null),
    BEFUND_REKTUM_KOLON(getStandardSystem(), "Befund_Rektum_Kolon", "Befund Rektum Kolon", getStandardVersion(), null),
    GYNAEKOLOGISCHE_DIAGNOSE(getStandardSystem(), "Gynaekologische_Diagnose", "Gynaekologische Diagnose", getStandardVersion(), null),
    /**
     * The display starts in lower case while the code is capitalized, so display comparisons must
     * keep the exact case.
     */
    GYNAEKOLOGISCHE_OPERATION(getStandardSystem(), "Gynaekologische_Operation", "gynaekologische Operation", getStandardVersion(), null),
    SCHWANGERSCHAFT(getStandardSystem(), "Schwangerschaft", "Schwangerschaft", getStandardVersion(), null),
    ZYTOLOGISCHER_BEFUND(getStandardSystem(), "Zytologischer_Befund", "Zytologischer Befund", getStandardVersion(), null),
    BLUTDRUCK(getStandardSystem(), "Blutdruck", "Blutdruck", getStandardVersion(), null),
    /**
     * The code uses a hyphen and lower case, Hpv-hr, while the display is HPV-HR and the constant
     * name adds TESTERGEBNIS.
     */
    HPV_HR_TESTERGEBNIS(getStandardSystem(), "Hpv-hr", "HPV-HR", getStandardVersion(), null),
    HPV_IMPFUNG(getStandardSystem(), "Hpv_impfung", "HPV Impfung", getStandardVersion(), null),
    ZYTOLOGISCHER_BEFUND_EMPFEHLUNG(getStandardSystem(), "Zytologischer_Befund_Empfehlung", "Zytologischer Befund Empfehlung", getStandardVersion(), null);

    private final String system;
    private final String code;
    private final String display;
    private final String version;
    private final String loinc;

    KrebsfrueherkennungTeilbereiche(String system, String code, String display, String version, String loinc) {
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
        return "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Krebsfrueherkennung_Teilbereiche";
    }

    private static String getStandardVersion() {
        return null;
    }
}
