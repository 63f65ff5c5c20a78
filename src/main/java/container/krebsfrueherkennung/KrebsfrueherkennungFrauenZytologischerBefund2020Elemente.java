/*
 * Carries the reference strings for the results of a 2020 cytology report from a converter to the
 * code that builds that report. All five values are set once through the constructor and are only
 * read afterwards through getters, and isEmpty lets a caller tell whether there is anything to
 * reference at all.
 */
package container.krebsfrueherkennung;

import java.util.Collection;

import utility.UtilityMethods;

/**
 * References to the Observations that the 2020 cytology DiagnosticReport lists as results.
 */
public class KrebsfrueherkennungFrauenZytologischerBefund2020Elemente {

    private String bemerkung;
    /**
     * The only field that holds several references. The collection is kept as passed, not copied,
     * so later changes made by the caller show through the getter.
     */
    private Collection<String> befundDiverse;
    private String endozervikaleZellen;
    private String gruppe;
    private String hpvhrTestergebnis;

    public KrebsfrueherkennungFrauenZytologischerBefund2020Elemente(String bemerkung, Collection<String> befundDiverse, String endozervikaleZellen, String gruppe, String hpvhrTestergebnis) {
        this.bemerkung = bemerkung;
        this.befundDiverse = befundDiverse;
        this.endozervikaleZellen = endozervikaleZellen;
        this.gruppe = gruppe;
        this.hpvhrTestergebnis = hpvhrTestergebnis;
    }

    public String getBemerkung() {
        return bemerkung;
    }

    public Collection<String> getBefundDiverse() {
        return befundDiverse;
    }

    public String getEndozervikaleZellen() {
        return endozervikaleZellen;
    }

    public String getGruppe() {
        return gruppe;
    }

    public String getHpvhrTestergebnis() {
        return hpvhrTestergebnis;
    }

    /**
     * True when no reference is set; an empty collection counts as unset.
     */
    public boolean isEmpty() {
        return UtilityMethods.areAllNullOrEmpty(bemerkung, befundDiverse, endozervikaleZellen, gruppe, hpvhrTestergebnis);
    }
}
