/*
 * Groups two enums: the observation kinds handled by the program and package-size categories for
 * medication, with SONSTIGES as a catch-all.
 */
package utility;

public class CollectionEnums {

	public enum ObservationType {
		ANAMNESE, BAUCHUMFANG, BLUTDRUCK, HUEFTUMFANG, KOERPERGEWICHT, KOERPERGROESSE, KOERPERTEMPERATUR, KOPFUMFANG, PULS, RAUCHERSTATUS, SAUERSTOFFSAETTIGUNG, SCHWANGERSCHAFT, EKGBEFUND, ROENTGENBEFUND, LABORBEFUND, FREMDBEFUND, PATIENTENANGABE, FREE, COMBINATION
	}
	
	public enum MedikamentVerpackungNormGroesse {
		N1,
		N2,
		N3,
		KTP,
		KA,
		NB,
		SONSTIGES
	}
}
