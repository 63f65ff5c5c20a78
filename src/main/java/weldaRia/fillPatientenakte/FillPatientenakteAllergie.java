/*
 * Fills an allergy resource from one source object through a ConvertPatientenakteAllergie
 * converter, either as an R4 AllergyIntolerance via convertAll or as a DSTU3 one for the VoS
 * profile via convertForVoS. The version given to the constructor picks the branch in the shared
 * steps for clinical status, verification status, patient and reaction. Only version 3 writes into
 * the DSTU3 resource and any other value writes into the R4 one, so convertForVoS needs an
 * instance built with version 3. Encounter, recorded date and asserter exist only on the R4 path.
 * Missing required data is logged and ends the conversion with a RuntimeException that has no
 * message.
 */
package weldaRia.fillPatientenakte;

import codeSystem.AllergieKlinischerStatus;
import codeSystem.AllergieVerificationStatus;
import codeSystem.BefundArt;

import lorlaVik.Patientenakte.ConvertPatientenakteAllergie;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.hl7.fhir.dstu3.model.CodeableConcept;
import org.hl7.fhir.dstu3.model.Coding;
import org.hl7.fhir.dstu3.model.Reference;
import org.hl7.fhir.r4.model.AllergyIntolerance;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

public class FillPatientenakteAllergie<T> extends FillPatientenakteElement<T> {
	private AllergyIntolerance allergy = new AllergyIntolerance();
	/**
	 * Both resources are held at once; which one a shared step fills depends only on version.
	 */
	private org.hl7.fhir.dstu3.model.AllergyIntolerance allergyDstu3 = new org.hl7.fhir.dstu3.model.AllergyIntolerance();
	
	/**
	 * Branch selector for the shared steps: 3 means DSTU3, anything else means R4.
	 */
	private int version = 0;
	
	/**
	 * Kept with its specific type because the steps call allergy-specific converter methods.
	 */
	private ConvertPatientenakteAllergie<T> converter;
	
	/**
	 * Used for the R4 resource only; the VoS path sets its own profile in convertMetaVoS.
	 */
	private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Allergie|1.2.0";

	private List<String> informations = new ArrayList<String>();
	private List<String> errors = new ArrayList<String>();
	
	public List<String> getErrors() {
		return errors;
	}
	public List<String> getInformations() {
		return informations;
	}
	
	private static final Logger LOG = LoggerFactory.getLogger(FillPatientenakteAllergie.class);
	
	public FillPatientenakteAllergie(T informationContainingObject, ConvertPatientenakteAllergie<T> converter, int version) {
		super(informationContainingObject,converter);
		this.version = version;
		this.converter = converter;
	}
	
	/**
	 * Defaults to version 4, so an instance built this way feeds the R4 path.
	 */
	public FillPatientenakteAllergie(T informationContainingObject, ConvertPatientenakteAllergie<T> converter) {
		this(informationContainingObject,converter,4);
	}

	@Override
	public String getResourceProfile() {
		return PROFILE;
	}
	
	@Override
	public AllergyIntolerance convertAll()
	{
		convertClinicalStatus();
		convertVerificationStatus();
		convertPatient();
		convertEncounter();
		convertRecordedDate();
		convertAsserter();
		convertReaction();
		convertAdditional();
		LOG.debug("Everything unfall related converted!");
		return allergy;
	}
	/**
	 * Profile and id are written first; the four shared steps then fill allergyDstu3 only when
	 * version is 3. Unlike convertAll, this path has no required encounter or asserter.
	 */
	public org.hl7.fhir.dstu3.model.AllergyIntolerance convertForVoS()
	{
		convertMetaVoS();
		convertIdVoS();
		convertClinicalStatus();
		convertVerificationStatus();
		convertPatient();
		convertReaction();
		return allergyDstu3;
	}
	
	private void convertMetaVoS() {
		allergyDstu3.getMeta().addProfile("https://fhir.kbv.de/StructureDefinition/74_PR_VoS_Allergie");
	}
	
