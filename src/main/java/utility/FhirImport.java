/*
 * Builds a plain R4 FhirContext for FhirProperties, with no custom narrative generator, and passes
 * the home path and validation flag through.
 */
package utility;

import ca.uhn.fhir.context.FhirContext;

public class FhirImport extends FhirProperties {

	public FhirImport(String homePath, boolean validation) {
		super(homePath, validation);
	}
	
	@Override
	protected FhirContext setUpFhirContext() {
		FhirContext ctx = FhirContext.forR4();
		// use default-generator
		return ctx;
	}
	
}
