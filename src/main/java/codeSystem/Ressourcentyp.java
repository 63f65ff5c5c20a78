/*
 * Enumerates the KBV resource-type codes, one constant for each kind of record. Examples include a
 * diagnosis, a referral, a prescription and single measurements such as pulse or body weight. Each
 * constant passes its own code and display, and gets the shared system URL and the null version
 * from the two static helpers. As a result, constants differ only in code and display. Revised
 * form variants are separate constants whose code carries the year, such as Zytologischer_Befund
 * and Zytologischer_Befund_2020, rather than a different version value.
 */
package codeSystem;

/**
 * Code System "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Ressourcentyp"
 */
public enum Ressourcentyp implements CodeSystem {

    /**
     * Abrechnung_Vorlaeufig
     */
    ABRECHNUNGVORLAEUFIG(
        getStandardSystem(),
        "Abrechnung_Vorlaeufig",
        "Abrechnung Vorlaeufig",
        getStandardVersion()
    ),

    /**
     * Allergie
     */
    ALLERGIE(
        getStandardSystem(),
        "Allergie",
        "Allergie",
        getStandardVersion()
    ),

    /**
     * Begegnung
     */
    BEGEGNUNG(
        getStandardSystem(),
        "Begegnung",
        "Begegnung",
        getStandardVersion()
    ),

    /**
     * Behandlungsbaustein_Textvorlage
     */
    BEHANDLUNGSBAUSTEIN_TEXTVORLAGE(
        getStandardSystem(),
        "Behandlungsbaustein_Textvorlage",
        "Behandlungsbaustein Textvorlage",
        getStandardVersion()
    ),

    /**
     * Betriebsstaette
     */
    BETRIEBSSTAETTE(
        getStandardSystem(),
        "Betriebsstaette",
        "Betriebsstaette",
        getStandardVersion()
    ),

    /**
     * Ambulante_Operation
     */
    AMBULANTE_OPERATION(
        getStandardSystem(),
        "Ambulante_Operation",
        "Ambulante Operation",
        getStandardVersion()
    ),

    /**
     * Ambulante_Operation_General
     */
    AMBULANTE_OPERATION_GENERAL(
        getStandardSystem(),
        "Ambulante_Operation_General",
        "Ambulante Operation General",
        getStandardVersion()
    ),

    /**
     * Genetische_Untersuchung
     */
    GENETISCHE_UNTERSUCHUNG(
        getStandardSystem(),
        "Genetische_Untersuchung",
        "Genetische Untersuchung",
        getStandardVersion()
    ),

    /**
     * Gesundheitspass
     */
    GESUNDHEITSPASS(
        getStandardSystem(),
        "Gesundheitspass",
        "Gesundheitspass",
        getStandardVersion()
    ),

    /**
     * Anlage
     */
    ANLAGE(
        getStandardSystem(),
        "Anlage",
        "Anlage",
        getStandardVersion()
    ),

    /**
     * Unfall
     */
    UNFALL(
        getStandardSystem(),
        "Unfall",
        "Unfall",
        getStandardVersion()
    ),

    /**
     * Krankenbefoerderung
     */
    KRANKENBEFOERDERNG(
        getStandardSystem(),
        "Krankenbefoerderung",
        "Krankenbefoerderung",
        getStandardVersion()
    ),

    /**
     * Krankenbefoerderung_42019
     */
    KRANKENBEFOERDERNG_42019(
        getStandardSystem(),
        "Krankenbefoerderung_42019",
        "Krankenbefoerderung 42019",
        getStandardVersion()
    ),

    /**
     * Krebsfrueherkennung_Frauen
     */
    KREBSFRUEHERKENNUNGFRAUEN(
        getStandardSystem(),
        "Krebsfrueherkennung_Frauen",
        "Krebsfrueherkennung Frauen",
        getStandardVersion()
    ),

    /**
     * Krebsfrueherkennung_Frauen_2020
     */
    KREBSFRUEHERKENNUNGFRAUEN2020(
        getStandardSystem(),
        "Krebsfrueherkennung_Frauen_2020",
        "Krebsfrueherkennung Frauen 2020",
        getStandardVersion()
    ),

    /**
     * Krebsfrueherkennung_Frauen_Auftrag
     */
    KREBSFRUEHERKENNUNGFRAUENAUFTRAG(
        getStandardSystem(),
        "Krebsfrueherkennung_Frauen_Auftrag",
        "Krebsfrueherkennung Frauen Auftrag",
        getStandardVersion()
    ),

