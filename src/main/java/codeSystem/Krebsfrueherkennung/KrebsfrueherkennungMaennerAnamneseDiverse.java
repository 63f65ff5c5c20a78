/*
 * Holds two male-patient history entries as FHIR coding values with system URL, code, display,
 * version and LOINC fields. All values are fixed at class load through the constructor and are
 * returned unchanged by the interface getters.
 */
package codeSystem.Krebsfrueherkennung;

public enum KrebsfrueherkennungMaennerAnamneseDiverse implements KrebsfrueherkennungCodeSystem {
    /**
     * Neither constant sets a version or a LOINC code, so getVersion and getLoincCode return null
     * for both.
     */
    BESCHWERDENBEIMWASSERLASSEN(getStandardSystem(), "Beschwerden_beim_Wasserlassen", "Beschwerden beim Wasserlassen", getStandardVersion(), null),
    GEFAERBTERURIN(getStandardSystem(), "Braeunlich_oder_roetlich_gefaerbter_Urin", "Braeunlich oder roetlich gefaerbter Urin", getStandardVersion(), null);


    private final String system;
    private final String code;
    private final String display;
    private final String version;
    private final String loinc;

    KrebsfrueherkennungMaennerAnamneseDiverse(String system, String code, String display, String version, String loinc) {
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
     * Because this value comes from a method call, it is already available while the constants are
     * built. Constant construction runs before the enum's other static field initializers.
     */
    private static String getStandardSystem() {
        return "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Krebsfrueherkennung_Maenner_Anamnese_Diverse";
    }

    private static String getStandardVersion() {
        return null;
    }
}
