/*
 * Holds a fee-schedule entry and turns it into a FHIR CodeableConcept under that schedule's
 * system.
 */
package container;

import codeSystem.Gebuehrenordnung;

import org.hl7.fhir.r4.model.CodeableConcept;

import utility.HapiMethods;

public class Gebuehrenordnungsposition extends HapiMethods {

	private Gebuehrenordnung type;
	private String code;
	private String text;

	/**
	 * @param type
	 * @param code
	 */
	public Gebuehrenordnungsposition(Gebuehrenordnung type, String code) {
		super();
		this.type = type;
		this.code = code;
	}

	/**
	 * @param type
	 * @param code
	 * @param text
	 */
	public Gebuehrenordnungsposition(Gebuehrenordnung type, String code, String text) {
		this(type, code);
		this.text = text;
	}

	public CodeableConcept obtainCodeableConcept() {
		// For SONSTIGES the stored code is ignored and fixed literal values go into the coding
		// next to the text; every other schedule passes the code and the text.
		if (type == Gebuehrenordnung.SONSTIGES) {
			return prepareCodeableConcept(type.getGopSystem(), "TODO", "TODO", "TODO", text);
		}

		return prepareCodeableConcept(type.getGopSystem(), code, text);
	}

}
