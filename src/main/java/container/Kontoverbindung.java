package container;

/**
 * Bank account details of a private bill. Each field may be null.
 */
public class Kontoverbindung {

	private String blz;
	private String kontonummer;
	private String iban;
	private String bic;

	public Kontoverbindung(String blz, String kontonummer, String iban, String bic) {
		this.blz = blz;
		this.kontonummer = kontonummer;
		this.iban = iban;
		this.bic = bic;
	}

	public String getBlz() {
		return blz;
	}

	public String getKontonummer() {
		return kontonummer;
	}

	public String getIban() {
		return iban;
	}

	public String getBic() {
		return bic;
	}
}
