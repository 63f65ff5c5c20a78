/*
 * Shared base for observation fillers. It owns the Observation that subclasses fill and return,
 * and it supplies the steps every subclass calls from convertAll: a fixed final status, a required
 * patient reference, a required encounter reference and an optional effective time. The patient
 * and encounter steps log and throw an unchecked exception when their ids are missing.
 */
package weldaRia.fillPatientenakte.Observation;

import weldaRia.fillPatientenakte.FillPatientenakteElement;

import lorlaVik.Patientenakte.ObservationBaseInterface;

import java.util.Date;

import org.hl7.fhir.r4.model.DateTimeType;
import org.hl7.fhir.r4.model.Observation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

/**
 * Base Class for instantiating a {@link Observation}
 * 
 * @param <T> Type of underlying informationContainingObject
 */
public abstract class ObservationBaseFiller<T> extends FillPatientenakteElement<T> {
	/**
	 * Created once per filler instance; every convert step mutates this same object instead of
	 * building a new one.
	 */
	protected Observation observation = new Observation();
	private ObservationBaseInterface<T> converter;
	private static final Logger LOG = LoggerFactory.getLogger(ObservationBaseFiller.class);



	public ObservationBaseFiller(T informationContainingObject, ObservationBaseInterface<T> converter) {
		super(informationContainingObject, converter);
		this.converter = converter;
	}

	protected void convertStatus() {
		// Always FINAL, whatever the source object holds.
		this.observation.setStatus(Observation.ObservationStatus.FINAL);
	}

	protected void convertSubject() {
		Long id = converter.convertPatientId(informationContainingObject);
		if(isNullOrEmpty(id)) {
			LOG.error("Referenz zu Patient darf nicht null sein");
			throw new RuntimeException();
		}
		// The patient id is written to the inherited patientId field only after the null check
		// passes, so the field is never set to a missing id.
		this.patientId = id;
		this.observation.setSubject(ReferenceUtil.obtainPatientReference(id));
	}

	protected void convertEncounter() {
		String id = converter.convertBegegnungId(informationContainingObject);
		if(isNullOrEmpty(id)) {
			LOG.error("Referenz zu Begegnung muss befuellt werden!");
			throw new RuntimeException();
		}
		// The encounter id is a String, while the patient id is a Long; both are turned into
		// references by ReferenceUtil.
		this.observation.setEncounter(ReferenceUtil.obtainBegegnungReference(id));
	}

	protected void convertEffective() {
		Date date = converter.convertAufnahmezeitpunkt(informationContainingObject);
		// Effective time is optional: when the converter returns no date, effective stays unset
		// and no error is raised.
		if(!isNullOrEmpty(date)) {
			this.observation.setEffective(new DateTimeType(date));
		}
	}
}
