/*
 * Builds an R4 Procedure with the Ambulante_Operation_General category from one source object
 * through a ConvertPatientenakteAmbulanteOperationGeneral converter. convertAll runs the steps in
 * a fixed order on a single Procedure held by the object and returns it. Status and category are
 * constants. Patient and encounter are required and throw a messageless RuntimeException when
 * missing. The other fields are added only when the converter supplies them.
 */
package weldaRia.fillPatientenakte;

import codeSystem.Seitenlokalisation;

import container.Gebuehrenordnungsposition;

import lorlaVik.Patientenakte.ConvertPatientenakteAmbulanteOperationGeneral;

import java.util.Date;
import java.util.Set;

import org.hl7.fhir.r4.model.Annotation;
import org.hl7.fhir.r4.model.CodeableConcept;
import org.hl7.fhir.r4.model.Coding;
import org.hl7.fhir.r4.model.DateTimeType;
import org.hl7.fhir.r4.model.Procedure;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

public class FillPatientenakteAmbulatenOperationGeneral<T> extends FillPatientenakteElement<T> {

	/**
	 * The one resource all steps write into; a second convertAll call appends reason codes, body
	 * sites, complications and notes again.
	 */
	private Procedure procedure = new Procedure();
	
	private ConvertPatientenakteAmbulanteOperationGeneral<T> converter;
	
	public static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Ambulante_Operation_General";
	
	private static final Logger LOG = LoggerFactory.getLogger(FillPatientenakteAmbulatenOperationGeneral.class);

	public FillPatientenakteAmbulatenOperationGeneral(T informationContainingObject,
			ConvertPatientenakteAmbulanteOperationGeneral<T> converter) {
		super(informationContainingObject, converter);
		this.converter = converter;
	}

	@Override
	public String getResourceProfile() {
		return PROFILE;
	}

	@Override
	public Procedure convertAll() {
		convertStatus();
		convertCategory();
		convertCode();
		convertSubject();
		convertEncounter();
		convertPerformed();
		convertReasonCode();
		convertBodySite();
		convertComplication();
		convertNote();
		convertExtension();
		convertAdditional();
		LOG.debug("Everything unfall related converted!");
		return procedure;
	}
	
	private void convertStatus()
	{
		procedure.setStatus(Procedure.ProcedureStatus.COMPLETED);
	}
	
	private void convertCategory()
	{
		// The category is a fixed code from the KBV resource-type code system and does not depend
		// on the source object.
		Coding code = new Coding();
		code.setSystem("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Ressourcentyp");
		code.setCode("Ambulante_Operation_General");
		procedure.setCategory(new CodeableConcept(code));
	}
	
	private void convertCode()
	{
		String code = converter.convertOpsCode(informationContainingObject);
		procedure.setCode(prepareCodeableConcept("http://fhir.de/CodeSystem/dimdi/ops", code));
	}
	
	private void convertSubject()
	{
		Long id = converter.convertPatientId(informationContainingObject);
		// A null or empty patient id stops the conversion; otherwise the id is also stored in the
		// inherited patientId field.
		if(isNullOrEmpty(id))
		{
			LOG.error("referenz zu Patient is required");
			throw new RuntimeException();
		}
		this.patientId = id;
		procedure.setSubject(ReferenceUtil.obtainPatientReference(id));
	}
	
	private void convertEncounter()
	{
		String id = converter.convertBegegnungRef(informationContainingObject);
		// Encounter is required the same way, and the reason for the failure appears only in the
		// log.
		if(isNullOrEmpty(id))
		{
			LOG.error("referenz zu Begegnung is required");
			throw new RuntimeException();
		}
		procedure.setEncounter(ReferenceUtil.obtainBegegnungReference(id));
	}
	
	private void convertPerformed()
	{
		Date start = converter.convertDatum(informationContainingObject);
		// performed is set as a single point in time from the date; with no date it stays unset.
		if(!isNullOrEmpty(start))
		{
			procedure.setPerformed(new DateTimeType(start));
		}
	}
	
	private void convertReasonCode()
	{
		Set<Gebuehrenordnungsposition> set = converter.convertGebuehrenordnungspositionen(informationContainingObject);
		// Each Gebuehrenordnungsposition becomes one reason code, in the set's iteration order; a
		// null or empty set adds none.
		if(!isNullOrEmpty(set))
		{
			for(Gebuehrenordnungsposition gebuehrenordnungsposition : set)
			{
				procedure.addReasonCode(gebuehrenordnungsposition.obtainCodeableConcept());
			}
		}
	}
	
	private void convertBodySite()
	{
		Seitenlokalisation seite = converter.convertKoerperseite(informationContainingObject);
		if(seite != null)
		{
			procedure.addBodySite(prepareCodeableConcept(seite));
		}
	}
	
	private void convertComplication()
	{
		Set<String> set = converter.convertKomplikationen(informationContainingObject);
		if(!isNullOrEmpty(set))
		{
			for(String string : set)
			{
				// Null goes in for the first two arguments, so each complication is passed on only
				// as its string.
				procedure.addComplication(prepareCodeableConcept(null, null, string));
			}
		}
	}
	
	private void convertNote()
	{
		String note = converter.convertBeschreibungDerOp(informationContainingObject);
		if(!isNullOrEmpty(note))
		{
			procedure.addNote(new Annotation().setText(note));
		}
	}
	
	private void convertExtension()
	{
		Double zeit = converter.convertSchnittNahtZeitInMinuten(informationContainingObject);
		// The SchnittNahtZeit value is added only when present; for example, 45.0 goes on as a
		// quantity with the labels Minuten and min.
		if(!isNullOrEmpty(zeit))
		{
			addQuantityExtension(procedure, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Ambulante_Operation_Zusatzinfo", zeit,"Minuten", "min");
		}
	}


	

}
