/*
 * Builds a FHIR R4 Procedure for an outpatient operation under the KBV profile, pulling each value
 * from a ConvertAmbulanteOperation applied to the source object. convertAll runs the steps in a
 * fixed order on the procedure field and returns it. Status and category are constants, and
 * everything else comes from the converter. convertSubject also stores the patient id in the
 * inherited patientId field.
 */
package weldaRia.fillPatientenakte;

import codeSystem.Ressourcentyp;
import codeSystem.Seitenlokalisation;

import container.Gebuehrenordnungsposition;

import lorlaVik.Patientenakte.ConvertAmbulanteOperation;

import java.util.Date;
import java.util.Set;

import org.hl7.fhir.r4.model.DateTimeType;
import org.hl7.fhir.r4.model.Procedure;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

public class FillAmbulatenOperation<T> extends FillPatientenakteElement<T> {
	private Procedure procedure = new Procedure();
	private ConvertAmbulanteOperation<T> converter;

	public static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Ambulante_Operation|1.2.0";

	private static final Logger LOG = LoggerFactory.getLogger(FillAmbulatenOperation.class);

	public FillAmbulatenOperation(T informationContainingObject, ConvertAmbulanteOperation<T> converter) {
		super(informationContainingObject, converter);
		this.converter = converter;
	}

	@Override
	public String getResourceProfile() {
		return PROFILE;
	}

	@Override
	public Procedure convertAll() {
		convertPartOf();
		convertStatus();
		convertCategory();
		convertCode();
		convertSubject();
		convertPerformed();
		convertReasonCode();
		convertComplication();
		return procedure;
	}

	private void convertPartOf() {
		String id = converter.convertUebergeordneteAmbulanteOperation(informationContainingObject);
		// The parent operation reference is added on every run, whatever id the converter returns.
		procedure.addPartOf(ReferenceUtil.obtainAmbulanteOperationGeneralReference(id));
	}

	private void convertStatus() {
		procedure.setStatus(Procedure.ProcedureStatus.COMPLETED);
	}

	private void convertCategory() {
		procedure.setCategory(prepareCodeableConcept(Ressourcentyp.AMBULANTE_OPERATION));
	}

	private void convertCode() {
		String opsCode = converter.convertOpsCode(informationContainingObject);
		String beschreibungOps = converter.convertBeschreibungOpsCode(informationContainingObject);
		// The OPS code is checked through assertNotNull, and the description goes in as the third
		// argument next to the OPS system and code.
		assertNotNull(opsCode, LOG, "OPS code is required");
		procedure.setCode(prepareCodeableConcept("http://fhir.de/CodeSystem/dimdi/ops", opsCode, beschreibungOps));

		Set<Seitenlokalisation> set = converter.convertSeitenlokalisation(informationContainingObject);
		// Each body side becomes its own extension on the procedure, so a set with two sides
		// yields two extensions.
		doForEachElement(set, lok -> {
			addCodeableConceptExtension(procedure, "http://fhir.de/StructureDefinition/seitenlokalisation", lok);
		});
	}

	private void convertSubject() {
		Long id = converter.convertPatientId(informationContainingObject);
		// Stored in the inherited field so the patient id stays available beyond this step.
		patientId = id;
		procedure.setSubject(ReferenceUtil.obtainPatientReference(id));
	}

	private void convertPerformed() {
		Date start = converter.convertDatum(informationContainingObject);
		procedure.setPerformed(new DateTimeType(start));
	}

	private void convertReasonCode() {
		Set<Gebuehrenordnungsposition> set = converter.convertGebuehrenordnungspositionen(informationContainingObject);
		// Each fee schedule position supplies its own coded concept and adds one reason code.
		doForEachElement(set, pos -> procedure.addReasonCode(pos.obtainCodeableConcept()));
	}

	private void convertComplication() {
		Set<String> set = converter.convertKomplikationen(informationContainingObject);
		// A complication carries only its free text, placed in the same argument slot that holds
		// the OPS description in convertCode, with no system and no code.
		doForEachElement(set, string -> procedure.addComplication(prepareCodeableConcept(null, null, string)));
	}

}
