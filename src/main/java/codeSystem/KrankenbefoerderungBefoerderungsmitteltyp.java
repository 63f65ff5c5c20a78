package codeSystem;

/**
 * Code System "TODO". Codes have no underscores, because container/Befoerderungsmittel appends them to a resource id.
 */
public enum KrankenbefoerderungBefoerderungsmitteltyp implements CodeSystem {
    /**
     * The code "TaxiOderMietwagen" and the display "Taxi oder Mietwagen" differ in spaces and
     * case, so anything built into an identifier must take getCode, not getDisplay.
     */
    TAXIODERMIETWAGEN(getStandardSystem(), "TaxiOderMietwagen", "Taxi oder Mietwagen", getStandardVersion()),
    KRANKENTRANSPORT(getStandardSystem(), "Krankentransport", "Krankentransport", getStandardVersion()),
    NOTARZTWAGEN(getStandardSystem(), "Notarztwagen", "Notarztwagen", getStandardVersion()),
    RETTUNGSWAGEN(getStandardSystem(), "Rettungswagen", "Rettungswagen", getStandardVersion()),
    /**
     * SONSTIGE uses the same word, "Sonstige", as both code and display, as three of the other
     * four constants do with their own word.
     */
    SONSTIGE(getStandardSystem(), "Sonstige", "Sonstige", getStandardVersion());

    private final String system;
    private final String code;
    private final String display;
    private final String version;

    KrankenbefoerderungBefoerderungsmitteltyp(String system, String code, String display, String version) {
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
