/*
 * Builds one LOINC-coded component of a FHIR Observation from exactly one kind of value: a
 * quantity, free text, a lower/upper range, a ratio or a period. obtainObservationComponent first
 * runs performSanityCheck, which counts the set value kinds. It then picks the first set kind in a
 * fixed order and checks that kind's companion fields, above all the shared unit. Any rule that
 * fails is logged as a warning, and null is returned instead of a component.
 */
package container;

import java.util.Date;

import org.hl7.fhir.r4.model.Observation;
import org.hl7.fhir.r4.model.StringType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.HapiMethods;

public class BefundKomponente extends HapiMethods
{
    private static final Logger LOG = LoggerFactory.getLogger(BefundKomponente.class);
    private String loinc;
    // Mögliche Ausprägungen
    private Double quantity;

    private String freitext;

    // Optional
    private Double unteresLimit;
    private Double oberesLimit;

    private Double verhaeltnisZaehler;
    private Double verhaeltnisNenner;

    private Date datum;

    private Date periodeStart;
    private Date periodeEnde;
    /**
     * The single unit is used for every unit slot of a quantity, a range or a ratio.
     */
    private String einheit;

    public BefundKomponente(String loinc)
    {
        this.loinc = loinc;
    }

    public Double getQuantity()
    {
        return quantity;
    }


    public void setQuantity(Double quantity)
    {
        this.quantity = quantity;
    }

    public String getEinheit()
    {
        return einheit;
    }

    public void setEinheit(String einheit)
    {
        this.einheit = einheit;
    }

    public String getFreitext()
    {
        return freitext;
    }

    public void setFreitext(String freitext)
    {
        this.freitext = freitext;
    }

    public Double getUnteresLimit()
    {
        return unteresLimit;
    }

    public void setUnteresLimit(Double unteresLimit)
    {
        this.unteresLimit = unteresLimit;
    }

    public Double getOberesLimit()
    {
        return oberesLimit;
    }

    public void setOberesLimit(Double oberesLimit)
    {
        this.oberesLimit = oberesLimit;
    }

    public Double getVerhaeltnisZaehler()
    {
        return verhaeltnisZaehler;
    }

    public void setVerhaeltnisZaehler(Double verhaeltnisZaehler)
    {
        this.verhaeltnisZaehler = verhaeltnisZaehler;
    }

    public Double getVerhaeltnisNenner()
    {
        return verhaeltnisNenner;
    }

    public void setVerhaeltnisNenner(Double verhaeltnisNenner)
    {
        this.verhaeltnisNenner = verhaeltnisNenner;
    }

    public Date getDatum()
    {
        return datum;
    }

    public void setDatum(Date datum)
    {
        this.datum = datum;
    }

    public Date getPeriodeStart()
    {
        return periodeStart;
    }

    public void setPeriodeStart(Date periodeStart)
    {
        this.periodeStart = periodeStart;
    }

    public Date getPeriodeEnde()
    {
        return periodeEnde;
    }

    public void setPeriodeEnde(Date periodeEnde)
    {
        this.periodeEnde = periodeEnde;
    }

    /**
     * Example: quantity 5.0 with einheit "mg" gives a Quantity value. If freitext is set as well,
     * the count is 2 and null is returned. If only oberesLimit is set, the count is 0 and null is
     * returned as well.
     */
    public Observation.ObservationComponentComponent obtainObservationComponent()
    {
        if (!performSanityCheck())
        {
            return null;
        }
        Observation.ObservationComponentComponent occ = new Observation.ObservationComponentComponent();
        // Loinc wird in jedem Fall benoetigt und darf nicht null sein
        occ.setCode(prepareCodeableConcept("http://loinc.org", loinc));

        // The branch order gives the priority: quantity, free text, range, ratio, then period.
        if (!isNullOrEmpty(quantity))
        {
            // Wenn eine Quantity uebergeben wird, muss auch eine Einheit gesetzt werden
            if (isNullOrEmpty(einheit))
            {
                LOG.warn("Quantität ohne Einheit macht keinen Sinn");
                return null;
            }
            occ.setValue(prepareQuantity(quantity, einheit, einheit));
        }
        else if (!isNullOrEmpty(freitext))
        {
            occ.setValue(new StringType(freitext));
        }
        // Unteres und oberes limit kommen immer als Pärchen
        else if (!isNullOrEmpty(unteresLimit))
        {
            if (isNullOrEmpty(oberesLimit))
            {
                LOG.warn("Wenn ein unterese Limit angegeben ist. muss auch ein oberes Limit angegeben werden");
                return null;
            }
            if (isNullOrEmpty(einheit))
            {
                LOG.warn("Fuer eine Range ist auch eine Einheit von Noeten!");
                return null;
            }
            // Both range limits receive the same unit.
            occ.setValue(prepareRange(unteresLimit, oberesLimit, einheit, einheit, einheit, einheit));
        }
        else if (!isNullOrEmpty(verhaeltnisZaehler))
        {
            if (isNullOrEmpty(verhaeltnisNenner))
            {
                LOG.warn("Es fehlt der Nenner des Verhaeltnisses");
                return null;
            }
            if (isNullOrEmpty(einheit))
            {
                LOG.warn("Fuer eine Range ist auch eine Einheit von Noeten!");
                return null;
            }
            occ.setValue(prepareRatio(verhaeltnisZaehler, verhaeltnisNenner, einheit, einheit, einheit, einheit));
        }
        // Nach dem Sanity-Check bleibt hier nur noch die Periode uebrig
        else
        {
            if (isNullOrEmpty(periodeStart))
            {
                LOG.error("Something went wrong with the coding!");
                throw new RuntimeException();
            }
            occ.setValue(preparePeriod(periodeStart, periodeEnde));
        }
        return occ;
    }

    /**
     * Adds 1 for each value kind whose marker field is set. Only a total of exactly 1 passes: 0 or
     * 2 and more log a warning and return false.
     */
    private boolean performSanityCheck()
    {
        int number = isVariableSet(quantity) + isVariableSet(freitext) + isVariableSet(unteresLimit) +
                isVariableSet(verhaeltnisZaehler) + isVariableSet(periodeStart);

        if (number > 1)
        {
            LOG.warn("sanity check failed since more than one value is set");
            return false;
        }
        else if (number == 0)
        {
            LOG.warn("sanity check failed because no value is set");
            return false;
        }

        return true;
    }

    /**
     * Maps set to 1 and null or empty to 0, so the results can be summed into a count.
     */
    private int isVariableSet(Object variable)
    {
        if (!isNullOrEmpty(variable))
        {
            return 1;
        }
        return 0;
    }
}
