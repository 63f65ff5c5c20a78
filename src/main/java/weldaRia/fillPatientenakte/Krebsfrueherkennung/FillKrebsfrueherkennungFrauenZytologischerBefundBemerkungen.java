package weldaRia.fillPatientenakte.Krebsfrueherkennung;

import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungFrauenZytologischerBefund;

import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauenZytologischerBefundBemerkungen;

import org.hl7.fhir.r4.model.Observation;
import org.hl7.fhir.r4.model.StringType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Befüllt eine Observation-Ressource mit Werten aus einer Bemerkungen unterhalb
 * eines Zytologischen Befundes
 * 
 *
 * @param <T>
 */
public class FillKrebsfrueherkennungFrauenZytologischerBefundBemerkungen<T> extends FillObservationKrebsfrueherkennungBase<T> {

	// Zugriff auf die konkrete Converter-Klasse; diese wurde bereits im Elternobjekt
	// initialisiert
	private ConvertKrebsfrueherkennungFrauenZytologischerBefundBemerkungen<T> converter;

	private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Krebsfrueherkennung_Frauen_Zytologischer_Befund_Bemerkungen|1.2.0";

	private static final Logger LOG = LoggerFactory
			.getLogger(FillKrebsfrueherkennungFrauenZytologischerBefundBemerkungen.class);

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
	public FillKrebsfrueherkennungFrauenZytologischerBefundBemerkungen(T informationContainingObject, ConvertKrebsfrueherkennungFrauenZytologischerBefundBemerkungen<T> converter) {
		super(informationContainingObject, converter);
		// Same object as handed to super. The typed field gives access to
		// convertInhaltDerBemerkung.
		this.converter = converter;
	}

	@Override
	protected KrebsfrueherkennungFrauenZytologischerBefund obtainKbvCode() {
		// Fixed code: every Observation built here carries the Bemerkung code, whatever the input.
		return KrebsfrueherkennungFrauenZytologischerBefund.BEMERKUNG;
	}

	@Override
	public String getResourceProfile() {
		return PROFILE;
	}
	@Override
	public Observation convertAll() {
		// Status, code, subject and issued are set before the value. A missing remark therefore
		// throws only after those four fields are filled.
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
		// The remark is taken over as free text, without any code. The thrown exception has no
		// message, so the reason appears only in the log.
		String text = converter.convertInhaltDerBemerkung(informationContainingObject);
		if (isNullOrEmpty(text)) {
			LOG.error("Inhalt der Bemerkung darf nicht null sein");
			throw new RuntimeException();
		}
		this.observation.setValue(new StringType(text));
	}

}
