/*
 * Builds a FHIR R4 Encounter for an ambulatory visit under the KBV profile from a source object,
 * using a ConvertBegegnung. convertAll fills the encounter field step by step in a fixed order and
 * returns it. convertSubject must run before convertBasedOn, because the referral reference is
 * built from the patientId it stores. A missing patient id or start date logs an error and throws
 * a RuntimeException, while a missing treating person or practice site falls back to the text
 * UNKNOWN.
 */
package weldaRia.fillPatientenakte;

import codeSystem.VermittlungsArt;

import container.KarteiEintragSimple;

import lorlaVik.Patientenakte.ConvertBegegnung;

import java.util.Date;
import java.util.Set;

import org.hl7.fhir.r4.model.Coding;
import org.hl7.fhir.r4.model.Encounter;
import org.hl7.fhir.r4.model.Period;
import org.hl7.fhir.r4.model.Reference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

public class FillBegegnung<T> extends FillPatientenakteElement<T> {
	private Encounter encounter = new Encounter();
	private ConvertBegegnung<T> converter;
	
	public static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Begegnung|1.2.0";
	private static final Logger LOG = LoggerFactory.getLogger(FillBegegnung.class);

	
	public FillBegegnung(T informationContainingObject, ConvertBegegnung<T> converter) {
		super(informationContainingObject, converter);
		this.converter = converter;
	}
	
	/**
	 * convertSubject overwrites the patient id given here during convertAll, and it throws when
	 * the converter yields no id.
	 */
	public FillBegegnung(T informationContainingObject, ConvertBegegnung<T> converter, Long patientId) {
		this(informationContainingObject, converter);
		this.patientId = patientId;
	}


	@Override
	public String getResourceProfile() {
		return PROFILE;
	}

	@Override
	public Encounter convertAll() {
		convertStatus();
		convertClass();
		convertType();
		convertSubject();
		convertBasedOn();
		convertParticipant();
		convertPeriod();
		convertServiceProvider();
		convertPartOf();
		convertExtension();
		return encounter;
	}
	
	private void convertStatus() {
		encounter.setStatus(Encounter.EncounterStatus.FINISHED);
	}
	
	private void convertClass() {
		// The class is always the ambulatory code AMB from the HL7 v3 ActCode system, independent
		// of the source.
		Coding code = new Coding();
		code.setSystem("http://terminology.hl7.org/CodeSystem/v3-ActCode");
		code.setCode("AMB");
		encounter.setClass_(code);
	}
	
	private void convertType() {
		VermittlungsArt vermittlungsart = converter.convertVermittlungsart(informationContainingObject);
		if (vermittlungsart != null) {
			encounter.addType(prepareCodeableConcept(vermittlungsart));
		}
	}
	
	private void convertSubject() {
		Long id = converter.convertPatientId(informationContainingObject);
		if (id == null) {
			LOG.error("Referenz zu Patient required!");
			throw new RuntimeException();
		}
		patientId = id;
		encounter.setSubject(ReferenceUtil.obtainPatientReference(id.toString()));
	}
	
	private void convertBasedOn() {
		String ueberweisung = converter.convertUeberweisungRef(informationContainingObject);
		if(!isNullOrEmpty(ueberweisung)) {
			// Example: patientId 42 and referral id 7 give Patientenakte42/Ueberweisung7, with no
			// separator between the prefixes and the ids.
			String ref = "Patientenakte" + patientId + "/Ueberweisung" + ueberweisung;
			encounter.addBasedOn(new Reference().setReference(ref));
		}
	}
	
	private void convertParticipant() {
		String behandlender = converter.convertBehandelnder(informationContainingObject);
		if (isNullOrEmpty(behandlender)) {
			// A missing treating person becomes UNKNOWN, while the LANR is passed on unchecked.
			behandlender = "UNKNOWN";
		}
		String lanr = converter.convertBehandelnderLanr(informationContainingObject);
		Encounter.EncounterParticipantComponent epc = encounter.addParticipant();
		epc.setIndividual(ReferenceUtil.obtainBehandelnderFunktionReference(behandlender, lanr, null));
	}
	
	private void convertServiceProvider() {
		String betriebsstaette = converter.convertBetriebsstaette(informationContainingObject);
		if (isNullOrEmpty(betriebsstaette)) {
			betriebsstaette = "UNKNOWN";
		}
		Reference ref = new Reference();
		ref.setReference(betriebsstaette);
		encounter.setServiceProvider(ReferenceUtil.obtainBetriebsstaetteReference(betriebsstaette, null));
	}
	
	private void convertPartOf() {
		// The parent encounter is linked only when an id is given.
		String begegnung = converter.convertUebergeordneteBegegnung(informationContainingObject);
		if (!isNullOrEmpty(begegnung))
			encounter.setPartOf(ReferenceUtil.obtainBegegnungReference(begegnung));
	}
	
	private void convertPeriod() {
		Date date = converter.convertBeginn(informationContainingObject);
		// The start is required and the end is optional. A missing start throws after status,
		// class, type, subject, basedOn and participant are already set.
		if (!isNullOrEmpty(date)) {
			Period period = new Period();
			period.setStart(date);
			Date end = converter.convertEnde(informationContainingObject);
			if (!isNullOrEmpty(end)) period.setEnd(end);
			encounter.setPeriod(period);
		} else {
			LOG.error("Angabe zu Beginn der Begegnung is required");
			throw new RuntimeException();
		}
	}

	private void convertExtension() {
		Set<KarteiEintragSimple> set = converter.convertSpeziellenKarteieintrag(informationContainingObject);
		if (!isNullOrEmpty(set)) {
			// Each KarteiEintragSimple in the set contributes one extension of its own.
			for (KarteiEintragSimple karteiEintragSimple : set) {
				encounter.addExtension(karteiEintragSimple.obtainExtension());
			}
		}
	}
}
