package container;

import codeSystem.AbrechnungItemKategorie;

/**
 * Claim item for other fees (besondere Kosten) with category BESONDEREKOSTEN. It adds nothing to
 * the item built by the base class.
 */
public class SonstigesHonorar extends GebuehrenordnungspositionPrivatZusaetzlich {

	@Override
	AbrechnungItemKategorie getAbrechnungItemKategorie() {
		return AbrechnungItemKategorie.BESONDEREKOSTEN;
	}

	@Override
	public boolean isEmpty() {
		// There is no own field, so the fields of the base class are checked. The quantity is left
		// out because its getter unboxes and fails on null.
		return allNullOrEmpty(getEinzelPreis(), getFactor(), getPatientId(), getBegegnungId());
	}
}
