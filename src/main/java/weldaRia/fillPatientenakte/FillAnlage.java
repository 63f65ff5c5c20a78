/*
 * Builds a FHIR R4 DocumentReference describing an attached document (Anlage) under the KBV
 * profile, taking values from a ConvertAnlage2 applied to the source object. convertAll runs ten
 * steps in a fixed order on the dr field and returns it after a debug log. Type, URL, title and
 * version are required, and a missing one logs an error and throws a RuntimeException, which
 * leaves the data from earlier steps on the resource. Status, category and date are set here
 * rather than taken from the converter. convertSubject also records the patient id in the
 * inherited patientId field.
 */
package weldaRia.fillPatientenakte;

import codeSystem.Ressourcentyp;

import lorlaVik.Patientenakte.ConvertAnlage2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.hl7.fhir.r4.model.Attachment;
import org.hl7.fhir.r4.model.DocumentReference;
import org.hl7.fhir.r4.model.Enumerations;
import org.hl7.fhir.r4.model.Identifier;
import org.hl7.fhir.r4.model.Reference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

public class FillAnlage<T> extends FillPatientenakteElement<T> {
	/**
	 * Created once per filler and returned by convertAll. The add-style steps append, so a second
	 * convertAll on the same instance adds more identifiers, categories and content.
	 */
	private DocumentReference dr = new DocumentReference();
	private ConvertAnlage2<T> converter;

	public static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Anlage|1.2.0";

	private static final List<String> ALLOWED_PROFILES = new ArrayList<>(Arrays.asList("KBV_PR_AW_Betriebsstaette",
			"KBV_PR_AW_Abrechnung_BG", "KBV_PR_AW_Abrechnung_HzV_BesondereVersorgung_Selektiv",
			"KBV_PR_AW_Abrechnung_privat", "KBV_PR_AW_Abrechnung_vertragsaerztlich",
			"KBV_PR_AW_Behandlungsbaustein_Textvorlage", "KBV_PR_AW_Observation_Anamnese",
			"KBV_PR_AW_Observation_Bauchumfang", "KBV_PR_AW_Observation_Befund", "KBV_PR_AW_Observation_Blutdruck",
			"KBV_PR_AW_Observation_Hueftumfang", "KBV_PR_Base_Observation_Body_Weight",
			"KBV_PR_Base_Observation_Body_Height", "KBV_PR_Base_Observation_Head_Circumference",
			"KBV_PR_Base_Observation_Apgar_Score", "KBV_PR_AW_Observation_Koerpertemperatur",
			"KBV_PR_AW_Observation_Puls", "KBV_PR_AW_Observation_Raucherstatus",
			"KBV_PR_AW_Observation_Schwangerschaft", "KBV_PR_AW_Diagnose", "KBV_PR_AW_Allergie",
			"KBV_PR_AW_Behandlung_im_Auftrag_Ueberweisung", "KBV_PR_AW_Unfall", "KBV_PR_AW_Ueberweisung_KH_Einweisung",
			"KBV_PR_AW_Notfall", "KBV_PR_AW_Therapie", "KBV_PR_AW_Untersuchung",
			"KBV_PR_AW_Verordnung_Arbeitsunfaehigkeit", "KBV_PR_AW_Verordnung_Arzneimittel",
			"KBV_PR_AW_Verordnung_Heilmittel", "KBV_PR_AW_Verordnung_Hilfsmittel", "KBV_PR_AW_Kur",
			"KBV_PR_AW_Krankenbefoerderung", "KBV_PR_AW_Krebsfrueherkennung_Frauen",
			"KBV_PR_AW_Krebsfrueherkennung_Maenner", "KBV_PR_AW_Hausbesuch", "KBV_PR_AW_Genetische_Untersuchung",
			"KBV_PR_AW_Ambulante_Operation_General", "KBV_PR_AW_Ringversuchszertifikat", "KBV_PR_AW_Gesundheitspass",
			"KBV_PR_AW_Krankenbefoerderung_42019", "KBV_PR_AW_Krankenversicherungsverhaeltnis",
			"KBV_PR_AW_Krebsfrueherkennung_Frauen_2020", "KBV_PR_AW_Selektivvertrag",
			"KBV_PR_AW_Weiterbehandlung_durch"));

	private static final Logger LOG = LoggerFactory.getLogger(FillAnlage.class);

	public FillAnlage(T informationContainingObject, ConvertAnlage2<T> converter) {
		super(informationContainingObject, converter);
		this.converter = converter;
	}

	@Override
	public String getResourceProfile() {
		return PROFILE;
	}