    /**
     * Krebsfrueherkennung_Frauen_Auftrag_2020
     */
    KREBSFRUEHERKENNUNGFRAUENAUFTRAG2020(
        getStandardSystem(),
        "Krebsfrueherkennung_Frauen_Auftrag_2020",
        "Krebsfrueherkennung Frauen Auftrag 2020",
        getStandardVersion()
    ),

    /**
     * Zytologischer_Befund
     */
    ZYTOLOGISCHERBEFUND(
        getStandardSystem(),
        "Zytologischer_Befund",
        "Zytologischer Befund",
        getStandardVersion()
    ),

    /**
     * Zytologischer_Befund_2020
     */
    ZYTOLOGISCHERBEFUND2020(
        getStandardSystem(),
        "Zytologischer_Befund_2020",
        "Zytologischer Befund 2020",
        getStandardVersion()
    ),

    /**
     * Anamnese_Hormonanwendung
     */
    ANAMNESEHORMONANWENDUNG(
        getStandardSystem(),
        "Anamnese_Hormonanwendung",
        "Anamnese Hormonanwendung",
        getStandardVersion()
    ),

    /**
     * Anamnese_Hormonanwendung_2020
     */
    ANAMNESEHORMONANWENDUNG2020(
        getStandardSystem(),
        "Anamnese_Hormonanwendung_2020",
        "Anamnese Hormonanwendung 2020",
        getStandardVersion()
    ),

    /**
     * Krebsfrueherkennung_Maenner
     */
    KREBSFRUEHERKENNUNGMAENNER(
        getStandardSystem(),
        "Krebsfrueherkennung_Maenner",
        "Krebsfrueherkennung Maenner",
        getStandardVersion()
    ),

    /**
     * Krebsfrueherkennung_Maenner_Auftrag
     */
    KREBSFRUEHERKENNUNGMAENNERAUFTRAG(
        getStandardSystem(),
        "Krebsfrueherkennung_Maenner_Auftrag",
        "Krebsfrueherkennung Maenner Auftrag",
        getStandardVersion()
    ),

    /**
     * Gynaekologische_Diagnose
     */
    GYNAEKOLOGISCHEDIAGNOSE(
        getStandardSystem(),
        "Gynaekologische_Diagnose",
        "Gynaekologische Diagnose",
        getStandardVersion()
    ),

    /**
     * Verordnung_Arbeitsunfaehigkeit
     */
    VERORDNUNG_ARBEITSUNFAEHIGKEIT(
        getStandardSystem(),
        "Verordnung_Arbeitsunfaehigkeit",
        "Verordnung Arbeitsunfaehigkeit",
        getStandardVersion()
    ),

    /**
     * Gynaekologischen_OP_Strahlen_oder_Chemotherapie_des_Genitals
     */
    GYNAEKOLOGISCHE_OP(
        getStandardSystem(),
        "Gynaekologischen_OP_Strahlen_oder_Chemotherapie_des_Genitals",
        "Gynaekologischen OP Strahlen oder Chemotherapie des Genitals",
        getStandardVersion()
    ),

    /**
     * Kur
     */
    KUR(
        getStandardSystem(),
        "Kur",
        "Kur",
        getStandardVersion()
    ),

    /**
     * Observation_Bauchumfang
     */
    OBSERVATION_BAUCHUMFANG(
        getStandardSystem(),
        "Observation_Bauchumfang",
        "Observation Bauchumfang",
        getStandardVersion()
    ),

    /**
     * Observation_Blutdruck
     */
    OBSERVATION_BLUTDRUCK(
        getStandardSystem(),
        "Observation_Blutdruck",
        "Observation Blutdruck",
        getStandardVersion()
    ),

    /**
     * Observation_Hueftumfang
     */
    Observation_HUEFTUMFANG(
        getStandardSystem(),
        "Observation_Hueftumfang",
        "Observation Hueftumfang",
        getStandardVersion()
    ),

    /**
     * Observation_Koerpergewicht
     */
    OBSERVATION_KOERPERGEWICHT(
        getStandardSystem(),
        "Observation_Koerpergewicht",
        "Observation Koerpergewicht",
        getStandardVersion()
    ),

    /**
     * Observation_Koerpergroesse
     */
    OBSERVATION_KOERPERGROESSE(
        getStandardSystem(),
        "Observation_Koerpergroesse",
        "Observation Koerpergroesse",
        getStandardVersion()
    ),

    /**
     * Observation_Koerpertemperatur
     */
    OBSERVATION_KOERPERTEMPERATUR(
        getStandardSystem(),
        "Observation_Koerpertemperatur",
        "Observation Koerpertemperatur",
        getStandardVersion()
    ),

