package weldaRia.fillPatientenakte.Krebsfrueherkennung;

import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungFrauenZytologischerBefundDiverse;

import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauenZytologischerBefundDiverse;

import org.hl7.fhir.r4.model.Observation;
import org.hl7.fhir.r4.model.StringType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Befüllt eine Observation-Ressource mit Werten aus einem Zytologischen Befund,
 * dessen Code zur Laufzeit ermittelt wird
 * 
 *
 * @param <T>
 */
public class FillKrebsfrueherkennungFrauenZytologischerBefundDiverse<T>
		extends FillObservationKrebsfrueherkennungBase<T> {

	// Zugriff auf die konkrete Converter-Klasse; diese wurde bereits im Elternobjekt
	// initialisiert
	private ConvertKrebsfrueherkennungFrauenZytologischerBefundDiverse<T> converter;

	private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Krebsfrueherkennung_Frauen_Zytologischer_Befund_Diverse|1.2.0";

	private static final Logger LOG = LoggerFactory
			.getLogger(FillKrebsfrueherkennungFrauenZytologischerBefundDiverse.class);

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
	public FillKrebsfrueherkennungFrauenZytologischerBefundDiverse(T informationContainingObject, ConvertKrebsfrueherkennungFrauenZytologischerBefundDiverse<T> converter) {
		super(informationContainingObject, converter);
		// Same object as handed to super. The typed field gives access to
		// convertZytologischerBefund and convertInhaltBefund.
		this.converter = converter;
	}

	@Override
	protected KrebsfrueherkennungFrauenZytologischerBefundDiverse obtainKbvCode() {
		// Da dieses Profil jegliche Art von Codes aus der Value-Set beinhaltet, muss
		// dieser zur Laufzeit ermittelt werden
		KrebsfrueherkennungFrauenZytologischerBefundDiverse befund = converter
				.convertZytologischerBefund(informationContainingObject);
		// Whatever the converter returns becomes the code. Two input objects can therefore yield
		// Observations with different codes under the same profile.
		return befund;
	}

	@Override
	public String getResourceProfile() {
		return PROFILE;
	}

	@Override
	public Observation convertAll() {
		// Unlike Bemerkungen, Gruppe and the other fixed-code findings, no issued value is set in
		// this sequence.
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
