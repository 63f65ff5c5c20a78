package weldaRia.fillPatientenakte.Krebsfrueherkennung;

import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungFrauenZytologischerBefund;

import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauenZytologischerBefundHistologischeKlaerung;

import org.hl7.fhir.r4.model.Observation;
import org.hl7.fhir.r4.model.StringType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Befüllt eine Observation-Ressource mit Werten aus einer Empfehlung zur
 * Kontrolluntersuchung des Krebsfrüherkennungsprogramms
 * 
 *
 * @param <T>
 */
public class FillKrebsfrueherkennungFrauenZytologischerBefundHistologischeKlaerung<T>
		extends FillObservationKrebsfrueherkennungBase<T> {

	// Zugriff auf die konkrete Converter-Klasse; diese wurde bereits im Elternobjekt
	// initialisiert
	private ConvertKrebsfrueherkennungFrauenZytologischerBefundHistologischeKlaerung<T> converter;

	private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Krebsfrueherkennung_Frauen_Zytologischer_Befund_histologischeKlaerung|1.2.0";

	private static final Logger LOG = LoggerFactory
			.getLogger(FillKrebsfrueherkennungFrauenZytologischerBefundHistologischeKlaerung.class);

	/**
	 * Erstellt einen neuen Transformer zum erstellen einer Observation aznahcd den
	 * FHIR Standard
	 * 
	 * @param informationContainingObject Entält die Informationen aus welchen die
	 *                                    Fachspezifischen modelle erstellt werden
	 * @param converter                   Interface welches den Zugriff auf die
	 *                                    Inhalte des informationContainingObject als
	 *                                    Fachspezifische modelle (Container)
	 *                                    ermöglicht
	 */
	public FillKrebsfrueherkennungFrauenZytologischerBefundHistologischeKlaerung(
			T informationContainingObject, ConvertKrebsfrueherkennungFrauenZytologischerBefundHistologischeKlaerung<T> converter) {
		super(informationContainingObject, converter);
		// Same object as handed to super. The typed field gives access to
		// convertInhaltDerKontrolle.
		this.converter = converter;
	}

	@Override
	public String getResourceProfile() {
		return PROFILE;
	}

	@Override
	protected KrebsfrueherkennungFrauenZytologischerBefund obtainKbvCode() {
		// Fixed code: every Observation built here carries the HistologischeKlaerung code,
		// whatever the input.
		return KrebsfrueherkennungFrauenZytologischerBefund.HISTOLOGISCHEKLAERUNG;
	}

	@Override
	public Observation convertAll() {
		// Status, code, subject and issued are set before the value. A missing text therefore
		// throws only after those fields are filled.
		convertStatus();
		convertCode();
		convertSubject();
		convertIssued();
		convertValue();
		return observation;
	}

	/**
	 * Pflichtfeld
	 */
	private void convertValue() {
		// The text is stored unchanged as a StringType value. Null or empty input stops the
		// conversion with an exception that carries no message, so the reason is only in the log.
		String kontrolle = converter.convertInhaltDerKontrolle(informationContainingObject);
		if (isNullOrEmpty(kontrolle)) {
			LOG.error("Inhalt des Kontrolle darf nicht null sein");
			throw new RuntimeException();
		}
		this.observation.setValue(new StringType(kontrolle));
	}

}
