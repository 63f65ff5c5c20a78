package utility;

import ca.uhn.fhir.context.FhirContext;
import ca.uhn.fhir.context.support.DefaultProfileValidationSupport;
import ca.uhn.fhir.model.api.TemporalPrecisionEnum;
import ca.uhn.fhir.validation.FhirValidator;
import ca.uhn.fhir.validation.ResultSeverityEnum;
import ca.uhn.fhir.validation.SingleValidationMessage;
import ca.uhn.fhir.validation.ValidationResult;

import codeSystem.CodeSystem;

import container.HapiObjectFiller;

import weldaRia.fillPatientenakte.ObservationOld.FillPatientenakteObservationElement;

import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Stream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.hl7.fhir.common.hapi.validation.support.CachingValidationSupport;
import org.hl7.fhir.common.hapi.validation.support.CommonCodeSystemsTerminologyService;
import org.hl7.fhir.common.hapi.validation.support.InMemoryTerminologyServerValidationSupport;
import org.hl7.fhir.common.hapi.validation.support.SnapshotGeneratingValidationSupport;
import org.hl7.fhir.common.hapi.validation.support.ValidationSupportChain;
import org.hl7.fhir.common.hapi.validation.validator.FhirInstanceValidator;
import org.hl7.fhir.instance.model.api.IBase;
import org.hl7.fhir.instance.model.api.IBaseDatatype;
import org.hl7.fhir.instance.model.api.IBaseExtension;
import org.hl7.fhir.instance.model.api.IBaseHasExtensions;
import org.hl7.fhir.instance.model.api.IPrimitiveType;
import org.hl7.fhir.r4.model.Address;
import org.hl7.fhir.r4.model.Attachment;
import org.hl7.fhir.r4.model.Base64BinaryType;
import org.hl7.fhir.r4.model.BooleanType;
import org.hl7.fhir.r4.model.Bundle;
import org.hl7.fhir.r4.model.CodeType;
import org.hl7.fhir.r4.model.CodeableConcept;
import org.hl7.fhir.r4.model.Coding;
import org.hl7.fhir.r4.model.DateTimeType;
import org.hl7.fhir.r4.model.DateType;
import org.hl7.fhir.r4.model.DecimalType;
import org.hl7.fhir.r4.model.DomainResource;
import org.hl7.fhir.r4.model.Element;
import org.hl7.fhir.r4.model.Extension;
import org.hl7.fhir.r4.model.HumanName;
import org.hl7.fhir.r4.model.IdType;
import org.hl7.fhir.r4.model.Identifier;
import org.hl7.fhir.r4.model.IntegerType;
import org.hl7.fhir.r4.model.Meta;
import org.hl7.fhir.r4.model.Money;
import org.hl7.fhir.r4.model.Observation;
import org.hl7.fhir.r4.model.Period;
import org.hl7.fhir.r4.model.Quantity;
import org.hl7.fhir.r4.model.Range;
import org.hl7.fhir.r4.model.Ratio;
import org.hl7.fhir.r4.model.Reference;
import org.hl7.fhir.r4.model.Resource;
import org.hl7.fhir.r4.model.StringType;
import org.hl7.fhir.r4.model.Timing;
import org.hl7.fhir.r4.model.Type;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import readFile.ReadFhirXmlFileBase;

/**
 * Static helpers for building, reading, encoding and validating HAPI FHIR R4 structures. Most
 * prepare and obtain methods return null instead of an empty object, and most add methods silently
 * skip empty input.
 */
public class HapiMethods extends UtilityMethods {

	private static final Logger LOG = LoggerFactory.getLogger(HapiMethods.class);

	/**
	 * Liefert true, falls das übergebene Objekt null oder leer ist
	 * 
	 * @param object
	 * @return
	 */
	public static boolean isNullOrEmpty(HapiObjectFiller object) {
		return (object == null || (object.isEmpty()));
	}

	/**
	 * Liefert true, falls das übergebene Element null oder leer ist
	 * 
	 * @param element
	 * @return
	 */
	public static boolean isNullOrEmpty(Element element) {
		return (element == null || (element.isEmpty()));
	}

	/**
	 * Liefert true, falls die übergebene Ressource null oder leer ist
	 * 
	 * @param res
	 * @return
	 */
	public static boolean isNullOrEmpty(Resource res) {
		return (res == null || (res.isEmpty()));
	}

	/**
	 * Liefert true, falls die übergebene Extension null oder leer ist. Ferner wird
	 * eine Extension auch dann als leer angesehen, wenn die KIndExtensions
	 * allesamt leer oder null sind und der Wert null ist
	 * 
	 * @param res
	 * @return
	 */
	public static boolean isNullOrEmpty(Extension ext) {
		// An extension that carries only a url, with neither value nor nested extensions, also
		// counts as empty.
		return (ext == null || (ext.isEmpty() || (!ext.hasValue() && !ext.hasExtension())));
	}

	/**
	 * Liefert true, falls das übergebene {@link IBase} Element null oder leer ist.
	 * 
	 * 
	 * @param Base
	 * @return
	 */
	public static boolean isNullOrEmpty(IBase base) {
		return (base == null || (base.isEmpty()));
	}

	/**
	 * Liefert true, falls das übergebene Objekt null, von der Klasse
	 * {@link HapiObjectFiller} oder {@link IBase} ist und leer.
	 * 
	 * @param object
	 * @return
	 */
	public static boolean isNullOrEmpty(Object object) {
		// The overload is chosen by the static type at the call site. Anything passed as Object
		// lands here, including every call from allNullOrEmpty and oneOrMoreNullOrEmpty. Only
		// HapiObjectFiller is routed to its own overload; everything else, IBase included, goes to
		// UtilityMethods.isNullOrEmpty.
		if (object == null) {
			return true;
		} else if (HapiObjectFiller.class.isAssignableFrom(object.getClass())) {
			return isNullOrEmpty((HapiObjectFiller) object);
		} else {
			return UtilityMethods.isNullOrEmpty(object);
		}
	}

