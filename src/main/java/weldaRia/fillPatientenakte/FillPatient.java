/*
 * Builds one FHIR R4 Patient resource from a source object of type T. It asks a ConvertPatient
 * converter for each piece of data and maps the answers onto the Patient's fields and extensions.
 * convertAll drives the work by running one private step per Patient element in a fixed order.
 * Every step reads the shared informationContainingObject and writes into the single patient field
 * created by the constructor. Identifiers come first and throw when none can be formed, so such a
 * patient fails before anything else is filled. Most steps skip empty input, but the three names,
 * both addresses, telecom, gender, deceased and marital status are written without such a check.
 */
package weldaRia.fillPatientenakte;

import codeSystem.Familienstand;
import codeSystem.Geschlecht;
import codeSystem.KontaktSystem;
import codeSystem.KontaktUse;

import container.Adresse;
import container.KontaktDaten;
import container.PatientenkontaktNew;
import container.PersonenName;

import lorlaVik.Patientenakte.ConvertPatient;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hl7.fhir.r4.model.Attachment;
import org.hl7.fhir.r4.model.DateTimeType;
import org.hl7.fhir.r4.model.DateType;
import org.hl7.fhir.r4.model.Extension;
import org.hl7.fhir.r4.model.HumanName;
import org.hl7.fhir.r4.model.Identifier;
import org.hl7.fhir.r4.model.Patient;
import org.hl7.fhir.r4.model.Reference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;
import utility.UtilityMethods;

public class FillPatient<T> extends FillPatientenakteElement<T> {

	/**
	 * The one resource this instance fills. Each add call on it appends, so running convertAll
	 * twice on the same instance would add a second copy of each identifier, name and address it
	 * writes.
	 */
	private Patient patient;
	/**
	 * The same converter handed to the superclass, kept here typed as ConvertPatient<T> so the
	 * patient-specific convert methods can be called on it directly.
	 */
	private ConvertPatient<T> converter;

	/**
	 * Canonical profile URL with its version after the pipe, handed out by getResourceProfile.
	 */
	public static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Patient|1.2.0";
	private static final Logger LOG = LoggerFactory.getLogger(FillPatient.class);

	public FillPatient(T informationContainingObject, ConvertPatient<T> converter) {
		super(informationContainingObject, converter);
		// The Patient is created once per instance, so every convert step below writes into this
		// same object.
		patient = new Patient();
		this.converter = converter;
	}

	@Override
	public String getResourceProfile() {
		return PROFILE;
	}

	@Override
	public Patient convertAll() {
		// Identifiers run first because convertIdentifier throws when none is found, which aborts
		// convertAll before any other field is written.
		convertIdentifier();
		convertActive();
		convertName();
		convertTelecom();
		convertGender();
		convertBirthDate();
		convertDeceased();
		// Both addresses and both contact groups are appended in the order of these calls, so the
		// resulting lists follow it too.
		convertAddress();
		convertMaritalStatus();
		convertPhoto();
		convertContact();
		convertCommunication();
		convertGeneralPractitioner();
		convertExtension();
		// convertId is not among these calls, so this method by itself leaves the patient id
		// unset.
		return patient;
	}

	@Override
	protected void convertId() {
		String id = converter.convertId(informationContainingObject);
		// The id is the converter's id prefixed with "Patient_", so an id of "42" gives
		// "Patient_42", the id that every patient reference points at.
		patient.setId("Patient_" + id);
	}

	private void convertIdentifier() {
		// Each helper is called and its result stored before the check, so all five run and every
		// available identifier is added. Chaining the calls with || would stop at the first
		// success and drop the rest.
		boolean pid = convertPid();
		boolean gkv = convertVersichertenIdGkv();
		boolean pkv = convertVersichertennummerPkv();
		boolean reisepass = convertReisepassnummer();
		boolean kvk = convertVersichertennummerKvK();
		// At least one identifier is required!
		if (!pid && !gkv && !pkv && !reisepass && !kvk) {
			// The exception carries no message, so this logged patientId is the only pointer to
			// the failing record.
			LOG.error("At least one identifier is required for every patient, but for id {} no information is added", patientId);
			throw new RuntimeException();
		}
	}