	/**
	 * The DSTU3 id is the converter id as it is; the R4 id and meta come from WeldaRia.
	 */
	private void convertIdVoS() {
		allergyDstu3.setId(converter.convertId(informationContainingObject));
	}
	
	private void convertClinicalStatus()
	{
		
		// The DSTU3 code string goes straight into fromCode, which maps it onto the DSTU3 enum; a
		// code the enum does not know makes fromCode throw.
		if(this.version == 3) {
			
			String ksDstu3 = converter.convertKlinischerStatusDstu3(informationContainingObject);
			allergyDstu3.setClinicalStatus(org.hl7.fhir.dstu3.model.AllergyIntolerance.AllergyIntoleranceClinicalStatus.fromCode(ksDstu3));
		}
		else
		{
		AllergieKlinischerStatus ks = converter.convertKlinischerStatus(informationContainingObject);
		// A null status is skipped on R4, so clinical status is optional there, unlike
		// verification status below.
		if(ks != null)
		{
			allergy.setClinicalStatus(prepareCodeableConcept(ks));
		}
		}
	}
	
	private void convertVerificationStatus()
	{
		
		// Only the R4 branch checks for a missing status and throws; the DSTU3 branch hands the
		// converter's string straight to fromCode.
		if(this.version == 3) {
			String statusDstu3 = converter.convertVerificationStatusDstu3(informationContainingObject);
			allergyDstu3.setVerificationStatus(org.hl7.fhir.dstu3.model.AllergyIntolerance.AllergyIntoleranceVerificationStatus.fromCode(statusDstu3));
		}
		else
		{
		AllergieVerificationStatus status= converter.convertVerificationStatus(informationContainingObject);
		if(status == null)
		{
			LOG.error("Verification status os required for Allergie");
			throw new RuntimeException();
		}
		allergy.setVerificationStatus(prepareCodeableConcept(status));
		
		}
	}
	
	
	private void convertPatient()
	{
		Long id = converter.convertPatientId(informationContainingObject);
		if(this.version == 3) {
			if(isNullOrEmpty(id))
			{
				LOG.error("Patient reference is required for Allergie");
				throw new RuntimeException();
			}
			Reference ref = new Reference();
			// String.valueOf turns the id into text, so 5 gives "Patient/5". A missing id
			// throws, as on the R4 path.
			ref.setReference("Patient/"+String.valueOf(id));
			allergyDstu3.setPatient(ref);
		}
		
		else {
		if(isNullOrEmpty(id))
		{
			LOG.error("Patient reference is required for Allergie");
			throw new RuntimeException();
		}
		// Only the R4 branch stores the id in the inherited patientId field; the DSTU3 branch
		// leaves that field unchanged.
		this.patientId = id;
		allergy.setPatient(ReferenceUtil.obtainPatientReference(id));
		}
	}
	
	private void convertEncounter()
	{
		String begegnung = converter.convertBegegnung(informationContainingObject);
		// Encounter is required: a null or empty Begegnung reference throws before the resource is
		// touched.
		if(isNullOrEmpty(begegnung))
		{
			LOG.error("Begegnung reference is required for Allergie");
			throw new RuntimeException();
		}
		allergy.setEncounter(ReferenceUtil.obtainBegegnungReference(begegnung));
	}
	
