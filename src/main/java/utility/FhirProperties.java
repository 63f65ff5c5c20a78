package utility;

import ca.uhn.fhir.context.FhirContext;
import ca.uhn.fhir.validation.FhirValidator;

public abstract class FhirProperties {
	/**
	 * this class is responsible for setting up the FhirContext and the FhirValidator if desired
	 * it is connected with single getters
	 */
	
	private static String homePath;
	private static FhirContext fhirContext;
	private static FhirValidator validator; //only needed if boolean validation is set to true when constructing the object
	private static boolean includeValidation;
	
	private static final boolean LOG_ONLY_ERRORS = true; //decides whether only errors are logged or all messages
	private static final boolean VALIDATE_MODE_INDIVIDUAL = true;
	// The system property kbv.profiles points validation at another profile folder.
	private static final String PATH_TO_STRUCTURE_DEFINITIONS = System.getProperty("kbv.profiles", HapiMethods.findPathToProject() + "KBV files/AWS/2021_Jahresstart/KBV_FHIR_AW");
	private static final String PROFILE_HAS_TO_START_WITH = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW";
	
	public FhirProperties(String homePath, boolean validation) {
		FhirProperties.homePath = homePath;
		// Called from this constructor before subclass instance fields are set. Overrides may rely
		// only on static members, as FhirExport does.
		fhirContext = setUpFhirContext();
		includeValidation = validation;
		// When validation is false, validator is left as it was: null, or the one from an earlier
		// instance.
		if(validation) validator = HapiMethods.obtainValidator(fhirContext, PATH_TO_STRUCTURE_DEFINITIONS);
	}
	
	public static String getHomePath() {
		return homePath;
	}

	public static FhirContext getFhirContext() {
		return fhirContext;
	}
	
	public static boolean isIncludeValidation() {
		return includeValidation;
	}
	
	public static FhirValidator getFhirValidator() {
		return validator;
	}
	
	public static String getPathToStructureDefinitions() {
		return PATH_TO_STRUCTURE_DEFINITIONS;
	}
	
	public static boolean logOnlyErrorsDuringValidation() {
		return LOG_ONLY_ERRORS;
	}
	
	protected abstract FhirContext setUpFhirContext();
	
	public static String getProfileHasToStartWith() {
		return PROFILE_HAS_TO_START_WITH;
	}
	
	public static boolean isValidateModeIndividual() {
		return VALIDATE_MODE_INDIVIDUAL;
	}

}
