/*
 * Pairs an element reference with a reason and turns the pair into an import-information extension
 * that holds two string sub-extensions.
 */
package container;

import org.hl7.fhir.r4.model.Extension;

import utility.HapiMethods;

public class NichtImportierbareInhalte extends HapiMethods {
	private String url;
	private String begruendung;
	
	public NichtImportierbareInhalte(String url, String begruendung) {
		this.url = url;
		this.begruendung = begruendung;
	}
	
	public String getUrl() {
		return url;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getBegruendung() {
		return begruendung;
	}
	
	public void setBegruendung(String begruendung) {
		this.begruendung = begruendung;
	}
	
	public Extension obtainExtension() {
		// Both values must be set. If either one is null or empty, null is returned instead of an
		// extension.
		if(!isNullOrEmpty(url) && !isNullOrEmpty(begruendung)) {
			Extension ext = new Extension();
			ext.setUrl("https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Report_Import_Information");
			
			addStringExtension(ext, "element", url);
			addStringExtension(ext, "begruendung", begruendung);
			return ext;
		}else {
			return null;
		}
	}
}
