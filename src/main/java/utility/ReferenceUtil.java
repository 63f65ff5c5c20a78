/*
 * Builds FHIR R4 reference strings, which are a resource type name, a slash and an id, and wraps
 * them into HAPI Reference objects. All methods are static and share no state. Each
 * create...ReferenceString method fixes a resource class and, in most cases, a profile string. It
 * then goes through the three-argument createReferenceString, which derives the id with
 * HapiMethods.generateIdFromProfile, and on to the two-argument form, which adds the class name.
 * The obtain... methods pass those strings, sometimes with an Identifier and a display text, to
 * HapiMethods.prepareReference. The Begegnung overloads first compose an id from a date, a
 * Behandelnder id and a Betriebsstaette id.
 */
package utility;

import java.util.Date;

import javax.annotation.Nullable;

import org.hl7.fhir.r4.model.Claim;
import org.hl7.fhir.r4.model.Condition;
import org.hl7.fhir.r4.model.Coverage;
import org.hl7.fhir.r4.model.CoverageEligibilityResponse;
import org.hl7.fhir.r4.model.Device;
import org.hl7.fhir.r4.model.Encounter;
import org.hl7.fhir.r4.model.Identifier;
import org.hl7.fhir.r4.model.Medication;
import org.hl7.fhir.r4.model.Observation;
import org.hl7.fhir.r4.model.Organization;
import org.hl7.fhir.r4.model.Patient;
import org.hl7.fhir.r4.model.Practitioner;
import org.hl7.fhir.r4.model.PractitionerRole;
import org.hl7.fhir.r4.model.Procedure;
import org.hl7.fhir.r4.model.Reference;
import org.hl7.fhir.r4.model.RelatedPerson;
import org.hl7.fhir.r4.model.Resource;
import org.hl7.fhir.r4.model.ServiceRequest;

public class ReferenceUtil {

	/**
	 * The private constructor keeps this static-only holder from being instantiated.
	 */
	private ReferenceUtil() {}
	
	@Nullable
	public static String createReferenceString(Class<? extends Resource> clazz, String id) {
		// An id that UtilityMethods.isNullOrEmpty rejects yields null rather than a string such as
		// "Patient/" with nothing after the slash. This is why every caller is marked @Nullable.
		if(! UtilityMethods.isNullOrEmpty(id)) {
			// getSimpleName gives the unqualified HAPI class name, which matches the FHIR resource
			// type. For example, Patient.class with id "42" gives "Patient/42".
			return clazz.getSimpleName() + "/" + id;
		}
		else {
			return null;
		}	
	}
	
	@Nullable
	public static String createReferenceString(Class<? extends Resource> clazz, String profile, String id) {	
		// The id placed after the slash is whatever generateIdFromProfile derives from the profile
		// and the raw id. If that result is null or empty, this method returns null as well.
		return createReferenceString(clazz, HapiMethods.generateIdFromProfile(profile, id));
	}
	
	@Nullable
	public static String createPatientReferenceString(String id) {		
		return createReferenceString(Patient.class, "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Patient|1.2.0", id);
	}

	@Nullable
	public static String createBehandelnderReferenceString(String id) {
		return createReferenceString(Practitioner.class, "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Behandelnder|1.2.0", id);
	}
	
	/**
	 * Unlike its neighbours, this method skips profile-based id generation and puts a fixed prefix
	 * on the raw id. The empty check must run before concatenation. Otherwise
	 * "BehandelnderFunktion" + null would become the non-empty text "BehandelnderFunktionnull" and
	 * produce a reference.
	 */
	@Nullable
	public static String createBehandelnderFunktionReferenceString(String id) {
		// Meets the id FillAdressbuchBehandelnderFunktion gives its PractitionerRole: "BehandelnderFunktion" + id.
		return createReferenceString(PractitionerRole.class, UtilityMethods.isNullOrEmpty(id) ? null : "BehandelnderFunktion" + id);
	}

	
	@Nullable
	public static String createOrganisationReferenceString(String id) {
		return createReferenceString(Organization.class,"https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Organisation|1.2.0", id);
	}
	
	@Nullable
	public static String createDiagnoseReferenceString(String id) {
		return createReferenceString(Condition.class, "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Diagnose|1.2.0", id);
	}

	@Nullable
	public static String createBefundReferenceString(String id) {
		return createReferenceString(Observation.class, "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Observation_Befund|1.2.0", id);
	}
	
	@Nullable
	public static String createMedikamentReferenceString(String id) {
		return createReferenceString(Medication.class, "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Medikament|1.2.0", id);
	}
	
	
	
	
	@Nullable
	public static String createHilfsmittelReferenceString(String id) {
		// Hilfsmittel, MaterialSache, Ringversuchszertifikat and Krankenbefoerderung
		// Befoerderungsmittel all use Device.class. Their strings therefore differ only in the id
		// generated from each profile.
		return createReferenceString(Device.class, "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Hilfsmittel|1.2.0", id);
	}

	@Nullable
	public static String createAbrechnungVorlaeufigReferenceString(String id) {
		return createReferenceString(Claim.class, "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Abrechnung_Vorlaufig|1.2.0", id);
	}
	
