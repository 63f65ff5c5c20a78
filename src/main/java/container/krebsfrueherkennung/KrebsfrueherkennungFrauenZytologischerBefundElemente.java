/*
 * Bundles the result references of a cytology report, as read by a converter, so that the report
 * builder can fetch each one by its getter. The constructor fixes all values, there are no
 * setters, and isEmpty decides whether any reference exists. Compared with the 2020 holder it has
 * no HPV result but adds histologischeKlaerung and four Kontrolle fields.
 */
package container.krebsfrueherkennung;

import java.util.Collection;

import utility.UtilityMethods;

/**
 * References to the Observations that the cytology DiagnosticReport lists as results.
 */
public class KrebsfrueherkennungFrauenZytologischerBefundElemente {

    private String bemerkung;
    /**
     * Holds several references where every other field holds one. The caller's collection is
     * stored itself, not a copy.
     */
    private Collection<String> befundDiverse;
    private String endozervikaleZellen;
    private String gruppe;
    private String histologischeKlaerung;
    private String kontrolleNachOestrogenbehandlung;
    private String kontrolleNachFreitext;
    private String kontrolleNachEntzuendungsbehandlung;
    private String kontrolle;

    /**
     * Takes nine positional parameters, eight of them String. Swapping two compiles without error
     * and silently files a reference under the wrong getter, so call sites must keep this order.
     */
    public KrebsfrueherkennungFrauenZytologischerBefundElemente(String bemerkung, Collection<String> befundDiverse, String endozervikaleZellen, String gruppe, String histologischeKlaerung, String kontrolleNachOestrogenbehandlung, String kontrolleNachFreitext, String kontrolleNachEntzuendungsbehandlung, String kontrolle) {
        this.bemerkung = bemerkung;
        this.befundDiverse = befundDiverse;
        this.endozervikaleZellen = endozervikaleZellen;
        this.gruppe = gruppe;
        this.histologischeKlaerung = histologischeKlaerung;
        this.kontrolleNachOestrogenbehandlung = kontrolleNachOestrogenbehandlung;
        this.kontrolleNachFreitext = kontrolleNachFreitext;
        this.kontrolleNachEntzuendungsbehandlung = kontrolleNachEntzuendungsbehandlung;
        this.kontrolle = kontrolle;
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

    public String getHistologischeKlaerung() {
        return histologischeKlaerung;
    }

    public String getKontrolleNachOestrogenbehandlung() {
        return kontrolleNachOestrogenbehandlung;
    }

    public String getKontrolleNachFreitext() {
        return kontrolleNachFreitext;
    }

    public String getKontrolleNachEntzuendungsbehandlung() {
        return kontrolleNachEntzuendungsbehandlung;
    }

    public String getKontrolle() {
        return kontrolle;
    }

    /**
     * True when no reference is set; an empty collection counts as unset.
     */
    public boolean isEmpty() {
        // Must list every field. A field added to the class but left out here would not stop the
        // object from counting as empty.
        return UtilityMethods.areAllNullOrEmpty(bemerkung, befundDiverse, endozervikaleZellen, gruppe, histologischeKlaerung, kontrolleNachOestrogenbehandlung, kontrolleNachFreitext, kontrolleNachEntzuendungsbehandlung, kontrolle);
    }
}
