/*
 * Represents an expense position: a billing item whose category is AUSLAGEN and whose Auslagenart
 * is written as a modifier on the Claim item produced by the parent class.
 */
package container;

import codeSystem.AbrechnungItemKategorie;
import codeSystem.Auslagenart;

import org.hl7.fhir.r4.model.Claim;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Auslagen extends GebuehrenordnungspositionPrivatZusaetzlich
{
    private static final Logger LOG = LoggerFactory.getLogger(Auslagen.class);
    private Auslagenart auslagenart;

    @Override
    AbrechnungItemKategorie getAbrechnungItemKategorie()
    {
        return AbrechnungItemKategorie.AUSLAGEN;
    }

    public Auslagenart getAuslagenart()
    {
        return auslagenart;
    }

    /**
     *
     * @param auslagenart Kann werden in Item.modifier
     */
    public void setAuslagenart(Auslagenart auslagenart)
    {
        this.auslagenart = auslagenart;
    }

    /**
     * The parent builds the item first, and the required Auslagenart is checked only afterwards.
     * When it is null, an error is logged and nothing is returned.
     */
    @Override
    public Claim.ItemComponent obtainItem()
    {
        Claim.ItemComponent ic = super.obtainItem();
        if (auslagenart == null)
        {
            LOG.error("Auslagenart darf nicht null sein");
            throw new RuntimeException();
        }
        ic.addModifier(prepareCodeableConcept(auslagenart));
        return ic;
    }

    /**
     * Only the Auslagenart decides emptiness, so fields inherited from the parent class are
     * ignored here.
     */
    @Override
    public boolean isEmpty()
    {
        if (isNullOrEmpty(auslagenart))
        {
            return true;
        }
        
        return false;
    }
    
}