	@Nullable
	public static String createBezugspersonReferenceString(String id) {
		// Some profile strings here have a suffix after a vertical bar and some, like this one, do
		// not. generateIdFromProfile receives each string exactly as written.
		return createReferenceString(RelatedPerson.class, "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Bezugsperson", id);
	}

	@Nullable
	public static String createKrankenversicherungsverhaeltnisReferenceString(String id) {
		return createReferenceString(Coverage.class, "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Krankenversicherungsverhaeltnis|1.2.0", id);
	}
	
	@Nullable
	public static String createMaterialSacheReferenceString(String id) {
		return createReferenceString(Device.class, "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Material_Sache|1.2.0", id);
	}
	
	@Nullable
	public static String createWeiterbehandlungDurchReferenceString(String id) {
		return createReferenceString(ServiceRequest.class, "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Weiterbehandlung_durch", id);
	}

	@Nullable
	public static String createRingversuchszertifikatReferenceString(String id) {
		return createReferenceString(Device.class, "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Ringversuchszertifikat", id);
	}

	@Nullable
	public static String createLeistungsgenehmigungHeilmittelReferenceString(String id) {
		return createReferenceString(CoverageEligibilityResponse.class, "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Leistungsgenehmigung_Heilmittel|1.2.0", id);
	}

	@Nullable
	public static String createLeistungsgenehmigungPsychotherapieReferenceString(String id) {
		return createReferenceString(CoverageEligibilityResponse.class, "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Leistungsgenehmigung_Psychotherapie|1.2.0", id);
	}

	@Nullable
	public static String createKrankenbefoerderungBefoerderungsmittelReferenceString(String id) {
		return createReferenceString(Device.class, "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Krankenbefoerderung_Befoerderungsmittel|1.2.0", id);
	}

	@Nullable
	public static String createGenetischeUntersuchungReferenceString(String id) {
		return createReferenceString(Procedure.class, "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Genetische_Untersuchung|1.2.0", id);
	}

	@Nullable
	public static String createAmbulanteOperationReferenceString(String id) {
		return createReferenceString(Procedure.class, "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Ambulante_Operation|1.2.0", id);
	}
	
	@Nullable
	public static String createAmbulanteOperationGeneralReferenceString(String id) {
		return createReferenceString(Procedure.class, "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Ambulante_Operation_General", id);
	}

	@Nullable
	public static String createBetriebsstaetteReferenceString(String id) {
		return createReferenceString(Organization.class, "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Betriebsstaette", id);
	}

	@Nullable
	public static String createHausbesuchReferenceString(String id) {
		return createReferenceString(Encounter.class, "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Hausbesuch|1.2.0", id);
	}

	@Nullable
	public static String createBegegnungReferenceString(String id) {
		return createReferenceString(Encounter.class, "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Begegnung|1.2.0", id);
	}

	/**
	 * Composes a Begegnung id from its parts instead of taking one. This overload never returns
	 * null, because each missing part is replaced before concatenation.
	 */
	public static String createBegegnungReferenceString(String betriebsstaetteId, String behandelnderId, Date datum) {
		// Missing parts are filled from HapiMethods' generateUnknown... methods, so the three-part
		// shape of the id is always kept.
		if(UtilityMethods.isNullOrEmpty(betriebsstaetteId)) {
			betriebsstaetteId = HapiMethods.generateUnknownBetriebsstaette();
		}
		if(UtilityMethods.isNullOrEmpty(behandelnderId)) {
			behandelnderId = HapiMethods.generateUnknownBehandelnder();
		}
		if(UtilityMethods.isNullOrEmpty(datum)) {
			datum = HapiMethods.generateUnknownDateReplacement();
		}
		
		// The parts run date first, then Behandelnder, then Betriebsstaette. With Behandelnder
		// "B1" and Betriebsstaette "S2", the result is the eight date digits followed by "_B1_S2".
		String id = generateDateRefBegegnung(datum) + "_" + behandelnderId + "_" + betriebsstaetteId;
		// Only the bare id is returned, without a resource type. obtainBegegnungReference passes
		// it through the one-argument createBegegnungReferenceString, which adds the Encounter
		// prefix.
		return id;
	}
	
	
	/**
	 * The "yyyyMMdd" pattern gives year, month and day as eight digits. Ids built on the same day
	 * therefore share the same leading text.
	 */
	public static String generateDateRefBegegnung(Date date) {
		return UtilityMethods.convertDateToString(date, "yyyyMMdd");
	}

	@Nullable
	public static Reference obtainPatientReference(String id) {
		return HapiMethods.prepareReference(createPatientReferenceString(id));
	}

	/**
	 * Calling id.toString() on a null Long throws NullPointerException, whereas the String
	 * overload lets an empty id reach createReferenceString.
	 */
	@Nullable
	public static Reference obtainPatientReference(Long id) {
		return HapiMethods.prepareReference(createPatientReferenceString(id.toString()));
	}
	
