/*
 * Builds a FHIR R4 Claim for the KBV private billing profile from the held source object, taking
 * each value from the converter and writing it into the inherited claim. convertAll runs the field
 * steps in a fixed order. A missing Abrechnungstyp or Rechnungsdatum aborts with a
 * RuntimeException, while a missing Rechnungsnummer becomes "UNKNOWN" and a missing Behandelnder
 * id gets a generated replacement. Fee items come from three converter lists. Payment amounts,
 * reminders, the self-payer recipient and a group of claim-level extensions for notes, sums, tax,
 * dates and the estimate flag follow, each added only when its value is present, except the
 * Zusatzinformationen extension.
 */
package weldaRia.fillPatientenakte.Abrechnung;

import codeSystem.AbrechnungArt;

import container.Auslagen;
import container.Entschaedigung;
import container.Kontoverbindung;
import container.Mahnung;
import container.SonstigesHonorar;

import lorlaVik.Patientenakte.ConvertAbrechnungPrivat;

import java.util.Date;
import java.util.List;

import org.hl7.fhir.r4.model.Claim;
import org.hl7.fhir.r4.model.CodeableConcept;
import org.hl7.fhir.r4.model.Coding;
import org.hl7.fhir.r4.model.Extension;
import org.hl7.fhir.r4.model.Identifier;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

/**
 * Die Klasse fuellt die Attribute der Klasse
 * Abrechnungsinformationen im Profil
 * KBV_PR_AW_Abrechnung_privat
 */
public class FillAbrechnungPrivat<T> extends AbrechnungBaseFiller<T> {

	/**
	 * Typed as the private-billing converter so its specific methods can be called; the same
	 * object is passed to the base constructor.
	 */
	private ConvertAbrechnungPrivat<T> converter;
	private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Abrechnung_privat|1.2.0";
	private static final Logger LOG = LoggerFactory.getLogger(FillAbrechnungPrivat.class);

	public FillAbrechnungPrivat(T informationContainingObject, ConvertAbrechnungPrivat<T> converter) {
		super(informationContainingObject, converter);
		this.converter = converter;
	}

	@Override
	public String getResourceProfile() {
		return PROFILE;
	}

	@Override
	public Claim convertAll() {

		// Each step writes to the shared claim; extensions appear in the order their steps run.
		convertIdentifier();
		convertStatus();
		convertType();
		convertSubType();
		convertUse();
		convertPatient();
		convertCreated();
		convertProvider();
		convertPriority();
		convertRelated();
		convertPayee();
		convertReferral();
		convertSupportingInfo();
		convertInsurance();
		convertItem();
		convertExtension();
		convertTomedoRelated();
		convertAdditional();

		return claim;
	}

	/*
	 * [0..*] identifier
	 */
	private void convertIdentifier() {
		String number = converter.convertRechnungsnummer(informationContainingObject);
		// Here a missing invoice number is tolerated and replaced by a fixed placeholder instead
		// of throwing.
		if (isNullOrEmpty(number)) {
			number = "UNKNOWN";
		}
		Identifier id = claim.addIdentifier();
		id.setType(prepareCodeableConcept("https://fhir.kbv.de/CodeSystem/74_CS_AW_Abrechnung_Identifiertyp", "Rechnungsnummer"));
		id.setValue(number);
	}

	/*
	 * [0..1] code
	 */
	private void convertSubType() {
		AbrechnungArt art = converter.convertPrivaterAbrechnungstyp(informationContainingObject);
		// The subtype is required: without a billing type the build stops with an exception that
		// has no message.
		if (art == null) {
			LOG.error("Privater abrechnungstyp is required!");
			throw new RuntimeException();
		}
		this.claim.setSubType(prepareCodeableConcept(art));

		Double med = converter.convertDefaultMedizinischerSteigerungsfaktor(informationContainingObject);
		Double tech = converter.convertDefaultTechnischerSteigerungsfaktor(informationContainingObject);
		Double lab = converter.convertDefaultLaborSteigerungsfaktor(informationContainingObject);

		// The default-factor extension hangs off the subtype and is created when at least one
		// factor is set; all three are then passed on, whichever are set.
		if (!isNullOrEmpty(med) || !isNullOrEmpty(tech) || !isNullOrEmpty(lab)) {
			Extension ext = addExtensionExtension(this.claim.getSubType(), "default_steigerungsfaktoren");
			addQuantityExtension(ext, "medizinisch", med, "1", "1");
			addQuantityExtension(ext, "technisch", tech, "1", "1");
			addQuantityExtension(ext, "labor", lab, "1", "1");
		}
	}

	/*
	 * [0..1] dateTime
	 */
	private void convertCreated() {
		Date date = converter.convertRechnungsdatum(informationContainingObject);
		// Unlike the HzV filler, a missing invoice date is not replaced but ends the build.
		if (isNullOrEmpty(date)) {
			LOG.error("Rechnungsdatum is required");
			throw new RuntimeException();
		}
		this.claim.setCreated(date);
	}

