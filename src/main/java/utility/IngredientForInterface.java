/*
 * Plain mutable holder for one ingredient: an ATC code and its label, a flag for whether it is
 * active, and a strength given as a numerator value and unit over a denominator value and unit.
 * Every field uses a wrapper type, so each one starts as null and null can mark a missing value.
 * For the same reason getIsActive may return null instead of false.
 */
package utility;

public class IngredientForInterface {
    /**
     * just for the sake of being able to use the fasade for the importer
     */
    private String atcCode;
    private String atcBezeichnung;
    private Boolean isActive;
    /**
     * Strength is numerator over denominator: 500 mg per 5 mL is stored as numeratorValue 500,
     * numeratorUnit "mg", denominatorValue 5 and denominatorUnit "mL".
     */
    private Double numeratorValue;
    private String numeratorUnit;
    private Double denominatorValue;
    private String denominatorUnit;

    public String getAtcCode() {
        return atcCode;
    }

    public void setAtcCode(String atcCode) {
        this.atcCode = atcCode;
    }

    public String getAtcBezeichnung() {
        return atcBezeichnung;
    }

    public void setAtcBezeichnung(String atcBezeichnung) {
        this.atcBezeichnung = atcBezeichnung;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Double getNumeratorValue() {
        return numeratorValue;
    }

    public void setNumeratorValue(Double numeratorValue) {
        this.numeratorValue = numeratorValue;
    }

    public String getNumeratorUnit() {
        return numeratorUnit;
    }

    public void setNumeratorUnit(String numeratorUnit) {
        this.numeratorUnit = numeratorUnit;
    }

    public Double getDenominatorValue() {
        return denominatorValue;
    }

    public void setDenominatorValue(Double denominatorValue) {
        this.denominatorValue = denominatorValue;
    }

    public String getDenominatorUnit() {
        return denominatorUnit;
    }

    public void setDenominatorUnit(String denominatorUnit) {
        this.denominatorUnit = denominatorUnit;
    }
}
