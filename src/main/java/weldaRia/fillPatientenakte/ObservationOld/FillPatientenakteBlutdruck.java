/*
 * Expects the element value to be a javatuples Pair whose first item is the systolic and second
 * the diastolic pressure. Each item becomes its own component, coded with a LOINC and a KBV coding
 * and holding an mmHg Quantity. The Observation's own value is never set, so the value form and
 * the component form behave the same.
 */
package weldaRia.fillPatientenakte.ObservationOld;

import org.hl7.fhir.r4.model.CodeableConcept;
import org.hl7.fhir.r4.model.Coding;
import org.hl7.fhir.r4.model.Observation;
import org.hl7.fhir.r4.model.Quantity;
import org.javatuples.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ObservationElement;

public class FillPatientenakteBlutdruck extends FillPatientenakteObservationElement {

	public FillPatientenakteBlutdruck(Observation observation, ObservationElement observationElement) {
		super(observation, observationElement);
	}

	private static final Logger LOG = LoggerFactory.getLogger(FillPatientenakteBlutdruck.class);

	@Override
	String obtainIdElement() {
		return "Blutdruck" + this.observationElement.getId();
	}

	@Override
	void fillValueElement() {
		Object value = this.observationElement.getValue();

		// The generic types are not checked at runtime. For example, Pair(120.0, 80.0) gives a 120
		// mmHg systolic and an 80 mmHg diastolic component.
		if (value instanceof Pair) {
			@SuppressWarnings("unchecked")
			Pair<Double, Double> pair = (Pair<Double, Double>) value;

			// Systole
			final Observation.ObservationComponentComponent sysOcc = this.observation.addComponent();
			CodeableConcept sysCc = new CodeableConcept();
			Coding sysCode = sysCc.addCoding();
			sysCode.setSystem("http://loinc.org").setCode("8480-6");
			Coding sysCodeKbv = sysCc.addCoding();
			sysCodeKbv.setSystem("https://fhir.kbv.de/CodeSystem/74_CS_AW_Blutdruck_Typen").setCode("systolisch");
			sysOcc.setCode(sysCc);
			Quantity sysQu = new Quantity();
			sysQu.setValue(pair.getValue0());
			sysQu.setUnit("mmHg");
			sysQu.setSystem("http://unitsofmeasure.org");
			sysQu.setCode("mm[Hg]");
			sysOcc.setValue(sysQu);

			// Diastole
			final Observation.ObservationComponentComponent diaOcc = this.observation.addComponent();
			CodeableConcept diaCc = new CodeableConcept();
			Coding diaCode = diaCc.addCoding();
			diaCode.setSystem("http://loinc.org").setCode("8462-4");
			Coding diaCodeKbv = diaCc.addCoding();
			diaCodeKbv.setSystem("https://fhir.kbv.de/CodeSystem/74_CS_AW_Blutdruck_Typen").setCode("diastolisch");
			diaOcc.setCode(diaCc);
			Quantity diaQu = new Quantity();
			diaQu.setValue(pair.getValue1());
			diaQu.setUnit("mmHg");
			diaQu.setSystem("http://unitsofmeasure.org");
			diaQu.setCode("mm[Hg]");
			diaOcc.setValue(diaQu);
		} else {
			// Any non-Pair value is logged and ends the conversion with an unchecked exception.
			LOG.error("Value of Blutdruck has to be Tuple<Double,Double> but is type {}", value.getClass());
			throw new RuntimeException();
		}
	}

	@Override
	void addComponentElement() {
		// Reusing fillValueElement means a blood pressure inside a combination adds its two
		// components to the shared Observation.
		fillValueElement();
	}

}