	/**
	 * Falsche Nutzung von localhost?
	 */
	private boolean convertPid() {
		// Every entry of the list becomes its own USUAL identifier with the same type and system.
		// A list of two ids therefore gives two identifiers, and duplicate ids are kept.
		List<String> idList = converter.convertSystemId(informationContainingObject);
		if (!isNullOrEmpty(idList)) {
			for (String id : idList) {
				Identifier identifier = patient.addIdentifier();
				identifier.setUse(Identifier.IdentifierUse.USUAL);
				// Evtl. der falsche Code?
				identifier.setType(prepareCodeableConcept("http://terminology.hl7.org/CodeSystem/v2-0203", "MR"));
				identifier.setSystem("http://localhost:8080/medeye/Patient");
				identifier.setValue(id);
			}
			return true;
		} else {
			return false;
		}
	}

	private boolean convertVersichertenIdGkv() {
		String id = converter.convertVersichertenIdGkv(informationContainingObject);
		if (!isNullOrEmpty(id)) {
			Identifier identifier = patient.addIdentifier();
			// Marked OFFICIAL, unlike the PID entries (USUAL) and the PKV entry (SECONDARY). The
			// passport and KVK entries set no use at all.
			identifier.setUse(Identifier.IdentifierUse.OFFICIAL);
			identifier.setType(prepareCodeableConcept("http://fhir.de/CodeSystem/identifier-type-de-basis", "GKV"));
			identifier.setSystem("http://fhir.de/NamingSystem/gkv/kvid-10");
			identifier.setValue(id);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Falsche Nutzung des Typs?
	 */
	private boolean convertVersichertennummerPkv() {
		// All four values are read before the id check, but the name, IK number and organisation
		// id only matter when a PKV number exists.
		String id = converter.convertVersichertennummerPkv(informationContainingObject);
		String name = converter.convertPrivatversicherungName(informationContainingObject);
		String iknr = converter.convertPrivatversicherungIkNr(informationContainingObject);
		String reference = converter.convertPrivatversicherungId(informationContainingObject);
		if (!isNullOrEmpty(id)) {
			Identifier identifier = patient.addIdentifier();
			identifier.setUse(Identifier.IdentifierUse.SECONDARY);
			identifier.setType(prepareCodeableConcept("http://fhir.de/CodeSystem/identifier-type-de-basis", "PKV"));
			identifier.setValue(id);
			if (isNullOrEmpty(name)) {
				// A missing insurer name is replaced by a generated one, so the assigner always
				// has a display text.
				name = generateUnknownPrivatversicherungName();
			}
			// The assigner carries three views of the insurer: the display name, a reference
			// string built from the organisation id, and an identifier in the IK-number system.
			Reference ref = new Reference();
			ref.setDisplay(name);
			ref.setReference(ReferenceUtil.createOrganisationReferenceString(reference));
			ref.setIdentifier(prepareIdentifier("http://fhir.de/NamingSystem/arge-ik/iknr", iknr));
			identifier.setAssigner(ref);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Änderung: Codeable Concept als Typ überall hinzufügen?
	 */
	private boolean convertReisepassnummer() {
		String id = converter.convertReisepassnummer(informationContainingObject);
		if (!isNullOrEmpty(id)) {
			Identifier identifier = patient.addIdentifier();
			// Only type and value are set here, with no system and no use.
			identifier.setType(prepareCodeableConcept("http://terminology.hl7.org/CodeSystem/v2-0203", "PPN"));
			identifier.setValue(id);
			return true;
		} else {
			return false;
		}
	}

	private boolean convertVersichertennummerKvK() {
		String id = converter.convertVersichertennummerKvK(informationContainingObject);
		if (!isNullOrEmpty(id)) {
			Identifier identifier = patient.addIdentifier();
			// Sets type and system but no use.
			identifier.setType(prepareCodeableConcept("https://fhir.kbv.de/CodeSystem/KBV_CS_Base_identifier_type", "kvk"));
			identifier.setSystem("http://fhir.de/NamingSystem/gkv/kvk-versichertennummer");
			identifier.setValue(id);
			return true;
		} else {
			return false;
		}
	}

	private void convertActive() {
		// The value is a Boolean object, so a missing value leaves active unset instead of forcing
		// it to false.
		Boolean bool = converter.convertIstPatientAktiv(informationContainingObject);
		if (!isNullOrEmpty(bool)) {
			patient.setActive(bool);
		}
	}

	private void convertName() {
		// Three names are always added, in the order OFFICIAL, MAIDEN, USUAL, even when all their
		// parts come back empty.
		convertNameName();
		convertGeburtsname();
		convertNameStammdaten();
	}

	// Änderung: Jeder Name als PersonenName speichern?, mehrere Daten von
	// Nutzer (also V1 und V2 oder V-Stammdaten, E-VS, mehrere Geburtsnamen,
	// kein Stammdatensatz) -> Arrays
	private void convertNameName() {
		PersonenName name = new PersonenName(HumanName.NameUse.OFFICIAL);
		// Each setter receives the converter's value as returned. PersonenName then combines the
		// parts into one HumanName.
		name.setNamenszusatz(converter.convertVersichertendatenNamenszusatz(informationContainingObject));
		name.setNachname(converter.convertVersichertendatenNachname(informationContainingObject));
		name.setVorsatzwort(converter.convertVersichertendatenVorsatzwort(informationContainingObject));
		name.setVorname(converter.convertVersichertendatenVorname(informationContainingObject));
		name.setTitel(converter.convertVersichertendatenTitel(informationContainingObject));
		name.setSuffix(converter.convertVersichertendatenSuffix(informationContainingObject));
		name.setPeriodStart(converter.convertVersichertendatenNamePeriodStart(informationContainingObject));
		name.setPeriodEnd(converter.convertVersichertendatenNamePeriodEnd(informationContainingObject));
		HumanName humanName = name.convertToHumanName();

		patient.addName(humanName);
	}

	private void convertGeburtsname() {
		PersonenName name = new PersonenName(HumanName.NameUse.MAIDEN);
		// The birth name takes only the family-name parts, suffix and period, with no given name
		// and no title.
		name.setNamenszusatz(converter.convertGeburtsnameNamenszusatz(informationContainingObject));
		name.setNachname(converter.convertGeburtsnameNachname(informationContainingObject));
		name.setVorsatzwort(converter.convertGeburtsnameVorsatzwort(informationContainingObject));
		name.setSuffix(converter.convertGeburtsnameSuffix(informationContainingObject));
		name.setPeriodStart(converter.convertGeburtsnameNamePeriodStart(informationContainingObject));
		name.setPeriodEnd(converter.convertGeburtsnameNamePeriodEnd(informationContainingObject));
		HumanName humanName = name.convertToHumanName();

		patient.addName(humanName);
	}

	private void convertNameStammdaten() {
		PersonenName name = new PersonenName(HumanName.NameUse.USUAL);
		name.setNamenszusatz(converter.convertStammdatenNamenszusatz(informationContainingObject));
		name.setNachname(converter.convertStammdatenNachname(informationContainingObject));
		name.setVorsatzwort(converter.convertStammdatenVorsatzwort(informationContainingObject));
		name.setVorname(converter.convertStammdatenVorname(informationContainingObject));
		name.setTitel(converter.convertStammdatenTitel(informationContainingObject));
		name.setSuffix(converter.convertStammdatenSuffix(informationContainingObject));
		name.setPeriodStart(converter.convertStammdatenNamePeriodStart(informationContainingObject));
		name.setPeriodEnd(converter.convertStammdatenNamePeriodEnd(informationContainingObject));
		HumanName humanName = name.convertToHumanName();

		patient.addName(humanName);
	}

	/**
	 * Wieviele Zusatzkontaktdaten, Arrays?, First rep nur ein? First rep
	 * Beispiel
	 */
	private void convertTelecom() {
		// Convert additional kontaktdaten (landline, mobile, work, email, fax)
		List<KontaktDaten> contactPointList = converter.convertZusaetzlicheKontaktdaten(informationContainingObject);
		// A null or empty list is replaced by a new ArrayList. A non-empty one is the converter's
		// own list and is appended to below, so it must be mutable, or add throws
		// UnsupportedOperationException.
		if (isNullOrEmpty(contactPointList)) {
			contactPointList = new ArrayList<KontaktDaten>();
		}
		String telefon1 = converter.convertTelefonZuhause(informationContainingObject);
		// Five fixed entries follow the converter's extra ones, in the order home phone, mobile,
		// work, email, fax. They are appended even when their value is null.
		contactPointList.add(new KontaktDaten(KontaktSystem.PHONE, telefon1, KontaktUse.HOME, null));
		String telefon2 = converter.convertTelefonMobil(informationContainingObject);
		contactPointList.add(new KontaktDaten(KontaktSystem.PHONE, telefon2, KontaktUse.MOBIL, null));
		String telefon3 = converter.convertTelefonArbeit(informationContainingObject);
		contactPointList.add(new KontaktDaten(KontaktSystem.PHONE, telefon3, KontaktUse.WORK, null));
		String email = converter.convertEmail(informationContainingObject);
		contactPointList.add(new KontaktDaten(KontaktSystem.EMAIL, email, null, null));
		String fax = converter.convertFax(informationContainingObject);
		contactPointList.add(new KontaktDaten(KontaktSystem.FAX, fax, null, null));
		// setTelecom replaces any earlier telecom list rather than adding to it.
		patient.setTelecom(KontaktDaten.convertCollectionOfKontaktDaten(contactPointList));
	}

	private void convertGender() {
		Geschlecht geschlecht = converter.convertGeschlecht(informationContainingObject);
		if (isNullOrEmpty(geschlecht)) {
			// A missing gender falls back to UNBEKANNT, so gender is always set.
			// convertVersichertendatenGeschlecht has no such fallback.
			geschlecht = Geschlecht.UNBEKANNT;
		}
		patient.setGenderElement(geschlecht.convertToFhirGenderElement());
	}

	private void convertBirthDate() {
		Date birthday = converter.convertGeburtsdatum(informationContainingObject);
		if (isNullOrEmpty(birthday)) {
			// Without a birth date the element gets no value. It carries a data-absent-reason
			// extension with code unknown instead.
			DateType dateType = patient.getBirthDateElement();
			dateType.addExtension(obtainCodeExtension("http://hl7.org/fhir/StructureDefinition/data-absent-reason", "unknown"));
		} else {
			patient.setBirthDate(birthday);
		}
	}

	private void convertDeceased() {
		Date date = converter.convertTodesdatum(informationContainingObject);
		// Deceased is set with no null check, so it always becomes a DateTimeType, even when the
		// converter returns null for the date.
		patient.setDeceased(new DateTimeType(date));
	}

	/**
	 * Wieviele Adressen? Nur eine zu jedem Zeitpunkt? Welche Daten vorhanden?
	 * Periode überall? Wie verhindern, dass Adresse und Postfachadresse nicht
	 * gleichzeitig gefüllt werden? (falsche Ursprungsdaten, Switch-Case?)
	 * Einträge teilweise null?
	 */
	private void convertAddress() {
		// Both addresses are always added, street address first and then post box. There is no
		// emptiness check here, unlike the bill-recipient and insurance-data addresses.
		convertStrassenanschrift();
		convertPostfach();
	}

	private void convertStrassenanschrift() {
		Adresse adresse = converter.convertStrassenanschriftKompletteAdresse(informationContainingObject);
		// A complete Adresse from the converter wins. Only when it is null is one assembled field
		// by field, taking each value as returned.
		if (adresse == null) {
			adresse = new Adresse(Adresse.AdressTyp.STRASSENANSCHRIFT);
			adresse.setAdresseKomplettAlsString(converter.convertStrassenanschriftKompletteAdresseAlsString(informationContainingObject));
			adresse.setLine(converter.convertStrassenanschriftStrassennameHausnummerZusatzPostfach(informationContainingObject));
			adresse.setStrasse(converter.convertStrassenanschriftStrasse(informationContainingObject));
			adresse.setHausnummer(converter.convertStrassenanschriftHausnummer(informationContainingObject));
			adresse.setAdresszusatz(converter.convertStrassenanschriftAdresszusatz(informationContainingObject));
			adresse.setStadt(converter.convertStrassenanschriftStadt(informationContainingObject));
			adresse.setStadtteil(converter.convertStrassenanschriftStadtteil(informationContainingObject));
			adresse.setPostleitzahl(converter.convertStrassenanschriftPostleitzahl(informationContainingObject));
			adresse.setBundesland(converter.convertStrassenanschriftBundesland(informationContainingObject));
			adresse.setLand(converter.convertStrassenanschriftLand(informationContainingObject));
			adresse.setPeriodStart(converter.convertStrassenanschriftAdressePeriodStart(informationContainingObject));
			adresse.setPeriodEnd(converter.convertStrassenanschriftAdressePeriodEnd(informationContainingObject));
		}

		patient.addAddress(adresse.convertToFhirAddress());
	}

	private void convertPostfach() {
		Adresse adresse = converter.convertPostfachKompletteAdresse(informationContainingObject);
		if (adresse == null) {
			// The post-box variant sets no street, house number, address suffix, state or period.
			adresse = new Adresse(Adresse.AdressTyp.POSTFACH);
			adresse.setAdresseKomplettAlsString(converter.convertPostfachKompletteAdresseAlsString(informationContainingObject));
			adresse.setLine(converter.convertPostfachStrassennameHausnummerZusatzPostfach(informationContainingObject));
			adresse.setPostfachNummer(converter.convertPostfachNummer(informationContainingObject));
			adresse.setStadt(converter.convertPostfachStadt(informationContainingObject));
			adresse.setStadtteil(converter.convertPostfachStadtteil(informationContainingObject));
			adresse.setPostleitzahl(converter.convertPostfachPostleitzahl(informationContainingObject));
			adresse.setLand(converter.convertPostfachLand(informationContainingObject));
		}

		patient.addAddress(adresse.convertToFhirAddress());
	}

	private void convertMaritalStatus() {
		Familienstand stand = converter.convertFamilienstand(informationContainingObject);
		// The marital status goes straight to prepareCodeableConcept, with no null check in this
		// method.
		patient.setMaritalStatus(prepareCodeableConcept(stand));
	}

	/**
	 * Binärformat als byte[] korrekt? Welche Binärobjektart?
	 */
	private void convertPhoto() {
		byte[] photo = converter.convertPhotoBase64(informationContainingObject);
		if (!isNullOrEmpty(photo)) {
			Attachment att = new Attachment();
			// The MIME type is derived from the bytes themselves, and then the same array is
			// stored as the attachment data.
			String mimeType = UtilityMethods.findMimeType(photo);
			att.setContentType(mimeType);
			att.setData(photo);
			patient.addPhoto(att);
		}
	}

	private void convertContact() {
		convertVertrauter();
		convertRechnungsempfaenger();
	}

	private void convertVertrauter() {
		List<PatientenkontaktNew> kontaktList = converter.convertVertrauteInformation(informationContainingObject);
		// Each PatientenkontaktNew becomes one contact component, in list order. Nothing here
		// filters out empty entries.
		if (!isNullOrEmpty(kontaktList)) {
			for (PatientenkontaktNew patientenkontakt : kontaktList) {
				patient.addContact(patientenkontakt.convertToContactComponent());
			}
		}
	}

	/**
	 * Adresse nur als String und kompletter Adresse vorhanden?
	 */
	private void convertRechnungsempfaenger() {
		// The bill-recipient contact is added only when it holds data, after all trusted-person contacts.
		PatientenkontaktNew pk = new PatientenkontaktNew(PatientenkontaktNew.PatientenkontaktTyp.RECHNUNGSEMPFAENGER);
		PersonenName name = new PersonenName(HumanName.NameUse.USUAL);
		name.setKompletterName(converter.convertRechnungsempfaengerKompletterName(informationContainingObject));
		name.setNamenszusatz(converter.convertRechnungsempfaengerNamenszusatz(informationContainingObject));
		name.setNachname(converter.convertRechnungsempfaengerNachname(informationContainingObject));
		name.setVorsatzwort(converter.convertRechnungsempfaengerVorsatzwort(informationContainingObject));
		name.setVorname(converter.convertRechnungsempfaengerVorname(informationContainingObject));
		name.setTitel(converter.convertRechnungsempfaengerTitel(informationContainingObject));
		name.setSuffix(converter.convertRechnungsempfaengerSuffix(informationContainingObject));
		// The name is attached even when all its parts are empty. Whether the contact is kept is
		// decided by pk.isEmpty below.
		pk.setName(name);
		pk.setKontaktDaten(converter.convertRechnungsempfaengerKontaktdaten(informationContainingObject));
		Adresse adresse = converter.convertRechnungsempfaengerKompletteAdresse(informationContainingObject);
		if (adresse == null) {
			// The fallback address is typed as a street address and, unlike the patient's own
			// address, takes no period.
			adresse = new Adresse(Adresse.AdressTyp.STRASSENANSCHRIFT);
			adresse.setAdresseKomplettAlsString(converter.convertRechnungsempfaengerKompletteAdresseAlsString(informationContainingObject));
			adresse.setLine(converter.convertRechnungsempfaengerStrassennameHausnummerZusatzPostfach(informationContainingObject));
			adresse.setStrasse(converter.convertRechnungsempfaengerStrasse(informationContainingObject));
			adresse.setHausnummer(converter.convertRechnungsempfaengerHausnummer(informationContainingObject));
			adresse.setAdresszusatz(converter.convertRechnungsempfaengerAdresszusatz(informationContainingObject));
			adresse.setStadtteil(converter.convertRechnungsempfaengerStadtteil(informationContainingObject));
			adresse.setStadt(converter.convertRechnungsempfaengerStadt(informationContainingObject));
			adresse.setBundesland(converter.convertRechnungsempfaengerBundesland(informationContainingObject));
			adresse.setPostleitzahl(converter.convertRechnungsempfaengerPostleitzahl(informationContainingObject));
			adresse.setLand(converter.convertRechnungsempfaengerLand(informationContainingObject));
		}
		// The address is attached only when it holds data, so a recipient without address data
		// gets none rather than an empty one.
		if (!adresse.isEmpty()) {
			pk.setAdresse(adresse);
		}
		pk.setGeschlecht(converter.convertRechnungsempfaengerGeschlecht(informationContainingObject));
		pk.setOrganisationId(converter.convertRechnungsempfaengerOrganizationId(informationContainingObject));
		if (!pk.isEmpty()) {
			patient.addContact(pk.convertToContactComponent());
		}
	}

	private void convertCommunication() {
		String sprache = converter.convertMuttersprache(informationContainingObject);
		// The mother tongue becomes the first communication entry and the only one marked
		// preferred. Both it and the further languages use the urn:ietf:bcp:47 system, so the
		// strings are read as BCP 47 language tags such as de or en-US.
		if (!isNullOrEmpty(sprache)) {
			Patient.PatientCommunicationComponent pcc = patient.addCommunication();
			pcc.setLanguage(prepareCodeableConcept("urn:ietf:bcp:47", sprache));
			pcc.setPreferred(true);
		}
		List<String> weitereSprachen = converter.convertWeitereSprachkenntnisse(informationContainingObject);
		if (!isNullOrEmpty(weitereSprachen)) {
			// Further languages follow in list order with preferred false. Duplicates of each
			// other or of the mother tongue are not filtered.
			for (String string : weitereSprachen) {
				Patient.PatientCommunicationComponent pcc = patient.addCommunication();
				pcc.setLanguage(prepareCodeableConcept("urn:ietf:bcp:47", string));
				pcc.setPreferred(false);
			}
		}

	}

	private void convertGeneralPractitioner() {
		String id = converter.convertHausarztId(informationContainingObject);
		String lanr = converter.convertHausarztLanr(informationContainingObject);
		String name = converter.convertHausarztName(informationContainingObject);
		// Any one of id, LANR or name is enough. All three go to ReferenceUtil together to build
		// the single reference.
		if (!isNullOrEmpty(id) || !isNullOrEmpty(lanr) || !isNullOrEmpty(name)) {
			patient.addGeneralPractitioner(ReferenceUtil.obtainBehandelnderFunktionReference(id, lanr, name));
		}
	}

	private void convertExtension() {
		// The patient's extensions appear in the order of these calls.
		convertKostenuebernahmeIgel();
		convertAktuelleTaetigkeit();
		convertZusatzinformation();
		convertStaatsangehoerigkeit();
		convertVersichertendatenZusatzinformation();
		convertKommentar();
	}

	private void convertKostenuebernahmeIgel() {
		Boolean igel = converter.convertKostenuebernahmeIgel(informationContainingObject);
		addBooleanExtension(patient, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Patient_KostenuebernahmeIgeL", igel);
	}

	private void convertAktuelleTaetigkeit() {
		// The container extension is obtained before either value is read and without any check on
		// them. The employer id goes to createOrganisationReferenceString with no null check in
		// this method.
		Extension ext = addExtensionExtension(patient, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Patient_Aktuelle_Taetigkeit");
		String taetigkeit = converter.convertAktuelleTaetigkeit(informationContainingObject);
		addStringExtension(ext, "aktuelle_Taetigkeit", taetigkeit);
		String arbeitgeber = converter.convertAktuellerArbeitgeber(informationContainingObject);
		addReferenceExtension(ext, "arbeitgeber", ReferenceUtil.createOrganisationReferenceString(arbeitgeber));
	}

	/**
	 * Codelists doch nicht nutzen?
	 */
	private void convertZusatzinformation() {
		// Religion is stored as a string sub-extension of this one container.
		Extension ext = addExtensionExtension(patient, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Patient_Zusatzinformationen");
		String religion = converter.convertReligionszugehoerigkeit(informationContainingObject);
		addStringExtension(ext, "religionszugehoerigkeit", religion);
	}

	/**
	 * Als Liste auslesen, im Beispiel nur ein Eintrag?
	 */
	private void convertStaatsangehoerigkeit() {
		// One citizenship extension receives a code sub-extension for each list entry, each coded
		// in the DEÜV country-code system with no display. An empty list adds no code entries to
		// it.
		Extension ext = addExtensionExtension(patient, "http://hl7.org/fhir/StructureDefinition/patient-citizenship");
		List<String> staatsangehoerigkeit = converter.convertStaatsangehoerigkeit(informationContainingObject);
		if (!isNullOrEmpty(staatsangehoerigkeit)) {
			for (String string : staatsangehoerigkeit) {
				addCodeableConceptExtension(ext, "code", "http://fhir.de/CodeSystem/deuev/anlage-8-laenderkennzeichen", string, null);
			}
		}
	}

	private void convertVersichertendatenZusatzinformation() {
		// The three insurance-card values share this one container extension and are added in the
		// order sex, birth date, address.
		Extension ext = addExtensionExtension(patient, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Patient_Vsdm_Zusatzinformationen");
		convertVersichertendatenGeschlecht(ext);
		convertVersichertendatenGeburtsdatum(ext);
		convertVersichertendatenAdresse(ext);
	}

	private void convertVersichertendatenGeschlecht(Extension ext) {
		Geschlecht geschlecht = converter.convertVersichertendatenGeschlecht(informationContainingObject);
		if (!isNullOrEmpty(geschlecht)) {
			// Written as a plain Coding from the enum's own system, code and display, and only
			// when a value is present.
			addCodingExtension(ext, "geschlecht", geschlecht.getSystem(), geschlecht.getCode(), geschlecht.getDisplay());
		}
	}

	private void convertVersichertendatenGeburtsdatum(Extension ext) {
		Date date = converter.convertVersichertendatenGeburtsdatum(informationContainingObject);
		// The date goes to addDateExtension with no null check in this method.
		addDateExtension(ext, "geburtsdatum", date);
	}

	/**
	 * Adresse komplett / nur Postfach / Strassenadresse
	 */
	private void convertVersichertendatenAdresse(Extension ext) {
		Adresse adresse = converter.convertVersichertendatenKompletteAdresse(informationContainingObject);
		if (adresse == null) {
			String postfach = converter.convertVersichertendatenPostfach(informationContainingObject);
			// The post-box number decides the type. For example, a returned number 12 gives a
			// POSTFACH address holding 12, while a null or empty one gives a STRASSENANSCHRIFT.
			// Either way, all remaining fields are set below, so a post-box address can also carry
			// street fields.
			if (!UtilityMethods.isNullOrEmpty(postfach)) {
				adresse = new Adresse(Adresse.AdressTyp.POSTFACH);
				adresse.setPostfachNummer(postfach);
			} else {
				adresse = new Adresse(Adresse.AdressTyp.STRASSENANSCHRIFT);
			}
			adresse.setAdresseKomplettAlsString(converter.convertVersichertendatenKompletteAdresseAlsString(informationContainingObject));
			adresse.setLine(converter.convertVersichertendatenStrassennameHausnummerZusatzPostfach(informationContainingObject));
			adresse.setStrasse(converter.convertVersichertendatenStrasse(informationContainingObject));
			adresse.setHausnummer(converter.convertVersichertendatenHausnummer(informationContainingObject));
			adresse.setAdresszusatz(converter.convertVersichertendatenAdresszusatz(informationContainingObject));
			adresse.setStadt(converter.convertVersichertendatenStadt(informationContainingObject));
			adresse.setPostleitzahl(converter.convertVersichertendatenPostleitzahl(informationContainingObject));
			adresse.setBundesland(converter.convertVersichertendatenBundesland(informationContainingObject));
			adresse.setLand(converter.convertVersichertendatenLand(informationContainingObject));
			adresse.setPeriodStart(converter.convertVersichertendatenAdressePeriodStart(informationContainingObject));
			adresse.setPeriodEnd(converter.convertVersichertendatenAdressePeriodEnd(informationContainingObject));
		}
		// The address sub-extension is added only when the assembled address holds data. It is
		// also added when the converter supplied a complete address.
		if (!adresse.isEmpty()) {
			ext.addExtension("adresse", adresse.convertToFhirAddress());
		}
	}

	private void convertKommentar() {
		String kommentar = converter.convertKommentarfeld(informationContainingObject);
		// The comment goes directly on the patient rather than inside a container, and only when
		// it is non-empty.
		if (!isNullOrEmpty(kommentar)) {
			addStringExtension(patient, "https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Additional_Comment", kommentar);
		}
	}
}
