/*
 * Builds a FHIR R4 Claim for the KBV HzV/Besondere Versorgung/Selektiv billing profile by asking
 * the converter for each value of the held source object and writing it into the claim from
 * AbrechnungBaseFiller. convertAll runs the field steps in a fixed order, some inherited and the
 * rest defined here, and returns the filled claim. A missing Rechnungsnummer aborts the whole
 * build with a RuntimeException. A missing date or Betriebsstaette id gets a generated
 * replacement, and a missing Rechnungsinformation becomes "UNKNOWN". Supporting-info sequence
 * numbers are derived from how many entries already exist, so the steps inside
 * convertSupportingInfo depend on their order.
 */
package weldaRia.fillPatientenakte.Abrechnung;

import codeSystem.AbrechnungArt;

import container.Mahnung;

import lorlaVik.Patientenakte.ConvertAbrechnungHzvBesondereVersorgungSelektiv;

import java.util.Date;
import java.util.List;

import org.hl7.fhir.r4.model.Claim;
import org.hl7.fhir.r4.model.Identifier;
import org.hl7.fhir.r4.model.Quantity;
import org.hl7.fhir.r4.model.Reference;
import org.hl7.fhir.r4.model.StringType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

/**
 * Die Klasse fuellt die Attribute der Klasse
 * Abrechnungsinformationen im Profil
 * KBV_PR_AW_Abrechnung_HzV_BesondereVersorgung_Selektiv
 */
public class FillAbrechnungHzvBesondereVersorgungSelektiv<T> extends AbrechnungBaseFiller<T> {

	/**
	 * Kept with its profile-specific type so the HzV convert methods can be called; the same
	 * object also goes to the base constructor.
	 */
	private ConvertAbrechnungHzvBesondereVersorgungSelektiv<T> converter;
	/**
	 * Canonical URL with the profile version after the pipe, returned by getResourceProfile.
	 */
	private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Abrechnung_HzV_BesondereVersorgung_Selektiv|1.2.0";
	private static final Logger LOG = LoggerFactory.getLogger(FillAbrechnungHzvBesondereVersorgungSelektiv.class);

	public FillAbrechnungHzvBesondereVersorgungSelektiv(T informationContainingObject, ConvertAbrechnungHzvBesondereVersorgungSelektiv<T> converter) {
		super(informationContainingObject, converter);
		this.informationContainingObject = informationContainingObject;
		this.converter = converter;
	}

	@Override
	public String getResourceProfile() {
		return PROFILE;
	}

	@Override
	public Claim convertAll() {
		// Runs first, so a missing Rechnungsnummer throws before any other field of the claim is
		// filled.
		convertIdentifier();
		convertStatus();
		convertType();
		convertSubType();
		convertUse();
		convertPatient();
		convertCreated();
		convertInsurer();
		convertProvider();
		convertPriority();
		convertRelated();
		convertReferral();
		convertSupportingInfo();
		convertInsurance();
		convertExtension();
		convertAdditional();

		LOG.debug("Everything Abrechnung bg related converted!");
		return claim;

	}

	/*
	 * [0..*] identifier
	 */
	private void convertIdentifier() {
		String number = converter.convertRechnungsnummer(informationContainingObject);
		// Unlike created or provider there is no fallback here: a null or empty number throws an
		// exception with no message and ends convertAll.
		if (isNullOrEmpty(number)) {
			LOG.error("Rechnungnummer is missing");
			throw new RuntimeException();
		}

		Identifier id = claim.addIdentifier();
		id.setType(prepareCodeableConcept("https://fhir.kbv.de/CodeSystem/74_CS_AW_Abrechnung_Identifiertyp", "Rechnungsnummer"));
		id.setValue(number);
	}

	/*
	 * [0..1] code
	 */
	private void convertSubType() {
		this.claim.setSubType(prepareCodeableConcept(AbrechnungArt.HZBESONDEREVERSORGUNGSELEKTIV));
	}

	/*
	 * [0..1] dateTime
	 */
	private void convertCreated() {
		Date date = converter.convertRechnungsdatum(informationContainingObject);
		// A missing date is replaced rather than rejected, so created is always set.
		if (isNullOrEmpty(date)) {
			date = generateUnknownDateReplacement();
		}
		this.claim.setCreated(date);
	}

	/*
	 * [0..1] Reference(66_PR_AW_Krankenversicherung)
	 */
	private void convertInsurer() {
		String id = converter.convertRechnungsempfaengerId(informationContainingObject);
		// The insurer is only written when a recipient id exists; the IK number is then fetched
		// and passed as returned, even if it is empty.
		if (!isNullOrEmpty(id)) {
			String iknr = converter.convertRechnungsempfaengerIknr(informationContainingObject);
			this.claim.setInsurer(ReferenceUtil.obtainOrganisationReference(id, "http://fhir.de/NamingSystem/arge-ik/iknr", iknr));
		}
	}

	/*
	 * [1..1] Reference(62_PR_AW_Betriebsstaette)
	 */
	private void convertProvider() {
		String id = converter.convertBetriebsstaetteId(informationContainingObject);
		// The provider is always set: a generated id stands in for a missing one, while the IK
		// number is passed through unchecked.
		if (isNullOrEmpty(id)) {
			id = generateUnknownBetriebsstaette();
		}
		String iknr = converter.convertBetriebsstaetteIknr(informationContainingObject);

		this.claim.setProvider(ReferenceUtil.obtainBetriebsstaetteReference(id, iknr));
	}

