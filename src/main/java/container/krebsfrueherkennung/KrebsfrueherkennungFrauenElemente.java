/*
 * Holds twelve references that are set only through the constructor and read back through getters,
 * with no setters. Eight are single strings, and anamneseDiverse, befundDiverse, befundDiverseAb30
 * and befundRektumKolon are collections, stored as the same objects the caller passed. Compared
 * with KrebsfrueherkennungFrauen2020Elemente, it adds the Ab30, RektumKolon and two blutdruck
 * references but has no HPV ones. isEmpty checks all twelve together.
 */
package container.krebsfrueherkennung;

import java.util.Collection;

import utility.UtilityMethods;

/**
 * References to the resources that the women's screening Composition links as sections. The
 * collections give one section per reference.
 */
public class KrebsfrueherkennungFrauenElemente {

    private String anamneseHormonanwendung;
    private Collection<String> anamneseDiverse;
    private String auftrag;
    private Collection<String> befundDiverse;
    private Collection<String> befundDiverseAb30;
    private Collection<String> befundRektumKolon;
    private String gynaekologischeDiagnose;
    private String gynaekologischeOperation;
    private String zytologischerBefund;
    private String schwangerschaft;
    /**
     * The two blutdruck references are separate fields rather than a collection, so either may be
     * set without the other.
     */
    private String blutdruck1;
    private String blutdruck2;

    /**
     * Parameters mix strings and collections in a different order than in the 2020 class. Nothing
     * is checked, so nulls pass straight into the fields.
     */
    public KrebsfrueherkennungFrauenElemente(String anamneseHormonanwendung, Collection<String> anamneseDiverse, String auftrag, Collection<String> befundDiverse, Collection<String> befundDiverseAb30, Collection<String> befundRektumKolon, String gynaekologischeDiagnose, String gynaekologischeOperation, String zytologischerBefund, String schwangerschaft, String blutdruck1, String blutdruck2) {
        this.anamneseHormonanwendung = anamneseHormonanwendung;
        this.anamneseDiverse = anamneseDiverse;
        this.auftrag = auftrag;
        this.befundDiverse = befundDiverse;
        this.befundDiverseAb30 = befundDiverseAb30;
        this.befundRektumKolon = befundRektumKolon;
        this.gynaekologischeDiagnose = gynaekologischeDiagnose;
        this.gynaekologischeOperation = gynaekologischeOperation;
        this.zytologischerBefund = zytologischerBefund;
        this.schwangerschaft = schwangerschaft;
        this.blutdruck1 = blutdruck1;
        this.blutdruck2 = blutdruck2;
    }

    public String getAnamneseHormonanwendung() {
        return anamneseHormonanwendung;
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

    public Collection<String> getBefundDiverseAb30() {
        return befundDiverseAb30;
    }

    public Collection<String> getBefundRektumKolon() {
        return befundRektumKolon;
    }

    public String getGynaekologischeDiagnose() {
        return gynaekologischeDiagnose;
    }

    public String getGynaekologischeOperation() {
        return gynaekologischeOperation;
    }

    public String getZytologischerBefund() {
        return zytologischerBefund;
    }

    public String getSchwangerschaft() {
        return schwangerschaft;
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
        // All twelve fields are passed here. A field left out of this call would let an element
        // that holds only that reference count as empty.
        return UtilityMethods.areAllNullOrEmpty(anamneseHormonanwendung, anamneseDiverse, auftrag, befundDiverse, befundDiverseAb30, befundRektumKolon, gynaekologischeDiagnose, gynaekologischeOperation, zytologischerBefund, schwangerschaft, blutdruck1, blutdruck2);
    }
}
