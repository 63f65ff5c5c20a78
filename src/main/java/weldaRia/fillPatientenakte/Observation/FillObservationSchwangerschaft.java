/*
 * Builds a FHIR R4 pregnancy Observation from a source object through a
 * ConvertObservationSchwangerschaft converter. convertAll runs the shared base steps, then a
 * required yes/no pregnancy value, then up to three optional components: expected birth date,
 * number of pregnancies and first day of the last cycle. All steps write into the one inherited
 * observation, which is returned.
 */
package weldaRia.fillPatientenakte.Observation;

import lorlaVik.Patientenakte.ConvertObservationSchwangerschaft;

import java.util.Date;

import org.hl7.fhir.r4.model.BooleanType;
import org.hl7.fhir.r4.model.CodeableConcept;
import org.hl7.fhir.r4.model.DateTimeType;
import org.hl7.fhir.r4.model.Observation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FillObservationSchwangerschaft<T> extends ObservationBaseFiller<T> {
	private ConvertObservationSchwangerschaft<T> converter;
	private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Observation_Schwangerschaft|1.2.0";
	private static final Logger LOG = LoggerFactory.getLogger(FillObservationSchwangerschaft.class);

	public FillObservationSchwangerschaft(T informationContainingObject, ConvertObservationSchwangerschaft<T> converter) {
		super(informationContainingObject, converter);
		this.converter = converter;
	}

	@Override
	public String getResourceProfile() {
		return PROFILE;
	}

	@Override
	public Observation convertAll() {
		this.convertId();
		this.convertStatus();
		this.convertCode();
		this.convertSubject();
		this.convertEncounter();
		this.convertEffective();
		this.convertValue();
		// Runs after convertValue, so a missing pregnancy flag throws before any component is
		// added.
		this.convertComponent();
		return observation;
	}

	@Override
	protected void convertId() {
		String id = converter.convertId(informationContainingObject);
		String finalId = "ObservationSchwangerschaft" + id;
		// An id of 12 yields ObservationSchwangerschaft12.
		observation.setId(finalId);
	}

	private void convertCode() {
		CodeableConcept cc = new CodeableConcept();
		cc.addCoding(prepareCoding("http://loinc.org", "11449-6"));
		cc.addCoding(prepareCoding("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Koerperkenngroessen", "Schwangerschaft"));
		this.observation.setCode(cc);
	}

	private void convertValue() {
		Boolean value = converter.convertIstSchwanger(informationContainingObject);
		// The pregnancy flag is required; when it is missing the filler logs and throws, and false
		// is never assumed.
		if(isNullOrEmpty(value)) {
			LOG.error("Value is requried");
			throw new RuntimeException();
		}
		// Stored as a FHIR boolean rather than a coded concept.
		this.observation.setValue(new BooleanType(value));
	}

	/**
	 * Components appear in this fixed order. Each is added only when its source value is present,
	 * so there can be zero to three of them. Because addComponent appends, a second convertAll
	 * call on the same filler adds a second set.
	 */
	private void convertComponent() {
		convertErwarteterGeburtstermin();
		convertAnzahlDerSchwangerschaften();
		convertErsterTagLetzterZyklus();
	}

	private void convertErwarteterGeburtstermin() {
		Date date = converter.convertErwarteterGeburtstermin(informationContainingObject);
		// Absent dates are skipped without error, unlike the required value.
		if(!isNullOrEmpty(date)) {
			Observation.ObservationComponentComponent occ = observation.addComponent();
			// Every component uses the same KBV component code system and is told apart only by
			// its code.
			occ.setCode(prepareCodeableConcept("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Krebsfrueherkennung_Frauen_Schwangerschaft_Component", "erwarteter_Geburtstermin"));
			occ.setValue(new DateTimeType(date));
		}
	}

	private void convertAnzahlDerSchwangerschaften() {
		Integer anzahl = converter.convertAnzahlDerSchwangerschaften(informationContainingObject);
		if(!isNullOrEmpty(anzahl)) {
			Observation.ObservationComponentComponent occ = observation.addComponent();
			occ.setCode(prepareCodeableConcept("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Krebsfrueherkennung_Frauen_Schwangerschaft_Component", "Anzahl_Schwangerschaften"));
			// A count has no physical unit, so the dimensionless unit 1 is used for both
			// arguments; for example, 3 pregnancies becomes a quantity of 3 with unit 1.
			occ.setValue(prepareQuantity(anzahl, "1", "1"));
		}
	}

	private void convertErsterTagLetzterZyklus() {
		Date date = converter.convertErsterTagLetzterZyklus(informationContainingObject);
		if(!isNullOrEmpty(date)) {
			Observation.ObservationComponentComponent occ = observation.addComponent();
			occ.setCode(prepareCodeableConcept("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Krebsfrueherkennung_Frauen_Schwangerschaft_Component", "Erster_Tag_letzter_Zyklus"));
			// Like the expected birth date, this date is stored as a DateTimeType.
			occ.setValue(new DateTimeType(date));
		}
	}
}
