/*
 * Lists the resource types of cancer screening documents as codings of one resource-type code
 * system. These cover attachments, cytology findings, female and male screening records and
 * orders, hormone-use history, and gynecological diagnosis and surgery entries. Each constant
 * combines the static helper values with its own code and display, and the interface getters
 * return them. The system URL here is a general resource-type system, while the other enums in the
 * package each point at a screening-specific system.
 */
package codeSystem.Krebsfrueherkennung;

public enum KrebsfrueherkennungRessourcentyp implements KrebsfrueherkennungCodeSystem {
    ANLAGE(getStandardSystem(), "Anlage", "Anlage", getStandardVersion(), null),
    ZYTOLOGISCHERBEFUND(getStandardSystem(), "Zytologischer_Befund", "Zytologischer Befund", getStandardVersion(), null),
    /**
     * Several types appear twice, once as a base code and once with a _2020 suffix, for example
     * Zytologischer_Befund and Zytologischer_Befund_2020. These are separate constants with
     * distinct codes, so a caller must pick the variant that matches the document it builds.
     */
    ZYTOLOGISCHERBEFUND2020(getStandardSystem(), "Zytologischer_Befund_2020", "Zytologischer Befund 2020", getStandardVersion(), null),
    KREBSFRUEHERKENNUNGFRAUEN(getStandardSystem(), "Krebsfrueherkennung_Frauen", "Krebsfrueherkennung Frauen", getStandardVersion(), null),
    KREBSFRUEHERKENNUNGFRAUEN2020(getStandardSystem(), "Krebsfrueherkennung_Frauen_2020", "Krebsfrueherkennung Frauen 2020", getStandardVersion(), null),
    KREBSFRUEHERKENNUNGFRAUENAUFTRAG(getStandardSystem(), "Krebsfrueherkennung_Frauen_Auftrag", "Krebsfrueherkennung Frauen Auftrag", getStandardVersion(), null),
    KREBSFRUEHERKENNUNGFRAUENAUFTRAG2020(getStandardSystem(), "Krebsfrueherkennung_Frauen_Auftrag_2020", "Krebsfrueherkennung Frauen Auftrag 2020", getStandardVersion(), null),
    ANAMNESEHORMONANWENDUNG(getStandardSystem(), "Anamnese_Hormonanwendung", "Anamnese Hormonanwendung", getStandardVersion(), null),
    ANAMNESEHORMONANWENDUNG2020(getStandardSystem(), "Anamnese_Hormonanwendung_2020", "Anamnese Hormonanwendung 2020", getStandardVersion(), null),
    KREBSFRUEHERKENNUNGMAENNER(getStandardSystem(), "Krebsfrueherkennung_Maenner", "Krebsfrueherkennung Maenner", getStandardVersion(), null),
    KREBSFRUEHERKENNUNGMAENNERAUFTRAG(getStandardSystem(), "Krebsfrueherkennung_Maenner_Auftrag", "Krebsfrueherkennung Maenner Auftrag", getStandardVersion(), null),
    GYNAEKOLOGISCHEDIAGNOSE(getStandardSystem(), "Gynaekologische_Diagnose", "Gynaekologische Diagnose", getStandardVersion(), null),
    /**
     * The constant name is shortened, but the code and display spell out the full entry, including
     * radiation or chemotherapy of the genital area.
     */
    GYNAEKOLOGISCHENOP(getStandardSystem(), "Gynaekologischen_OP_Strahlen_oder_Chemotherapie_des_Genitals", "Gynaekologischen OP Strahlen oder Chemotherapie des Genitals", getStandardVersion(), null);

    private final String system;
    private final String code;
    private final String display;
    private final String version;
    private final String loinc;

    KrebsfrueherkennungRessourcentyp(String system, String code, String display, String version, String loinc) {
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
        return "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Ressourcentyp";
    }

    /**
     * No version is set, so getVersion returns null for all thirteen constants.
     */
    private static String getStandardVersion() {
        return null;
    }
}
