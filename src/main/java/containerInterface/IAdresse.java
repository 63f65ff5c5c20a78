/*
 * Declares the getters an address source supplies, from type, street parts, city and postal code
 * to a validity period and a whole-address string. It also adds one default conversion that builds
 * a FHIR R4 Address from them.
 */
package containerInterface;

import container.Adresse;

import java.util.Date;
import java.util.List;

import javax.annotation.Nullable;

import org.hl7.fhir.r4.model.Address;

import utility.annotations.Required;

public interface IAdresse {
	@Required(true)
	Adresse.AdressTyp convertTyp();

	@Required(false)
	List<String> convertLine();

	@Required(false)
	String convertStrasse();

	@Required(false)
	String convertHausnummer();

	@Required(false)
	String convertAdresszusatz();

	@Required(false)
	String convertStadt();

	@Required(false)
	String convertStadtteil();

	@Required(false)
	String convertBundesland();

	@Required(false)
	String convertPostleitzahl();

	@Required(false)
	String convertLand();

	@Required(false)
	Date convertPeriodStart();

	@Required(false)
	Date convertPeriodEnd();

	@Required(false)
	String convertPostfachNummer();

	@Required(false)
	String convertAdresseKomplettAlsString();

	/**
	 * This method converts this address to an FHIR Address.
	 * 
	 * @return fhir Address
	 */
	@Nullable
	default Address convertToFhirAddress() {
		// Wraps this source in an Adresse container and lets that container do the mapping, so
		// implementers only supply the getters.
		var adresse = new Adresse(this);
		return adresse.convertToFhirAddress();
	}
}
