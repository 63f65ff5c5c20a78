/*
 * Describes one active ingredient as a value, either coded or free text, plus a strength given as
 * a numerator and a denominator with their units. Fields are set only in the constructor.
 * getCodeSystem maps the chosen system to its code-system URI, and getUnitSystem always returns
 * the UCUM URI.
 */
package utility;

public class MedikamentWirkstoff {
	
	private MedikamentWirkstoffSystem system;
	private String value;
	private Double zaehler;
	private String einheitZaehler;
	private Double nenner;
	private String einheitNenner;
	
	public enum MedikamentWirkstoffSystem {
		ATC, EDQM, FREE; // FREE ohne Code
	}
	
	public MedikamentWirkstoff(MedikamentWirkstoffSystem system, String value, Double zaehler, String einheitZaehler, Double nenner, String einheitNenner) {
		this.system = system;
		this.value = value;
		this.zaehler = zaehler;
		this.einheitZaehler = einheitZaehler;
		this.nenner = nenner;
		this.einheitNenner = einheitNenner;
	}
	
	public MedikamentWirkstoffSystem getSystem() {
		return system;
	}
	public String getValue() {
		return value;
	}
	
	public Double getZaehler() {
		return zaehler;
	}

	public Double getNenner() {
		return nenner;
	}

	public String getEinheitZaehler() {
		return einheitZaehler;
	}

	public String getEinheitNenner() {
		return einheitNenner;
	}

	public String getCodeSystem() {
		if(system == MedikamentWirkstoffSystem.ATC) {
			return "http://www.whocc.no/atc";
		} else if(system == MedikamentWirkstoffSystem.EDQM) {
			return "urn:oid:0.4.0.127.0.16.1.1.2.1";
		} 
		// FREE and a null system both reach this line, so callers must handle a null code system.
		return null;
	}
	
	public String getUnitSystem() {
		return "http://unitsofmeasure.org";
	}
	
}