	/*
	 * [1..1] Reference(BehandelnderFunktion)
	 */
	private void convertProvider() {
		String id = converter.convertBehandelnderId(informationContainingObject);
		if (isNullOrEmpty(id)) {
			id = generateUnknownBehandelnder();
		}
		// Only the id is given; the two further reference arguments are left null.
		this.claim.setProvider(ReferenceUtil.obtainBehandelnderFunktionReference(id, null, null));
	}

	/*
	 * [0..1] payee
	 */
	private void convertPayee() {
		Kontoverbindung kv = converter.convertKontoverbindung(informationContainingObject);
		// Without account data no payee is set; with it, the type is fixed to provider and the
		// account fields become sub-extensions.
		if (kv != null) {
			Claim.PayeeComponent pc = new Claim.PayeeComponent();
			pc.setType(prepareCodeableConcept("http://hl7.org/fhir/payeetype", "provider"));

			Extension ext = addExtensionExtension(pc, "https://fhir.kbv.de/StructureDefinition/74_EX_AW_Privatabrechnung_Kontoverbindung");
			addStringExtension(ext, "blz", kv.getBlz());
			addStringExtension(ext, "kontonummer", kv.getKontonummer());
			addStringExtension(ext, "iban", kv.getIban());
			addStringExtension(ext, "bic", kv.getBic());
			this.claim.setPayee(pc);
		}
	}

	/*
	 * [0..*] supportingInfo
	 */
	private void convertSupportingInfo() {
		String info = converter.convertZusaetzlicherPrivattarif(informationContainingObject);
		if (!isNullOrEmpty(info)) {
			Claim.SupportingInformationComponent sic = claim.addSupportingInfo();
			// Sequence 1 because this is the only supportingInfo this filler adds.
			sic.setSequence(1);
			sic.setCategory(prepareCodeableConcept("zusaetzlichetarife_mit_Steigerungsfaktoren"));

			Coding code = new Coding();
			code.setCode(info);
			// The tariff goes into the code while the display is a fixed label, not taken from the
			// source.
			code.setDisplay("Tarif (FaktorMed, FaktorTech, FaktorLab)");
			sic.setCode(new CodeableConcept(code));
		}
	}

	/*
	 * [0..*] insurance
	 */
	private void convertInsurance() {
		String id = converter.convertKrankenversicherungsverhaeltnisId(informationContainingObject);

		if (!isNullOrEmpty(id)) {
			Claim.InsuranceComponent ic = claim.addInsurance();
			// At most one insurance entry, always marked focal with sequence 1.
			ic.setSequence(1);
			ic.setFocal(true);
			ic.setCoverage(ReferenceUtil.obtainKrankenversicherungsverhaeltnisReference(id));
		}
	}

	/*
	 * [0..*] item
	 */
	private void convertItem() {
		// Items are appended in this order, each list in its own order, so item positions follow
		// Entschaedigung, then Auslagen, then SonstigesHonorar.
		convertEntschaedigung();
		convertAuslagen();
		convertSonstigesHonorar();
	}

	/*
	 * [0..*] item
	 */
	private void convertEntschaedigung() {
		List<Entschaedigung> list = converter.convertEntschaedigung(informationContainingObject);
		if (!isNullOrEmpty(list)) {
			for (Entschaedigung entschaedigung : list) {
				this.claim.addItem(entschaedigung.obtainItem());
			}
		}
	}

	/*
	 * [0..*] item
	 */
	private void convertAuslagen() {
		List<Auslagen> list = converter.convertAuslagen(informationContainingObject);
		if (!isNullOrEmpty(list)) {
			for (Auslagen auslagen : list) {
				this.claim.addItem(auslagen.obtainItem());
			}
		}
	}

	/*
	 * [0..*] item
	 */
	private void convertSonstigesHonorar() {
		List<SonstigesHonorar> list = converter.convertSonstigesHonorar(informationContainingObject);
		if (!isNullOrEmpty(list)) {
			for (SonstigesHonorar honorar : list) {
				this.claim.addItem(honorar.obtainItem());
			}
		}
	}

	/*
	 * [0..*] extension
	 */
	private void convertExtension() {
		convertZahlbetraege();
		convertMahnung();
		convertRechnungsempfaengerSelbstzahler();
	}

	/*
	 * [0..*] extension
	 */
	private void convertZahlbetraege() {
		// This extension is added even when all three values are empty; the values are passed on
		// as the converter returns them.
		Extension ext = addExtensionExtension(claim, "https://fhir.kbv.de/StructureDefinition/74_EX_AW_Privatabrechnung_Zusatzinformationen");

		addMoneyExtension(ext, "direktzahlungsbetrag", converter.convertDirektzahlungsbetrag(informationContainingObject));
		addMoneyExtension(ext, "nachlass", converter.convertNachlass(informationContainingObject));
		addPercentExtension(ext, "minderungssatz", converter.convertMinderungssatzInProzent(informationContainingObject));
	}

