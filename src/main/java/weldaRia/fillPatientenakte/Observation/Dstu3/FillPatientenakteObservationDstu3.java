/*
 * Builds a FHIR DSTU3 Observation for one source object by asking the converter for each field and
 * writing the answers into a single Observation held by this instance. convertForVoS runs the
 * steps in a fixed order: id, meta profile, status, two codings, subject, then the optional
 * quantity value, boolean value and component. Problems are recorded in the errors list and notes
 * in the informations list. The filled Observation is returned only when both lists are still
 * empty, otherwise null. Both lists and obs persist across calls, so a second convertForVoS call
 * adds codings and a profile again and keeps earlier messages.
 */
package weldaRia.fillPatientenakte.Observation.Dstu3;

import lorlaVik.Patientenakte.Observation.ConvertPatientenakteObservationDstu3;

import java.util.ArrayList;
import java.util.List;

import org.hl7.fhir.dstu3.model.BooleanType;
import org.hl7.fhir.dstu3.model.Coding;
import org.hl7.fhir.dstu3.model.DateTimeType;
import org.hl7.fhir.dstu3.model.Observation;
import org.hl7.fhir.dstu3.model.Quantity;
import org.hl7.fhir.dstu3.model.Reference;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Patient is a type parameter for whatever source object the converter reads, not the FHIR Patient
 * class.
 */
public class FillPatientenakteObservationDstu3<Patient> {

	/**
	 * Created once per instance and filled in place by every convert step.
	 */
	private Observation obs = new Observation();
	private Patient tomedoPatient;

	/**
	 * Never cleared; any entry here or in errors makes convertForVoS return null.
	 */
	private List<String> informations = new ArrayList<String>();
	private List<String> errors = new ArrayList<String>();

	public List<String> getErrors() {
		return errors;
	}

	public List<String> getInformations() {
		return informations;
	}

	private static final Logger LOG = LoggerFactory.getLogger(FillPatientenakteObservationDstu3.class);

	private ConvertPatientenakteObservationDstu3<Patient> converter;

	public FillPatientenakteObservationDstu3(Patient patient, ConvertPatientenakteObservationDstu3<Patient> converter) {
		this.tomedoPatient = patient;
		this.converter = converter;
	}

	public Observation convertForVoS() {
		obs.setId(converter.convertId(tomedoPatient));
		convertMetaProfile();
		convertStatus();
		convertCoding();
		convertSubject();

		// One of

		convertValueQuantity();
		// Quantity and boolean both go through obs.setValue, so when both are used the boolean,
		// set later, replaces the quantity.
		convertValueBoolean();

		convertComponent();

		// A false boolean value adds an information entry, so such an observation yields null even
		// though obs was fully filled.
		if (errors.isEmpty() && informations.isEmpty()) {
			return obs;
		} else {
			return null;
		}
	}

	private void convertMetaProfile() {
		obs.getMeta().addProfile(converter.convertMetaProfile());
	}

	private void convertStatus() {
		// fromCode throws for a code it does not recognise, and nothing here catches it, so the
		// exception leaves convertForVoS.
		obs.setStatus(Observation.ObservationStatus.fromCode(converter.convertStatus(tomedoPatient)));
	}

	private void convertCoding() {
		Coding c1 = new Coding();
		c1.setSystem(converter.convertCodingSystem1(tomedoPatient));
		c1.setCode(converter.convertCodingCode1(tomedoPatient));
		Coding c2 = new Coding();
		c2.setSystem(converter.convertCodingSystem2(tomedoPatient));
		c2.setCode(converter.convertCodingCode2(tomedoPatient));

		// addCoding returns the CodeableConcept, so both codings are appended in the order c1, c2.
		obs.getCode().addCoding(c1).addCoding(c2);
	}

	private void convertSubject() {
		Reference patRef = new Reference();
		// For example, a converter id of 42 gives the reference "Patient/42".
		patRef.setReference("Patient/" + converter.convertPatientId(tomedoPatient));
		obs.setSubject(patRef);
	}

	private void convertValueQuantity() {

		// "72" parses as Long 72. "72.5" fails the Long parse and becomes Double 72.5. A
		// non-numeric string fails both parses and only adds "ValueQuantity" to errors, leaving
		// the value unset.
		if (converter.convertValueQuantityIsUsed(tomedoPatient)) {

			// Wird als String geliefert, muss in Long oder Double umgewandelt werden
			try {
				String valueString = converter.convertValueQuantityValue(tomedoPatient);
				Long valueLong;
				try {
					valueLong = Long.parseLong(valueString);
				} catch (Exception e) {
					// Es ist kein Long
					valueLong = null;
				}
				Quantity obsQuant;
				if (valueLong != null) {
					obsQuant = new Quantity(valueLong);
				} else {
					Double value = Double.parseDouble(valueString);
					obsQuant = new Quantity(value);
				}
				// Still inside the outer try, so an exception from the unit, system or code calls
				// is also reported as "ValueQuantity".
				obsQuant.setUnit(converter.convertValueQuantityUnit(tomedoPatient));
				obsQuant.setSystem(converter.convertValueQuantitySystem(tomedoPatient));
				obsQuant.setCode(converter.convertValueQuantityCode(tomedoPatient));

				obs.setValue(obsQuant);
			} catch (Exception e) {
				errors.add("ValueQuantity");
			}
		}

	}

	private void convertValueBoolean() {

		if (converter.convertValueBooleanIsUsed(tomedoPatient)) {

			// The converter is asked twice. A false answer both adds the note and is still stored
			// as the value.
			if (!converter.convertValueBoolean(tomedoPatient)) {
				informations.add("Observation ist nicht aktuell.");
			}

			obs.setValue(new BooleanType(converter.convertValueBoolean(tomedoPatient)));
		}

	}

	private void convertComponent() {

		if (converter.convertComponentIsUsed(tomedoPatient)) {

			// getComponentFirstRep reads back the first component, which for a fresh obs is the
			// one just added.
			obs.addComponent().getCode().getCodingFirstRep()
					.setSystem(converter.convertComponentSystem(tomedoPatient))
					.setCode(converter.convertComponentCode(tomedoPatient));
			obs.getComponentFirstRep()
					.setValue(new DateTimeType(converter.convertComponentDate(tomedoPatient)));
		}
	}

}
