/*
 * Builds a FHIR DiagnosticReport with final status, a fixed code, a patient subject and a list of
 * result references read from a container object that the converter supplies. The class extends
 * FillPatientenakteElement directly and owns its report, which convertAll fills step by step and
 * then returns. When their input is missing, the subject and result steps log an error and throw a
 * RuntimeException, which stops convertAll there. convertSubject also records the patient id in
 * the inherited patientId field.
 */
package weldaRia.fillPatientenakte.Krebsfrueherkennung;

import codeSystem.Ressourcentyp;

import container.krebsfrueherkennung.KrebsfrueherkennungFrauenZytologischerBefundElemente;

import weldaRia.fillPatientenakte.FillPatientenakteElement;

import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauenZytologischerBefund;

import java.util.Collection;

import org.hl7.fhir.r4.model.DiagnosticReport;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;
import utility.UtilityMethods;

public class FillKrebsfrueherkennungFrauenZytologischerBefund<T> extends FillPatientenakteElement<T>{

	/**
	 * One report per instance; every convertAll call writes into this object and returns it.
	 */
	private DiagnosticReport diagnosticReport = new DiagnosticReport();

	private ConvertKrebsfrueherkennungFrauenZytologischerBefund<T> converter;

	private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Krebsfrueherkennung_Frauen_Zytologischer_Befund|1.2.0";

	private static final Logger LOG = LoggerFactory
			.getLogger(FillKrebsfrueherkennungFrauenZytologischerBefund.class);

	public FillKrebsfrueherkennungFrauenZytologischerBefund(T informationContainingObject, ConvertKrebsfrueherkennungFrauenZytologischerBefund<T> converter) {
		super(informationContainingObject, converter);
		this.converter = converter;
	}

	@Override
	public String getResourceProfile() {
		return PROFILE;
	}

	@Override
	public DiagnosticReport convertAll() {
		convertStatus();
		convertCode();
		convertSubject();
		convertResult();
		return diagnosticReport;
	}

	private void convertStatus() {
		this.diagnosticReport.setStatus(DiagnosticReport.DiagnosticReportStatus.FINAL);
	}

	private void convertCode() {
		this.diagnosticReport.setCode(prepareCodeableConcept(
				Ressourcentyp.ZYTOLOGISCHERBEFUND));
	}

	private void convertSubject() {
		Long id = converter.convertPatientId(informationContainingObject);
		if (isNullOrEmpty(id)) {
			LOG.error("Referenz zu Patient darf nicht null sein");
			throw new RuntimeException();
		}
		this.patientId = id;
		this.diagnosticReport.setSubject(
				ReferenceUtil.obtainPatientReference(id));
	}
	
	private void convertResult() {
		KrebsfrueherkennungFrauenZytologischerBefundElemente elemente = converter.convertZytologischerBefundElemente(informationContainingObject);
		// An empty container aborts the conversion here, before any result reference is added.
		if(elemente.isEmpty()) {
			LOG.error("Diese Ressource macht ohne Elemente keinen Sinn");
			throw new RuntimeException();
		}
			
		// References are appended in this fixed order, with the entries of getBefundDiverse placed
		// right after the Bemerkung reference. Each single getter contributes one result through
		// prepareReference.
		this.diagnosticReport.addResult(this.prepareReference(elemente.getBemerkung()));
		this.addCollectionToResult(elemente.getBefundDiverse());
		this.diagnosticReport.addResult(this.prepareReference(elemente.getEndozervikaleZellen()));
		this.diagnosticReport.addResult(this.prepareReference(elemente.getGruppe()));
		this.diagnosticReport.addResult(this.prepareReference(elemente.getHistologischeKlaerung()));
		this.diagnosticReport.addResult(this.prepareReference(elemente.getKontrolleNachOestrogenbehandlung()));
		this.diagnosticReport.addResult(this.prepareReference(elemente.getKontrolleNachFreitext()));
		this.diagnosticReport.addResult(this.prepareReference(elemente.getKontrolleNachEntzuendungsbehandlung()));
		this.diagnosticReport.addResult(this.prepareReference(elemente.getKontrolle()));
	}
	
	/**
	 * Adds one result reference per string, in the collection's iteration order, and adds nothing
	 * when UtilityMethods.isNullOrEmpty accepts the collection.
	 */
	private void addCollectionToResult(Collection<String> coll) {
		if(!UtilityMethods.isNullOrEmpty(coll)) {
			for (String ref : coll) {
				this.diagnosticReport.addResult(this.prepareReference(ref));
			}
		}
	}
	
	
	
}
