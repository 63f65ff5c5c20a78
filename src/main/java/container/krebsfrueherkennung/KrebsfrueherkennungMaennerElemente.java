/*
 * Holds the references a converter reads for the sections of the men's screening Composition; the
 * constructor fixes them and getters read them back. Three of the six values are collections, so
 * one section can point to several resources, and isEmpty reports when none is set.
 */
package container.krebsfrueherkennung;

import java.util.Collection;

import utility.UtilityMethods;

/**
 * References to the resources that the men's screening Composition links as sections.
 */
public class KrebsfrueherkennungMaennerElemente {

    /**
     * Kept as passed, like the other two collections.
     */
    private Collection<String> anamneseDiverse;
    private String auftrag;
    private Collection<String> befundDiverse;
    private Collection<String> befundRektumKolon;
    private String blutdruck1;
    private String blutdruck2;

    /**
     * The parameter order matches the getters. blutdruck1 and blutdruck2 are both String, so the
     * compiler would not notice if they were swapped.
     */
    public KrebsfrueherkennungMaennerElemente(Collection<String> anamneseDiverse, String auftrag, Collection<String> befundDiverse, Collection<String> befundRektumKolon, String blutdruck1, String blutdruck2) {
        this.anamneseDiverse = anamneseDiverse;
        this.auftrag = auftrag;
        this.befundDiverse = befundDiverse;
        this.befundRektumKolon = befundRektumKolon;
        this.blutdruck1 = blutdruck1;
        this.blutdruck2 = blutdruck2;
    }

    public Collection<String> getAnamneseDiverse() {
        return anamneseDiverse;
    }

    public String getAuftrag() {
        return auftrag;
    }

    public Collection<String> getBefundDiverse() {
        return befundDiverse;
    }

    public Collection<String> getBefundRektumKolon() {
        return befundRektumKolon;
    }

    public String getBlutdruck1() {
        return blutdruck1;
    }

    public String getBlutdruck2() {
        return blutdruck2;
    }

    /**
     * True when no reference is set; an empty collection counts as unset.
     */
    public boolean isEmpty() {
        return UtilityMethods.areAllNullOrEmpty(anamneseDiverse, auftrag, befundDiverse, befundRektumKolon, blutdruck1, blutdruck2);
    }
}
