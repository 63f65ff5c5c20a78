/*
 * Builds a FHIR R4 DiagnosticReport for a 2020 cytological finding from a generic source object,
 * reading each value through the typed converter. convertAll sets status, code, subject and
 * result, in that order, on the single report held in a field, and returns that report. Subject
 * and result are mandatory: a missing patient id or an empty element container is logged and
 * aborts with a RuntimeException.
 */
package weldaRia.fillPatientenakte.Krebsfrueherkennung;

import codeSystem.Ressourcentyp;

import container.krebsfrueherkennung.KrebsfrueherkennungFrauenZytologischerBefund2020Elemente;

import weldaRia.fillPatientenakte.FillPatientenakteElement;

import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauenZytologischerBefund2020;

import java.util.Collection;

import org.hl7.fhir.r4.model.DiagnosticReport;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;
import utility.UtilityMethods;

/**
 * Befüllt eine DiagnosticReport-Ressource mit Werten aus einem Zytologischen
 * Befund 2020
 * 
 *
 * @param <T>
 */
public class FillKrebsfrueherkennungFrauenZytologischerBefund2020<T> extends FillPatientenakteElement<T> {

	/**
	 * One report per filler instance; every convert step mutates it, so a second convertAll call
	 * appends the result references again.
	 */
	private DiagnosticReport diagnosticReport = new DiagnosticReport();

	// Zugriff auf die konkrete Converter-Klasse; diese wurde bereits im Elternobjekt
	// initialisiert
	private ConvertKrebsfrueherkennungFrauenZytologischerBefund2020<T> converter;

	/**
	 * Profile canonical with its version after the pipe, as FHIR canonical references allow.
	 */
	private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Krebsfrueherkennung_Frauen_Zytologischer_Befund_2020|1.2.0";

	private static final Logger LOG = LoggerFactory
			.getLogger(FillKrebsfrueherkennungFrauenZytologischerBefund2020.class);

	/**
	 * Erstellt einen neuen Transformer zum erstellen einer DiagnosticReport
	 * aznahcd den FHIR Standard
	 * 
	 * @param informationContainingObject Entält die Informationen aus welchen die
	 *                                    Fachspezifischen modelle erstellt werden
	 * @param converter                   Interface welches den Zugriff auf die
	 *                                    Inhalte des informationContainingObject als
	 *                                    Fachspezifische modelle (Container)
	 *                                    ermöglicht
	 */
	public FillKrebsfrueherkennungFrauenZytologischerBefund2020(T informationContainingObject, ConvertKrebsfrueherkennungFrauenZytologischerBefund2020<T> converter) {
		super(informationContainingObject, converter);
		// Typed copy of the converter that the parent also receives, so the profile-specific
		// accessors can be called without a cast.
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
		return this.diagnosticReport;
	}

	/**
	 * Pflichtfeld
	 */
	private void convertStatus() {
		diagnosticReport.setStatus(DiagnosticReport.DiagnosticReportStatus.FINAL);
	}

	/**
	 * Pflichtfeld
	 */
	private void convertCode() {
		diagnosticReport.setCode(prepareCodeableConcept(Ressourcentyp.ZYTOLOGISCHERBEFUND2020));
	}

	/**
	 * Pflichtfeld
	 */
	private void convertSubject() {
		Long id = converter.convertPatientId(informationContainingObject);
		if (isNullOrEmpty(id)) {
			LOG.error("Referenz zu Patient darf nicht null sein");
			throw new RuntimeException();
		}
		// Stores the id in the inherited patientId field as well as setting it as the report
		// subject.
		this.patientId = id;
		diagnosticReport.setSubject(ReferenceUtil.obtainPatientReference(id));
	}

	/**
	 * Pflichtfeld
	 */
	private void convertResult() {
		KrebsfrueherkennungFrauenZytologischerBefund2020Elemente elemente = converter
				.convertZytologischerBefundElemente(informationContainingObject);
		// An empty element container leaves nothing to reference, so the whole conversion stops
		// here.
		if (elemente.isEmpty()) {
			LOG.error("Diese Ressource macht ohne Elemente keinen Sinn");
			throw new RuntimeException();
		}
		diagnosticReport.addResult(prepareReference(elemente.getBemerkung()));
		// The Diverse findings may be several; each becomes its own result entry, added in the
		// collection's iteration order.
		addCollectionToResult(elemente.getBefundDiverse());
		diagnosticReport.addResult(prepareReference(elemente.getEndozervikaleZellen()));
		diagnosticReport.addResult(prepareReference(elemente.getGruppe()));
		diagnosticReport.addResult(prepareReference(elemente.getHpvhrTestergebnis()));
	}

	private void addCollectionToResult(Collection<String> coll) {
		// A null or empty collection adds no entries and is not treated as an error, unlike the
		// empty-container check above.
		if (UtilityMethods.isNullOrEmpty(coll)) {
			return;
		}
		for (String ref : coll) {
			diagnosticReport.addResult(prepareReference(ref));
		}
	}

}
