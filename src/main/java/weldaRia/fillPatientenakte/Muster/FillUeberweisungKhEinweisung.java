/*
 * Builds a FHIR R4 ServiceRequest for a referral or hospital admission from a source object of
 * type T, reading each value through the converter. convertAll calls its steps in a fixed order on
 * the inherited serviceRequest and returns it; status, intent, subject and encounter come from
 * ServiceRequestBaseFiller. Categories, reason references and supporting info are lists, so their
 * steps append one entry per source item. Code, performer and reason code get at most one value
 * each.
 */
package weldaRia.fillPatientenakte.Muster;

import codeSystem.Leistungsart;
import codeSystem.UeberweisungAuftragsart;

import lorlaVik.Patientenakte.muster.ConvertUeberweisungKhEinweisung;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.hl7.fhir.r4.model.Annotation;
import org.hl7.fhir.r4.model.Identifier;
import org.hl7.fhir.r4.model.Reference;
import org.hl7.fhir.r4.model.ServiceRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

public class FillUeberweisungKhEinweisung<T> extends ServiceRequestBaseFiller<T>{
	private ConvertUeberweisungKhEinweisung<T> converter;
	/**
	 * Versioned profile URL returned by getResourceProfile.
	 */
	private final String profile = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Ueberweisung_KH_Einweisung|1.2.0";
	private static final Logger LOG = LoggerFactory.getLogger(FillUeberweisungKhEinweisung.class);	
	
	public FillUeberweisungKhEinweisung(T informationContainingObject, ConvertUeberweisungKhEinweisung<T> converter) {
		super(informationContainingObject, converter);
		this.informationContainingObject = informationContainingObject;
		this.converter = converter;
	}

	@Override
	public String getResourceProfile() {
		return profile;
	}
	
	@Override
	public ServiceRequest convertAll() {
		convertStatus();
		convertIntent();
		convertCategory();		
		convertCode();
		convertSubject();
		convertEncounter();
		convertAuthoredOn();
		convertPerformer();
		convertReasonCode();
		convertReasonReference();
		convertSupportingInfo();
		convertNote();
		convertExtension();
		LOG.debug("Finished converting Krankenhaus Ueberweisung");
		return serviceRequest;
	}
	
	/**
	 * Adds categories in this order: the order or question entries, then the service type, then
	 * the form type.
	 */
	private void convertCategory() {	
		convertAuftragFragestellung();	
		convertLeistungsart();
		convertUeberweisungKhEinweisung();
	}
	
	private void convertAuftragFragestellung() {
		List<String> auftrag = converter.convertAuftragOderFragestellung(informationContainingObject);
		if(!isNullOrEmpty(auftrag)) {
			for (String string : auftrag) {
				// Each list entry becomes its own category under the Auftrag_Fragestellung code,
				// with the entry passed along with that code.
				serviceRequest.addCategory(prepareCodeableConcept(
						"https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Ueberweisung_KH-Einweisung_Kategorien", "Auftrag_Fragestellung", string));				
			}
		}
	}
	
	private void convertLeistungsart() {
		Leistungsart art = converter.convertLeistungsart(informationContainingObject);
		serviceRequest.addCategory(prepareCodeableConcept(art));
	}
	
	private void convertUeberweisungKhEinweisung() {
		boolean bool = converter.convertIstMuster6(informationContainingObject);
		String code = "";
		// A true flag marks a referral on form 6 and false marks a hospital admission on form 2;
		// exactly one type category is added either way.
		if(bool) {
			code = "Ueberweisung_Muster_6";
		} else {
			code = "KH-Einweisung_Muster_2";
		}
		serviceRequest.addCategory(prepareCodeableConcept("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Ueberweisung_KH-Einweisung_Typ", code));
	}
	
	private void convertCode() {
		UeberweisungAuftragsart art = converter.convertAuftragsart(informationContainingObject);
		serviceRequest.setCode(prepareCodeableConcept(art));
	}
	
	private void convertPerformer() {
		String behandelnderFunktion = converter.convertUeberweisungAnBehandelnderId(informationContainingObject);
		String organisation = converter.convertUeberweisungAnOrganisationId(informationContainingObject);
		String betriebsstaette = converter.convertUeberweisungAnBetriebsstaetteId(informationContainingObject);
		String fachrichtung = converter.convertUeberweisungAnFachrichtung(informationContainingObject);
		// At most one performer is added, chosen by precedence: practitioner role id, then
		// organisation id, then site id, then the specialty as display text only. For example,
		// with no ids but a specialty, the performer is a display-only reference; with all four
		// empty, no performer is set.
		if(!isNullOrEmpty(behandelnderFunktion)) {
			serviceRequest.addPerformer(ReferenceUtil.obtainBehandelnderFunktionReference(behandelnderFunktion, null, null));
		} else if(!isNullOrEmpty(organisation)) {
			serviceRequest.addPerformer(ReferenceUtil.obtainOrganisationReference(organisation, null, null));
		} else if (!isNullOrEmpty(betriebsstaette)) {
			serviceRequest.addPerformer(ReferenceUtil.obtainBetriebsstaetteReference(betriebsstaette, null));
		} else if (!isNullOrEmpty(fachrichtung)) {
			serviceRequest.addPerformer(new Reference().setDisplay(fachrichtung));
		}
	}
	