	@Override
	public DocumentReference convertAll() {
		// The required-field checks sit in convertType and convertContent, so a failure there
		// aborts the run after the identifiers, or after everything up to the description, are
		// already set.
		convertMasterIdentifier();
		convertIdentifier();
		convertStatus();
		convertType();
		convertCategory();
		convertSubject();
		convertDate();
		convertDescription();
		convertContent();
		convertContext();
		LOG.debug("Everything Anlage related converted!");
		return dr;
	}

	private void convertMasterIdentifier() {
		String id = converter.convertMasterIdentifier(informationContainingObject);
		// The master identifier is optional and typed as Spezifikationsversion, and without an id
		// nothing is set.
		if (!isNullOrEmpty(id)) {
			Identifier identifer = new Identifier();
			identifer.setType(prepareCodeableConcept("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Anlage_Identifiertyp",
					"Spezifikationsversion"));
			identifer.setValue(id);
			dr.setMasterIdentifier(identifer);
		}
	}

	private void convertIdentifier() {
		String id = converter.convertIdentifier(informationContainingObject);
		// Unlike the master identifier, one Bezeichnung identifier is added on every run, and a
		// missing id is replaced by the value of generateUnknownAnlageIdentifier.
		if (isNullOrEmpty(id)) {
			id = generateUnknownAnlageIdentifier();
		}
		Identifier identifer = new Identifier();
		identifer.setType(prepareCodeableConcept("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Anlage_Identifiertyp",
				"Bezeichnung"));
		identifer.setValue(id);
		dr.addIdentifier(identifer);
	}

	private void convertStatus() {
		dr.setStatus(Enumerations.DocumentReferenceStatus.CURRENT);
	}

	private void convertType() {
		String type = converter.convertAnlagetyp(informationContainingObject);
		// The Anlagetyp code is used with the KBV Anlagetyp system, and a missing type stops the
		// conversion.
		if (!isNullOrEmpty(type))
			dr.setType(prepareCodeableConcept("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Anlagetyp", type));
		else {
			LOG.error(
					"Type of Anlage is required. Options can be found under https://simplifier.net/AWS-Kommentierung/KBVVSAWAnlagetyp");
			throw new RuntimeException();
		}
	}

	private void convertCategory() {
		dr.addCategory(prepareCodeableConcept(Ressourcentyp.ANLAGE));
	}

	private void convertSubject() {
		Long id = converter.convertPatientId(informationContainingObject);
		patientId = id;
		dr.setSubject(ReferenceUtil.obtainPatientReference(id));
	}

	private void convertDate() {
		// The date is the moment of conversion, not a value from the source, so two runs on the
		// same input give different dates.
		dr.setDate(new Date());
	}

	private void convertDescription() {
		String description = converter.convertAnmerkung(informationContainingObject);
		dr.setDescription(description);
	}

	private void convertContent() {
		// The content component is appended before the required checks below, so a throw leaves dr
		// with a content entry that has no attachment.
		DocumentReference.DocumentReferenceContentComponent drcc = dr.addContent();
		Attachment attachment = new Attachment();
		String contentType = converter.convertMimeType(informationContainingObject);
		attachment.setContentType(contentType);
		String url = converter.convertUrl(informationContainingObject);
		if (isNullOrEmpty(url)) {
			LOG.error("Url is required for Anlage but currently it is: {}", url);
			throw new RuntimeException();
		} else
			attachment.setUrl(url);
		String titel = converter.convertTitel(informationContainingObject);
		if (isNullOrEmpty(titel)) {
			LOG.error("Titel is required for Anlage but currently it is: {}", titel);
			throw new RuntimeException();
		} else
			attachment.setTitle(titel);
		Integer size = converter.convertSize(informationContainingObject);
		// Size is set only when positive, so a null, zero or negative count is left out.
		if (size != null && size > 0)
			attachment.setSize(size);
		byte[] hash = converter.convertHash(informationContainingObject);
		attachment.setHash(hash);
		Date creation = converter.convertErstelldatum(informationContainingObject);
		attachment.setCreation(creation);
		String version = converter.convertVersion(informationContainingObject);
		if (isNullOrEmpty(version)) {
			LOG.error("Version is required");
			throw new RuntimeException();
		} else
			addCodeableConceptExtension(attachment, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Anlage_Version",
					"TODO", version, null);
		drcc.setAttachment(attachment);
	}

	private void convertContext() {
		// The encounter and related references are added on every run, each built from whatever
		// string the converter returns.
		DocumentReference.DocumentReferenceContextComponent drcc = new DocumentReference.DocumentReferenceContextComponent();
		String begegnung = converter.convertBegegnungRef(informationContainingObject);
		drcc.addEncounter(ReferenceUtil.obtainBegegnungReference(begegnung));
		String weitereRef = converter.convertWeitereReferenz(informationContainingObject);
		drcc.addRelated(new Reference().setReference(weitereRef));
		dr.setContext(drcc);
	}
}
