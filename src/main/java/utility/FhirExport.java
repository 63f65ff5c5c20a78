/*
 * Builds an R4 FhirContext whose narratives come from the Thymeleaf templates listed in the
 * classpath properties file, and passes the home path and validation flag to FhirProperties.
 */
package utility;

import ca.uhn.fhir.context.FhirContext;
import ca.uhn.fhir.narrative.CustomThymeleafNarrativeGenerator;

public class FhirExport extends FhirProperties{
	
	public FhirExport(String homePath, boolean validation) {
		super(homePath, validation);
	}
	
	/**
	 * Narrative templates load from this project's resource on the classpath.
	 */
	private static final String LOCATIONNARRATIVEPROPERTIESFILE = "classpath:narrative/narrative.properties";
	
	@Override
	protected FhirContext setUpFhirContext() {
		FhirContext ctx = FhirContext.forR4();
		//use custom-generator
		CustomThymeleafNarrativeGenerator gen = new CustomThymeleafNarrativeGenerator(LOCATIONNARRATIVEPROPERTIESFILE);
		// This runs from the FhirProperties constructor, so the generator is set before the shared
		// context is stored.
		ctx.setNarrativeGenerator(gen);
		return ctx;
	}
	
}
