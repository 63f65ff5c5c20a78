/*
 * Billing line of the compensation category. It reuses the parent's claim-item construction, fixes
 * the product/service category to ENTSCHAEDIGUNG, and requires a compensation kind, which it
 * appends to the item as a modifier.
 */
package container;

import codeSystem.AbrechnungItemKategorie;
import codeSystem.Entschaedigungsart;

import org.hl7.fhir.r4.model.Claim;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Entschaedigung extends GebuehrenordnungspositionPrivatZusaetzlich {
	
	private static final Logger LOG = LoggerFactory.getLogger(Entschaedigung.class);
	
	private Entschaedigungsart entschaedigungsart;

	@Override
	AbrechnungItemKategorie getAbrechnungItemKategorie() {
		return AbrechnungItemKategorie.ENTSCHAEDIGUNG;
	}
	
	/**
	 * @return the entschaedigungsart
	 */
	public Entschaedigungsart getEntschaedigungsart() {
		return entschaedigungsart;
	}

	/**
	 * @param entschaedigungsart the entschaedigungsart to set
	 */
	public void setEntschaedigungsart(Entschaedigungsart entschaedigungsart) {
		this.entschaedigungsart = entschaedigungsart;
	}

	@Override
	public Claim.ItemComponent obtainItem() {
		// The parent's checks run first, so a missing sequence, patient id or encounter id throws
		// before the compensation kind is examined.
		Claim.ItemComponent ic =super.obtainItem();
		if (entschaedigungsart == null) {
			LOG.error("Entschaedigungsart darf nicht null sein");
			throw new RuntimeException();
		}
		ic.addModifier(prepareCodeableConcept(entschaedigungsart));
		return ic;
	}

	@Override
	public boolean isEmpty() {
		// Emptiness here depends only on the compensation kind; the inherited quantity, price and
		// id fields play no part.
		if (isNullOrEmpty(entschaedigungsart)) {
			return true;
		}
		return false;
	}
	
	
}
