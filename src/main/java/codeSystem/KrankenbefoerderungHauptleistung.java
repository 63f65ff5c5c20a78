package codeSystem;

/**
 * Hauptleistung of the Krankenbefoerderung form since 04/2019, Code System "TODO"
 */
public enum KrankenbefoerderungHauptleistung implements CodeSystem {
    /**
     * Codes join words with underscores and keep their capitals, for example
     * "Krankenhaus_voll_oder_teilstationaer". Here the display only swaps the underscores for
     * spaces.
     */
    KRANKENHAUSVOLLODERTEILSTATIONAER(getStandardSystem(), "Krankenhaus_voll_oder_teilstationaer", "Krankenhaus voll oder teilstationaer", getStandardVersion()),
    KRANKENHAUSVORODERNACHSTATIONAER(getStandardSystem(), "Krankenhaus_vor_oder_nachstationaer", "Krankenhaus vor oder nachstationaer", getStandardVersion()),
    ANDERERGRUND(getStandardSystem(), "anderer_Grund", "anderer Grund", getStandardVersion()),
    /**
     * Display cannot be derived from code: "Dialyse_Chemo_Strahlentherapie" shows as "Dialyse,
     * Chemo- oder Strahlentherapie", with a comma, a hyphen and an added "oder". For that reason
     * both strings are stored.
     */
    DIALYSECHEMOSTRAHLENTHERAPIE(getStandardSystem(), "Dialyse_Chemo_Strahlentherapie", "Dialyse, Chemo- oder Strahlentherapie", getStandardVersion()),
    HOCHFREQUENTEBEHANDLUNGVERGLEICHBARERAUSNAHMEFALL(getStandardSystem(), "hochfrequente_Behandlung_vergleichbarer_Ausnahmefall", "hochfrequente Behandlung, vergleichbarer Ausnahmefall", getStandardVersion()),
    /**
     * The two permanent-mobility constants share their code up to the last part, "_Merkzeichen"
     * against "_sonstige", so a prefix match on code cannot tell them apart.
     */
    DAUERHAFTE_MOBILITAETSEINSCHRAENKUNG_MERKZEICHEN(getStandardSystem(), "dauerhafte_Mobilitaetseinschraenkung_Merkzeichen", "dauerhafte Mobilitaetseinschraenkung, Merkzeichen", getStandardVersion()),
    DAUERHAFTE_MOBILITAETSEINSCHRAENKUNG_SONSTIGE(getStandardSystem(), "dauerhafte_Mobilitaetseinschraenkung_sonstige", "dauerhafte Mobilitaetseinschraenkung, sonstige", getStandardVersion());

    private final String system;
    private final String code;
    private final String display;
    private final String version;

    KrankenbefoerderungHauptleistung(String system, String code, String display, String version) {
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

    private static String getStandardSystem() {
        return "TODO";
    }

    private static String getStandardVersion() {
        return null;
    }
}