	private void convertAuthoredOn() {
		Date date = converter.convertAusstellungsdatum(informationContainingObject);
		serviceRequest.setAuthoredOn(date);		
	}
	
	private void convertReasonCode() {
		String diagnose = converter.convertDiagnoseFreitext(informationContainingObject);
		// A reason code is added on every call, with no system or code and the free-text diagnosis
		// as its third argument.
		serviceRequest.addReasonCode(prepareCodeableConcept(null, null, diagnose));
	}


	private void convertReasonReference() {
		Collection<String> coll = converter.convertDiagnosen(informationContainingObject);
		// Each diagnosis id becomes its own reason reference, in collection order.
		if(!isNullOrEmpty(coll)) {
			for (String string : coll) {			
				serviceRequest.addReasonReference(ReferenceUtil.obtainDiagnoseReference(string));
			}
		}
	}
	
	private void convertNote() {
		String note = converter.convertErlaeuterung(informationContainingObject);
		if(!isNullOrEmpty(note)) {
			serviceRequest.addNote(new Annotation().setText(note));
		}
	}
	
	private void convertSupportingInfo() {
		convertBefund();
		convertUntersuchungsergebnisse();
		convertBisherigeMassnahmen();	
	}
	
	private void convertBefund() {
		// Findings arrive in two forms, as reference strings and as plain texts. Both get the
		// Befund_Medikation identifier type, but the first sets the reference and the second only
		// the display.
		List<String> list = converter.convertBefundeRef(informationContainingObject);
		if(!isNullOrEmpty(list)) {
			for (String string : list) {				
				Reference ref = new Reference();
				Identifier identifier = new Identifier();
				identifier.setType(prepareCodeableConcept(
						"https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Ueberweisung_KH-Einweisung_Kategorien", "Befund_Medikation"));
				ref.setIdentifier(identifier);
				ref.setReference(string);
				serviceRequest.addSupportingInfo(ref);
			}
		}
		List<String> list2 = converter.convertBefundeText(informationContainingObject);
		if(!isNullOrEmpty(list2)) {
			for (String string : list2) {
				Reference ref = new Reference();
				Identifier identifier = new Identifier();
				identifier.setType(prepareCodeableConcept(
						"https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Ueberweisung_KH-Einweisung_Kategorien", "Befund_Medikation"));
				ref.setIdentifier(identifier);
				ref.setDisplay(string);
				serviceRequest.addSupportingInfo(ref);
			}				
		}
	}
	
	/**
	 * Examination results and, in the next method, previous measures follow the same pattern as
	 * the text findings and differ only in the category code on the identifier.
	 */
	private void convertUntersuchungsergebnisse() {
		List<String> list = converter.convertUntersuchungsergebnisse(informationContainingObject);
		if(!isNullOrEmpty(list)) {
			for (String string : list) {			
				Reference ref = new Reference();
				Identifier identifier = new Identifier();
				identifier.setType(prepareCodeableConcept(
						"https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Ueberweisung_KH-Einweisung_Kategorien", "Untersuchungsergebnisse"));
				ref.setIdentifier(identifier);
				ref.setDisplay(string);
				serviceRequest.addSupportingInfo(ref);
			}				
		}		
	}
	
	private void convertBisherigeMassnahmen() {
		List<String> list = converter.convertBisherigeMassnahmen(informationContainingObject);
		if(!isNullOrEmpty(list)) {
			for (String string : list) {			
				Reference ref = new Reference();
				Identifier identifier = new Identifier();
				identifier.setType(prepareCodeableConcept(
						"https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Ueberweisung_KH-Einweisung_Kategorien", "Bisherige_Massnahmen"));
				ref.setIdentifier(identifier);
				ref.setDisplay(string);
				serviceRequest.addSupportingInfo(ref);
			}				
		}			
	}
	
	/**
	 * Adds the incapacity-until date and the operation date as two separate extensions on the
	 * request itself.
	 */
	private void convertExtension() {
		Date date = converter.convertArbeitsunfaehigBis(informationContainingObject);
		addDateExtension(
				serviceRequest,
				"https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Ueberweisung_KH_Einweisung_AU_bis",
				date
				);
		Date opDate = converter.convertOperationsdatum(informationContainingObject);
		addDateExtension(
				serviceRequest,
				"https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Ueberweisung_KH_Einweisung_Operation",
				opDate
				);
	}	

	
}
