/*
 * Turns a medication object and a patient object, both read through a ConvertDosierung converter,
 * into one DSTU3 MedicationStatement for the VoS profile. convertForVoS first asks the converter
 * whether the medication belongs to the patient. If it does not, the method logs both ids and
 * returns null. Otherwise it sets profile and id and runs the convert steps in a fixed order, each
 * writing into the single dosierungDstu3 instance held by the object. Dosage amounts that cannot
 * be parsed are skipped, logged and collected in errors, which callers read through getErrors
 * after the call.
 */
package weldaRia.fillPatientenakte;

import lorlaVik.Patientenakte.ConvertDosierung;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.hl7.fhir.dstu3.model.BooleanType;
import org.hl7.fhir.dstu3.model.Dosage;
import org.hl7.fhir.dstu3.model.Extension;
import org.hl7.fhir.dstu3.model.MedicationStatement;
import org.hl7.fhir.dstu3.model.Period;
import org.hl7.fhir.dstu3.model.Reference;
import org.hl7.fhir.dstu3.model.SimpleQuantity;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FillPatientenAkteDosierung <Med, Pat>{
	/**
	 * The one resource all steps fill, created with the object; every step appends to it, so a
	 * second convertForVoS call on the same instance adds the profile, extension and dosages
	 * again.
	 */
	private MedicationStatement dosierungDstu3 = new MedicationStatement();
	
	
	private int version = 0;
	private ConvertDosierung<Med, Pat> converter;
	
	private Med informationContainingMed;
	private Pat informationContainingPat;
	
	private List<String> informations = new ArrayList<String>();
	private List<String> errors = new ArrayList<String>();
	
	public List<String> getErrors() {
		return errors;
	}
	public List<String> getInformations() {
		return informations;
	}
	private static final Logger LOG = LoggerFactory.getLogger(FillPatientenAkteDosierung.class);
	
	public FillPatientenAkteDosierung(Med informationContainingMed, Pat informationContainingPat, ConvertDosierung<Med, Pat> converter, int version) {
		super();
		this.version = 3;
		this.informationContainingMed = informationContainingMed;
		this.informationContainingPat = informationContainingPat;
		this.converter = converter;
	}
	
	public MedicationStatement convertForVoS()
	{
		// The converter alone decides the match; when it fails, nothing is written into
		// dosierungDstu3 and the caller gets null.
		if(converter.richtigerPatient(informationContainingMed, informationContainingPat)) {
			dosierungDstu3.getMeta().addProfile("https://fhir.kbv.de/StructureDefinition/74_PR_VoS_Dosierung|1.10.010");
			dosierungDstu3.setId(converter.convertId(informationContainingMed, informationContainingPat));
			convertExtension();
			convertStatus();
			converMedikamentReferenz();
			convertPeriode();
			convertVerordnungsZeitpunkt();
			convertPatient();
			convertTaken();
			convertDosierung();
			return dosierungDstu3;
		}
		else {
			LOG.error("Die Medikamentenverordnung mit Ident: "+converter.convertMedikamentId(informationContainingMed)+ " passt nicht zum Patient mit Ident: "+converter.convertPatientId(informationContainingPat));
			return null;
		}
	}
	
	/**
	 * Adds the MP marker as a Boolean extension only when the converter returns a non-null value,
	 * so a null leaves the statement without that extension. The converter is asked twice, once
	 * for the check and once for the value.
	 */
	private void convertExtension()
	{
		if(converter.convertMPKennzeichen(informationContainingMed) != null)
		{
			Extension ex = new Extension();
			ex.setUrl("https://fhir.kbv.de/StructureDefinition/74_EX_VoS_MPKennzeichen");
			BooleanType bool = new BooleanType();
			bool.setValue(converter.convertMPKennzeichen(informationContainingMed));
			ex.setValue(bool);
			dosierungDstu3.addExtension(ex);
		}
	}
	
	private void convertStatus()
	{
	dosierungDstu3.setStatus(MedicationStatement.MedicationStatementStatus.fromCode("active"));
	}
	
	/**
	 * The reference is built as text, so a medication id 12 gives "Medication/12".
	 */
	private void converMedikamentReferenz()
	{
	Reference medRef = new Reference();
	medRef.setReference("Medication/"+converter.convertMedikamentId(informationContainingMed));
	dosierungDstu3.setMedication(medRef);
	}
	
	/**
	 * The effective period is written only when a start date exists; the end is passed on as the
	 * converter returns it, without a check of its own.
	 */
	private void convertPeriode()
	{
		if(converter.convertEinnahmeStart(informationContainingMed) != null)
		{
			Period per = new Period();
			per.setStart(converter.convertEinnahmeStart(informationContainingMed)).setEnd(converter.convertEinnahmeEnde(informationContainingMed));
			dosierungDstu3.setEffective(per);
		}
	}
	
	private void convertVerordnungsZeitpunkt()
	{
	dosierungDstu3.setDateAsserted(converter.convertVerordnungsZeitpunkt(informationContainingMed));
	}
	
	private void convertPatient()
	{
	Reference patRef = new Reference();
	patRef.setReference("Patient/"+converter.convertPatientId(informationContainingPat));
	dosierungDstu3.setSubject(patRef);
	}
	
	private void convertTaken()
	{
	dosierungDstu3.setTaken(MedicationStatement.MedicationStatementTaken.fromCode("na"));
	}
	
	/**
	 * Adds one Dosage for free text and one per filled time slot, in the order text, morning,
	 * midday, evening, night. Example: text "bei Bedarf", morning "1", midday "" and evening "0.5"
	 * with unit code "1" give three entries: the text, a CM dose of 1 Stück and a CV dose of 0.5
	 * Stück. The empty midday value adds nothing.
	 */
	private void convertDosierung()
	{
	// Code and unit come from the same converter call, so both start equal and only the unit text
	// is replaced below; code must not be null, since contentEquals is called on it.
	String code = converter.convertContentMengeEinheit(informationContainingMed);
	String unit = converter.convertContentMengeEinheit(informationContainingMed);
	// unit code "1" is shown as pieces
	if(code.contentEquals("1"))
	{
		unit="Stück";
	}
	// Free text goes into a Dosage of its own that carries only text, apart from the per-slot
	// doses.
	if(notNullOrEmpty(converter.convertDosierungFreitext(informationContainingMed)))
	{
	dosierungDstu3.addDosage().setText(converter.convertDosierungFreitext(informationContainingMed));
	}
	if(notNullOrEmpty(converter.convertDosierungMorgens(informationContainingMed)))
	{
		try {
		// The amount is parsed before the Dosage is added. A value BigDecimal rejects, such as
		// "1,5" or "1/2", adds no Dosage and is logged and recorded in errors.
		BigDecimal menge = new BigDecimal(converter.convertDosierungMorgens(informationContainingMed));
		Dosage dos = dosierungDstu3.addDosage();
		// CM marks the morning slot; the midday, evening and night blocks repeat this pattern with
		// CD, CV and HS, each with the same unit, code and UCUM system.
		dos.getTiming().getCode().addCoding().setSystem("http://hl7.org/fhir/v3/TimingEvent").setCode("CM");
		SimpleQuantity quant = new SimpleQuantity();
		quant.setValue(menge);
		quant.setUnit(unit);
		quant.setCode(code);
		quant.setSystem("http://unitsofmeasure.org");
		dos.setDose(quant);
		}
		catch(Exception e) {
			LOG.error("Dosierung morgens ist keine gueltige Zahl: "+converter.convertDosierungMorgens(informationContainingMed), e);
			errors.add("Dosierung morgens ist keine gueltige Zahl: "+converter.convertDosierungMorgens(informationContainingMed));
		}
	}
	// Same parse-then-add rule as the morning block; a bad value is logged and recorded in errors
	// with the midday wording.
	if(notNullOrEmpty(converter.convertDosierungMittags(informationContainingMed)))
	{
		try {
	BigDecimal menge = new BigDecimal(converter.convertDosierungMittags(informationContainingMed));
	Dosage dos = dosierungDstu3.addDosage();
	dos.getTiming().getCode().addCoding().setSystem("http://hl7.org/fhir/v3/TimingEvent").setCode("CD");
	SimpleQuantity quant = new SimpleQuantity();
	quant.setValue(menge);
	quant.setUnit(unit);
	quant.setCode(code);
	quant.setSystem("http://unitsofmeasure.org");
	dos.setDose(quant);
		}
		catch (Exception e) {
			LOG.error("Dosierung mittags ist keine gueltige Zahl: "+converter.convertDosierungMittags(informationContainingMed), e);
			errors.add("Dosierung mittags ist keine gueltige Zahl: "+converter.convertDosierungMittags(informationContainingMed));
		}
	}
	if(notNullOrEmpty(converter.convertDosierungAbends(informationContainingMed)))
	{
		try {
	BigDecimal menge = new BigDecimal(converter.convertDosierungAbends(informationContainingMed));
	Dosage dos = dosierungDstu3.addDosage();
	dos.getTiming().getCode().addCoding().setSystem("http://hl7.org/fhir/v3/TimingEvent").setCode("CV");
	SimpleQuantity quant = new SimpleQuantity();
	quant.setValue(menge);
	quant.setUnit(unit);
	quant.setCode(code);
	quant.setSystem("http://unitsofmeasure.org");
	dos.setDose(quant);
		}
		catch(Exception e) {
			LOG.error("Dosierung abends ist keine gueltige Zahl: "+converter.convertDosierungAbends(informationContainingMed), e);
			errors.add("Dosierung abends ist keine gueltige Zahl: "+converter.convertDosierungAbends(informationContainingMed));
		}
	}
	if(notNullOrEmpty(converter.convertDosierungNacht(informationContainingMed)))
	{
		try {
	BigDecimal menge = new BigDecimal(converter.convertDosierungNacht(informationContainingMed));
	Dosage dos = dosierungDstu3.addDosage();
	dos.getTiming().getCode().addCoding().setSystem("http://hl7.org/fhir/v3/TimingEvent").setCode("HS");
	SimpleQuantity quant = new SimpleQuantity();
	quant.setValue(menge);
	quant.setUnit(unit);
	quant.setCode(code);
	quant.setSystem("http://unitsofmeasure.org");
	dos.setDose(quant);
		}
		catch(Exception e) {
			LOG.error("Dosierung nachts ist keine gueltige Zahl: "+converter.convertDosierungNacht(informationContainingMed), e);
			errors.add("Dosierung nachts ist keine gueltige Zahl: "+converter.convertDosierungNacht(informationContainingMed));
		}
	}
	}

	/**
	 * True only for a non-null string with at least one character; whitespace counts as content.
	 */
	public static boolean notNullOrEmpty(String string) {
			return (string != null && !string.isEmpty());
		}

	
}
