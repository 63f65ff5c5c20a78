/*
 * Merges several elements into one R4 Observation. The element value must be a non-empty List of
 * ObservationElement. List entries of type FREE with a String value become the Observation's own
 * value, and later FREE entries overwrite earlier ones. Each other entry gets its own converter,
 * built for the same Observation, whose addComponentElement appends that entry's components. So a
 * list with a temperature and a blood pressure yields three components.
 */
package weldaRia.fillPatientenakte.ObservationOld;

import java.util.List;

import org.hl7.fhir.r4.model.Observation;
import org.hl7.fhir.r4.model.StringType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.CollectionEnums;
import utility.ObservationElement;

public class FillPatientenakteCombination extends FillPatientenakteObservationElement {

	private static final Logger LOG = LoggerFactory.getLogger(FillPatientenakteCombination.class);

	public FillPatientenakteCombination(Observation observation, ObservationElement observationElement) {
		super(observation, observationElement);
	}

	@Override
	String obtainIdElement() {
		return "ObservationCombination" + this.observationElement.getId();
	}

	@Override
	void fillValueElement() {

		Object value = this.observationElement.getValue();

		if (value instanceof List) {
			@SuppressWarnings("unchecked")
			List<ObservationElement> list = (List<ObservationElement>) value;
			// A null or empty list throws instead of producing an observation without components.
			if (isNullOrEmpty(list)) {
				LOG.error("Cannot work with empty or null list");
				throw new RuntimeException();
			}
			for (ObservationElement observationElement : list) {
				/*
				 * Handle FREE Observations, otherwise every observationType gets its own
				 * component
				 */
				if (observationElement.getObservationType() == CollectionEnums.ObservationType.FREE) {

					Object obj = observationElement.getValue();
					if (obj instanceof String) {
						String free = (String) obj;
						this.observation.setValue(new StringType(free));
					} else {
						// A non-String FREE value is only logged and skipped; the loop goes on
						// with the next entry.
						LOG.error("Value of observation type FREE has to be String, but is {}", obj.getClass());
					}
				} else {
					// The new converter shares this.observation, so its components land in the
					// combined Observation rather than a separate one.
					FillPatientenakteObservationElement converter = createPatientenakteObservationInstance(
							this.observation, observationElement);
					converter.addComponentElement();
				}

			}
		} else {
			LOG.error("Value of Combination has to be a List<ObservationElement> but is type {}", value.getClass());
			throw new RuntimeException();
		}

	}

	@Override
	void addComponentElement() {
		// Always throws, so a combination nested inside another combination fails the whole
		// conversion.
		LOG.error("Does not make sense to fall this function here. Something got implemented incorrectly");
		throw new RuntimeException();
	}

}