	/*
	 * [0..*] supportingInfo
	 */
	private void convertSupportingInfo() {
		// Later steps number their entries from the current list size, so this order fixes the
		// sequences: with a Korrekturzaehler, the Rechnungsinformation gets 2, two certificates
		// get 3 and 4, and a following Leistungsgenehmigung gets 5.
		convertKorrekturzaehler();
		convertRechnungsinformation();
		convertRingversuchszertifikat();
		convertLeistungsgenehmigung();
		convertVertragskennzeichen();
	}

	/*
	 * [0..1] supportingInfo
	 */
	private void convertKorrekturzaehler() {
		Double zaehler = converter.convertKorrekturzaehler(informationContainingObject);
		if (!isNullOrEmpty(zaehler)) {
			Claim.SupportingInformationComponent sic = claim.addSupportingInfo();
			// Fixed at 1 because this is the first supportingInfo entry added to the claim.
			sic.setSequence(1);
			sic.setCategory(prepareCodeableConcept("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Abrechnung_Information_Kategorie", "Korrekturzaehler"));

			Quantity qu = prepareQuantity(zaehler, "1", "1");
			sic.setValue(qu);
		}
	}

	/*
	 * [0..1] supportingInfo
	 */
	private void convertRechnungsinformation() {
		String info = converter.convertRechnungsinformation(informationContainingObject);
		if (isNullOrEmpty(info)) {
			info = "UNKNOWN";
		}
		// Always added, so every claim carries at least this entry; reading the size after the add
		// gives 1 without a Korrekturzaehler and 2 with one.
		Claim.SupportingInformationComponent sic = claim.addSupportingInfo();
		sic.setSequence(claim.getSupportingInfo().size());
		sic.setCategory(prepareCodeableConcept("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Abrechnung_Information_Kategorie", "Rechnungsinformationen"));
		sic.setValue(new StringType(info));
	}

	/*
	 * [0..*] supportingInfo
	 */
	private void convertRingversuchszertifikat() {
		List<String> ref = converter.convertRingversuchszertifikat(informationContainingObject);
		if (!isNullOrEmpty(ref)) {
			// Each certificate gets its own entry, numbered in list order after the entries before
			// it. For example, two certificates after the Rechnungsinformation yield sequences 2
			// and 3.
			int counter = claim.getSupportingInfo().size() + 1;
			for (String string : ref) {
				Claim.SupportingInformationComponent sic = claim.addSupportingInfo();
				sic.setSequence(counter++);
				sic.setCategory(prepareCodeableConcept("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Abrechnung_Information_Kategorie", "Ringversuchszertifikat"));
				sic.setValue(ReferenceUtil.obtainRingversuchszertifikatReference(string));
			}
		}
	}

	/*
	 * [0..*] supportingInfo
	 */
	private void convertLeistungsgenehmigung() {
		List<String> ref = converter.convertLeistungsgenehmigung(informationContainingObject);
		if (!isNullOrEmpty(ref)) {
			for (String string : ref) {
				Claim.SupportingInformationComponent sic = claim.addSupportingInfo();
				// The size is read after the add, so each entry's sequence is its position in the
				// list, continuing from the certificates.
				sic.setSequence(claim.getSupportingInfo().size());
				sic.setCategory(prepareCodeableConcept("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Abrechnung_Information_Kategorie", "Leistungsgenehmigung"));
				sic.setValue(ReferenceUtil.obtainLeistungsgenehmigungHeilmittelReference(string));
			}
		}
	}

	/*
	 * [0..1] supportingInfo
	 */
	private void convertVertragskennzeichen() {
		// Handled inside Insurance component
	}

	/*
	 * [0..1] insurance
	 */
	private void convertInsurance() {
		String id = converter.convertKrankenversicherungsverhaeltnisId(informationContainingObject);

		// Without an insurance-relationship id no insurance entry is made, and the
		// Vertragskennzeichen is not written anywhere.
		if (!isNullOrEmpty(id)) {
			Claim.InsuranceComponent ic = claim.addInsurance();
			ic.setSequence(1);
			ic.setFocal(true);

			Reference ref = ReferenceUtil.obtainKrankenversicherungsverhaeltnisReference(id);

			// The Vertragskennzeichen is carried as an identifier on the coverage reference;
			// convertVertragskennzeichen adds nothing itself.
			String kennzeichen = converter.convertVertragskennzeichen(informationContainingObject);
			if (!isNullOrEmpty(kennzeichen)) {
				Identifier identifier = new Identifier().setValue(kennzeichen);
				identifier.setType(prepareCodeableConcept("Vertragskennzeichen"));

				ref.setIdentifier(identifier);
			}

			ic.setCoverage(ref);
		}
	}

	/*
	 * [0..*] extension
	 */
	private void convertExtension() {
		convertMahnung();
	}

	/*
	 * [0..*] extension
	 */
	private void convertMahnung() {
		List<Mahnung> mahnungList = converter.convertMahnungen(informationContainingObject);
		if (!isNullOrEmpty(mahnungList)) {
			for (Mahnung mahnung : mahnungList) {
				// Each Mahnung writes its own extension straight onto the claim, in list order.
				mahnung.obtainExtension(claim);
			}
		}
	}
}
