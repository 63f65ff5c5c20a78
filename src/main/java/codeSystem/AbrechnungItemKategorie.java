/*
 * Lists the categories of a billing item as CodeSystem constants that share one system URL and a
 * null version. Lookups through CodeSystem.findEnumFromCode compare only the code string.
 */
package codeSystem;

public enum AbrechnungItemKategorie implements CodeSystem {
    GOP(getStandardSystem(), "GOP", "GOP", getStandardVersion()),
    MATERIAL(getStandardSystem(), "Material", "Material", getStandardVersion()),
    AUSLAGEN(getStandardSystem(), "Auslagen", "Auslagen", getStandardVersion()),
    ENTSCHAEDIGUNG(getStandardSystem(), "Entschaedigung", "Entschaedigung", getStandardVersion()),
    /**
     * This is the only constant whose code differs from its display, so a lookup must use the
     * underscored form; the spaced text will not match.
     */
    BESONDEREKOSTEN(getStandardSystem(), "Besondere_Kosten", "Besondere Kosten", getStandardVersion());

    private final String system;
    private final String code;
    private final String display;
    private final String version;

    AbrechnungItemKategorie(String system, String code, String display, String version) {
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
        return "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Abrechnung_Item_Kategorie";
    }

    /**
     * Returning null here means getVersion returns null for every constant.
     */
    private static String getStandardVersion() {
        return null; // do not set version
    }
}
