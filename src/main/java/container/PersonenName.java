package container;

import java.util.Date;

import javax.annotation.Nullable;

import org.hl7.fhir.r4.model.HumanName;
import org.hl7.fhir.r4.model.StringType;

import utility.MyStringBuilder;

/**
 * Holds the parts of one person's name and converts them to and from a FHIR R4 HumanName. The
 * family name is written as the joined string "Namenszusatz Vorsatzwort Nachname", with each part
 * also kept as an extension on the family element.
 */
public class PersonenName extends HapiObjectFiller {

	private static final String URL_OWN_NAME = "http://hl7.org/fhir/StructureDefinition/humanname-own-name";
	private static final String URL_OWN_PREFIX = "http://hl7.org/fhir/StructureDefinition/humanname-own-prefix";
	private static final String URL_NAMENSZUSATZ = "http://fhir.de/StructureDefinition/humanname-namenszusatz/0.2";
	private static final String URL_QUALIFIER = "http://hl7.org/fhir/StructureDefinition/iso21090-EN-qualifier";

	private HumanName.NameUse use;
	// Wird, falls gesetzt, als Text des HumanName uebernommen
	private String kompletterName;
	private String namenszusatz;
	private String nachname;
	private String vorsatzwort;
	private String vorname;
	// Akademischer Titel, wird als Praefix mit Qualifier AC geschrieben
	private String titel;
	private String suffix;
	private Date periodStart;
	private Date periodEnd;

	public PersonenName(HumanName.NameUse use) {
		this.use = use;
	}

	public void setUse(HumanName.NameUse use) {
		this.use = use;
	}

	public void setKompletterName(String kompletterName) {
		this.kompletterName = kompletterName;
	}

	public void setNamenszusatz(String namenszusatz) {
		this.namenszusatz = namenszusatz;
	}

	public void setNachname(String nachname) {
		this.nachname = nachname;
	}

	public void setVorsatzwort(String vorsatzwort) {
		this.vorsatzwort = vorsatzwort;
	}

	public void setVorname(String vorname) {
		this.vorname = vorname;
	}

	public void setTitel(String titel) {
		this.titel = titel;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public void setPeriodStart(Date periodStart) {
		this.periodStart = periodStart;
	}

	public void setPeriodEnd(Date periodEnd) {
		this.periodEnd = periodEnd;
	}

	/**
	 * Returns null when isEmpty holds, i.e. none of complete name, Nachname, Vorname, Titel and
	 * Suffix is set. Vorsatzwort and Namenszusatz are only written together with a Nachname.
	 */
	@Nullable
	public HumanName convertToHumanName() {
		if (isEmpty()) {
			return null;
		}
		HumanName humanName = new HumanName();
		humanName.setUse(use);
		if (!isNullOrEmpty(kompletterName)) {
			humanName.setText(kompletterName);
		}
		if (!isNullOrEmpty(nachname)) {
			// Parts are prepended, so the result reads Namenszusatz Vorsatzwort Nachname.
			humanName.setFamily(concatenateString(" ", namenszusatz, vorsatzwort, nachname));
			StringType family = humanName.getFamilyElement();
			addStringExtension(family, URL_OWN_NAME, nachname);
			addStringExtension(family, URL_OWN_PREFIX, vorsatzwort);
			addStringExtension(family, URL_NAMENSZUSATZ, namenszusatz);
		}
		if (!isNullOrEmpty(vorname)) {
			humanName.addGiven(vorname);
		}
		if (!isNullOrEmpty(titel)) {
			StringType prefix = humanName.addPrefixElement();
			prefix.setValue(titel);
			addCodeExtension(prefix, URL_QUALIFIER, "AC");
		}
		if (!isNullOrEmpty(suffix)) {
			humanName.addSuffix(suffix);
		}
		fillPeriod(humanName, periodStart, periodEnd);
		return humanName;
	}

	/**
	 * Null or empty input gives null. The Nachname is read from the own-name extension and falls
	 * back to the family string when that extension is missing. Several given names, prefixes or
	 * suffixes are joined with single spaces.
	 */
	@Nullable
	public static PersonenName convertHumanNameToPersonenName(HumanName humanName) {
		if (isNullOrEmpty(humanName)) {
			return null;
		}
		PersonenName name = new PersonenName(humanName.getUse());
		name.setKompletterName(humanName.getText());
		if (humanName.hasFamilyElement()) {
			StringType family = humanName.getFamilyElement();
			String ownName = readStringExtension(family, URL_OWN_NAME);
			name.setNachname(isNullOrEmpty(ownName) ? humanName.getFamily() : ownName);
			name.setVorsatzwort(readStringExtension(family, URL_OWN_PREFIX));
			name.setNamenszusatz(readStringExtension(family, URL_NAMENSZUSATZ));
		}
		if (humanName.hasGiven()) {
			name.setVorname(humanName.getGivenAsSingleString());
		}
		if (humanName.hasPrefix()) {
			name.setTitel(humanName.getPrefixAsSingleString());
		}
		if (humanName.hasSuffix()) {
			name.setSuffix(humanName.getSuffixAsSingleString());
		}
		if (humanName.hasPeriod()) {
			name.setPeriodStart(retrieveStartFromPeriod(humanName.getPeriod()));
			name.setPeriodEnd(retrieveEndFromPeriod(humanName.getPeriod()));
		}
		return name;
	}

	@Override
	public String toString() {
		MyStringBuilder msb = new MyStringBuilder("Name");
		if (use != null) {
			msb.add("Verwendung", use.getDisplay());
		}
		msb.add("Kompletter Name", kompletterName);
		msb.add("Namenszusatz", namenszusatz);
		msb.add("Vorsatzwort", vorsatzwort);
		msb.add("Nachname", nachname);
		msb.add("Vorname", vorname);
		msb.add("Titel", titel);
		msb.add("Suffix", suffix);
		msb.add("Gültig seit", periodStart);
		msb.add("Gültig bis", periodEnd);
		return msb.toString();
	}

	@Override
	public boolean isEmpty() {
		// use, the period, Vorsatzwort and Namenszusatz are not counted. convertToHumanName relies
		// on this check.
		return allNullOrEmpty(kompletterName, nachname, vorname, titel, suffix);
	}
}