	/**
	 * Besides the reference string, the reference carries an Identifier that holds lanr under a
	 * fixed naming system. No display text is given.
	 */
	@Nullable
	public static Reference obtainBehandelnderReference(String id, String lanr) {
		Identifier identifier = HapiMethods.prepareIdentifier("https://fhir.kbv.de/NamingSystem/KBV_NS_Base_ANR", lanr);
		return HapiMethods.prepareReference(createBehandelnderReferenceString(id), null, identifier, null);
	}

	/**
	 * This works like obtainBehandelnderReference, with the same naming system for lanr, but it
	 * targets the PractitionerRole string and also passes a display text.
	 */
	@Nullable
	public static Reference obtainBehandelnderFunktionReference(String id, String lanr, String display) {
		Identifier identifier = HapiMethods.prepareIdentifier("https://fhir.kbv.de/NamingSystem/KBV_NS_Base_ANR", lanr);
		return HapiMethods.prepareReference(createBehandelnderFunktionReferenceString(id), null, identifier, display);
	}

	/**
	 * Unlike the other obtain methods, this one lets the caller choose both the identifier system
	 * and its value.
	 */
	@Nullable
	public static Reference obtainOrganisationReference(String id, String codeSystem, String code) {
		Identifier identifier = HapiMethods.prepareIdentifier(codeSystem, code);
		return HapiMethods.prepareReference(createOrganisationReferenceString(id), null, identifier, null);
	}
	
	@Nullable
	public static Reference obtainBetriebsstaetteReference(String id, String iknr) {
		// The iknr value goes into an Identifier under a fixed naming system, next to the
		// Betriebsstaette reference string.
		Identifier identifier = HapiMethods.prepareIdentifier("http://fhir.de/NamingSystem/arge-ik/iknr", iknr);
		return HapiMethods.prepareReference(createBetriebsstaetteReferenceString(id), null, identifier, null);
	}

	@Nullable
	public static Reference obtainDiagnoseReference(String id) {
		
		// The one-argument prepareReference receives only the reference string, which is null when
		// the id was rejected upstream.
		return HapiMethods.prepareReference(createDiagnoseReferenceString(id));
	}

	@Nullable
	public static Reference obtainHilfsmittelReference(String id) {
		return HapiMethods.prepareReference(createHilfsmittelReferenceString(id));
	}

	@Nullable
	public static Reference obtainBefundReference(String id) {
		return HapiMethods.prepareReference(createBefundReferenceString(id));
	}
	
	@Nullable
	public static Reference obtainMedikamentReference(String id) {
		return HapiMethods.prepareReference(createMedikamentReferenceString(id));
	}

	@Nullable
	public static Reference obtainMaterialSacheReference(String id) {
		return HapiMethods.prepareReference(createMaterialSacheReferenceString(id));
	}
	
	

	@Nullable
	public static Reference obtainAbrechnungVorlaeufigReference(String id) {
		return HapiMethods.prepareReference(createAbrechnungVorlaeufigReferenceString(id));
	}
	

	@Nullable
	public static Reference obtainKrankenversicherungsverhaeltnisReference(String id) {
		return HapiMethods.prepareReference(createKrankenversicherungsverhaeltnisReferenceString(id));
	}

	@Nullable
	public static Reference obtainWeiterbehandlungDurchReference(String id) {
		return HapiMethods.prepareReference(createWeiterbehandlungDurchReferenceString(id));
	}

	@Nullable
	public static Reference obtainRingversuchszertifikatReference(String id) {
		return HapiMethods.prepareReference(createRingversuchszertifikatReferenceString(id));
	}

	@Nullable
	public static Reference obtainLeistungsgenehmigungHeilmittelReference(String id) {
		return HapiMethods.prepareReference(createLeistungsgenehmigungHeilmittelReferenceString(id));
	}

	@Nullable
	public static Reference obtainLeistungsgenehmigungPsychotherapieReference(String id) {
		return HapiMethods.prepareReference(createLeistungsgenehmigungPsychotherapieReferenceString(id));
	}

	@Nullable
	public static Reference obtainAmbulanteOperationReference(String id) {
		return HapiMethods.prepareReference(createAmbulanteOperationReferenceString(id));
	}
	
	@Nullable
	public static Reference obtainAmbulanteOperationGeneralReference(String id) {
		return HapiMethods.prepareReference(createAmbulanteOperationGeneralReferenceString(id));
	}

	@Nullable
	public static Reference obtainGenetischeUntersuchung(String id) {
		return HapiMethods.prepareReference(createGenetischeUntersuchungReferenceString(id));
	}

	@Nullable
	public static Reference obtainHausbesuchReference(String id) {
		return HapiMethods.prepareReference(createHausbesuchReferenceString(id));
	}

	@Nullable
	public static Reference obtainBegegnungReference(String id) {
		return HapiMethods.prepareReference(createBegegnungReferenceString(id));
	}

	@Nullable
	public static Reference obtainBegegnungReference(String betriebsstaetteId, String behandelnderId, Date datum) {
		// The composed bare id goes through the one-argument overload, so it follows the same
		// profile-based id generation as a raw Begegnung id.
		return obtainBegegnungReference(createBegegnungReferenceString(betriebsstaetteId, behandelnderId, datum));
	}

}