	/*
	 * [0..*] extension
	 */
	private void convertMahnung() {
		List<Mahnung> mahnungList = converter.convertMahnungen(informationContainingObject);
		// The list is iterated without the emptiness check used elsewhere; each Mahnung adds its
		// own extension to the claim.
		for (Mahnung mahnung : mahnungList) {
			mahnung.obtainExtension(claim);
		}
	}

	private void convertRechnungsempfaengerSelbstzahler() {
		String ref = converter.convertRefSelbstzahler(informationContainingObject);
		// Added only when a self-payer reference string is present.
		if (!isNullOrEmpty(ref)) {
			addReferenceExtension(claim, "https://fhir.kbv.de/StructureDefinition/74_EX_AW_Privatabrechnung_Rechnungsempfaenger", ref);
		}
	}

	/**
	 * Adds further claim-level extensions, each one only when its value is present, in the order
	 * called here.
	 */
	private void convertTomedoRelated() {
		convertBemerkung();
		convertFreitext();
		convertSummeKosten();
		convertSummeKostenReal();
		convertMehrwertsteuerAbsolut();
		convertMehrwertsteuerProzent();
		convertAktenzeichen();
		convertDruckdatum();

		convertZuZahlenBis();
		convertBezahltAm();
		convertIstKostenvoranschlag();
	}

	private void convertBemerkung() {
		String text = converter.convertBemerkung(informationContainingObject);
		if (!isNullOrEmpty(text)) {
			addStringExtension(claim, "bemerkung", text);
		}
	}

	private void convertFreitext() {
		String text = converter.convertFreitext(informationContainingObject);
		if (!isNullOrEmpty(text)) {
			addStringExtension(claim, "freitext", text);
		}
	}

	/*
	 * Zwischensumme der Rechnungsbeträge
	 */
	private void convertSummeKosten() {
		Double betrag = converter.convertSummeAllerKostenInEuro(informationContainingObject);
		// Money amounts are rounded to two decimal places with round before being written; the tax
		// percentage below is not rounded.
		if (!isNullOrEmpty(betrag)) {
			addMoneyExtension(claim, "summe_kosten", round(betrag, 2));
		}
	}

	/*
	 * Summe der Kosten + Mehrwertsteuer
	 */
	private void convertSummeKostenReal() {
		Double betrag = converter.convertRechnungssummeInEuro(informationContainingObject);
		if (!isNullOrEmpty(betrag)) {
			addMoneyExtension(claim, "summe_kosten_real", round(betrag, 2));
		}
	}

	/*
	 * absolute Höhe der Mehrwertsteuer
	 */
	private void convertMehrwertsteuerAbsolut() {
		Double betrag = converter.convertBetragMehrwertsteuerInEuro(informationContainingObject);
		if (!isNullOrEmpty(betrag)) {
			addMoneyExtension(claim, "mehrwertsteuer_absolut", round(betrag, 2));
		}
	}

	private void convertMehrwertsteuerProzent() {
		Double percent = converter.convertBetragMehrwertsteuerInProzent(informationContainingObject);
		if (!isNullOrEmpty(percent)) {
			addPercentExtension(claim, "mehrwertsteuer_prozent", percent);
		}
	}

	private void convertDruckdatum() {
		Date date = converter.convertDruckdatum(informationContainingObject);
		if (!isNullOrEmpty(date)) {
			addDateExtension(claim, "druckdatum", date);
		}
	}

	private void convertAktenzeichen() {
		String text = converter.convertAktenzeichen(informationContainingObject);
		if (!isNullOrEmpty(text)) {
			addStringExtension(claim, "aktenzeichen", text);
		}
	}

	private void convertZuZahlenBis() {
		Date date = converter.convertZuZahlenBis(informationContainingObject);
		if (!isNullOrEmpty(date)) {
			addDateExtension(claim, "DueForPaymentDate", date);
		}
	}

	private void convertBezahltAm() {
		Date date = converter.convertBezahltAm(informationContainingObject);
		if (!isNullOrEmpty(date)) {
			addDateExtension(claim, "BezahltDatum", date);
		}
	}

	private void convertIstKostenvoranschlag() {
		Boolean bool = converter.convertIstKostenvoranschlag(informationContainingObject);
		// The null check comes before unboxing, and only true is written; false or missing adds no
		// extension.
		if (!isNullOrEmpty(bool) && bool) {
			addBooleanExtension(claim, "istKostenvoranschlag", bool);
		}
	}

}
