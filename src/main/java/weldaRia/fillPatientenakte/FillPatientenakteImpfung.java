/*
 * Builds a FHIR R4 Immunization from a source object of type T. It asks a
 * ConvertPatientenakteImpfung converter for each field and writes the results into one
 * Immunization held by the instance. convertAll runs the field steps in a fixed order and returns
 * that instance. Each step reads the inherited informationContainingObject and writes only into
 * immunization, except convertPatient, which also stores the id in the inherited patientId. A
 * missing administration date stops the conversion with an exception; other absent values are
 * either left out or replaced by a data-absent-reason.
 */
package weldaRia.fillPatientenakte;

import codeSystem.DataAbsentReason;
import codeSystem.ImpfungHerkunft;
import codeSystem.TypImpfeintrag;

import coding.SnomedCt;

import lorlaVik.Patientenakte.ConvertPatientenakteImpfung;

import java.util.Date;
import java.util.List;

import org.hl7.fhir.r4.model.Annotation;
import org.hl7.fhir.r4.model.CodeableConcept;
import org.hl7.fhir.r4.model.DateTimeType;
import org.hl7.fhir.r4.model.Immunization;
import org.hl7.fhir.r4.model.Reference;
import org.hl7.fhir.r4.model.StringType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

public class FillPatientenakteImpfung<T> extends FillPatientenakteElement<T> {

	/**
	 * One resource per instance. convertAll fills and returns this same object, so a second call
	 * appends another note and another protocolApplied entry to it.
	 */
	private Immunization immunization = new Immunization();
	private ConvertPatientenakteImpfung<T> converter;
	private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Impfung|1.2.0";
	private static final Logger LOG = LoggerFactory.getLogger(FillPatientenakteImpfung.class);
		
	public FillPatientenakteImpfung(T informationContainingObject, ConvertPatientenakteImpfung<T> converter) {
		super(informationContainingObject, converter);
		this.converter = converter;
	}
	
	@Override
	public String getResourceProfile() {
		return PROFILE;
	}

	@Override
	public Immunization convertAll() {
		convertStatus();
		convertVaccineCode();
		convertPatient();
		convertOccurrence();
		convertPrimarySource();
		convertReportOrigin();
		convertManufacturer();
		convertLotNumber();
		convertNote();
		convertProtocolApplied();
		convertExtension();
		convertAdditional();
		return immunization;
	}

	private void convertStatus() {
		immunization.setStatus(Immunization.ImmunizationStatus.COMPLETED);
	}
	
	/**
	 * Only one coding source is used, chosen by priority: SNOMED CT, then ATC, then PZN, then the
	 * converter's absent reason, then the name alone, and finally UNKNOWN when everything is
	 * missing. Example: snomed is empty, atc is "J07BB02" and name is "X"; the concept is then
	 * built from the ATC system, that code and "X", and pzn is ignored.
	 */
	private void convertVaccineCode() {
		String snomed = converter.convertSnomedCt(informationContainingObject);
		String atc = converter.convertAtc(informationContainingObject);
		String pzn = converter.convertPzn(informationContainingObject);
		String name = converter.convertName(informationContainingObject);
		DataAbsentReason dar = converter.convertDataAbsentReson(informationContainingObject);
		CodeableConcept cc;
		if (!isNullOrEmpty(snomed)) {
			cc = prepareCodeableConcept("http://snomed.info/sct", snomed, name);
		} else if (!isNullOrEmpty(atc)) {
			cc = prepareCodeableConcept("http://fhir.de/CodeSystem/dimdi/atc", atc, name);
		} else if (!isNullOrEmpty(pzn)) {
			cc = prepareCodeableConcept("http://fhir.de/CodeSystem/ifa/pzn", pzn, name);
		} else if (dar != null) {
			cc = prepareCodeableConcept(dar);
		} else if (!isNullOrEmpty(name)) {
			cc = prepareCodeableConcept(null, null, name);
		} else {
			dar = DataAbsentReason.UNKNOWN;
			cc = prepareCodeableConcept(dar);
		}
		immunization.setVaccineCode(cc);
	}
	
