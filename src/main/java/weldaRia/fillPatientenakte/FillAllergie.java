/*
 * Builds one FHIR R4 AllergyIntolerance under the KBV allergy profile from a source object of any
 * type T, asking a ConvertAllergie for each value. convertAll runs the private steps in a fixed
 * order, each writing one part of the allergy held in the field, and returns that same instance. A
 * missing verification status, encounter reference or Befund Erfassungsart logs an error and
 * throws a RuntimeException. That stops the run and leaves the steps already done on the resource.
 */
package weldaRia.fillPatientenakte;

import codeSystem.AllergieKlinischerStatus;
import codeSystem.AllergieVerificationStatus;
import codeSystem.BefundArt;

import lorlaVik.Patientenakte.ConvertAllergie;

import java.util.Date;
import java.util.List;

import org.hl7.fhir.r4.model.AllergyIntolerance;
import org.hl7.fhir.r4.model.CodeableConcept;
import org.hl7.fhir.r4.model.Reference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

public class FillAllergie<T> extends FillPatientenakteElement<T> {
	/**
	 * Created once per filler, and convertAll fills and returns this same object, so a second call
	 * on one instance appends another reaction.
	 */
	private AllergyIntolerance allergy = new AllergyIntolerance();
	/**
	 * The same object is handed to the superclass and kept here typed as ConvertAllergie, so the
	 * allergy-specific methods can be called.
	 */
	private ConvertAllergie<T> converter;

	private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Allergie|1.2.0";
	private static final Logger LOG = LoggerFactory.getLogger(FillAllergie.class);

	public FillAllergie(T informationContainingObject, ConvertAllergie<T> converter) {
		super(informationContainingObject, converter);
		this.converter = converter;
	}

	@Override
	public String getResourceProfile() {
		return PROFILE;
	}

	@Override
	public AllergyIntolerance convertAll() {
		// The order matters for failures: a throw in a later step leaves the fields from earlier
		// steps set on the allergy.
		convertClinicalStatus();
		convertVerificationStatus();
		convertPatient();
		convertEncounter();
		convertRecordedDate();
		convertAsserter();
		convertReaction();
		convertAdditional();
		return allergy;
	}

	private void convertClinicalStatus() {
		AllergieKlinischerStatus ks = converter.convertKlinischerStatus(informationContainingObject);
		allergy.setClinicalStatus(prepareCodeableConcept(ks));
	}

	private void convertVerificationStatus() {
		AllergieVerificationStatus status = converter.convertVerificationStatus(informationContainingObject);
		if (status != null)
			allergy.setVerificationStatus(prepareCodeableConcept(status));
		else {
			LOG.error("Verification status os required for Allergie");
			throw new RuntimeException();
		}
	}

	private void convertPatient() {
		Long id = converter.convertPatientId(informationContainingObject);
		allergy.setPatient(ReferenceUtil.obtainPatientReference(id));
	}

	private void convertEncounter() {
		String begegnung = converter.convertBegegnung(informationContainingObject);
		if (isNullOrEmpty(begegnung)) {
			LOG.error("Begegnung reference is required for Allergie");
			throw new RuntimeException();
		}
		allergy.setEncounter(ReferenceUtil.obtainBegegnungReference(begegnung));
	}

	/**
	 * The asserter is not a link to another resource but a Reference with a fixed display text,
	 * and it carries the Befund Erfassungsart as an extension.
	 */
	private void convertAsserter() {
		Reference ref = new Reference();
		ref.setDisplay("Erfasserart");
		BefundArt art = converter.convertBefundErfassungsart(informationContainingObject);
		if (art != null)
			addCodeableConceptExtension(ref,
					"https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Allergie_Erfasser_Befund", art);
		else {
			LOG.error("Befund Erfassungart wird benoetigt");
			throw new RuntimeException();
		}
		allergy.setAsserter(ref);
	}

	private void convertRecordedDate() {
		Date date = converter.convertAufnahmeDatum(informationContainingObject);
		allergy.setRecordedDate(date);
	}

	private void convertReaction() {
		List<String> manifestation = converter.convertKlinischeSymptome(informationContainingObject);
		// A reaction is added only when symptoms are present, and without them the responsible
		// substance values are never requested from the converter.
		if (!isNullOrEmpty(manifestation)) {
			AllergyIntolerance.AllergyIntoleranceReactionComponent airc = allergy.addReaction();
			for (String string : manifestation) {
				// Each symptom string becomes its own manifestation concept, so three symptoms
				// yield three manifestations on the one reaction.
				airc.addManifestation(prepareCodeableConcept(string));
			}
			// The substance concept gets an ATC coding, an EDQM dose-form coding and a PZN coding,
			// added in that order, and the substance name as its text.
			CodeableConcept cc = new CodeableConcept();
			String atc = converter.convertVerantwortlicheSubstanzAtc(informationContainingObject);
			cc.addCoding(prepareCoding("http://fhir.de/CodeSystem/dimdi/atc", atc));
			String edqm = converter.convertVerantwortlicheSubstanzEdqm(informationContainingObject);
			cc.addCoding(prepareCoding("http://fhir.de/CodeSystem/edqm/dose-form", edqm));
			String pzn = converter.convertVerantwortlicheSubstanzPzn(informationContainingObject);
			cc.addCoding(prepareCoding("http://fhir.de/CodeSystem/ifa/pzn", pzn));
			String text = converter.convertVerantwortlicheSubstanzName(informationContainingObject);
			cc.setText(text);
			airc.setSubstance(cc);
		}

	}
}
