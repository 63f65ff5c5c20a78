package utility;

import ca.uhn.fhir.context.FhirContext;
import ca.uhn.fhir.narrative.CustomThymeleafNarrativeGenerator;

public class FhirExport extends FhirProperties{
	
	public FhirExport(String homePath, boolean validation) {
		super(homePath, validation);
	}
	
	/**
	 * Narrative templates load from this absolute file URL, so that path has to exist on the
	 * machine running the export.
	 */
	private static final String LOCATIONNARRATIVEPROPERTIESFILE = "file:/Users/user/Desktop/FHIR-Export/src/main/resources/narrative/narrative.properties";
	
	@Override
	protected FhirContext setUpFhirContext() {
		FhirContext ctx = FhirContext.forR4();
		//use custom-generator
		CustomThymeleafNarrativeGenerator gen = new CustomThymeleafNarrativeGenerator(LOCATIONNARRATIVEPROPERTIESFILE);
		ctx.setNarrativeGenerator(gen);
		return ctx;
	}
	
}