	private void convertPatient() {
		// The id is also kept in the inherited patientId, so it is still available after
		// convertAll returns.
		Long id = converter.convertPatientId(informationContainingObject);
		patientId = id;
		immunization.setPatient(ReferenceUtil.obtainPatientReference(id));
	}
	
	private void convertOccurrence() {
		Date date = converter.convertVerabreichungsdatum(informationContainingObject);
		// The administration date is mandatory. Without it the error is logged and the conversion
		// ends with an unchecked exception that carries no message.
		if (isNullOrEmpty(date)) {
			LOG.error("Occurrence date is required for Impfung");
			throw new RuntimeException();
		}
		immunization.setOccurrence(new DateTimeType(date));
	}
	
	private void convertPrimarySource() {
		// Every converted entry is marked as not coming from a primary source, whatever the input.
		immunization.setPrimarySource(false);
	}
	
	private void convertReportOrigin() {
		ImpfungHerkunft ih = converter.convertHerkunftInformation(informationContainingObject);
		// reportOrigin is set only when the converter supplies an origin. Otherwise the element
		// stays empty.
		if (ih != null) {
			immunization.setReportOrigin(prepareCodeableConcept(ih));
		}
	}
	
	private void convertManufacturer() {
		String manufacturer = converter.convertHersteller(informationContainingObject);
		if (!isNullOrEmpty(manufacturer)) {
			immunization.setManufacturer(new Reference().setDisplay(manufacturer));
		}
	}
	
	private void convertLotNumber() {
		String lotNumber = converter.convertChargenbezeichnung(informationContainingObject);
		if (!isNullOrEmpty(lotNumber)) {
			immunization.setLotNumber(lotNumber);
		}
	}

	private void convertNote() {
		String text = converter.convertFreitext(informationContainingObject);
		if (!isNullOrEmpty(text)) {
			immunization.addNote(new Annotation().setText(text));
		}
	}
	
	private void convertProtocolApplied() {
		// Builds exactly one protocolApplied entry. The follow-up date and basic-immunization
		// extensions are added only when their values exist, and each target disease becomes its
		// own CodeableConcept.
		Immunization.ImmunizationProtocolAppliedComponent ipac = new Immunization.ImmunizationProtocolAppliedComponent();
		Date date = converter.convertDatumDerFolgeImpfung(informationContainingObject);
		if (!isNullOrEmpty(date)) {
			addDateExtension(ipac, 
					"https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Follow_Up",
					date);
		}
		Boolean bool = converter.convertIstGrundimmunisierungAbgeschlossen(informationContainingObject);
		if (!isNullOrEmpty(bool)) {
			addBooleanExtension(ipac,
					"https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Basic_Immunization",
					bool);
		}
		List<SnomedCt> diseaseList = converter.convertImpfungGegen(informationContainingObject);
		if (!isNullOrEmpty(diseaseList)) {
			for (SnomedCt snomedCt : diseaseList) {
				CodeableConcept cc = new CodeableConcept();
				cc.addCoding(snomedCt.obtainCoding());
				cc.setText("TODO");
				ipac.addTargetDisease(cc);
			}
		}
		String nummer = converter.convertNummerDerImpfung(informationContainingObject);
		if (!isNullOrEmpty(nummer)) {
			ipac.setDoseNumber(new StringType(nummer));
		} else {
			ipac.setDoseNumber(new StringType("ABSENT"));
			addCodeableConceptExtension(ipac.getDoseNumber(),
					"http://hl7.org/fhir/StructureDefinition/data-absent-reason", DataAbsentReason.UNKNOWN);
		}
		immunization.addProtocolApplied(ipac);
	}
	
	private void convertExtension() {
		TypImpfeintrag ti = converter.convertTypDesImpfeintrags(informationContainingObject);
		// The entry type is written as a string extension holding its code, and only when the
		// converter returns a type.
		if (ti != null) {
			addStringExtension(immunization, 
					"https://fhir.kbv.de/StructureDefinition/KBV_EX_MIO_Vaccination_Entry_Type",
					ti.getCode());
		}
	}
	
}
