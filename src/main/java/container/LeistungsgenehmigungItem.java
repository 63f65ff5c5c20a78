/*
 * Builds one coverage eligibility response item for remedy service information from a diagnosis
 * group, a list of ICD codes, a name and a description.
 */
package container;

import codeSystem.Diagnosegruppe;

import java.util.List;

import org.hl7.fhir.r4.model.CoverageEligibilityResponse;

import utility.HapiMethods;

public class LeistungsgenehmigungItem extends HapiMethods {
	
	private Diagnosegruppe diagnosegruppe;
	private List<String> icdCodes;
	private String name;
	private String beschreibung;
	/**
	 * @param diagnosegruppe
	 * @param icdCodes
	 * @param name
	 * @param beschreibung
	 */
	public LeistungsgenehmigungItem(Diagnosegruppe diagnosegruppe, List<String> icdCodes, String name,
			String beschreibung) {
		super();
		this.diagnosegruppe = diagnosegruppe;
		this.icdCodes = icdCodes;
		this.name = name;
		this.beschreibung = beschreibung;
	}
	
	public CoverageEligibilityResponse.ItemsComponent convertToItem() {
		
		CoverageEligibilityResponse.ItemsComponent item = new CoverageEligibilityResponse.ItemsComponent();
		// The category is fixed: every item gets the same KBV eligibility category code.
		item.setCategory(prepareCodeableConcept("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Eligibility_Kategorie", "Heilmittel_Leistungsinformation"));
		// The diagnosis group is always the first modifier, and each ICD code follows as its own
		// modifier in list order; two codes give three modifiers in total.
		item.addModifier(prepareCodeableConcept(diagnosegruppe));
		
		if (!isNullOrEmpty(icdCodes)) {
			for (String string : icdCodes) {
				item.addModifier(prepareCodeableConcept("http://fhir.de/CodeSystem/dimdi/icd-10-gm", string));
			}
		}
		// Name and description are copied as given, including null.
		item.setName(name);
		item.setDescription(beschreibung);
		
		return item;
	}
	

}
