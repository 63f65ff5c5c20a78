/*
 * Fixed catalogue of measurement kinds, each binding a display name, a unit string and a LOINC
 * code, all read back unchanged through the three getters.
 */
package container;

public enum EigeneObservationTyp {
	/**
	 * Arguments go in the order name, unit, code; for example KOERPERFETTANTEIL gives getEinheit()
	 * "%" and getLoinc() "41982-0".
	 */
	TAILLEUMFANG("Taillenumfang", "cm", "56117-5"), HAUTFALTENDICKERUECKENFALTE("HautfaltendickeRueckenfalte", "mm", "TODO"), HAUTFALTENDICKETRIZEPSFALTE("HautfaltendickeTrizepsfalte", "mm", "8354-3"), HAUTFALTENDICKESUMME("HautfaltendickeSumme", "mm", "TODO"), KOERPERFETTANTEIL("Koerperfettanteil", "%", "41982-0"), KNOCHENALTER("Knochenalter", "a", "85150-1"), GESTATIONSALTER("Gestationsalter", "wk", "61132-7"), ELKG("ElternKoerpergroesse", "cm", "TODO");

	private final String bezeichnung;
	private final String einheit;
	private final String loinc;

	private EigeneObservationTyp(String bezeichnung, String einheit, String loinc) {
		this.bezeichnung = bezeichnung;
		this.einheit = einheit;
		this.loinc = loinc;
	}

	public String getBezeichnung() {
		return bezeichnung;
	}

	public String getEinheit() {
		return einheit;
	}

	public String getLoinc() {
		return loinc;
	}
	
	
	
}
