package weldaRia.fillPatientenakte.Krebsfrueherkennung;

import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungFrauenZytologischerBefundDiverse2020;

import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauenZytologischerBefundDiverse2020;

import org.hl7.fhir.r4.model.Observation;
import org.hl7.fhir.r4.model.StringType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Befüllt eine Observation-Ressource mit Werten aus einem Zytologischen Befund
 * 2020, dessen Code zur Laufzeit ermittelt wird
 * 
 *
 * @param <T>
 */
public class FillKrebsfrueherkennungFrauenZytologischerBefundDiverse2020<T>
		extends FillObservationKrebsfrueherkennungBase<T> {

	// Zugriff auf die konkrete Converter-Klasse; diese wurde bereits im Elternobjekt
	// initialisiert
	private ConvertKrebsfrueherkennungFrauenZytologischerBefundDiverse2020<T> converter;

	private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Krebsfrueherkennung_Frauen_Zytologischer_Befund_Diverse_2020|1.2.0";

	private static final Logger LOG = LoggerFactory
			.getLogger(FillKrebsfrueherkennungFrauenZytologischerBefundDiverse2020.class);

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
	public FillKrebsfrueherkennungFrauenZytologischerBefundDiverse2020(T informationContainingObject, ConvertKrebsfrueherkennungFrauenZytologischerBefundDiverse2020<T> converter) {
		super(informationContainingObject, converter);
		// Same object as handed to super. The typed field gives access to the 2020 variants of the
		// code and text getters.
		this.converter = converter;
	}

	@Override
	public String getResourceProfile() {
		return PROFILE;
	}

	@Override
	protected KrebsfrueherkennungFrauenZytologischerBefundDiverse2020 obtainKbvCode() {
		// Da dieses Profil jegliche Art von Codes aus der Value-Set beinhaltet, muss
		// dieser zur Laufzeit ermittelt werden
		KrebsfrueherkennungFrauenZytologischerBefundDiverse2020 befund = converter
				.convertZytologischerBefund(informationContainingObject);
		// Whatever the converter returns becomes the code, drawn from the 2020 code set. Two
		// inputs can yield different codes under the same profile.
		return befund;
	}

	@Override
	public Observation convertAll() {
		// No issued value is set in this sequence, matching the non-2020 Diverse variant.
		convertStatus();
		convertCode();
		convertSubject();
		convertValue();
		return observation;
	}

	/**
	 * Pflichtfeld
	 */
	private void convertValue() {
		// The finding text is stored as free text next to the runtime-selected code. A missing
		// text throws after status, code and subject are already set.
		String text = converter.convertInhaltBefund(informationContainingObject);
		if (isNullOrEmpty(text)) {
			LOG.error("Inhalt des Befund darf nicht null sein");
			throw new RuntimeException();
		}
		this.observation.setValue(new StringType(text));
	}

}
