/*
 * Holds ten references that are set only through the constructor and read back through plain
 * getters, with no setters. Eight are single strings, and two, anamneseDiverse and befundDiverse,
 * are collections that hold several references each. The collections are kept as the same objects
 * the caller passed, so later changes to them show through the getters. isEmpty tests all ten
 * fields together.
 */
package container.krebsfrueherkennung;

import java.util.Collection;

import utility.UtilityMethods;

/**
 * References to the resources that the 2020 women's screening Composition links as sections.
 */
public class KrebsfrueherkennungFrauen2020Elemente {

    private String anamneseHormonanwendung;
    private Collection<String> anamneseDiverse;
    private String auftrag;
    private String gynaekologischeDiagnose;
    private String gynaekologischeOperation;
    private String zytologischerBefund;
    /**
     * The HPV test result and vaccination references appear here but not in
     * KrebsfrueherkennungFrauenElemente.
     */
    private String hpvHrTestergebnis;
    private String hpvHrImpfung;
    private String schwangerschaft;
    private Collection<String> befundDiverse;

    /**
     * No argument is checked, so any of them may be null; because eight parameters are Strings,
     * two swapped arguments still compile.
     */
    public KrebsfrueherkennungFrauen2020Elemente(String anamneseHormonanwendung, Collection<String> anamneseDiverse, String auftrag, String gynaekologischeDiagnose, String gynaekologischeOperation, String zytologischerBefund, String hpvHrTestergebnis, String hpvHrImpfung, String schwangerschaft, Collection<String> befundDiverse) {
        this.anamneseHormonanwendung = anamneseHormonanwendung;
        this.anamneseDiverse = anamneseDiverse;
        this.auftrag = auftrag;
        this.gynaekologischeDiagnose = gynaekologischeDiagnose;
        this.gynaekologischeOperation = gynaekologischeOperation;
        this.zytologischerBefund = zytologischerBefund;
        this.hpvHrTestergebnis = hpvHrTestergebnis;
        this.hpvHrImpfung = hpvHrImpfung;
        this.schwangerschaft = schwangerschaft;
        this.befundDiverse = befundDiverse;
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

    public String getGynaekologischeDiagnose() {
        return gynaekologischeDiagnose;
    }

    public String getGynaekologischeOperation() {
        return gynaekologischeOperation;
    }

    public String getZytologischerBefund() {
        return zytologischerBefund;
    }

    public String getHpvHrTestergebnis() {
        return hpvHrTestergebnis;
    }

    public String getHpvHrImpfung() {
        return hpvHrImpfung;
    }

    public String getSchwangerschaft() {
        return schwangerschaft;
    }

    public Collection<String> getBefundDiverse() {
        return befundDiverse;
    }

    /**
     * True when no reference is set; an empty collection counts as unset.
     */
    public boolean isEmpty() {
        // Each field is listed once here. A field added to the class must also be added to this
        // call, or an element that holds only that field would count as empty.
        return UtilityMethods.areAllNullOrEmpty(anamneseHormonanwendung, anamneseDiverse, auftrag, gynaekologischeDiagnose, gynaekologischeOperation, zytologischerBefund, hpvHrTestergebnis, hpvHrImpfung, schwangerschaft, befundDiverse);
    }
}
