/*
 * Simple chart entry made of a type and a content, turned into a nested FHIR Extension for special
 * encounter information.
 */
package container;

import org.hl7.fhir.r4.model.Extension;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.HapiMethods;

public class KarteiEintragSimple extends HapiMethods {
	private static final Logger LOG = LoggerFactory.getLogger(KarteiEintragSimple.class);

	private String typ;
	private String inhalt;

	public KarteiEintragSimple() {
		super();
	}

	public KarteiEintragSimple(String typ, String inhalt) {
		this.typ = typ;
		this.inhalt = inhalt;
	}

	public String getTyp() {
		return typ;
	}

	public void setTyp(String typ) {
		this.typ = typ;
	}

	public String getInhalt() {
		return inhalt;
	}

	public void setInhalt(String inhalt) {
		this.inhalt = inhalt;
	}

	public Extension obtainExtension() {
		// Both parts are needed; if either is null or empty, a warning is logged and null is
		// returned, so callers must check the result.
		if (isNullOrEmpty(typ) || isNullOrEmpty(inhalt)) {
			LOG.warn("Either typ ({}) or inhalt ({}) is null or empty. Cannot generate Extension", typ, inhalt);
			return null;
		}
		Extension ext = new Extension();
		// The outer URL is fixed, and the two sub-extensions are keyed "typ" and "inhalt".
		ext.setUrl("https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Begegnung_Spezielle_Begegnungsinformationen");
		addCodeableConceptExtension(ext, "typ", null, null, typ);
		addStringExtension(ext, "inhalt", inhalt);

		return ext;
	}
}
