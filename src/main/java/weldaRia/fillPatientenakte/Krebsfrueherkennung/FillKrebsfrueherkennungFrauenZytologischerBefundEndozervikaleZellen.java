package weldaRia.fillPatientenakte.Krebsfrueherkennung;

import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungFrauenZytologischerBefund;

import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauenZytologischerBefundEndozervikaleZellen;

import org.hl7.fhir.r4.model.BooleanType;
import org.hl7.fhir.r4.model.Observation;
import org.hl7.fhir.r4.model.StringType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Befüllt eine Observation-Ressource mit Werten aus einem Befund bezüglich der
 * Endozervikale Zellen nach von-Braunschen Aufhellungsregel
 * 
 *
 * @param <T>
 */
public class FillKrebsfrueherkennungFrauenZytologischerBefundEndozervikaleZellen<T>
		extends FillObservationKrebsfrueherkennungBase<T> {

	// Zugriff auf die konkrete Converter-Klasse; diese wurde bereits im Elternobjekt
	// initialisiert
	private ConvertKrebsfrueherkennungFrauenZytologischerBefundEndozervikaleZellen<T> converter;

	private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Krebsfrueherkennung_Frauen_Zytologischer_Befund_Endozervikale_Zellen|1.2.0";

	private static final Logger LOG = LoggerFactory
			.getLogger(FillKrebsfrueherkennungFrauenZytologischerBefundEndozervikaleZellen.class);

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
	public FillKrebsfrueherkennungFrauenZytologischerBefundEndozervikaleZellen(
			T informationContainingObject, ConvertKrebsfrueherkennungFrauenZytologischerBefundEndozervikaleZellen<T> converter) {
		super(informationContainingObject, converter);
		this.converter = converter;
	}

	@Override
	public String getResourceProfile() {
		return PROFILE;
	}

	@Override
	protected KrebsfrueherkennungFrauenZytologischerBefund obtainKbvCode() {
		// Fixed code: every Observation built here carries the EndozervikaleZellen code.
		return KrebsfrueherkennungFrauenZytologischerBefund.ENDOZERVIKALEZELLEN;
	}

	@Override
	public Observation convertAll() {
		// Status, code, subject and issued come first. The yes/no value is mandatory and throws if
		// it is missing. The grade component is optional and is added only after the value.
		convertStatus();
		convertCode();
		convertSubject();
		convertIssued();

		convertValue();
		convertComponent();

		return observation;
	}

	/**
	 * Pflichtfeld
	 */
	private void convertValue() {
		// The finding is a yes/no flag and is stored as BooleanType. A missing flag stops the
		// conversion.
		Boolean bool = converter.convertIstEndozervikaleZellenVorhanden(informationContainingObject);
		if (isNullOrEmpty(bool)) {
			LOG.error("Inhalt des Befund darf nicht null sein");
			throw new RuntimeException();
		}
		this.observation.setValue(new BooleanType(bool));
	}

	/**
	 * Kann-Feld
	 */
	private void convertComponent() {
		// Wenn der Wert im container null ist, wird die Komponente nicht befüllt
		String grad = converter.convertProliferationsgrad(informationContainingObject);
		if (!isNullOrEmpty(grad)) {
			// At most one component is added per call, and only when a grade is present. Its code
			// is always the ENDOZERVIKALEZELLENPROFILERATIONSGRAD entry.
			Observation.ObservationComponentComponent occ = observation.addComponent();
			occ.setCode(prepareCodeableConcept(KrebsfrueherkennungFrauenZytologischerBefund.ENDOZERVIKALEZELLENPROFILERATIONSGRAD));
			// Da kein feststehendes Value-Set vorgegeben ist, wird hier als StringType
			// verarbeitet
			occ.setValue(new StringType(grad));
		}
	}

}
