package codeSystem;

/**
 * Code System "TODO". The product groups of the Hilfsmittelverzeichnis (GKV aids directory): the
 * group's number is the code and its name the display.
 */
public enum Hilfsmittelart implements CodeSystem {
    /**
     * Codes are two-character strings with a leading zero, so "01" and "1" differ. Compare them as
     * strings, because parsing to a number and formatting back would drop the zero.
     */
    ABSAUGGERAETE(getStandardSystem(), "01", "Absauggeräte", getStandardVersion()),
    ADAPTIONSHILFEN(getStandardSystem(), "02", "Adaptionshilfen", getStandardVersion()),
    APPLIKATIONSHILFEN(getStandardSystem(), "03", "Applikationshilfen", getStandardVersion()),
    BADEHILFEN(getStandardSystem(), "04", "Badehilfen", getStandardVersion()),
    BANDAGEN(getStandardSystem(), "05", "Bandagen", getStandardVersion()),
    BESTRAHLUNGSGERAETE(getStandardSystem(), "06", "Bestrahlungsgeräte", getStandardVersion()),
    BLINDENHILFSMITTEL(getStandardSystem(), "07", "Blindenhilfsmittel", getStandardVersion()),
    EINLAGEN(getStandardSystem(), "08", "Einlagen", getStandardVersion()),
    ELEKTROSTIMULATIONSGERAETE(getStandardSystem(), "09", "Elektrostimulationsgeräte", getStandardVersion()),
    GEHHILFEN(getStandardSystem(), "10", "Gehhilfen", getStandardVersion()),
    HILFSMITTELGEGENDEKUBITUS(getStandardSystem(), "11", "Hilfsmittel gegen Dekubitus", getStandardVersion()),
    HILFSMITTELBEITRACHEOSTOMA(getStandardSystem(), "12", "Hilfsmittel bei Tracheostoma und Laryngektomie", getStandardVersion()),
    HOERHILFEN(getStandardSystem(), "13", "Hörhilfen", getStandardVersion()),
    INHALATIONSUNDATEMTHERAPIEGERAETE(getStandardSystem(), "14", "Inhalations- und Atemtherapiegeräte", getStandardVersion()),
    INKONTINENZHILFEN(getStandardSystem(), "15", "Inkontinenzhilfen", getStandardVersion()),
    KOMMUNIKATIONSHILFEN(getStandardSystem(), "16", "Kommunikationshilfen", getStandardVersion()),
    KOMPRESSIONSTHERAPIE(getStandardSystem(), "17", "Hilfsmittel zur Kompressionstherapie", getStandardVersion()),
    /**
     * Display text may contain slashes, hyphens and umlauts (for example
     * "Kranken-/Behindertenfahrzeuge"), while constant names drop these and spell umlauts as ae,
     * oe or ue. Use getDisplay, not name(), for readable text.
     */
    KRANKENUNDBEHINDERTENFAHRZEUGE(getStandardSystem(), "18", "Kranken-/Behindertenfahrzeuge", getStandardVersion()),
    KRANKENPFLEGEARTIKEL(getStandardSystem(), "19", "Krankenpflegeartikel", getStandardVersion()),
    LAGERUNGSHILFEN(getStandardSystem(), "20", "Lagerungshilfen", getStandardVersion()),
    MESSGERAETE(getStandardSystem(), "21", "Messgeräte für Körperzustände/-funktionen", getStandardVersion()),
    MOBILITAETSHILFEN(getStandardSystem(), "22", "Mobilitätshilfen", getStandardVersion()),
    ORTHESENSCHIENEN(getStandardSystem(), "23", "Orthesen/Schienen", getStandardVersion()),
    BEINPROTHESEN(getStandardSystem(), "24", "Beinprothesen", getStandardVersion()),
    SEHHILFEN(getStandardSystem(), "25", "Sehhilfen", getStandardVersion()),
    SITZHILFEN(getStandardSystem(), "26", "Sitzhilfen", getStandardVersion()),
    SPRECHHILFEN(getStandardSystem(), "27", "Sprechhilfen", getStandardVersion()),
    STEHHILFEN(getStandardSystem(), "28", "Stehhilfen", getStandardVersion()),
    STOMAARTIKEL(getStandardSystem(), "29", "Stomaartikel", getStandardVersion()),
    GLUKOSEMANAGEMENT(getStandardSystem(), "30", "Hilfsmittel zum Glukosemanagement", getStandardVersion()),
    SCHUHE(getStandardSystem(), "31", "Schuhe", getStandardVersion()),
    THERAPEUTISCHEBEWEGUNGSGERAETE(getStandardSystem(), "32", "Therapeutische Bewegungsgeräte", getStandardVersion()),
    TOILETTENHILFEN(getStandardSystem(), "33", "Toilettenhilfen", getStandardVersion()),
    HAARERSATZ(getStandardSystem(), "34", "Haarersatz", getStandardVersion()),
    EPITHESEN(getStandardSystem(), "35", "Epithesen", getStandardVersion()),
    AUGENPROTHESEN(getStandardSystem(), "36", "Augenprothesen", getStandardVersion()),
    BRUSTPROTHESEN(getStandardSystem(), "37", "Brustprothesen", getStandardVersion()),
    ARMPROTHESEN(getStandardSystem(), "38", "Armprothesen", getStandardVersion()),
    /**
     * Codes run without gaps from "01" to "38" and then jump to "99", so the code is not
     * ordinal()+1. ABSAUGGERAETE has ordinal 0 and code "01", but VERSCHIEDENES has ordinal 38 and
     * code "99". A new group belongs before this constant to keep the ascending order.
     */
    VERSCHIEDENES(getStandardSystem(), "99", "Verschiedenes", getStandardVersion());

    private final String system;
    private final String code;
    private final String display;
    private final String version;

    /**
     * Stores the strings as given, with no check that a code has two characters or is unique among
     * the constants.
     */
    Hilfsmittelart(String system, String code, String display, String version) {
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

    /**
     * Called from each constant's argument list during class initialization. It returns a literal
     * because a static field read at that point would still be null.
     */
    private static String getStandardSystem() {
        return "TODO";
    }

    private static String getStandardVersion() {
        return null;
    }
}