	/**
	 * Prüft, ob alle der übergebenen Objekte null sind bzw. bei
	 * Collections/Abstrakten Klassen leer.
	 * 
	 * @param objects
	 * @return
	 */
	public static boolean allNullOrEmpty(Object... objects) {
		// With no arguments the loop is skipped and the result is true.
		for (Object object : objects) {
			if (!isNullOrEmpty(object)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Prüft, ob alle der übergebenen Objekte null sind bzw. bei
	 * Collections/Abstrakten Klassen leer.
	 * 
	 * @param objects
	 * @return
	 */
	public static boolean allNullOrEmptyUsingStream(Object... objects) {
		// The method reference binds to the Object overload, so results match allNullOrEmpty,
		// including true for no arguments.
		return (Stream.of(objects).allMatch(HapiMethods::isNullOrEmpty));
	}

	/**
	 * Prüft, ob mindestens ein der übergebenen Objekte null ist bzw. bei
	 * Collections/Abstrakten Klassen leer.
	 * 
	 * @param objects
	 * @return
	 */
	public static boolean oneOrMoreNullOrEmpty(Object... objects) {
		// With no arguments the result is false.
		for (Object object : objects) {
			if (isNullOrEmpty(object)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Erzeugt ein Meta-Element mit der Versionierung "1", dem aktuellen
	 * Zeitstempel und dem angegebenen Profil.
	 * 
	 * @param String profile
	 * @return
	 */
	public static Meta createMeta(String profile) {
		// An empty profile throws. The versionId is always "1" and lastUpdated is the current
		// clock, so two Metas built moments apart differ only in lastUpdated.
		if (isNullOrEmpty(profile)) {
			LOG.error("Meta without profile makes no sense. Implementation error!");
			throw new RuntimeException();
		}
		Meta meta = new Meta();
		meta.setVersionId("1");
		meta.setLastUpdated(new Date());
		meta.addProfile(profile);
		return meta;
	}

	/**
	 * Erzeugt ein Meta-Element mit der Versionierung "1", dem aktuellen
	 * Zeitstempel und dem angegebenen Profil. Alternativer Aufruf
	 * {@link HapiMethods#createMeta(String)}
	 * 
	 * @param String profile
	 * @return
	 */
	public static void addMeta(Resource res, String profile) {
		res.setMeta(createMeta(profile));
	}

	/**
	 * Ermittelt durch Zugriff auf profile der Meta-Komponente einer Ressource das
	 * profile.
	 * 
	 * @param resource
	 * @return
	 */
	public static String findResourceProfile(Resource resource) {
		// Only the first profile is returned; a resource without profile makes get(0) throw.
		return resource.getMeta().getProfile().get(0).asStringValue();
	}

	/**
	 * Extrahiert eine ID aus genau der übergebenen Ressource. Der String besteht
	 * dabei nur aus der ID
	 * 
	 * @param String profile
	 * @return
	 */
	public static String extractResourceId(@Nonnull Resource resource) {
		// Only the part before "/_history" is kept, so "Patient/123/_history/2" becomes
		// "Patient/123". An id without a history part is returned unchanged, type prefix included.
		String[] array = resource.getId().split("/_history");
		String id = array[0];
		return id;
	}

	/**
	 * Fügt die Ressource zur übergebenen Bundle hinzu
	 * 
	 * @param res
	 * @param bundle
	 */
	public static void addResourceToBundle(Resource res, Bundle bundle) {
		Bundle.BundleEntryComponent bec = new Bundle.BundleEntryComponent();
		// Full URL and request URL are both the bundle id, a slash and the resource id, so "b1"
		// and "p1" give "b1/p1". A null id is concatenated as the text "null". Each call appends a
		// PUT entry with no duplicate check.
		bec.setFullUrl(bundle.getId() + "/" + res.getId());
		bec.setResource(res);
		Bundle.BundleEntryRequestComponent request = new Bundle.BundleEntryRequestComponent();
		request.setMethod(Bundle.HTTPVerb.PUT);
		request.setUrl(bundle.getId() + "/" + res.getId());
		bec.setRequest(request);
		bundle.addEntry(bec);
	}

	/**
	 * Führt die übergebene {@link Consumer} Funktion für jede {@link Resource} in
	 * einem {@link Bundle} aus
	 * 
	 * @param bundle
	 * @param consumer
	 */
	public static void doForAllResourcesInBundle(Bundle bundle, Consumer<Resource> consumer) {
		List<Bundle.BundleEntryComponent> list = bundle.getEntry();
		for (Bundle.BundleEntryComponent bec : list) {
			// An entry without a resource hands null to the consumer.
			Resource res = bec.getResource();
			consumer.accept(res);
		}
	}

	/**
	 * Fügt die Ressourcen zur übergebenen Bundle hinzu.
	 * 
	 * @param res
	 * @param bundle
	 */
	public static void addResourceCollectionToBundle(Collection<? extends Resource> resourceList, Bundle bundle) {
		for (Resource resource : resourceList) {
			addResourceToBundle(resource, bundle);
		}
	}

	/**
	 * Generiert eine ID für die Ressource auf Basis des {@link Profile}s
	 * 
	 * @param profile
	 * @return
	 */
	@Nullable
	public static String generateIdFromProfile(String profile, String id) {
		if (!isNullOrEmpty(profile) && !isNullOrEmpty(id)) {
			// Drops the first 50 and the last 6 characters of the profile, splits the rest at "_"
			// and capitalises each piece. A remaining part "foo_bar" with id "7" gives "FooBar_7".
			// A profile shorter than 56 characters makes substring throw.
			String cut = profile.substring(50, profile.length() - 6);
			String[] array = cut.split("_");
			StringBuilder sb = new StringBuilder();
			for (String string : array) {
				if (string != null) {
					// Two adjacent underscores leave an empty piece, and substring(0, 1) on it
					// throws.
					String first = string.substring(0, 1).toUpperCase();
					String remaining = string.substring(1, string.length());
					sb.append(first).append(remaining);
				}
			}
			sb.append("_").append(id);
			return sb.toString();
		}
		return null;
	}

	/**
	 * Fügt eine {@link IBaseExtension} mit dem angegeben Wert zu der übergebenen
	 * Ressource hinzu
	 * 
	 * @param base
	 * @param url
	 * @param value
	 */
	public static void addExtension(IBaseHasExtensions base, String url, IBaseDatatype value) {
		if (!isNullOrEmpty(url) && !isNullOrEmpty(value)) {
			// Nothing is added when url or value is empty. The value is checked through the IBase
			// overload, so a StringType wrapping null, for example, is skipped.
			IBaseExtension<?, ?> ext = base.addExtension();
			ext.setUrl(url);
			ext.setValue(value);
		}
	}

	/**
	 * Gibt eine {@link Extension} zurück.
	 * 
	 * @param url
	 * @param value
	 * @return
	 */
	@Nullable
	public static Extension obtainExtension(String url, IBaseDatatype value) {
		// Returns null in exactly the cases where addExtension adds nothing, so callers must check
		// the result.
		if (!isNullOrEmpty(url) && !isNullOrEmpty(value)) {
			Extension ext = new Extension();
			return (ext.setUrl(url).setValue(value));
		}
		return null;
	}

	/**
	 * Fügt eine Extension mit dem angegeben Wert zu der übergebenen
	 * {@link IBaseHasExtensions} Ressource hinzu
	 * 
	 * @param base
	 * @param url
	 * @param value
	 */
	public static void addExtensionIfNotEmpty(Extension ext, IBaseHasExtensions base, String url) {
		// Does nothing when ext is null or counts as empty under the Extension overload.
		if (!HapiMethods.isNullOrEmpty(ext)) {
			Extension baseExt = (Extension) base.addExtension();
			baseExt.setUrl(url);
			baseExt.setValue(ext.getValue());
			baseExt.getExtension().addAll(ext.getExtension());
		}
	}

	/**
	 * Fügt eine Extension mit dem angegeben URL zu der übergebenen
	 * {@link IBaseHasExtensions} Ressource hinzu und gibt diese zurück
	 * 
	 * @param base
	 * @param url
	 * @param value
	 */
	public static Extension addExtensionExtension(IBaseHasExtensions base, String url) {
		// The cast holds for R4 types whose addExtension returns Extension. The new extension has
		// only its url; the caller adds a value or nested extensions.
		IBaseExtension<?, ?> ext = base.addExtension();
		ext.setUrl(url);
		return (Extension) ext;
	}

	/**
	 * Erzeugt eine {@link StringType} Extension
	 * 
	 * @param base
	 * @param url
	 * @param string
	 */
	@Nullable
	public static Extension obtainStringExtension(String url, String string) {
		return obtainExtension(url, new StringType(string));
	}

	/**
	 * Erzeugt eine {@link StringType} Extension
	 * 
	 * @param base
	 * @param url
	 * @param string
	 */
	public static void addStringExtension(IBaseHasExtensions base, String url, String string) {
		String newString = string;
		// Leading and trailing whitespace is stripped before wrapping, unlike
		// obtainStringExtension, which keeps the string as given.
		newString = MyStringBuilder.removeStartingAndTrailingWhitspaces(newString);
		addExtension(base, url, new StringType(newString));
	}

	/**
	 * Erzeugt eine {@link BooleanType} Extension
	 * 
	 * @param base
	 * @param url
	 * @param string
	 */
	@Nullable
	public static Extension obtainBooleanExtension(String url, Boolean bool) {
		return obtainExtension(url, new BooleanType(bool));
	}

	/**
	 * Erzeugt eine {@link BooleanType} Extension
	 * 
	 * @param base
	 * @param url
	 * @param bool
	 */
	public static void addBooleanExtension(IBaseHasExtensions base, String url, Boolean bool) {
		addExtension(base, url, new BooleanType(bool));
	}

	/**
	 * Erzeugt eine {@link IntegerType} Extension
	 * 
	 * @param base
	 * @param url
	 * @param bool
	 */
	@Nullable
	public static Extension obtainIntegerExtension(String url, Integer integer) {
		return obtainExtension(url, new IntegerType(integer));
	}

	/**
	 * Erzeugt eine {@link IntegerType} Extension
	 * 
	 * @param base
	 * @param url
	 * @param bool
	 */
	public static void addIntegerExtension(IBaseHasExtensions base, String url, Integer integer) {
		addExtension(base, url, new IntegerType(integer));
	}

	/**
	 * Erzeugt eine {@link CodeType} Extension Achtung: Aktuell wird keine Prüfung
	 * realisiert, ob der String einen Zeichenkette aus CodeTypes darstellen kann
	 * 
	 * @param base
	 * @param url
	 * @param code
	 */
	@Nullable
	public static Extension obtainCodeExtension(String url, String code) {
		return obtainExtension(url, new CodeType(code));
	}

	/**
	 * Erzeugt eine {@link CodeType} Extension Achtung: Aktuell wird keine Prüfung
	 * realisiert, ob der String einen Zeichenkette aus CodeTypes darstellen kann
	 * 
	 * @param base
	 * @param url
	 * @param code
	 */
	public static void addCodeExtension(IBaseHasExtensions base, String url, String code) {
		addExtension(base, url, new CodeType(code));
	}

	/**
	 * Erzeugt eine {@link DateType} Extension
	 * 
	 * @param base
	 * @param url
	 * @param date
	 */
	@Nullable
	public static Extension obtainDateExtension(String url, Date date) {
		return obtainExtension(url, new DateType(date));
	}

	/**
	 * Erzeugt eine {@link DateType} Extension
	 * 
	 * @param base
	 * @param url
	 * @param date
	 */
	public static void addDateExtension(IBaseHasExtensions base, String url, Date date) {
		addExtension(base, url, new DateType(date));
	}

	/**
	 * Erzeugt eine {@link DateTimeType} Extension
	 * 
	 * @param base
	 * @param url
	 * @param date
	 */
	@Nullable
	public static Extension obtainDateTimeExtension(String url, Date date) {
		return obtainExtension(url, new DateTimeType(date));
	}

	/**
	 * Erzeugt eine {@link DateTimeType} Extension
	 * 
	 * @param base
	 * @param url
	 * @param date
	 */
	public static void addDateTimeExtension(IBaseHasExtensions base, String url, Date date) {
		addExtension(base, url, new DateTimeType(date));
	}

	/**
	 * Erzeugt eine {@link DateType} Extension
	 * 
	 * @param base
	 * @param url
	 * @param date
	 */
	public static void addYearExtension(IBaseHasExtensions base, String url, Date date) {
		// With YEAR precision only the year of the date is kept when the value is serialised.
		addExtension(base, url, new DateType(date, TemporalPrecisionEnum.YEAR));
	}

	/**
	 * Erzeugt eine {@link Reference} Extension
	 * 
	 * @param base
	 * @param url
	 * @param referenceString
	 */
	@Nullable
	public static Extension obtainReferenceExtension(String url, String referenceString) {
		return obtainExtension(url, new Reference().setReference(referenceString));
	}

	/**
	 * Erzeugt eine {@link Reference} Extension
	 * 
	 * @param base
	 * @param url
	 * @param referenceString
	 */
	public static void addReferenceExtension(IBaseHasExtensions base, String url, String referenceString) {
		addExtension(base, url, new Reference().setReference(referenceString));
	}

	/**
	 * Erzeugt eine {@link Reference} Extension
	 * 
	 * @param base
	 * @param url
	 * @param referenceString
	 */
	public static void addReferenceExtension(IBaseHasExtensions base, String url, Reference reference) {
		addExtension(base, url, reference);
	}

	/**
	 * Erzeugt eine {@link Reference} Extension mit display herhalt
	 * 
	 * @param base
	 * @param url
	 * @param referenceString
	 */
	@Nullable
	public static Extension obtainReferenceDisplayExtension(String url, String referenceString) {
		return obtainExtension(url, new Reference().setDisplay(referenceString));
	}

	/**
	 * Erzeugt eine {@link Reference} Extension mit display herhalt
	 * 
	 * @param base
	 * @param url
	 * @param referenceString
	 */
	public static void addReferenceDisplayExtension(IBaseHasExtensions base, String url, String referenceString) {
		addExtension(base, url, new Reference().setDisplay(referenceString));
	}

	/**
	 * Erzeugt eine {@link Quantity} Extension aus den übergebenen Parametern
	 * 
	 * @param base
	 * @param url
	 * @param value
	 * @param unit
	 * @param code
	 */
	@Nullable
	public static Extension obtainQuantityExtension(String url, Double value, String unit, String code) {
		return obtainExtension(url, prepareQuantity(value, unit, code));
	}

	/**
	 * Erzeugt eine {@link Quantity} Extension aus den übergebenen Parametern
	 * 
	 * @param base
	 * @param url
	 * @param value
	 * @param unit
	 * @param code
	 */
	public static void addQuantityExtension(IBaseHasExtensions base, String url, Double value, String unit,
			String code) {
		addExtension(base, url, prepareQuantity(value, unit, code));
	}

	/**
	 * Erzeugt eine {@link Quantity} Extension aus den übergebenen Parametern
	 * 
	 * @param base
	 * @param url
	 * @param value
	 * @param unit
	 * @param code
	 */
	@Nullable
	public static Extension obtainQuantityExtension(String url, Integer value, String unit, String code) {
		return obtainExtension(url, prepareQuantity(value, unit, code));
	}

	/**
	 * Erzeugt eine {@link Quantity} Extension aus den übergebenen Parametern
	 * 
	 * @param base
	 * @param url
	 * @param value
	 * @param unit
	 * @param code
	 */
	public static void addQuantityExtension(IBaseHasExtensions base, String url, Integer value, String unit,
			String code) {
		addExtension(base, url, prepareQuantity(value, unit, code));
	}

	/**
	 * Erzeugt eine {@link Quantity} Extension aus den übergebenen Parametern für
	 * Prozente
	 * 
	 * @param base
	 * @param url
	 * @param value
	 */
	@Nullable
	public static Extension obtainQuantityExtension(String url, Double value) {
		// Percent variant: unit "Percent" and code "%". A null value yields null.
		return obtainExtension(url, prepareQuantity(value, "Percent", "%"));
	}

	/**
	 * Erzeugt eine {@link Quantity} Extension aus den übergebenen Parametern für
	 * Prozente
	 * 
	 * @param base
	 * @param url
	 * @param value
	 */
	public static void addPercentExtension(IBaseHasExtensions base, String url, Double value) {
		addExtension(base, url, prepareQuantity(value, "Percent", "%"));
	}

	/**
	 * Erzeugt eine {@link Money} Extension aus dem übergebenen Parameter
	 * 
	 * @param base
	 * @param url
	 * @param value
	 * @return
	 */
	@Nullable
	public static Extension obtainMoneyExtension(String url, Double value) {
		return obtainExtension(url, prepareMoney(value));
	}

	/**
	 * Erzeugt eine {@link Money} Extension aus dem übergebenen Parameter
	 * 
	 * @param base
	 * @param url
	 * @param value
	 */
	public static void addMoneyExtension(IBaseHasExtensions base, String url, Double value) {
		addExtension(base, url, prepareMoney(value));
	}

	/**
	 * Erzeugt eine {@link Coding} Extension aus den angegebenen Parametern
	 * 
	 * @param base
	 * @param url
	 * @param system
	 * @param version
	 * @param code
	 */
	@Nullable
	public static Extension obtainCodingExtension(String url, String system, String code, String display) {
		// This bypasses obtainExtension and never returns null. An empty code gives an extension
		// with a url and no value.
		return new Extension().setUrl(url).setValue(prepareCoding(system, null, code, display));
	}

	/**
	 * Erzeugt eine {@link Coding} Extension aus den angegebenen Parametern
	 * 
	 * @param base
	 * @param url
	 * @param system
	 * @param version
	 * @param code
	 */
	public static void addCodingExtension(IBaseHasExtensions base, String url, String system, String code) {
		addCodingExtension(base, url, system, code, null);
	}

	public static void addCodingExtension(IBaseHasExtensions base, String url, String system, String code,
			String display) {
		addExtension(base, url, prepareCoding(system, null, code, display));
	}

	/**
	 * Erzeugt eine {@link Coding} Extension aus den angegebenen Parametern
	 * 
	 * @param base
	 * @param url
	 * @param system
	 * @param version
	 * @param code
	 */
	public static void addCodingExtensionWithVersion(IBaseHasExtensions base, String url, String system, String version,
			String code) {
		addExtension(base, url, prepareCoding(system, version, code, null));
	}

	/**
	 * Erzeugt eine {@link Coding} Extension aus den angegebenen Parametern
	 * 
	 * @param base
	 * @param url
	 * @param system
	 * @param version
	 * @param code
	 * @param display
	 */
	public static void addCodingExtension(IBaseHasExtensions base, String url, CodeSystem system) {
		addExtension(base, url, prepareCoding(system));
	}

	/**
	 * Erzeugt eine {@link CodeableConcept} Extension mit der angegeben
	 * {@link CodeSystem} und gibt diese zurück
	 * 
	 * @param base
	 * @param url
	 * @param codeSystem
	 */
	@Nullable
	public static Extension obtainCodeableConceptExtension(String url, CodeSystem codeSystem) {
		return obtainExtension(url, prepareCodeableConcept(codeSystem));
	}

	/**
	 * Erzeugt eine {@link CodeableConcept} Extension mit der angegeben
	 * {@link CodeSystem} und gibt diese zurück
	 * 
	 * @param base
	 * @param url
	 * @param codeSystem
	 */
	@Nullable
	public static Extension obtainCodeableConceptExtension(String url, String system, String code, String text) {
		return obtainExtension(url, prepareCodeableConcept(system, code, null, null, text));
	}

	/**
	 * Erzeugt eine {@link CodeableConcept} Extension mit der angegeben
	 * {@link CodeSystem}
	 * 
	 * @param base
	 * @param url
	 * @param codeSystem
	 */
	public static void addCodeableConceptExtension(IBaseHasExtensions base, String url, String system, String code,
			String text) {
		addExtension(base, url, prepareCodeableConcept(system, code, null, null, text));
	}

	/**
	 * Erzeugt eine {@link CodeableConcept} Extension mit der angegeben
	 * {@link CodeSystem}
	 * 
	 * @param base
	 * @param url
	 * @param codeSystem
	 */
	public static void addCodeableConceptExtension(IBaseHasExtensions base, String url, CodeSystem codeSystem) {
		addExtension(base, url, prepareCodeableConcept(codeSystem));
	}

	/**
	 * Erzeugt eine {@link Identifier} Extension mit den angegeben Parametern und
	 * gibt diese zurück
	 * 
	 * @param base
	 * @param url
	 * @param codeSystem
	 */
	@Nullable
	public static Extension obtainIdentifierExtension(String url, String system, String value) {
		return obtainExtension(url, prepareIdentifier(system, value));
	}

	/**
	 * Erzeugt eine {@link Identifier} Extension mit den angegeben Parametern
	 * 
	 * @param base
	 * @param url
	 * @param codeSystem
	 */
	public static void addIdentifierExtension(IBaseHasExtensions base, String url, String system, String value) {
		addExtension(base, url, prepareIdentifier(system, value));
	}

	/**
	 * Erzeugt eine {@link Period} Extension mit den angegeben Parametern und gibt
	 * diese zurück
	 * 
	 * @param base
	 * @param url
	 * @param start
	 * @param end
	 */
	@Nullable
	public static Extension obtainPeriodExtension(String url, Date start, Date end) {
		return obtainExtension(url, preparePeriod(start, end));
	}

	/**
	 * Erzeugt eine {@link Period} Extension mit den angegeben Parametern
	 * 
	 * @param base
	 * @param url
	 * @param start
	 * @param end
	 */
	public static void addPeriodExtension(IBaseHasExtensions base, String url, Date start, Date end) {
		addExtension(base, url, preparePeriod(start, end));
	}

	/**
	 * Erzeugt eine {@link Base64BinaryType} Extension mit den angegeben Parametern
	 * und gibt diese zurück
	 * 
	 * @param base
	 * @param url
	 * @param value
	 */
	public static Extension obtainBase64Extension(String url, byte[] bytes) {
		return obtainExtension(url, new Base64BinaryType(bytes));
	}

	/**
	 * Erzeugt eine {@link Base64BinaryType} Extension mit den angegeben Parametern
	 * 
	 * @param base
	 * @param url
	 * @param value
	 */
	public static void addBase64Extension(IBaseHasExtensions base, String url, byte[] bytes) {
		addExtension(base, url, new Base64BinaryType(bytes));
	}

	/**
	 * Fügt für jedes Element der Collection eine Extension mit dem durch die
	 * Funktion erzeugten Wert hinzu
	 * 
	 * @param <T>
	 * @param base
	 * @param url
	 * @param collection
	 * @param function
	 */
	public static <T> void addMultipleExtensions(IBaseHasExtensions base, String url, Collection<T> collection,
			Function<T, IBaseDatatype> function) {
		if (!isNullOrEmpty(collection)) {
			for (T t : collection) {
				// Each element gets its own extension under the same url. Elements whose function
				// result is empty are skipped by addExtension.
				addExtension(base, url, function.apply(t));
			}
		}
	}

	/**
	 * Liest die Extension. Als Returnwert wird der Type der Extension
	 * zurückgegeben. Achtung: HAPI FHIR sucht nur auf der ersten Hierarchieebene.
	 * Sollte eine Extension in einer Extension vorhanden sein, wird diese somit
	 * nicht gefunden werden können
	 * 
	 * 
	 * @param <T>
	 * @param base
	 * @param url
	 * @return
	 */
	@Nullable
	public static Type readExtension(IBaseHasExtensions base, String url) {
		// Only the direct extensions of an Element or DomainResource are searched. Any other
		// implementation is logged and gives null. An extension holding only nested extensions is
		// not empty, so its null value is returned.
		if (!isNullOrEmpty(base) && !isNullOrEmpty(url)) {
			Extension ext = null;
			if (Element.class.isAssignableFrom(base.getClass())) {
				Element element = (Element) base;
				ext = element.getExtensionByUrl(url);
			} else if (DomainResource.class.isAssignableFrom(base.getClass())) {
				DomainResource res = (DomainResource) base;
				ext = res.getExtensionByUrl(url);
			} else {
				LOG.info("Trying to get Extension from instance of class {} failed!", base.getClass());
			}
			if (!isNullOrEmpty(ext)) {
				return ext.getValue();
			}
		}
		return null;
	}

	/**
	 * Liest die Extension. Als Returnwert wird der Type der Extension
	 * zurückgegeben. Achtung: HAPI FHIR sucht nur auf der ersten Hierarchieebene.
	 * Sollte eine Extension in einer Extension vorhanden sein, wird diese somit
	 * nicht gefunden werden können
	 * 
	 * 
	 * @param <T>
	 * @param clazz
	 * @param base
	 * @param url
	 * @return
	 */
	public static <T extends Type> T readExtension(Class<T> clazz, IBaseHasExtensions base, String url) {
		Type type = readExtension(base, url);
		// Null when the extension is missing, counts as empty, or its value class does not match
		// clazz.
		if (!isNullOrEmpty(type) && type.getClass().isAssignableFrom(clazz)) {
				return clazz.cast(type);
		}
		return null;
	}

	/**
	 * Liest eine String Extension. Achtung: HAPI FHIR sucht nur auf der ersten
	 * Hierarchieebene. Sollte eine Extension in einer Extension vorhanden sein,
	 * wird diese somit nicht gefunden werden können
	 * 
	 * @param base
	 * @param url
	 * @return
	 */
	@Nullable
	public static String readStringExtension(IBaseHasExtensions base, String url) {
		// A missing extension and an empty StringType both come back as null.
		return IPrimitiveType.toValueOrNull(readExtension(StringType.class, base, url));
	}

	/**
	 * Liest eine Boolean Extension. Achtung: HAPI FHIR sucht nur auf der ersten
	 * Hierarchieebene. Sollte eine Extension in einer Extension vorhanden sein,
	 * wird diese somit nicht gefunden werden können
	 * 
	 * @param base
	 * @param url
	 * @return
	 */
	@Nullable
	public static Boolean readBooleanExtension(IBaseHasExtensions base, String url) {
		return IPrimitiveType.toValueOrNull(readExtension(BooleanType.class, base, url));
	}

	/**
	 * Liest eine {@link CodeableConcept} Extension. Achtung: HAPI FHIR sucht nur
	 * auf der ersten Hierarchieebene. Sollte eine Extension in einer Extension
	 * vorhanden sein, wird diese somit nicht gefunden werden können
	 * 
	 * @param base
	 * @param url
	 * @return
	 */
	@Nullable
	public static CodeableConcept readCodeableConceptExtension(IBaseHasExtensions base, String url) {
		return readExtension(CodeableConcept.class, base, url);
	}

	/**
	 * Liest eine {@link Coding} Extension. Achtung: HAPI FHIR sucht nur
	 * auf der ersten Hierarchieebene. Sollte eine Extension in einer Extension
	 * vorhanden sein, wird diese somit nicht gefunden werden können
	 * 
	 * @param base
	 * @param url
	 * @return
	 */
	@Nullable
	public static Coding readCodeExtension(IBaseHasExtensions base, String url) {
		return readExtension(Coding.class, base, url);
	}

	/**
	 * Liest den Code eines {@link CodeableConcept}s das als Extension vorliegt.
	 * 
	 * @param base
	 * @param url
	 * @return
	 */
	@Nullable
	public static String readCodeCodeableConceptExtension(IBaseHasExtensions base, String url) {
		// Only the code of the first coding is returned.
		return retrieveCodeFromCodeableConcept(readCodeableConceptExtension(base, url));
	}

	/**
	 * Liest die Anzeige eines {@link CodeableConcept}s das als Extension vorliegt.
	 * 
	 * @param base
	 * @param url
	 * @return
	 */
	@Nullable
	public static String readDisplayCodeableConceptExtension(IBaseHasExtensions base, String url) {
		return retrieveDisplayFromCodeableConcept(readCodeableConceptExtension(base, url));
	}

	/**
	 * Liest den Text eines {@link CodeableConcept}s das als Extension vorliegt.
	 * 
	 * @param base
	 * @param url
	 * @return
	 */
	@Nullable
	public static String readTextCodeableConceptExtension(IBaseHasExtensions base, String url) {
		return retrieveTextFromCodeableConcept(readCodeableConceptExtension(base, url));
	}

	/**
	 * Liest den Code eines {@link Coding}s das als Extension vorliegt.
	 * 
	 * @param base
	 * @param url
	 * @return
	 */
	@Nullable
	public static String readCodeCodingExtension(IBaseHasExtensions base, String url) {
		return retrieveCodeFromCoding(readCodeExtension(base, url));
	}

	/**
	 * Liest eine Date Extension. Achtung: HAPI FHIR sucht nur auf der ersten
	 * Hierarchieebene. Sollte eine Extension in einer Extension vorhanden sein,
	 * wird diese somit nicht gefunden werden können
	 * 
	 * @param base
	 * @param url
	 * @return
	 */
	public static Date readDateExtension(IBaseHasExtensions base, String url) {
		Type type = readExtension(base, url);
		// DateType and DateTimeType are accepted. Any other value type under this url throws
		// instead of returning null.
		if (isNullOrEmpty(type)) {
			return null;
		}
		if (type.getClass().isAssignableFrom(DateType.class)) {
			return convertDateTypeToDate((DateType) type);
		}
		else if (type.getClass().isAssignableFrom(DateTimeType.class)) {
			return convertDateTimeTypeToDate((DateTimeType) type);
		}
		else {
			LOG.error("Type of FHIR date {} not known. Implementation error!", type.getClass());
			throw new RuntimeException();
		}
	}

	/**
	 * Liest eine Identifier Extension. Achtung: HAPI FHIR sucht nur auf der ersten
	 * Hierarchieebene. Sollte eine Extension in einer Extension vorhanden sein,
	 * wird diese somit nicht gefunden werden können
	 * 
	 * @param base
	 * @param url
	 * @return
	 */
	@Nullable
	public static Identifier readIdentifierExtension(IBaseHasExtensions base, String url) {
		return readExtension(Identifier.class, base, url);
	}

	/**
	 * Liest den Wert eines {@link Identifier}s das als Extension vorliegt.
	 * 
	 * @param IBaseHasExtensions base
	 * @return
	 */
	@Nullable
	public static String readValueIdentifierExtension(IBaseHasExtensions base, String url) {
		return retrieveValueFromIdentifier(readIdentifierExtension(base, url));
	}

	/**
	 * Liest die {@link Period} Extension. Achtung: HAPI FHIR sucht nur auf der
	 * ersten Hierarchieebene. Sollte eine Extension in einer Extension vorhanden
	 * sein, wird diese somit nicht gefunden werden können
	 * 
	 * @param base
	 * @param url
	 * @return
	 */
	public static Period readPeriodExtension(IBaseHasExtensions base, String url) {
		return readExtension(Period.class, base, url);
	}

	/**
	 * Liest eine Base64 Extension. Achtung: HAPI FHIR sucht nur auf der ersten
	 * Hierarchieebene. Sollte eine Extension in einer Extension vorhanden sein,
	 * wird diese somit nicht gefunden werden können
	 * 
	 * @param base
	 * @param url
	 * @return
	 */
	@Nullable
	public static byte[] readBase64Extension(IBaseHasExtensions base, String url) {
		return (byte[]) IPrimitiveType
				.toValueOrNull((IPrimitiveType<?>) readExtension(Base64BinaryType.class, base, url));
	}

	/**
	 * Extrahiert aus dem {@link Coding} den code
	 * 
	 * @param coding
	 * @return
	 */
	public static String retrieveCodeFromCoding(Coding coding) {
		if (!isNullOrEmpty(coding)) {
			return coding.getCode();
		}
		return null;
	}

	/**
	 * Extrahiert aus dem {@link Coding} das system
	 * 
	 * @param coding
	 * @return
	 */
	public static String retrieveSystemFromCoding(Coding coding) {
		if (!isNullOrEmpty(coding)) {
			return coding.getSystem();
		}
		return null;
	}

	/**
	 * Extrahiert aus dem {@link Coding} den display Wert
	 * 
	 * @param coding
	 * @return
	 */
	public static String retrieveDisplayFromCoding(Coding coding) {
		if (!isNullOrEmpty(coding)) {
			return coding.getDisplay();
		}
		return null;
	}

	/**
	 * Extrahiert den code aus dem {@link CodeableConcept}
	 * 
	 * @param cc
	 * @return
	 */
	@Nullable
	public static String retrieveCodeFromCodeableConcept(CodeableConcept cc) {
		if (!isNullOrEmpty(cc)) {
			// Only the first coding is read. For a concept holding only text, getCodingFirstRep
			// adds an empty coding to it as a side effect.
			return retrieveCodeFromCoding(cc.getCodingFirstRep());
		}
		return null;
	}

	/**
	 * Extrahiert das system aus dem {@link CodeableConcept}
	 * 
	 * @param cc
	 * @return
	 */
	@Nullable
	public static String retrieveSystemFromCodeableConcept(CodeableConcept cc) {
		if (!isNullOrEmpty(cc)) {
			return retrieveSystemFromCoding(cc.getCodingFirstRep());
		}
		return null;
	}

	/**
	 * Extrahiert den Code der spezifizierten {@link Coding} für den gegebenen
	 * code-system
	 * 
	 * @param cc
	 * @return
	 */
	@Nullable
	public static String retrieveCodeFromCodeableConcept(CodeableConcept cc, String system) {
		if (!isNullOrEmpty(cc) && !isNullOrEmpty(system)) {
			List<Coding> list = cc.getCoding();
			for (Coding coding : list) {
				// The first coding whose system matches exactly wins. The comparison is
				// case-sensitive, and codings without a system never match.
				if (system.equals(coding.getSystem())) {
					return coding.getCode();
				}
			}
		}
		return null;
	}

	/**
	 * Extrahiert das display aus dem {@link CodeableConcept}
	 * 
	 * @param cc
	 * @return
	 */
	@Nullable
	public static String retrieveDisplayFromCodeableConcept(CodeableConcept cc) {
		if (!isNullOrEmpty(cc)) {
			return retrieveDisplayFromCoding(cc.getCodingFirstRep());
		}
		return null;
	}

	/**
	 * Extrahiert text aus dem {@link CodeableConcept}
	 * 
	 * @param cc
	 * @return
	 */
	@Nullable
	public static String retrieveTextFromCodeableConcept(CodeableConcept cc) {
		if (!isNullOrEmpty(cc)) {
			return cc.getText();
		}
		return null;
	}

	/**
	 * Extrahiert den double Wert aus dem {@link Money}
	 * 
	 * @param money
	 * @return
	 */
	@Nullable
	public static Double retrieveDoubleFromMoney(Money money) {
		if (!isNullOrEmpty(money)) {
			return money.getValue().doubleValue();
		}
		return null;
	}

	/**
	 * Extrahiert den Start Wert aus dem {@link Period}
	 * 
	 * @param period
	 * @return
	 */
	@Nullable
	public static Date retrieveStartFromPeriod(Period period) {
		if (!isNullOrEmpty(period)) {
			return period.getStart();
		}
		return null;
	}

	/**
	 * Extrahiert den End Wert aus dem {@link Period}
	 * 
	 * @param period
	 * @return
	 */
	@Nullable
	public static Date retrieveEndFromPeriod(Period period) {
		if (!isNullOrEmpty(period)) {
			return period.getEnd();
		}
		return null;
	}

	/**
	 * Extrahiert den code des {@link CodeableConcept}s eines {@link Identifier}s
	 * 
	 * @param identifier
	 * @return
	 */
	@Nullable
	public static String retrieveCodeFromIdentifier(Identifier identifier) {
		if (!isNullOrEmpty(identifier)) {
			return retrieveCodeFromCodeableConcept(identifier.getType());
		}
		return null;
	}

	/**
	 * Extrahiert den value eines {@link Identifier}s
	 * 
	 * @param identifier
	 * @return
	 */
	@Nullable
	public static String retrieveValueFromIdentifier(Identifier identifier) {
		if (!isNullOrEmpty(identifier)) {
			return identifier.getValue();
		}
		return null;
	}

	/**
	 * Extrahiert den code aus dem {@link CodeableConcept} des {@link Identifier}s
	 * 
	 * @param identifier
	 * @return
	 */
	@Nullable
	public static String retrieveCodeFromIdentiferType(Identifier identifier) {
		if (!isNullOrEmpty(identifier)) {
			return retrieveCodeFromCodeableConcept(identifier.getType());
		}
		return null;
	}

	/**
	 * Gibt aus der angegebenen Liste von {@link Identifier}s den ersten zurück, für
	 * den das angegebene System passt.
	 * 
	 * @param identifers
	 * @param system
	 * @return
	 */
	@Nullable
	public static Identifier retrieveIdentifierBySystem(List<Identifier> identifers, String system) {
		if (!isNullOrEmpty(identifers) && !isNullOrEmpty(system)) {
			for (Identifier id : identifers) {
				// The first match wins; later identifiers with the same system are ignored.
				if (system.equals(id.getSystem())) {
					return id;
				}
			}
		}
		return null;
	}

	/**
	 * Gibt aus der angegebenen Liste von {@link Identifier}s den ersten zurück, für
	 * den die angegebene Kodierung passt.
	 * 
	 * @param identifers
	 * @param system
	 * @return
	 */
	@Nullable
	public static Identifier retrieveIdentifierByTypeCode(List<Identifier> identifers, String code) {
		if (!isNullOrEmpty(identifers) && !isNullOrEmpty(code)) {
			for (Identifier id : identifers) {
				CodeableConcept cc = id.getType();
				// Only the code of the first coding of the type is compared; its system is not
				// checked.
				if (code.equals(retrieveCodeFromCodeableConcept(cc))) {
					return id;
				}
			}
		}
		return null;
	}

	/**
	 * Extrahiert den double Wert aus der {@link Quantity}
	 * 
	 * @param quantity
	 * @return
	 */
	public static Double retrieveValueAsDoubleFromQuantity(Quantity qu) {
		if (!isNullOrEmpty(qu)) {
			return qu.getValue().doubleValue();
		}
		return null;
	}

	/**
	 * Extrahiert den value in Form eines int aus der {@link Quantity}
	 * 
	 * @param quantity
	 * @return
	 */
	public static Integer retrieveValueAsIntegerFromQuantity(Quantity qu) {
		if (!isNullOrEmpty(qu)) {
			// intValue truncates, so 2.9 becomes 2.
			return qu.getValue().intValue();
		}
		return null;
	}

	/**
	 * Extrahiert den value in Form eines Strings aus der {@link Quantity}
	 * 
	 * @param quantity
	 * @return
	 */
	public static String retrieveValueAsStringFromQuantity(Quantity qu) {
		if (!isNullOrEmpty(qu)) {
			return qu.getValue().toString();
		}
		return null;
	}

	/**
	 * Liest ein Datum in Form eines {@link Date} aus dem {@link DateTimeType}
	 * 
	 * @param type
	 * @return
	 */
	public static Date retrieveDateFromType(Type type) {
		// Only DateTimeType gives a date; a DateType yields null here, whereas convertTypeToDate
		// accepts both.
		if (type instanceof DateTimeType) {
			DateTimeType date = (DateTimeType) type;
			return date.getValue();
		} else {
			return null;
		}
	}

	/**
	 * Bereitet eine {@link Money} vor
	 * 
	 * @param value
	 * @return
	 */
	@Nullable
	public static Money prepareMoney(Double value) {
		if(!isNullOrEmpty(value)) {
			Money money = new Money();
			// The currency is fixed to EUR regardless of the input.
			money.setValue(round(value, 2));
			money.setCurrency("EUR");
			return money;
		}
		return null;
	}

	/**
	 * Bereitet eine {@link Period} vor
	 * 
	 * @param start
	 * @param end
	 * @return
	 */
	@Nullable
	public static Period preparePeriod(Date start, Date end) {
		// Null only when both bounds are missing; one bound alone gives an open period.
		if (isNullOrEmpty(start) && isNullOrEmpty(end)) {
			return null;
		}
		Period period = new Period();
		if (!isNullOrEmpty(start)) {
			period.setStart(start);
		}
		if (!isNullOrEmpty(end)) {
			period.setEnd(end);
		}
		return period;
	}

	/**
	 * Erzeugt abhängig vom Typ eine {@link Period} für den übergebenen Type des
	 * Elements
	 * 
	 * 
	 * @param element
	 * @param periodStart
	 * @param periodEnd
	 */
	public static void fillPeriod(Element element, Date periodStart, Date periodEnd) {
		Period period = preparePeriod(periodStart, periodEnd);
		// Only HumanName and Address receive the period; other element types are left unchanged
		// without notice.
		if (!isNullOrEmpty(period)) {
			if (element.getClass().isAssignableFrom(HumanName.class)) {
				((HumanName) element).setPeriod(period);
			} else if (element.getClass().isAssignableFrom(Address.class)) {
				((Address) element).setPeriod(period);
			}
		}
	}

	/**
	 * Bereitet ein {@link Coding} vor
	 * 
	 * @param system
	 * @param version
	 * @param code
	 * @return
	 */
	@Nullable
	public static Coding prepareCoding(String system, String version, String code, String display) {
		// The code is required. System is set even when null; version and display only when
		// present.
		if (!isNullOrEmpty(code)) {
			Coding coding = new Coding();
			coding.setSystem(system).setCode(code);
			if (!isNullOrEmpty(version)) {
				coding.setVersion(version);
			}
			if (!isNullOrEmpty(display)) {
				coding.setDisplay(display);
			}
			return coding;
		}
		return null;
	}

	/**
	 * Erzeugt ein {@link Coding} aus den angegebenen Parametern
	 * 
	 * @param system
	 * @param code
	 * @return
	 */
	public static Coding prepareCoding(String system, String code) {
		return prepareCoding(system, null, code, null);
	}

	/**
	 * Erzeugt eine {@link Coding} mit system, version und code
	 * 
	 * @param system
	 * @param version
	 * @param code
	 * @return
	 */
	public static Coding prepareCoding(String system, String version, String code) {
		return prepareCoding(system, version, code, null);
	}

	/**
	 * Erzeugt eine {@link Coding} mit system, version und code, ferner optional mit
	 * display
	 * 
	 * @param system
	 * @param includeDisplay
	 * @return
	 */
	@Nullable
	public static Coding prepareCoding(CodeSystem system, boolean includeDisplay) {
		if (!isNullOrEmpty(system)) {
			String display = null;
			// Display is copied only when includeDisplay is true; the single-argument overload
			// passes false.
			if (includeDisplay) {
				display = system.getDisplay();
			}
			return prepareCoding(system.getSystem(), system.getVersion(), system.getCode(), display);

		}
		return null;
	}

	/**
	 * Erzeugt eine {@link Coding} mit system, version und code
	 * 
	 * @param system
	 * @param version
	 * @param code
	 * @return
	 */
	public static Coding prepareCoding(CodeSystem system) {
		return prepareCoding(system, false);
	}

	/**
	 * Bereitet ein {@link Coding} für das übergebene Terminologiesystem vor
	 * 
	 * @param system
	 * @return
	 */
	public static Coding prepareTerminologyCoding(String system, String code, String version, String display,
			String nameDeutsch) {
		// Throws when the code is empty, since no coding can be built without it. This applies to
		// the LOINC and SNOMED helpers as well.
		if (isNullOrEmpty(code)) {
			LOG.error("For preparing a coding for a terminology system, one of the following required paraemters is null: System: {}, Code: {}, "
					+ " Version: {}, Display: {}", system, code, version, display);
			throw new RuntimeException();
		}
		Coding coding = prepareCoding(system, version, code, display);
		if (!isNullOrEmpty(nameDeutsch)) {
			// The German name goes onto the display element, not onto the coding. It is stored as
			// an extension with a nested "content" string extension.
			Extension ext = coding.getDisplayElement().addExtension();
			ext.setUrl("https://fhir.kbv.de/StructureDefinition/KBV_EX_Base_Terminology_German");
			addStringExtension(ext, "content", nameDeutsch);
		}
		return coding;
	}

	/**
	 * Bereitet ein {@link Coding} für LOINC vor
	 * 
	 * @param system
	 * @return
	 */
	public static Coding prepareLoincCoding(String code, String version, String display, String nameDeutsch) {
		return prepareTerminologyCoding("http://loinc.org", code, version, display, nameDeutsch);
	}

	/**
	 * Bereitet ein {@link Coding} für SNOMED vor
	 * 
	 * @param system
	 * @return
	 */
	public static Coding prepareSnomedCoding(String code, String version, String display, String nameDeutsch) {
		return prepareTerminologyCoding("http://snomed.info/sct", code, version, display, nameDeutsch);
	}

	/**
	 * Bereitet ein {@link CodeableConcept} vor. System, Code, Version, Display
	 * werden in einer {@link Coding} gespeichert. Der Text wird dann im
	 * {@link CodeableConcept} gespeichert
	 * 
	 * @param system
	 * @param code
	 * @param version
	 * @param display
	 * @param text
	 * @return
	 */
	@Nullable
	public static CodeableConcept prepareCodeableConcept(String system, String code, String version, String display,
			String text) {
		CodeableConcept cc = new CodeableConcept();
		cc.addCoding(prepareCoding(system, version, code, display));
		cc.setText(text);
		if (!cc.isEmpty()) {
			return cc;
		}
		return null;
	}

	/**
	 * Bereitet ein {@link CodeableConcept} vor. System, Code, Version, Display
	 * werden in einer {@link Coding} gespeichert
	 * 
	 * @param system
	 * @param code
	 * @param version
	 * @param display
	 * @return
	 */
	@Nullable
	public static CodeableConcept prepareCodeableConcept(String system, String code, String version, String display) {
		return prepareCodeableConcept(system, code, version, display, null);
	}

	/**
	 * Bereitet ein {@link CodeableConcept} vor. System, Code
	 * werden in einer {@link Coding} gespeichert
	 * 
	 * @param system
	 * @param code
	 * @return
	 */
	@Nullable
	public static CodeableConcept prepareCodeableConcept(String system, String code, String text) {
		return prepareCodeableConcept(system, code, null, null, text);
	}

	/**
	 * Bereitet ein {@link CodeableConcept} vor. System, Code
	 * werden in einer {@link Coding} gespeichert
	 * 
	 * @param system
	 * @param code
	 * @return
	 */
	@Nullable
	public static CodeableConcept prepareCodeableConcept(String system, String code) {
		return prepareCodeableConcept(system, code, null, null, null);
	}

	/**
	 * Bereitet ein {@link CodeableConcept} vor. Achtung: Der Aufruf erfolgt ohne
	 * text für das {@link CodeableConcept}
	 * 
	 * @param system
	 * @param version
	 * @param code
	 * @return
	 */
	@Nullable
	public static CodeableConcept prepareCodeableConcept(CodeSystem system, boolean includeDisplay) {
		Coding coding = prepareCoding(system, includeDisplay);
		if (!isNullOrEmpty(coding)) {
			return new CodeableConcept(coding);
		}
		return null;
	}

	/**
	 * Bereitet ein {@link CodeableConcept} vor. Achtung: Der Aufruf erfolgt ohne
	 * text für das {@link CodeableConcept}
	 * 
	 * @param system
	 * @param version
	 * @param code
	 * @return
	 */
	@Nullable
	public static CodeableConcept prepareCodeableConcept(CodeSystem system) {
		return prepareCodeableConcept(system, false);
	}

	/**
	 * Bereitet ein {@link CodeableConcept} vor.Der Aufruf erfolgt mit text für das
	 * {@link CodeableConcept}
	 * 
	 * @param system
	 * @param version
	 * @param code
	 * @param text
	 * @return
	 */
	@Nullable
	public static CodeableConcept prepareCodeableConcept(CodeSystem system, String text) {
		CodeableConcept cc = new CodeableConcept();
		cc.addCoding(prepareCoding(system));
		cc.setText(text);
		if (!cc.isEmpty()) {
			return cc;
		}
		return null;
	}

	/**
	 * Bereitet ein {@link CodeableConcept} nur mit Text vor
	 * 
	 * @param system
	 * @param version
	 * @param code
	 * @param text
	 * @return
	 */
	@Nullable
	public static CodeableConcept prepareCodeableConcept(String text) {
		return prepareCodeableConcept(null, null, null, null, text);
	}

	/**
	 * Bereitet ein {@link {@link Identifier}} vor
	 * 
	 * @param system
	 * @param value
	 * @return
	 */
	@Nullable
	public static Identifier prepareIdentifier(String system, String value) {
		// Both system and value are required. Otherwise null is returned, and the overloads below
		// then also return null without setting type or use.
		if (!isNullOrEmpty(system) && !isNullOrEmpty(value)) {
			Identifier id = new Identifier();
			id.setSystem(system);
			id.setValue(value);
			return id;
		}
		return null;
	}

	/**
	 * Bereitet ein {@link {@link Identifier}} vor
	 * 
	 * @param system
	 * @param value
	 * @return
	 */
	@Nullable
	public static Identifier prepareIdentifier(CodeableConcept type, String system, String value) {
		Identifier id = prepareIdentifier(system, value);
		if (!isNullOrEmpty(id)) {
			// The type is set only when system and value produced an identifier.
			id.setType(type);
		}
		return id;
	}

	/**
	 * Bereitet ein {@link {@link Identifier}} vor
	 * 
	 * @param system
	 * @param value
	 * @return
	 */
	@Nullable
	public static Identifier prepareIdentifier(CodeableConcept type, String system, String value,
			Identifier.IdentifierUse use) {
		Identifier id = prepareIdentifier(type, system, value);
		if (!isNullOrEmpty(id)) {
			// The use is set only when system and value produced an identifier.
			id.setUse(use);
		}
		return id;
	}

	/**
	 * Erzeugt eine {@link Reference} aus den übergebenen Parametern
	 * 
	 * @param ref
	 * @param type
	 * @param identifier
	 * @param display
	 * @return
	 */
	@Nullable
	public static Reference prepareReference(String ref, String type, Identifier identifier, String display) {
		// Null only when both ref and display are empty. An identifier or type alone does not
		// produce a reference.
		if (isNullOrEmpty(ref) && isNullOrEmpty(display)) {
			return null;
		}
		Reference reference = new Reference();
		reference.setReference(ref);
		reference.setType(type);
		reference.setIdentifier(identifier);
		reference.setDisplay(display);
		return reference;
	}

	/**
	 * Erzeugt eine {@link Reference} aus den übergebenen Parametern
	 * 
	 * @param type
	 * @param id
	 * @return
	 */
	@Nullable
	@Deprecated
	public static Reference prepareReferenenz(String type, String id) {
		if (!isNullOrEmpty(type) && !isNullOrEmpty(id)) {
			Reference ref = new Reference();
			// "Patient" and "123" give "Patient/123".
			ref.setReference(type + "/" + id);
			return ref;
		}
		return null;
	}

	/**
	 * Erzeugt eine {@link Reference} aus den übergebenen Parametern
	 * 
	 * @param ref
	 * @param display
	 * @param mustHaveRef
	 * @return Wenn mustHaveRef gesetzt ist, wird eine Referenzt nur erzeigt, wenn
	 *         Ref vorhandne ist. Wenn mustHaveRef nicht gesetzt ist, wird eine
	 *         Referenz nur erzeugt, wenn Ref oder display vorhanden sind.
	 */
	@Nullable
	public static Reference prepareReference(String ref, String display, boolean mustHaveRef) {
		if (mustHaveRef) {
			if (!isNullOrEmpty(ref)) {
				Reference reference = new Reference();
				reference.setReference(ref);
				reference.setDisplay(display);
				return reference;
			}
		} else {
			if (!isNullOrEmpty(ref) || !isNullOrEmpty(display)) {
				Reference reference = new Reference();
				reference.setReference(ref);
				reference.setDisplay(display);
				return reference;
			}
		}
		return null;
	}

	/**
	 * Erzeugt eine {@link Reference} aus dem übergebenen Referenz-String
	 * 
	 * @param ref
	 * @return
	 */
	@Nullable
	public static Reference prepareReference(String ref) {
		return prepareReference(ref, null, null, null);
	}

	/**
	 * Erzeugt aus der übergebenen Referenz eine {@link Reference}
	 * 
	 * @param reference
	 * @param parseString
	 * @return
	 */
	@Nullable
	public static Reference prepareReference(String reference, Function<String, String> function) {
		// The function receives the raw value, null included, and its result then follows the
		// rules of prepareReference(String).
		return prepareReference(function.apply(reference));
	}

	/**
	 * Erzeugt eine {@link Quantity} aus den übergebenen Parametern
	 * 
	 * @param value
	 * @param unit
	 * @param code
	 * @return
	 */
	@Nullable
	public static Quantity prepareQuantity(Number value, String unit, String code) {
		// Both value and code are required. The system is always the UCUM URL and a missing unit
		// becomes "1". For example, 5 with code "mg" and no unit gives value 5, unit "1", code
		// "mg".
		if (!isNullOrEmpty(value) && !isNullOrEmpty(code)) {
			Quantity qu = new Quantity();
			qu.setValue(new BigDecimal(value.toString()));
			qu.setSystem("http://unitsofmeasure.org");
			qu.setCode(code);
			if (isNullOrEmpty(unit)) {
				unit = "1";
			}
			qu.setUnit(unit);
			return qu;
		}
		return null;
	}

	/**
	 * Erzeugt ein {@link Range} aus den angegeben {@link Quantity}s
	 * 
	 * @param unteresLimit
	 * @param oberesLimit
	 * @param unteresLimitUnit
	 * @param unteresLimitCode
	 * @param oberesLimitUnit
	 * @param oberesLimitCode
	 * @return
	 */
	public static Range prepareRange(Double unteresLimit, Double oberesLimit, String unitUnteresLimit,
			String codeUnteresLimit, String unitOberesLimit, String codeOberesLimit) {
		Range range = new Range();
		// Either bound may be null when its value or code is missing; the Range itself is always
		// returned.
		range.setLow(prepareQuantity(unteresLimit, unitUnteresLimit, codeUnteresLimit));
		range.setHigh(prepareQuantity(oberesLimit, unitOberesLimit, codeOberesLimit));
		return range;
	}

	/**
	 * Erzeugt eine {@link Ratio} aus den übergebenen Parametern
	 * 
	 * @param zaehler
	 * @param nenner
	 * @param unitZaehler
	 * @param codeZaehler
	 * @param unitNenner
	 * @param codeNenner
	 * @return
	 */
	@Nullable
	public static Ratio prepareRatio(Number zaehler, Number nenner, String unitZaehler, String codeZaehler,
			String unitNenner, String codeNenner) {
		if (!isNullOrEmpty(zaehler) && !isNullOrEmpty(nenner)) {
			Ratio ratio = new Ratio();
			// Numerator or denominator can still be null when the matching code is missing, even
			// though both numbers are present.
			ratio.setNumerator(prepareQuantity(zaehler, unitZaehler, codeZaehler));
			ratio.setDenominator(prepareQuantity(nenner, unitNenner, codeNenner));
			return ratio;
		}
		return null;
	}

	/**
	 * Erzeugt eine {@link Ratio} aus den übergebenen Parametern
	 * 
	 * @param zaehler
	 * @param nenner
	 * @param unit
	 * @param code
	 * @return
	 */
	@Nullable
	public static Ratio prepareRatio(Number zaehler, Number nenner, String unit, String code) {
		if (!isNullOrEmpty(zaehler) && !isNullOrEmpty(nenner)) {
			Ratio ratio = new Ratio();
			ratio.setNumerator(prepareQuantity(zaehler, unit, code));
			// A denominator of exactly one is set through the long overload, so it is stored as
			// the whole number 1. The denominator never gets a unit or code in this overload.
			if (nenner.floatValue() == 1) {
				ratio.setDenominator(new Quantity().setValue(1L));
			} else {
				ratio.setDenominator(new Quantity().setValue(new BigDecimal(nenner.toString())));
			}
			return ratio;
		}
		return null;
	}

	/**
	 * Erzeugt eine {@link Timing} für die übergebenen Daten
	 * 
	 * @param start
	 * @param count
	 * @param countMax
	 * @param duration
	 * @param durationMax
	 * @param durationUnit
	 * @param frequency
	 * @param frequencyMax
	 * @param period
	 * @param periodMax
	 * @param periodUnit
	 * @param dayOfWeek
	 * @param timeOfDay
	 * @param when
	 * @param offset
	 * @return
	 */
	public static Timing prepareTiming(Date start, Integer count, Integer countMax, Double duration, Double durationMax,
			String durationUnit, Integer frequency, Integer frequencyMax, Double period, Double periodMax,
			String periodUnit, List<String> dayOfWeek, List<String> timeOfDay, List<String> when, Integer offset) {
		Timing timing = new Timing();
		// Every argument is optional. The repeat component is attached even when nothing was set
		// on it.
		if (!isNullOrEmpty(start)) {
			timing.addEvent(start);
		}
		Timing.TimingRepeatComponent trc = new Timing.TimingRepeatComponent();
		if (!isNullOrEmpty(count)) {
			trc.setCount(count);
		}
		if (!isNullOrEmpty(countMax)) {
			trc.setCountMax(countMax);
		}
		if (!isNullOrEmpty(duration)) {
			trc.setDuration(duration);
		}
		if (!isNullOrEmpty(durationMax)) {
			trc.setDurationMax(durationMax);
		}
		if (!isNullOrEmpty(durationUnit)) {
			// The unit text goes through findUnitsOfTime, which throws on anything it does not
			// know.
			Timing.UnitsOfTime uft = findUnitsOfTime(durationUnit);
			trc.setDurationUnit(uft);
		}
		if (!isNullOrEmpty(frequency)) {
			trc.setFrequency(frequency);
		}
		if (!isNullOrEmpty(frequencyMax)) {
			trc.setFrequencyMax(frequencyMax);
		}
		if (!isNullOrEmpty(period)) {
			trc.setPeriod(period);
		}
		if (!isNullOrEmpty(periodMax)) {
			trc.setPeriodMax(periodMax);
		}
		if (!isNullOrEmpty(periodUnit)) {
			Timing.UnitsOfTime uft = findUnitsOfTime(periodUnit);
			trc.setPeriodUnit(uft);
		}
		if (!isNullOrEmpty(dayOfWeek)) {
			// Each entry must match findDayOfWeek exactly; one unknown or null entry aborts the
			// whole call.
			for (String string : dayOfWeek) {
				Timing.DayOfWeek dow = findDayOfWeek(string);
				trc.addDayOfWeek(dow);
			}
		}
		if (!isNullOrEmpty(timeOfDay)) {
			for (String string : timeOfDay) {
				trc.addTimeOfDay(string);
			}
		}
		if (!isNullOrEmpty(when)) {
			for (String string : when) {
				// Each entry must be one of the codes findWhen knows, otherwise the whole call
				// aborts.
				Timing.EventTiming et = findWhen(string);
				trc.addWhen(et);
			}
		}
		if (!isNullOrEmpty(offset)) {
			trc.setOffset(offset);
		}
		timing.setRepeat(trc);
		return timing;
	}

	/**
	 * Erzeugt einen String für das angegebene {@link Attachment}
	 * 
	 * @param attachement
	 * @return
	 */
	public static String attachmentToString(Attachment attachement) {
		// An empty attachment gives an empty string. Each present field ends with the line
		// separator, and the first one follows the opening brace directly.
		if (!attachement.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			String newLine = getNewLineSeparator();
			sb.append("Attachment: {");
			if (!isNullOrEmpty(attachement.getContentType())) {
				sb.append("ContentType: ").append(attachement.getContentType()).append(newLine);
			}
			if (!isNullOrEmpty(attachement.getLanguage())) {
				sb.append("Language: ").append(attachement.getLanguage()).append(newLine);
			}
			if (!isNullOrEmpty(attachement.getData())) {
				sb.append("Data: ").append(attachement.getDataElement().getValueAsString()).append(newLine);
			}
			if (!isNullOrEmpty(attachement.getUrl())) {
				sb.append("URL: ").append(attachement.getUrl()).append(newLine);
			}
			if (!isNullOrEmpty(attachement.getSize())) {
				sb.append("Size: ").append(attachement.getSize()).append(newLine);
			}
			if (!isNullOrEmpty(attachement.getHash())) {
				sb.append("Hash: ").append(attachement.getHashElement().getValueAsString()).append(newLine);
			}
			if (!isNullOrEmpty(attachement.getTitle())) {
				sb.append("Title: ").append(attachement.getTitle()).append(newLine);
			}
			if (!isNullOrEmpty(attachement.getCreation())) {
				sb.append("Creation: ").append(attachement.getCreation()).append(newLine);
			}
			sb.append("}");
			return sb.toString();
		}
		return "";
	}

	/**
	 * Liefert die String-Repräsentation eines des übergebenen {@link Type}. Im
	 * Unterschied zu {@link Type#getValueAsString()} erfolgt hier eine abgefangene
	 * Fehlerbehandlung, wenn das {@link Type} noch leer ist.
	 * 
	 * @param type
	 * @return
	 */
	@Nullable
	public static String convertTypeToString(Type type) {
		// Only StringType values are converted; any other type yields null.
		if (type instanceof StringType) {
			return HapiMethods.convertStringTypeToString((StringType) type);
		} else {
			return null;
		}
	}

	/**
	 * Liefert die String-Repräsentation des übergebenen {@link StringType}. Im
	 * Unterschied zu {@link Type#getValueAsString()} erfolgt hier eine abgefangene
	 * Fehlerbehandlung, wenn das {@link StringType} noch leer ist.
	 * 
	 * @param stringType
	 * @return
	 */
	@Nullable
	public static String convertStringTypeToString(StringType stringType) {
		return IPrimitiveType.toValueOrNull(stringType);
	}

	/**
	 * Liefert die Boolean-Repräsentation des übergebenen {@link Type}. Im
	 * Unterschied zu {@link Type#getValueAsString()} erfolgt hier eine abgefangene
	 * Fehlerbehandlung, wenn das {@link Type} noch leer ist.
	 * 
	 * @param type
	 * @return
	 */
	@Nullable
	public static Boolean convertTypeToBoolean(Type type) {
		if (type instanceof BooleanType) {
			return convertBooleanTypeToBoolean((BooleanType) type);
		} else {
			return null;
		}
	}

	/**
	 * Liefert die Date-Repräsentation des übergebenen {@link Type}. Im
	 * Unterschied zu {@link Type#getValueAsString()} erfolgt hier eine abgefangene
	 * Fehlerbehandlung, wenn das {@link Type} noch leer ist.
	 * 
	 * @param type
	 * @return
	 */
	@Nullable
	public static Date convertTypeToDate(Type type) {
		if (type instanceof DateType) {
			return HapiMethods.convertDateTypeToDate((DateType) type);
		} else if (type instanceof DateTimeType) {
			return HapiMethods.convertDateTimeTypeToDate((DateTimeType) type);
		} else {
			return null;
		}
	}

	/**
	 * Liefert die Boolean-Repräsentation des übergebenen {@link BooleanType}. Im
	 * Unterschied zu {@link Type#getValueAsString()} erfolgt hier eine abgefangene
	 * Fehlerbehandlung, wenn das {@link BooleanType} noch leer ist.
	 * 
	 * @param booleanType
	 * @return
	 */
	@Nullable
	public static Boolean convertBooleanTypeToBoolean(BooleanType booleanType) {
		return IPrimitiveType.toValueOrNull(booleanType);
	}

	/**
	 * Liefert die Date-Repräsentation des übergebenen {@link DateType}. Im
	 * Unterschied zu {@link Type#getValueAsString()} erfolgt hier eine abgefangene
	 * Fehlerbehandlung, wenn das {@link DateType} noch leer ist.
	 * 
	 * @param dateType
	 * @return
	 */
	@Nullable
	public static Date convertDateTypeToDate(DateType dateType) {
		return IPrimitiveType.toValueOrNull(dateType);
	}

	/**
	 * Liefert die Date-Repräsentation des übergebenen {@link DateTimeType}. Im
	 * Unterschied zu {@link Type#getValueAsString()} erfolgt hier eine abgefangene
	 * Fehlerbehandlung, wenn das {@link DateTimeType} noch leer ist.
	 * 
	 * @param dateType
	 * @return
	 */
	@Nullable
	public static Date convertDateTimeTypeToDate(DateTimeType dateTimeType) {
		return IPrimitiveType.toValueOrNull(dateTimeType);
	}

	/**
	 * Erzeugt für den übergebenen Array eine {@link StringType} List
	 * 
	 * @param stringArray
	 * @return
	 */
	public static List<StringType> createStringTypeList(String... stringArray) {
		List<StringType> list = new ArrayList<StringType>();
		// Every entry, null included, becomes its own StringType, and the order is kept.
		for (String string : stringArray) {
			list.add(new StringType(string));
		}
		return list;
	}

	/**
	 * Erzeugt für die übergebene String-Aufzählung in Form einer Liste eine
	 * {@link StringType} List
	 * 
	 * @param listing
	 * @param delimiter
	 * @return
	 */
	public static List<StringType> convertListingToListStringType(String listing, String delimiter) {
		// The delimiter is a regular expression. "a|b" split at "|" gives "a", "|", "b". Trailing
		// empty pieces are dropped, so "a,b,," split at "," gives two entries.
		String[] stringArray = listing.split(delimiter);
		return createStringTypeList(stringArray);
	}

	/**
	 * Liefert die String-Korpräsentation eines Type als Wert, falls dieses Type zu
	 * DecialType umwandelbar ist
	 * 
	 * @param type
	 * @return
	 */
	@Nullable
	public static String convertDecimalTypeToString(Type type) {
		if (type instanceof DecimalType) {
			DecimalType decimal = (DecimalType) type;
			return decimal.getValueAsString();
		}
		// Non-decimal types are logged as a warning and give null.
		LOG.warn("Parameter is not Type DecimalType, but {}", type.getClass());
		return null;
	}

	/**
	 * Liefert den Wert der übergebenen Quantity
	 * 
	 * @param type
	 * @return
	 */
	@Nullable
	public static String convertQuantityValueToString(Type type) {
		if (type instanceof Quantity) {
			Quantity qu = (Quantity) type;
			// The value goes through double, so a stored 5 comes back as "5.0";
			// retrieveValueAsStringFromQuantity keeps the decimal as stored.
			return HapiMethods.retrieveValueAsDoubleFromQuantity(qu).toString();
		}
		LOG.warn("Parameter is not a Quantity, but of Type {}", type.getClass());
		return null;
	}

	/**
	 * Liefert den Code der CodeableConcept Repräsentation des Type
	 * 
	 * @param type
	 * @return
	 */
	@Nullable
	public static String convertTypeToCodeableConceptCode(Type type) {
		if (type instanceof CodeableConcept) {
			return HapiMethods.retrieveCodeFromCodeableConcept((CodeableConcept) type);
		}
		return null;
	}

	/**
	 * Kodiert das entsprechende {@link Timing.UnitsOfTime} für die übergebene
	 * Einheit durch einen String
	 * 
	 * @param unitString
	 * @return
	 */
	public static Timing.UnitsOfTime findUnitsOfTime(String unitString) {
		// Matching is exact and case-sensitive. The code, the German and the English name are
		// accepted, so "Hour" throws. A null argument fails with NullPointerException.
		if (unitString.contentEquals("s") || unitString.contentEquals("Sekunde") || unitString.contentEquals("second")) {
			return Timing.UnitsOfTime.S;
		}
		if (unitString.contentEquals("min") || unitString.contentEquals("Minute") || unitString.contentEquals("minute")) {
			return Timing.UnitsOfTime.MIN;
		}
		if (unitString.contentEquals("h") || unitString.contentEquals("Stunde") || unitString.contentEquals("hour")) {
			return Timing.UnitsOfTime.H;
		}
		if (unitString.contentEquals("d") || unitString.contentEquals("Tag") || unitString.contentEquals("day")) {
			return Timing.UnitsOfTime.D;
		}
		if (unitString.contentEquals("wk") || unitString.contentEquals("Woche") || unitString.contentEquals("week")) {
			return Timing.UnitsOfTime.WK;
		}
		if (unitString.contentEquals("mo") || unitString.contentEquals("Monat") || unitString.contentEquals("month")) {
			return Timing.UnitsOfTime.MO;
		}
		if (unitString.contentEquals("a") || unitString.contentEquals("Jahr") || unitString.contentEquals("year")) {
			return Timing.UnitsOfTime.A;
		} else {
			LOG.error("Unknown unit of time: {}", unitString);
			throw new RuntimeException();
		}
	}

	/**
	 * Kodiert das entsprechende {@link Timing.DayOfWeek} für den übergebenen
	 * Wochentag durch einen String
	 * 
	 * @param day
	 * @return
	 */
	public static Timing.DayOfWeek findDayOfWeek(String day) {
		// Same rules as the units: "mon", "Montag" or "monday" are accepted, while "Monday"
		// throws.
		if (day.contentEquals("mon") || day.contentEquals("Montag") || day.contentEquals("monday")) {
			return Timing.DayOfWeek.MON;
		}
		if (day.contentEquals("tue") || day.contentEquals("Dienstag") || day.contentEquals("tuesday")) {
			return Timing.DayOfWeek.TUE;
		}
		if (day.contentEquals("wed") || day.contentEquals("Mittwoch") || day.contentEquals("wednesday")) {
			return Timing.DayOfWeek.WED;
		}
		if (day.contentEquals("thu") || day.contentEquals("Donnerstag") || day.contentEquals("thursday")) {
			return Timing.DayOfWeek.THU;
		}
		if (day.contentEquals("fri") || day.contentEquals("Freitag") || day.contentEquals("friday")) {
			return Timing.DayOfWeek.FRI;
		}
		if (day.contentEquals("sat") || day.contentEquals("Samstag") || day.contentEquals("saturday")) {
			return Timing.DayOfWeek.SAT;
		}
		if (day.contentEquals("sun") || day.contentEquals("Sonntag") || day.contentEquals("sunday")) {
			return Timing.DayOfWeek.SUN;
		} else {
			LOG.error("Unknown day of week: {}", day);
			throw new RuntimeException();
		}
	}

	/**
	 * Kodiert das entsprechende {@link Timing.EventTiming} für den übergebenen
	 * EventTiming durch einen String
	 * 
	 * @param when
	 * @return
	 */
	public static Timing.EventTiming findWhen(String when) {
		// Only these fourteen uppercase codes are accepted; lowercase or any other code throws.
		if (when.contentEquals("AC")) {
			return Timing.EventTiming.AC;
		}
		if (when.contentEquals("ACD")) {
			return Timing.EventTiming.ACD;
		}
		if (when.contentEquals("ACM")) {
			return Timing.EventTiming.ACM;
		}
		if (when.contentEquals("ACV")) {
			return Timing.EventTiming.ACV;
		}
		if (when.contentEquals("C")) {
			return Timing.EventTiming.C;
		}
		if (when.contentEquals("CD")) {
			return Timing.EventTiming.CD;
		}
		if (when.contentEquals("CM")) {
			return Timing.EventTiming.CM;
		}
		if (when.contentEquals("CV")) {
			return Timing.EventTiming.CV;
		}
		if (when.contentEquals("HS")) {
			return Timing.EventTiming.HS;
		}
		if (when.contentEquals("PC")) {
			return Timing.EventTiming.PC;
		}
		if (when.contentEquals("PCD")) {
			return Timing.EventTiming.PCD;
		}
		if (when.contentEquals("PCM")) {
			return Timing.EventTiming.PCM;
		}
		if (when.contentEquals("PCV")) {
			return Timing.EventTiming.PCV;
		}
		if (when.contentEquals("WAKE")) {
			return Timing.EventTiming.WAKE;
		} else {
			LOG.error("Unknown event timing: {}", when);
			throw new RuntimeException();
		}
	}

	/**
	 * Erzeugt eine UUID
	 */
	public static String generateUUID() {
		// The returned value carries the "urn:uuid:" prefix of IdType.newRandomUuid.
		return IdType.newRandomUuid().toString();
	}

	/**
	 * Liefert einen Pfade zum Projekt zurück
	 * 
	 * @return
	 */
	public static String findPathToProject() {
		String root = HapiMethods.class.getProtectionDomain().getCodeSource().getLocation().getPath();
		// The last 15 characters of the code-source path are removed, and a path shorter than that
		// makes substring throw. The URL path keeps percent-encoding, so a space arrives as "%20".
		root = root.substring(0, root.length() - 15);
		return root;
	}

	/**
	 * Liefert ein festes Ersatzdatum für unbekannte Datumsangaben
	 * 
	 * @return
	 */
	public static Date generateUnknownDateReplacement() {
		return new GregorianCalendar(1900, 1, 1).getTime();
	}

	/**
	 * Liefert einen Platzhalter für eine unbekannte Betriebsstätte
	 * 
	 * @return
	 */
	public static String generateUnknownBetriebsstaette() {
		return "UNKNOWN";
	}

	/**
	 * Liefert einen Platzhalter für eine unbekannte Begegnung
	 * 
	 * @return
	 */
	public static String generateUnknownBegegnung() {
		return "DUMMY";
	}

	/**
	 * Liefert einen Platzhalter für einen unbekannten Behandelnden
	 * 
	 * @return
	 */
	public static String generateUnknownBehandelnder() {
		return "UNKNOWN";
	}

	/**
	 * Liefert einen Platzhalter für eine unbekannte Funktion des Behandelnden
	 * 
	 * @return
	 */
	public static String generateUnknownBehandelnderFunktion() {
		return "UNKNOWN";
	}

	/**
	 * Liefert einen Platzhalter für einen unbekannten Anlage-Identifier
	 * 
	 * @return
	 */
	public static String generateUnknownAnlageIdentifier() {
		return "UNKNOWN";
	}

	/**
	 * Generiert einen String für einen unbekannten Kostenträger
	 * 
	 * @return
	 */
	public static String generateUnknownKostentraeger() {
		return "UNKNOWN";
	}

	/**
	 * Generiert einen String für eine unbekannte private Krankenversicherung
	 * 
	 * @return
	 */
	public static String generateUnknownPrivatversicherungName() {
		return "UNKNOWN";
	}

	/**
	 * Generiert einen String für eine unbekannte IK-Nummer
	 * 
	 * @return
	 */
	public static String generateUnknownIkNr() {
		return "00000000";
	}

	/**
	 * Liest den {@link FhirContext} aus der Property File aus oder verwendet
	 * standardmässig R4 Structure Definition
	 */
	public static FhirContext obtainFhirContextFromFhirProperties() {
		FhirContext ctx;
		// Without a configured context, every call builds a new R4 context.
		if (FhirProperties.getFhirContext() != null) {
			ctx = FhirProperties.getFhirContext();
		} else {
			ctx = FhirContext.forR4();
		}
		return ctx;
	}

	/**
	 * Führt grundlegende Sanity-Checks bevor eine Kodierung einer Ressource
	 * durchgeführt wird
	 * 
	 * @param ctx
	 * @param res
	 */
	private static void performSanityChecksBeforeEncoding(Resource res, FhirContext ctx) {
		// Throws on a null or empty resource as well as on a missing context.
		if (isNullOrEmpty(ctx) || isNullOrEmpty(res)) {
			LOG.error("Fhir context ({}) of resource ({}) is null. Cannot encode resource to XML!", ctx, res);
			throw new RuntimeException();
		}
	}

	/**
	 * Kodiert eine {@link Resource} in das XML-Format
	 * 
	 * @param res
	 */
	public static String encodeResourceToXml(Resource res, FhirContext ctx) {
		performSanityChecksBeforeEncoding(res, ctx);
		// The XML output is pretty printed.
		return ctx.newXmlParser().setPrettyPrint(true).encodeResourceToString(res);
	}

	/**
	 * Kodiert eine {@link Resource} in das XML-Format
	 * 
	 * @param res
	 */
	public static String encodeResourceToXml(Resource res) {
		return encodeResourceToXml(res, obtainFhirContextFromFhirProperties());
	}

	/**
	 * Kodiert eine {@link Resource} in das XML-Format und druckt die Ressource auf
	 * der Konsole aus
	 */
	public static void printResourceToConsole(Resource res) {
		System.out.println(encodeResourceToXml(res));
	}

	/**
	 * Kodiert eine {@link Resource} in das XML-Format und druckt das Ergebnis auf
	 * der Konsole aus
	 * 
	 * @param res
	 * @param ctx
	 */
	public static void printResourceToConsole(Resource res, FhirContext ctx) {
		System.out.println(encodeResourceToXml(res, ctx));
	}

	/**
	 * Parst und erzeugt eine Ressource einer nicht genau spezifiezierten Ressource
	 * aus einem String einer XML
	 * 
	 * @param xmlString
	 * @param ctx
	 * @return
	 */
	public static Resource parseResource(String xmlString, FhirContext ctx) {
		if (isNullOrEmpty(ctx) || isNullOrEmpty(xmlString)) {
			LOG.error("Fhir context ({}) or String in XML format ({}) is null. Cannot encode resource to XML!", ctx,
					xmlString);
			throw new RuntimeException();
		}
		// The cast requires the context to produce R4 model classes.
		return (Resource) ctx.newXmlParser().parseResource(xmlString);
	}

	/**
	 * Parst und erzeugt eine Ressource einer nicht genau spezifiezierten Ressource
	 * aus einem String einer XML. Der {@link FhirContext} wird aus der Property
	 * File entnommen.
	 * 
	 * @param xmlString
	 * @return
	 */
	public static Resource parseResource(String xmlString) {
		return parseResource(xmlString, obtainFhirContextFromFhirProperties());
	}

	/**
	 * Parst und erzeugt eine Ressource aus einem String einer XML. Hierbei erfolgt
	 * eine generische Typenbindung auf die übergebene {@link IBaseResource} Klasse.
	 * 
	 * @param clazz
	 * @param xmlString
	 * @return
	 */
	public static <T extends Resource> T parseResource(Class<T> theResourceType, String xmlString, FhirContext ctx) {
		// Unlike the untyped overload, no null or empty check happens here.
		return ctx.newXmlParser().parseResource(theResourceType, xmlString);
	}

	/**
	 * Parst und erzeugt eine Ressource aus einem String einer XML. Hierbei erfolgt
	 * eine generische Typenbindung auf die übergebene {@link IBaseResource} Klasse.
	 * Der {@link FhirContext} wird aus der Property File entnommen.
	 * 
	 * @param clazz
	 * @param xmlString
	 * @return
	 */
	public static <T extends Resource> T parseResource(Class<T> theResourceType, String xmlString) {
		return parseResource(theResourceType, xmlString, obtainFhirContextFromFhirProperties());
	}

	/**
	 * Parst und erzeugt eine Ressource aus einem String einer XML
	 * 
	 * @param path
	 * @return
	 */
	public static Resource parseResourceFromFile(String path) {
		ReadFhirXmlFileBase reader = new ReadFhirXmlFileBase(path, obtainFhirContextFromFhirProperties());
		return reader.parseResource();
	}

	/**
	 * Parst und erzeugt eine Ressource aus einem String einer XML. Hierbei erfolgt
	 * eine generische Typenbindung auf die übergebene {@link IBaseResource} Klasse.
	 * 
	 * @param clazz
	 * @param xmlString
	 * @return
	 */
	public static <T extends Resource> T parseResourceFromFile(Class<T> theResourceType, String path) {
		ReadFhirXmlFileBase reader = new ReadFhirXmlFileBase(path, obtainFhirContextFromFhirProperties());
		return reader.parseResource(theResourceType);
	}

	public static String returnResourceXml(org.hl7.fhir.dstu3.model.Resource resource) {
		// Always a new DSTU3 context, independent of the configured one.
		FhirContext ctx = FhirContext.forDstu3();
		String encoded = ctx.newXmlParser().setPrettyPrint(true).encodeResourceToString(resource);
		return encoded;
	}

	/**
	 * Valdiert eine {@link Resource} durch Default-Michanismen und
	 * Extension-Mechanismen
	 * 
	 * @param res
	 * @param path
	 */
	public static boolean validateResource(Resource res, FhirContext ctx, String path) {
		return validateResource(res, obtainValidator(ctx, path));
	}

	/**
	 * Valdiert eine {@link Resource} durch Default-Michanismen und
	 * Extension-Mechanismen. Der Pfad für die extendeten StructureDefinitions
	 * entsstammt dem Property File
	 * 
	 * @param res
	 * @param path
	 */
	public static boolean validateResource(Resource res, FhirContext ctx) {
		return validateResource(res, obtainValidator(ctx, FhirProperties.getPathToStructureDefinitions()));
	}

	/**
	 * Valdiert eine {@link Resource} durch Default-Michanismen und
	 * Extension-Mechanismen. Der Pfad für die Strukturdefintionen ist explizit
	 * der Pfad der VoS-Strukturdefinitionen.
	 * 
	 * @param res
	 * @param path
	 */
	public static boolean validateResourceDstu3(Resource res, FhirContext ctx) {
		// The given ctx is used unchanged; only the profile directory differs from
		// validateResource(res, ctx).
		return validateResource(res, obtainValidator(ctx, getPathToVosStructureDefintions()));
	}

	/**
	 * Valdiert eine {@link Resource} durch Default-Michanismen und
	 * Extension-Mechanismen. Der Pfad für die Strukturen selbst, so wie aus dem
	 * Property File entstammt, wird genutzt. Ferner wird die Verwendung des Pfads
	 * der Strukturen für neue Strukturdefinitionen in Form eines
	 * {@link DefaultProfileValidationSupport} genutzt.
	 * 
	 * @param res
	 * @param path
	 */
	public static boolean validateResource(Resource res) {
		return validateResource(res, obtainFhirContextFromFhirProperties());
	}

	/**
	 * Erzeugt ein Validierungsobjekt für den übergebenen {@link FhirContext} für
	 * das angegebene Verzeichnis und gibt dieses zurück.
	 * 
	 * @param ctx
	 * @param path
	 * @return
	 */
	public static FhirValidator obtainValidator(FhirContext ctx, String path) {
		// Supports are asked in chain order, so the built-in definitions come before those loaded
		// from path. Every call builds a new chain, and the cache lives only inside the returned
		// validator.
		MyIValidSupport mySupport = new MyIValidSupport(ctx, path);
		SnapshotGeneratingValidationSupport snapshotGenerator = new SnapshotGeneratingValidationSupport(ctx);
		@SuppressWarnings("deprecation")
		ValidationSupportChain validationSupportChain = new ValidationSupportChain(
				new DefaultProfileValidationSupport(ctx), new InMemoryTerminologyServerValidationSupport(ctx),
				new CommonCodeSystemsTerminologyService(ctx), snapshotGenerator, mySupport);
		CachingValidationSupport cache = new CachingValidationSupport(validationSupportChain);
		FhirValidator validator = ctx.newValidator();
		FhirInstanceValidator instanceValidator = new FhirInstanceValidator(cache);
		// Extensions unknown to the loaded profiles do not fail validation.
		instanceValidator.setAnyExtensionsAllowed(true);
		validator.registerValidatorModule(instanceValidator);
		return validator;
	}

	public static FhirValidator obtainValidator() {
		// Uses the configured context directly, without the R4 fallback of
		// obtainFhirContextFromFhirProperties.
		return obtainValidator(FhirProperties.getFhirContext(), FhirProperties.getPathToStructureDefinitions());
	}

	public static FhirValidator obtainValidator(FhirContext ctx) {
		return obtainValidator(ctx, FhirProperties.getPathToStructureDefinitions());
	}

	/**
	 * Erzeugt ein {@link FhirInstanceValidator} für DTSU3
	 * 
	 * @param ctx
	 * @return
	 */
	public static FhirValidator obtainValidatorDstu3(@Nullable FhirContext ctx) {
		// Same profile directory as obtainValidator(ctx); nothing DSTU3-specific is set up here.
		return obtainValidator(ctx, FhirProperties.getPathToStructureDefinitions());
	}

	/**
	 * Führt mit Hilfe von Hapi FHIR: Default-Michanismen und Extension-Mechanismen
	 * aus{@link FhirProperties#getPathToStructureDefinitions()}, {@link #getFhirContext()}
	 * und der Meta im Profil.
	 * 
	 * @param res
	 */
	public static boolean validateResource(Resource res, FhirValidator validator) {
		// An empty resource is reported as invalid without running the validator.
		if (res.isEmpty()) {
			LOG.info("Cannot validate resource or bundle {} because it is empty", res.getId());
			return false;
		} else {
			ValidationResult result = validator.validateWithResult(res);
			boolean bool = result.isSuccessful();
			final List<SingleValidationMessage> messages = result.getMessages();
			for (SingleValidationMessage next : messages) {
				// Errors are always logged; other severities only when
				// logOnlyErrorsDuringValidation is false. Logging never changes the returned
				// result.
				if (next.getSeverity() == ResultSeverityEnum.ERROR || !FhirProperties.logOnlyErrorsDuringValidation()) {
					MyStringBuilder sb = new MyStringBuilder("Messages for resource " + res.getId());
					sb.add("Severity", next.getSeverity());
					sb.add("LocationString", next.getLocationString());
					sb.add("LocationCol", next.getLocationCol());
					sb.add("LocationLine", next.getLocationLine());
					sb.add("Message", next.getMessage());
					LOG.info(sb.toString());
				}
			}
			return bool;
		}
	}

	public static String getPathToVosStructureDefintions() {
		String root = findPathToProject();
		// Appends a fixed relative directory to the root returned by findPathToProject.
		root = root + "KBV files/VOS/74_FHIR_VoS_V1.10.010/Profiles/";
		return root;
	}

	@Deprecated
	public static String findBundleType(Bundle bundle) {
		// Reads the first extension on the type element and expects a CodeableConcept value;
		// anything else throws.
		CodeableConcept code = (CodeableConcept) bundle.getTypeElement().getExtension().get(0).getValue();
		String bundleType = code.getCodingFirstRep().getCode();
		return bundleType;
	}

	@Deprecated
	public static String findBundleProfile(Bundle bundle) {
		return HapiMethods.findResourceProfile(bundle);
	}

	/**
	 * Fügt eine Ressource zu einem Bundle hinzu
	 * 
	 * @param bundle
	 * @param res
	 */
	@Deprecated
	public static void addBundleEntryComponent(Bundle bundle, Resource res) {
		// Builds the same PUT entry as addResourceToBundle, from bundle id, slash and resource id.
		Bundle.BundleEntryComponent bec = new Bundle.BundleEntryComponent();
		bec.setFullUrl(bundle.getId() + "/" + res.getId());
		bec.setResource(res);
		Bundle.BundleEntryRequestComponent request = new Bundle.BundleEntryRequestComponent();
		request.setMethod(Bundle.HTTPVerb.PUT);
		request.setUrl(bundle.getId() + "/" + res.getId());
		bec.setRequest(request);
		bundle.addEntry(bec);
	}

	/**
	 * Liefert true, wenn die Extension keine neuen Extensions mehr enthält. Dies
	 * ist Zeichen einer leeren Extension.
	 * 
	 * @param extension
	 * @return
	 */
	@Deprecated
	public static boolean isEmptyExtension(final Extension ext) {
		// Only nested extensions are looked at. An extension with a value but no children is
		// reported as empty.
		final List<Extension> extList = ext.getExtension();
		if (isNullOrEmpty(extList)) {
			return true;
		}
		return false;
	}

	/**
	 * Diese Funktion erzeugt mittels Reflection eine neue Instanz der jeweiligen
	 * Klasse ({@link FillPatientenakteObservationElement}) des übergebenen Enums
	 * ({@link ObservationElement}}). Diese Funktion dient der Automatisierung.
	 * 
	 * @param enumValue
	 */
	@Deprecated
	public static FillPatientenakteObservationElement createPatientenakteObservationInstance(Observation observation,
			ObservationElement observationElement) {
		// The class from obtainClass must declare a constructor taking Observation and
		// ObservationElement.
		final Class<? extends FillPatientenakteObservationElement> observationClass = observationElement.obtainClass();
		final Constructor<? extends FillPatientenakteObservationElement> ctor = (Constructor<? extends FillPatientenakteObservationElement>) createConstructor(
				observationClass, Observation.class, ObservationElement.class);
		return (FillPatientenakteObservationElement) createInstance(ctor, observation, observationElement);
	}

	/**
	 * Wandelt für jeden Value die übergebenen Zusatzinformationen in die
	 * entsprechende Extension um
	 * 
	 * @param domainResource
	 * @param map
	 */
	@Deprecated
	public static void convertAdditionalInformation(DomainResource res, Map<String, Object> map) {
		if (!isNullOrEmpty(map)) {
			for (Map.Entry<String, Object> entry : map.entrySet()) {
				String url = entry.getKey();
				Object value = entry.getValue();
				// An empty key throws mid-loop, so extensions for entries handled earlier stay on
				// the resource.
				if (isNullOrEmpty(url)) {
					LOG.error("An extension without an url does not make a lot of sense");
					throw new RuntimeException();
				}
				if (!isNullOrEmpty(value)) {
					// The checks run in this order. String values are trimmed by
					// addStringExtension. Type values bypass addExtension and are attached
					// directly. Dates become DateType with day precision. Other classes, such as
					// Integer, are skipped with a warning.
					if (value instanceof String) {
						String string = (String) value;
						HapiMethods.addStringExtension(res, url, string);
					} else if (value instanceof Boolean) {
						Boolean bool = (Boolean) value;
						HapiMethods.addBooleanExtension(res, url, bool);
					} else if (value instanceof Type) {
						Extension ext = res.addExtension();
						ext.setUrl(url);
						ext.setValue((Type) value);
					} else if (value instanceof Date) {
						HapiMethods.addDateExtension(res, url, (Date) value);
					} else {
						LOG.warn("Unknown class of Value {}. Cannot add Extension", value.getClass());
					}
				}
			}
		}
	}

	/**
	 * Wandelt für jeden Value die übergebenen Zusatzinformationen in die
	 * entsprechende Extension um
	 * 
	 * @param element
	 * @param map
	 */
	@Deprecated
	public static void convertAdditionalInformation(Element element, Map<String, Object> map) {
		if (!isNullOrEmpty(map)) {
			for (Map.Entry<String, Object> entry : map.entrySet()) {
				String url = entry.getKey();
				Object value = entry.getValue();
				if (isNullOrEmpty(url)) {
					LOG.error("An extension without an url does not make a lot of sense");
					throw new RuntimeException();
				}
				if (!isNullOrEmpty(value)) {
					// Same order and rules as the DomainResource overload: trimmed strings, Type
					// values attached directly, dates at day precision, other classes skipped with
					// a warning.
					if (value instanceof String) {
						String string = (String) value;
						HapiMethods.addStringExtension(element, url, string);
					} else if (value instanceof Boolean) {
						Boolean bool = (Boolean) value;
						HapiMethods.addBooleanExtension(element, url, bool);
					} else if (value instanceof Type) {
						final Extension ext = element.addExtension();
						ext.setUrl(url);
						ext.setValue((Type) value);
					} else if (value instanceof Date) {
						HapiMethods.addDateExtension(element, url, (Date) value);
					} else {
						LOG.warn("Unknown class of Value {}. Cannot add Extension", value.getClass());
					}
				}
			}
		}
	}

	/**
	 * Dient dem Hinzufügen eines Values zu additionalInformation.
	 * 
	 * @param additionalInformation
	 * @param url
	 * @param value
	 * @return the map that holds the value, a new one when map is null
	 */
	@Deprecated
	public static Map<String, Object> addToAdditionalInformation(Map<String, Object> map, String key, String value) {
		if (map == null) {
			map = new HashMap<String, Object>();
		}
		// Empty values are not stored, and an existing key is overwritten.
		if (!isNullOrEmpty(value)) {
			map.put(key, value);
		}
		return map;
	}
}