    /**
     * Observation_Puls
     */
    OBSERVATION_PULS(
        getStandardSystem(),
        "Observation_Puls",
        "Observation Puls",
        getStandardVersion()
    ),

    /**
     * Observation_Raucherstatus
     */
    OBSERVATION_RAUCHERSTATUS(
        getStandardSystem(),
        "Observation_Raucherstatus",
        "Observation Raucherstatus",
        getStandardVersion()
    ),

    /**
     * Observation_Schwangerschaft
     */
    OBSERVATION_SCHWANGERSCHAFT(
        getStandardSystem(),
        "Observation_Schwangerschaft",
        "Observation Schwangerschaft",
        getStandardVersion()
    ),

    /**
     * Diagnose
     */
    DIAGNOSE(
        getStandardSystem(),
        "Diagnose",
        "Diagnose",
        getStandardVersion()
    ),

    /**
     * Behandlung_im_Auftrag_Ueberweisung
     */
    BEHANDLUNG_IM_AUFTRAG_UEBERWEISUNG(
        getStandardSystem(),
        "Behandlung_im_Auftrag_Ueberweisung",
        "Behandlung im Auftrag Ueberweisung",
        getStandardVersion()
    ),

    /**
     * Verordnung_Arzneimitel
     */
    VERORDNUNG_ARZNEIMITTEL(
        getStandardSystem(),
        "Verordnung_Arzneimitel",
        "Verordnung Arzneimitel",
        getStandardVersion()
    ),

    /**
     * Verordnung_Heilmittel
     */
    VERORDNUNG_HEILMITTEL(
        getStandardSystem(),
        "Verordnung_Heilmittel",
        "Verordnung Heilmittel",
        getStandardVersion()
    ),

    /**
     * Verordnung_Hilfsmittel
     */
    VERORDNUNG_HILFSMITTEL(
        getStandardSystem(),
        "Verordnung_Hilfsmittel",
        "Verordnung Hilfsmittel",
        getStandardVersion()
    ),

    /**
     * Hausbesuch
     */
    HAUSBESUCH(
        getStandardSystem(),
        "Hausbesuch",
        "Hausbesuch",
        getStandardVersion()
    )    ;

    /**
     * Holds the same string for every constant, because every constant passes getStandardSystem().
     */
    private final String system;
    /**
     * Distinct for each constant. This is the value to match when resolving incoming data, not the
     * constant name.
     */
    private final String code;
    /**
     * In every constant, the display is the code with underscores turned into spaces. For example,
     * Krankenbefoerderung_42019 becomes "Krankenbefoerderung 42019".
     */
    private final String display;
    /**
     * Null for every constant, because getStandardVersion() returns null.
     */
    private final String version;

    /**
     * Implicitly private, so it runs only for the constants above, once each and in declaration
     * order, during class initialization. All four parameters are Strings, so the compiler will
     * not catch a constant that passes code and display in swapped positions.
     */
    Ressourcentyp(String system, String code, String display, String version){
        this.system = system;
        this.code = code;
        this.display = display;
        this.version = version;
    }

    @Override
    public String getSystem() {
        return this.system;
    }

    @Override
    public String getCode() {
        // Constant names do not reliably mirror codes. KRANKENBEFOERDERNG has code
        // Krankenbefoerderung, Observation_HUEFTUMFANG has code Observation_Hueftumfang, and
        // VERORDNUNG_ARZNEIMITTEL has code Verordnung_Arzneimitel. Calling Enum.valueOf with a
        // code therefore throws IllegalArgumentException. Resolve a code by iterating values() and
        // comparing getCode() with equals, which is case-sensitive, so Diagnose matches but
        // diagnose does not.
        return this.code;
    }

    @Override
    public String getDisplay() {
        // Returns text intended for people rather than for matching; two constants are told apart
        // only by getCode().
        return this.display;
    }

    @Override
    public String getVersion() {
        // Returns null for all constants. The year-suffixed variants are distinguished only by
        // their code, so a version check cannot separate KREBSFRUEHERKENNUNGFRAUEN from
        // KREBSFRUEHERKENNUNGFRAUEN2020.
        return this.version;
    }

    private static String getStandardSystem(){
        // A static method, not a static field. Static fields declared after the constant list
        // cannot be read by simple name in the constants' arguments, whereas this method returns a
        // literal and needs no initialized static state. Changing the returned URL changes the
        // system of every constant at once.
        return "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Ressourcentyp";
    }

    private static String getStandardVersion(){
        // Like the system helper, its result applies to every constant. A non-null value here
        // would give all constants that same version.
        return null;
    }


}
