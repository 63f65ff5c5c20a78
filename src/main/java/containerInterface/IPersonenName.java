/*
 * Declares the getters for one person's name, split into surname, prefix word, given name, title
 * and suffix, with a FHIR name use and a validity period.
 */
package containerInterface;

import java.util.Date;

import org.hl7.fhir.r4.model.HumanName;

public interface IPersonenName {

	public HumanName.NameUse convertUse();

	public String convertKompletterName();

	public String convertNachnameKomplett();

	public String convertNamenszusatz();

	public String convertNachname();

	public String convertVorsatzwort();

	public String convertVorname();

	public String convertTitel();

	public String convertSuffix();

	public Date convertPeriodStart();

	public Date convertPeriodEnd();
}
