/*
 * Plain mutable holder for an encounter: its ids, the ids of related parties, a site and a parent
 * encounter, start and end times, and a set of KarteiEintragSimple entries. Every field is set one
 * by one through setters, and nothing is validated or derived. The only behaviour beyond get and
 * set is adding single entries to the set.
 */
package utility;

import container.KarteiEintragSimple;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class Begegnung {
    private String id;
    private String patientId;
    private String behandlungImAuftragVonId;
    private String behandelnderId;
    private String behandelnderLanr;
    private String betriebstaetteId;
    private Date startZeit;
    private Date endZeit;
    private String oberBegegnungId;
    /**
     * Starts as an empty HashSet, so addToKarteiEintragSet works without any setup; entries that
     * are equal by KarteiEintragSimple's equals and hashCode are kept only once.
     */
    private Set<KarteiEintragSimple> karteiEintragSet = new HashSet<KarteiEintragSimple>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getBehandlungImAuftragVonId() {
        return behandlungImAuftragVonId;
    }

    public void setBehandlungImAuftragVonId(String behandlungImAuftragVonId) {
        this.behandlungImAuftragVonId = behandlungImAuftragVonId;
    }

    public String getBehandelnderId() {
        return behandelnderId;
    }

    public void setBehandelnderId(String behandelnderId) {
        this.behandelnderId = behandelnderId;
    }

    public String getBehandelnderLanr() {
        return behandelnderLanr;
    }

    public void setBehandelnderLanr(String behandelnderLanr) {
        this.behandelnderLanr = behandelnderLanr;
    }

   public String getBetriebstaetteId() {
       return betriebstaetteId;
   }

   public void setBetriebstaetteId(String betriebstaetteId) {
       this.betriebstaetteId = betriebstaetteId;
   }

    public Date getStartZeit() {
        return startZeit;
    }

    /**
     * The parameter datum is stored as the start time; endZeit is set separately, and no check
     * ties the two together.
     */
    public void setStartZeit(Date datum) {
        this.startZeit = datum;
    }

    public Date getEndZeit() {
        return endZeit;
    }

    public void setEndZeit(Date endZeit) {
        this.endZeit = endZeit;
    }

    public String getOberBegegnungId() {
        return oberBegegnungId;
    }

    public void setOberBegegnungId(String oberBegegnungId) {
        this.oberBegegnungId = oberBegegnungId;
    }

    /**
     * Returns the live set, so changes made by the caller show up in this encounter.
     */
    public Set<KarteiEintragSimple> getKarteiEintragSet() {
        return karteiEintragSet;
    }

    /**
     * Replaces the set wholesale; after passing null, a later addToKarteiEintragSet throws
     * NullPointerException.
     */
    public void setKarteiEintragSet(Set<KarteiEintragSimple> karteiEintragSet) {
        this.karteiEintragSet = karteiEintragSet;
    }

    /**
     * Adds to whichever set is current, including one handed in through setKarteiEintragSet.
     */
    public void addToKarteiEintragSet(KarteiEintragSimple karteiEintrag) {
        this.karteiEintragSet.add(karteiEintrag);
    }
}
