package coding;

import org.hl7.fhir.r4.model.Coding;

/**
 * Base of a coding whose system is fixed by the subclass.
 */
public abstract class Kodierung {

    protected final String version;
    protected final String code;
    protected final String display;
    protected final Boolean userSelected;

    public Kodierung(String version, String code, String display, Boolean userSelected) {
        this.version = version;
        this.code = code;
        this.display = display;
        this.userSelected = userSelected;
    }

    abstract String obtainSystem();

    /**
     * Unset values (null) are left out of the coding.
     */
    public Coding obtainCoding() {
        Coding coding = new Coding();
        coding.setSystem(obtainSystem());
        coding.setVersion(version);
        coding.setCode(code);
        coding.setDisplay(display);
        if (userSelected != null) {
            coding.setUserSelected(userSelected);
        }
        return coding;
    }

}
