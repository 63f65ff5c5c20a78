package weldaRia.fillPatientenakte.Krebsfrueherkennung;

import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungFrauenZytologischerBefundEmpfehlung2020;

import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauenZytologischerBefundEmpfehlung;

import org.hl7.fhir.r4.model.Range;
import org.hl7.fhir.r4.model.ServiceRequest;
import org.hl7.fhir.r4.model.Timing;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Befüllt eine ServiceRequest-Ressource mit Werten aus einer Empfehlung für das
 * Folgeintervall des Krebsfrüherkennungsprogramms
 * 
 *
 * @param <T>
 */
public class FillKrebsfrueherkennungFrauenZytologischerBefundEmpfehlung<T> extends FillServiceRequestKrebsfrueherkennungBase<T> {

	// Zugriff auf die konkrete Converter-Klasse; diese wurde bereits im Elternobjekt
	// initialisiert
	private ConvertKrebsfrueherkennungFrauenZytologischerBefundEmpfehlung<T> converter;

	private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Krebsfrueherkennung_Frauen_Zytologischer_Befund_Empfehlung|1.2.0";

	private static final Logger LOG = LoggerFactory
			.getLogger(FillKrebsfrueherkennungFrauenZytologischerBefundEmpfehlung.class);

	/**
	 * Erstellt einen neuen Transformer zum erstellen einer ServiceRequest-Ressource
	 * aznahcd den FHIR Standard
	 * 
	 * @param informationContainingObject Entält die Informationen aus welchen die
	 *                                    Fachspezifischen modelle erstellt werden
	 * @param converter                   Interface welches den Zugriff auf die
	 *                                    Inhalte des informationContainingObject als
	 *                                    Fachspezifische modelle (Container)
	 *                                    ermöglicht
	 */
	public FillKrebsfrueherkennungFrauenZytologischerBefundEmpfehlung(T informationContainingObject, ConvertKrebsfrueherkennungFrauenZytologischerBefundEmpfehlung<T> converter) {
		super(informationContainingObject, converter);
		this.converter = converter;
	}

	@Override
	public String getResourceProfile() {
		return PROFILE;
	}

	@Override
	public ServiceRequest convertAll() {
		// convertIntent is overridden below, so this call always writes the fixed proposal intent
		// rather than any base behaviour.
		convertStatus();
		convertIntent();
		convertCode();
		convertSubject();
		convertOccurrence();
		return serviceRequest;
	}

	/**
	 * Pflichtfeld im FHIR Standard; Dieses Profil erlaubt jedoch nur einen
	 * statischen Code laut Dokumentation
	 * 
	 * Eingeschränkte Kardi Pflichtfeld
	 */
	@Override
	protected void convertIntent() {
		// Intent is always proposal, independent of the input.
		serviceRequest.setIntent(ServiceRequest.ServiceRequestIntent.PROPOSAL);
	}

	/**
	 * Pflichtfeld
	 */
	private void convertCode() {
		// The recommendation code comes from the 2020 code set, although the class name carries no
		// year.
		KrebsfrueherkennungFrauenZytologischerBefundEmpfehlung2020 code = converter
				.convertEmpfehlung(informationContainingObject);
		if (isNullOrEmpty(code)) {
			LOG.error("Empfehlung darf nicht null sein");
			throw new RuntimeException();
		}
		serviceRequest.setCode(prepareCodeableConcept(code));
	}

	/**
	 * Pflichtfeld
	 */
	private void convertOccurrence() {
		Integer anzahl = converter.convertAnzahlDerMonateZurUmsetzungDerEmpfehlung(informationContainingObject);
		// A count that fails this check throws before any Timing is built, so no partial
		// occurrence is set.
		if (anzahl == null) {
			LOG.error("Anzahl der Monate darf nicht null sein");
			throw new RuntimeException();
		}
		Timing timing = new Timing();
		// Zero months becomes a timing code "sofort" with no repeat. Any other value becomes an
		// upper bound only. For example, 6 gives repeat.bounds as a Range with high 6 "Monat(e)",
		// code "mo", and no low value.
		if (anzahl == 0) {
			timing.setCode(prepareCodeableConcept("sofort"));
		} else {
			Timing.TimingRepeatComponent trc = new Timing.TimingRepeatComponent();
			Range range = new Range().setHigh(prepareQuantity(anzahl, "Monat(e)", "mo"));
			trc.setBounds(range);
			timing.setRepeat(trc);
		}
		serviceRequest.setOccurrence(timing);
	}

}
