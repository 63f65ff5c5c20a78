/*
 * Kodierung subtype whose system is always the SNOMED CT URI; the constructor passes version,
 * code, display and selection flag upward.
 */
package coding;

public class SnomedCt extends Kodierung {

    protected final String system = "http://snomed.info/sct";

    @Override
    String obtainSystem() {
        return "http://snomed.info/sct";
    }


    public SnomedCt(String version, String code, String display, Boolean userSelected) {
        super(version, code, display, userSelected);
    }

}
