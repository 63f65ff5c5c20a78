package codeSystem;

import javax.annotation.Nullable;

import org.hl7.fhir.r4.model.Enumeration;
import org.hl7.fhir.r4.model.Enumerations.AdministrativeGender;
import org.hl7.fhir.r4.model.Enumerations.AdministrativeGenderEnumFactory;
import org.hl7.fhir.r4.model.Extension;
import org.hl7.fhir.r4.model.StringType;

/**
 * Code System "TODO". Codes are the stored letters M, W, D, X and U. D and X both become the FHIR
 * gender "other" and keep their letter in the specify-other extension.
 */
public enum Geschlecht implements CodeSystem {
    MAENNLICH(getStandardSystem(), "M", "maennlich", getStandardVersion(), AdministrativeGender.MALE),
    WEIBLICH(getStandardSystem(), "W", "weiblich", getStandardVersion(), AdministrativeGender.FEMALE),
    DIVERS(getStandardSystem(), "D", "divers", getStandardVersion(), AdministrativeGender.OTHER),
    UNBESTIMMT(getStandardSystem(), "X", "unbestimmt", getStandardVersion(), AdministrativeGender.OTHER),
    UNBEKANNT(getStandardSystem(), "U", "unbekannt", getStandardVersion(), AdministrativeGender.UNKNOWN);

    private static final String SPECIFY_OTHER_URL = "http://fhir.de/StructureDefinition/gender-amtlich-de/0.2";

    private final String system;
    private final String code;
    private final String display;
    private final String version;
    private final AdministrativeGender administrativeGender;

    Geschlecht(String system, String code, String display, String version, AdministrativeGender administrativeGender) {
        this.system = system;
        this.code = code;
        this.display = display;
        this.version = version;
        this.administrativeGender = administrativeGender;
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

    public AdministrativeGender getAdministrativeGender() {
        return this.administrativeGender;
    }

    /**
     * The extension that tells D from X within "other"; null for the other constants.
     */
    @Nullable
    public Extension obtainSpecifyOtherExtension() {
        if (this == DIVERS || this == UNBESTIMMT) {
            return new Extension(SPECIFY_OTHER_URL, new StringType(this.code));
        }
        return null;
    }

    /**
     * The gender element, with the specify-other extension where there is one.
     */
    public Enumeration<AdministrativeGender> convertToFhirGenderElement() {
        Enumeration<AdministrativeGender> element = new Enumeration<>(new AdministrativeGenderEnumFactory(), this.administrativeGender);
        Extension ext = obtainSpecifyOtherExtension();
        if (ext != null) {
            element.addExtension(ext);
        }
        return element;
    }

    /**
     * Reverse of convertToFhirGenderElement. "other" without a known extension gives DIVERS; an
     * element without a value gives null.
     */
    @Nullable
    public static Geschlecht convertFromFhirGenderElement(@Nullable Enumeration<AdministrativeGender> element) {
        if (element == null || element.getValue() == null) {
            return null;
        }
        switch (element.getValue()) {
            case MALE:
                return MAENNLICH;
            case FEMALE:
                return WEIBLICH;
            case OTHER:
                Extension ext = element.getExtensionByUrl(SPECIFY_OTHER_URL);
                if (ext != null && ext.getValue() != null && UNBESTIMMT.code.equals(ext.getValue().primitiveValue())) {
                    return UNBESTIMMT;
                }
                return DIVERS;
            default:
                return UNBEKANNT;
        }
    }

    private static String getStandardSystem() {
        return "TODO";
    }

    private static String getStandardVersion() {
        return null;
    }
}
