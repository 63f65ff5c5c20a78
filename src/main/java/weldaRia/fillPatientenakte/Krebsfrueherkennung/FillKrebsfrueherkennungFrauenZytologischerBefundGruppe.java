package weldaRia.fillPatientenakte.Krebsfrueherkennung;

import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungFrauenZytologischerBefund;

import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauenZytologischerBefundGruppe;

import org.hl7.fhir.r4.model.Observation;
import org.hl7.fhir.r4.model.StringType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Befüllt eine Observation-Ressource mit Werten aus einem Befund, der der
 * Gruppe VI/V/III/II/I(IIa/IIb/IIIa/IIIb) zu zuordnen ist
 * 
 *
 * @param <T>
 */
public class FillKrebsfrueherkennungFrauenZytologischerBefundGruppe<T> extends FillObservationKrebsfrueherkennungBase<T> {

	// Zugriff auf die konkrete Converter-Klasse; diese wurde bereits im Elternobjekt
	// initialisiert
	private ConvertKrebsfrueherkennungFrauenZytologischerBefundGruppe<T> converter;

	private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Krebsfrueherkennung_Frauen_Zytologischer_Befund_Gruppe|1.2.0";

	private static final Logger LOG = LoggerFactory
			.getLogger(FillKrebsfrueherkennungFrauenZytologischerBefundGruppe.class);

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
	public FillKrebsfrueherkennungFrauenZytologischerBefundGruppe(T informationContainingObject, ConvertKrebsfrueherkennungFrauenZytologischerBefundGruppe<T> converter) {
		super(informationContainingObject, converter);
		// Same object as handed to super. The typed field gives access to convertInhaltDerGruppe.
		this.converter = converter;
	}

	@Override
	public String getResourceProfile() {
		return PROFILE;
	}

	@Override
	protected KrebsfrueherkennungFrauenZytologischerBefund obtainKbvCode() {
		// Fixed code: every Observation built here carries the Gruppe code, whatever the input.
		return KrebsfrueherkennungFrauenZytologischerBefund.GRUPPE;
	}

	@Override
	public Observation convertAll() {
		// Status, code, subject and issued are set before the value. A missing group therefore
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
		// The group is passed through as free text, for example "IIIa", and is not mapped to a
		// code. Its content is never checked against the listed groups.
		String text = converter.convertInhaltDerGruppe(informationContainingObject);
		if (isNullOrEmpty(text)) {
			LOG.error("Inhalt des Befund darf nicht null sein");
			throw new RuntimeException();
		}
		this.observation.setValue(new StringType(text));
	}

}
