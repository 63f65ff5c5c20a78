/*
 * Holds one label/value pair and renders it as a single line of text, which can also be added to
 * the human-readable narrative of a FHIR resource. obtainSimpleString builds the line.
 * addSimpleStringToTextElement escapes that line and writes it into the resource's narrative div,
 * first creating a narrative with status ADDITIONAL when the div is empty.
 */
package utility;

import javax.annotation.Nullable;

import org.hl7.fhir.r4.model.DomainResource;
import org.hl7.fhir.r4.model.Narrative;

public class AdditionalInformationContainer {
																	//	Beispiel:
	private String bezeichner;										//	"Beispielitem:"
	private String wert;											//	"Beispielwert"
	
	public AdditionalInformationContainer(String bezeichner, String wert) {
		this.bezeichner = bezeichner;
		this.wert = wert;
	}

	public String getBezeichner() {
		return bezeichner;
	}

	public String getWert() {
		return wert;
	}

	public void setBezeichner(String bezeichner) {
		this.bezeichner = bezeichner;
	}

	public void setWert(String wert) {
		this.wert = wert;
	}
	
	@Nullable
	public String obtainSimpleString(String delimiter, boolean newLine) {
		// Returns null unless label and value are both non-empty; for example "Gewicht" and "80
		// kg" with the default delimiter give "Gewicht: 80 kg" followed by the line separator.
		if(!UtilityMethods.isNullOrEmpty(bezeichner) && !UtilityMethods.isNullOrEmpty(wert)) {
			if(UtilityMethods.isNullOrEmpty(delimiter)) {
				delimiter = ": ";
			}
			StringBuilder sb = new StringBuilder();
			sb
				.append(bezeichner)
				.append(delimiter)
				.append(wert);
			if(newLine) {
				sb.append(UtilityMethods.getNewLineSeparator());
			}
			return sb.toString();
		} else {
			return null;
		}
	}
	
	@Nullable
	public String obtainSimpleString() {
		return obtainSimpleString(": ", true);
	}
	
	public void addSimpleStringToTextElement(DomainResource res) {
		String simple = obtainSimpleString();
		if(!UtilityMethods.isNullOrEmpty(res) && !UtilityMethods.isNullOrEmpty(simple)) {
			String old = obtainOrCreateText(res);
			// Each call appends inside the existing div, so entries pile up in call order.
			res.getText().setDivAsString(old.isEmpty() ? escapeXhtml(simple) : old.substring(0, old.lastIndexOf("</div>")) + escapeXhtml(simple) + "</div>");
		}
	}
	/**
	 * Ampersands are replaced first so the entities produced for < and > are not escaped a second
	 * time.
	 */
	private static String escapeXhtml(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	/**
	 * Getting the text element or else create a new, empty text element
	 * @param res
	 */
	private String obtainOrCreateText(DomainResource res) {
		String old = res.getText().getDivAsString();
		// An empty div gets a fresh narrative, and the returned empty string tells the caller to
		// set the entry on its own.
		if(UtilityMethods.isNullOrEmpty(old)) {
			Narrative nar = new Narrative();
			nar.setStatus(Narrative.NarrativeStatus.ADDITIONAL);
			nar.setDivAsString("");
			res.setText(nar);
			old = "";
		}
		return old;
	}
}