	private void convertAsserter()
	{
		String reference = converter.convertInformationsquelle(informationContainingObject);
		if(isNullOrEmpty(reference))
		{
			LOG.error("Asserter reference is required for Allergie");
			throw new RuntimeException();
		}
		org.hl7.fhir.r4.model.Reference ref = new org.hl7.fhir.r4.model.Reference();
		// The information source is kept as display text only; a BefundArt value, when present, is
		// attached to this reference as a CodeableConcept extension.
		ref.setDisplay(reference);
		BefundArt art = converter.convertBefundErfassungsart(informationContainingObject);
		if(art != null)
		{
			addCodeableConceptExtension(ref, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Allergie_Erfasser_Befund", art);
		}
		allergy.setAsserter(ref);
	}
	
	private void convertRecordedDate()
	{
		Date date = converter.convertAufnahmeDatum(informationContainingObject);
		// The recorded date is optional and stays unset when the converter gives none.
		if(!isNullOrEmpty(date))
		{
			allergy.setRecordedDate(date);
		}
	}
	
	private void convertReaction()
	{
		// A reaction is added only when the symptom list is non-empty, so substance codes without
		// symptoms add no reaction. Each symptom becomes a text-only manifestation.
		if(this.version == 3) {
			List<String> manifestation = converter.convertKlinischeSymptome(informationContainingObject);
			if(!isNullOrEmpty(manifestation))
			{
				org.hl7.fhir.dstu3.model.AllergyIntolerance.AllergyIntoleranceReactionComponent airc = new org.hl7.fhir.dstu3.model.AllergyIntolerance.AllergyIntoleranceReactionComponent();
				for(String string : manifestation)
				{
					airc.addManifestation(new CodeableConcept().setText(string));
				}
				String atc = converter.convertVerantwortlicheSubstanzAtc(informationContainingObject);
				String pzn = converter.convertVerantwortlicheSubstanzPzn(informationContainingObject);
				// The substance concept is built only when ATC or PZN is present; with both, it
				// carries two codings, ATC first. This branch uses the whocc ATC system and does
				// not read EDQM or the substance name.
				if(!isNullOrEmpty(atc) || !isNullOrEmpty(pzn))
				{
					CodeableConcept cc = new CodeableConcept();
					if(!isNullOrEmpty(atc))
					{
						Coding atcCoding = new Coding();
						atcCoding.setSystem("http://www.whocc.no/atc");
						atcCoding.setCode(atc);
						cc.addCoding(atcCoding);
					}
					if(!isNullOrEmpty(pzn))
					{
						Coding pznCoding = new Coding();
						pznCoding.setSystem("http://fhir.de/CodeSystem/ifa/pzn");
						pznCoding.setCode(pzn);
						cc.addCoding(pznCoding);
					}
					
					airc.setSubstance(cc);
				}
				allergyDstu3.addReaction(airc);
			}
		}
		else {
		List<String> manifestation = converter.convertKlinischeSymptome(informationContainingObject);
		if(!isNullOrEmpty(manifestation))
		{
			AllergyIntolerance.AllergyIntoleranceReactionComponent airc = new AllergyIntolerance.AllergyIntoleranceReactionComponent();
			for(String string : manifestation)
			{
				airc.addManifestation(new org.hl7.fhir.r4.model.CodeableConcept().setText(string));
			}
			String atc = converter.convertVerantwortlicheSubstanzAtc(informationContainingObject);
			String edqm = converter.convertVerantwortlicheSubstanzEdqm(informationContainingObject);
			String pzn = converter.convertVerantwortlicheSubstanzPzn(informationContainingObject);
			String text = converter.convertVerantwortlicheSubstanzName(informationContainingObject);
			// R4 also takes EDQM and the substance name, so a name alone yields a concept with
			// text and no coding. ATC uses the dimdi system here, unlike the DSTU3 branch.
			if(!isNullOrEmpty(atc) || !isNullOrEmpty(edqm) || !isNullOrEmpty(pzn) || !isNullOrEmpty(text))
			{
				org.hl7.fhir.r4.model.CodeableConcept cc = new org.hl7.fhir.r4.model.CodeableConcept();
				if(!isNullOrEmpty(atc))
				{
					cc.addCoding(prepareCoding("http://fhir.de/CodeSystem/dimdi/atc", atc));
				}
				if(!isNullOrEmpty(edqm))
				{
					cc.addCoding(prepareCoding("http://fhir.de/CodeSystem/edqm/dose-form", edqm));
				}
				if(!isNullOrEmpty(pzn))
				{
					cc.addCoding(prepareCoding("http://fhir.de/CodeSystem/ifa/pzn", pzn));
				}
				if(!isNullOrEmpty(text))
				{
					cc.setText(text);
				}
				airc.setSubstance(cc);
			}
			allergy.addReaction(airc);
		}
		}
	}
	
}
