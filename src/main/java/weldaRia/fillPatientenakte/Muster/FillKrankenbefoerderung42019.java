/*
 * Builds a FHIR R4 ServiceRequest for a patient-transport order (Krankenbefoerderung) from a
 * source object of type T, reading every value through the converter. convertAll runs a fixed
 * sequence of steps, each writing one part of the inherited serviceRequest, and then returns that
 * request. Steps not defined here come from ServiceRequestBaseFiller. The performer step also adds
 * one Befoerderungsmittel resource per chosen vehicle type to the bundle held by the
 * PatientenWrapper, and points each performer reference at the resource it just added.
 */
package weldaRia.fillPatientenakte.Muster;

import eldeNor.PatientenWrapper;

import codeSystem.KrankenbefoerderungBefoerderungsmitteltyp;
import codeSystem.KrankenbefoerderungHauptleistung;
import codeSystem.KrankenbefoerderungKategorie42019;
import codeSystem.Ressourcentyp;

import container.Befoerderungsmittel;

import lorlaVik.Patientenakte.muster.ConvertKrankenbefoerderung42019;

import java.util.Date;
import java.util.Set;

import org.hl7.fhir.r4.model.Annotation;
import org.hl7.fhir.r4.model.CodeableConcept;
import org.hl7.fhir.r4.model.Extension;
import org.hl7.fhir.r4.model.Reference;
import org.hl7.fhir.r4.model.ServiceRequest;
import org.hl7.fhir.r4.model.Timing;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;
import utility.UtilityMethods;

/**
 * Generic over T, the source record. The base class holds informationContainingObject and
 * serviceRequest, which every step reads and writes.
 */
public class FillKrankenbefoerderung42019<T> extends ServiceRequestBaseFiller<T> {

	private ConvertKrankenbefoerderung42019<T> converter;
	/**
	 * Versioned profile URL, with the version after the bar, returned by getResourceProfile.
	 */
	private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Krankenbefoerderung_42019|1.2.0";
	/**
	 * Bundle builder shared with the caller: addPerformer appends vehicle resources to it and
	 * reads back the reference of the last one added.
	 */
	private PatientenWrapper wrapper;
	private static final Logger LOG = LoggerFactory.getLogger(FillKrankenbefoerderung42019.class);

	public FillKrankenbefoerderung42019(T informationContainingObject, ConvertKrankenbefoerderung42019<T> converter,
			PatientenWrapper wrapper) {
		super(informationContainingObject, converter);
		this.informationContainingObject = informationContainingObject;
		this.converter = converter;
		this.wrapper = wrapper;

	}

	@Override
	public String getResourceProfile() {
		return PROFILE;
	}

	@Override
	public ServiceRequest convertAll() {
		// Steps run in this order on the same request; if convertPerformer throws, the steps
		// before it have already written their values.
		convertStatus();
		convertIntent();
		convertCode();
		convertSubject();
		convertEncounter();
		convertOccurrence();
		convertAuthoredOn();
		convertPerformer();
		convertReasonCode();
		convertSupportingInfo();
		convertNote();
		return serviceRequest;
	}

	private void convertCode() {
		// The code is fixed to the Krankenbefoerderung resource type and does not depend on the
		// source object.
		serviceRequest.setCode(prepareCodeableConcept(Ressourcentyp.KRANKENBEFOERDERNG_42019));
	}

	private void convertOccurrence() {
		Date start = converter.convertBehandlungstagVom(informationContainingObject);
		Date end = converter.convertBehandlungstagBisVoraussichtlich(informationContainingObject);
		Integer frequenz = converter.convertAnzahlProWoche(informationContainingObject);
		// Timing is set only when both a start date and a weekly count exist; the expected end
		// date may be absent and is passed as is to preparePeriod.
		if (!isNullOrEmpty(start) && !isNullOrEmpty(frequenz)) {
			Timing timing = new Timing();
			Timing.TimingRepeatComponent trc = new Timing.TimingRepeatComponent();
			trc.setBounds(preparePeriod(start, end));
			trc.setFrequency(frequenz.intValue());
			// The weekly count is the frequency per period of one week: a count of 4 gives
			// frequency 4 and a period of 1 week.
			trc.setPeriod(1);
			trc.setPeriodUnit(Timing.UnitsOfTime.WK);
			timing.setRepeat(trc);
			serviceRequest.setOccurrence(timing);
		}
	}

	private void convertAuthoredOn() {
		Date date = converter.convertAusstellungsdatum(informationContainingObject);
		serviceRequest.setAuthoredOn(date);
	}

	private void convertPerformer() {
		Boolean taxi = converter.convertIstTaxiOderMietwagen(informationContainingObject);
		Boolean ktw = converter.convertIstKrankentransport(informationContainingObject);
		Boolean notarzt = converter.convertIstNotartzwagen(informationContainingObject);
		Boolean rettung = converter.convertIstRettungswagen(informationContainingObject);
		String fahrzeugTyp = converter.convertSonstigesBefoerderungsmittelText(informationContainingObject);
		Boolean sonstiges = converter.convertIstAndereBefoerderungsmittel(informationContainingObject);

		// The free-text vehicle type is not part of this check; if none of the five flags is
		// given, an error is logged and conversion aborts with an unchecked exception.
		if (areAllNullOrEmpty(taxi, ktw, notarzt, rettung, sonstiges)) {
			LOG.error("Mindestens ein Fahrzeugtyp wird benötigt");
			throw new RuntimeException();
		}
		// Flags are independent, so each chosen vehicle type adds its own performer; for example,
		// taxi and sonstiges both true give two performers, and only the second carries
		// fahrzeugTyp.
		if (isTrue(taxi))
			addPerformer(KrankenbefoerderungBefoerderungsmitteltyp.TAXIODERMIETWAGEN, null);
		if (isTrue(ktw))
			addPerformer(KrankenbefoerderungBefoerderungsmitteltyp.KRANKENTRANSPORT, null);
		if (isTrue(notarzt))
			addPerformer(KrankenbefoerderungBefoerderungsmitteltyp.NOTARZTWAGEN, null);
		if (isTrue(rettung))
			addPerformer(KrankenbefoerderungBefoerderungsmitteltyp.RETTUNGSWAGEN, null);
		if (isTrue(sonstiges))
			addPerformer(KrankenbefoerderungBefoerderungsmitteltyp.SONSTIGE, fahrzeugTyp);

	}

	/**
	 * Creates a Befoerderungsmittel from the source id and type, adds its filler's resource to the
	 * wrapper's bundle, and references it from a new performer entry. The reference is read from
	 * the last added resource, so the add must come first.
	 */
	private void addPerformer(KrankenbefoerderungBefoerderungsmitteltyp typ, String sonstigerFahrzeugTyp) {
		String id = converter.convertId(informationContainingObject);
		Befoerderungsmittel bm = new Befoerderungsmittel(id, typ, sonstigerFahrzeugTyp);
		wrapper.addResourceToBundle(bm.obtainResourceFiller());
		Reference ref = serviceRequest.addPerformer();
		ref.setReference(wrapper.getReferenceToLastAddedResource());

		// Each performer gets a newly created options extension holding the wheelchair, carrying
		// chair, lying and KTW-reason values, which are read again from the converter on every
		// call.
		Extension ext = addExtensionExtension(ref,
				"https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Krankenbefoerderung_Befoerderungsmittel_Optionen_42019");
		Boolean rollstuhl = converter.convertIstRollstuhlNotwendig(informationContainingObject);
		addBooleanExtension(ext, "rollstuhl", UtilityMethods.isTrue(rollstuhl));
		Boolean tragestuhl = converter.convertIstTragestuhlNotwendig(informationContainingObject);
		addBooleanExtension(ext, "tragestuhl", UtilityMethods.isTrue(tragestuhl));
		Boolean liegend = converter.convertIstLiegend(informationContainingObject);
		addBooleanExtension(ext, "liegend", UtilityMethods.isTrue(liegend));
		String ktwBegruendung = converter.convertKtwBegruendung(informationContainingObject);
		addStringExtension(ext, "ktw_begruendung", ktwBegruendung);
	}

	/**
	 * Each check below adds at most one reason code, in this order; the checks are not exclusive,
	 * so several categories can appear together.
	 */
	private void convertReasonCode() {
		obtainUnfallUnfallfolge();
		obtainArbeitsunfallBerufskrankheit();
		obtainVersorgungsleiden();
		obtainGFreiKrankenhausVollOderTeilstationaer();
		obtainGFreiKrankenhausVorOderNachstationaer();
		obtainGFreiAndererGrund();
		obtainGPflichtHfDialyseChemoStrahlentherapie();
		obtainGPflichtVergleichbarerAusnahmefall();
		obtainGPflichtDmMerkezeichen();
		obtainGPflichtDmVergleichbareMobilitätseinschraenkung();
		obtainGPflichtAndererGrund();

	}

	private void obtainUnfallUnfallfolge() {
		// Unfall oder Unfallfolge
		Boolean bool = converter.convertIstUnfallOderUnfallfolge(informationContainingObject);
		if (isTrue(bool)) {
			serviceRequest.addReasonCode(prepareCodeableConcept(KrankenbefoerderungKategorie42019.UNFALLUNFALLFOLGE));
		}

	}

	private void obtainArbeitsunfallBerufskrankheit() {
		// Arbeitsunfall oder Berufskrankheit
		Boolean bool = converter.convertIstArbeitsunfallOderBerufskrankheit(informationContainingObject);
		if (isTrue(bool)) {
			serviceRequest.addReasonCode(
					prepareCodeableConcept(KrankenbefoerderungKategorie42019.ARBEITSUNFALLBERUFSKRANKHEIT));
		}

	}

	private void obtainVersorgungsleiden() {
		// Versorgungsleiden
		Boolean bool = converter.convertIstVersorgungsleiden(informationContainingObject);
		if (isTrue(bool)) {
			serviceRequest.addReasonCode(prepareCodeableConcept(KrankenbefoerderungKategorie42019.VERSORGUNGSLEIDEN));
		}

	}

	private void obtainGFreiKrankenhausVollOderTeilstationaer() {
		// Krankenhaus voll oder teilstationär
		Boolean bool = converter.convertIstKrankenhausVollOderTeilstationaer(informationContainingObject);
		if (isTrue(bool)) {
			serviceRequest.addReasonCode(prepareCodeableConcept(
					KrankenbefoerderungHauptleistung.KRANKENHAUSVOLLODERTEILSTATIONAER));
		}

	}

	private void obtainGFreiKrankenhausVorOderNachstationaer() {
		// Krankenhaus vor- oder nachstationär
		Boolean bool = converter.convertIstKrankenhausVorOderNachstationaer(informationContainingObject);
		if (isTrue(bool)) {
			serviceRequest.addReasonCode(prepareCodeableConcept(
					KrankenbefoerderungHauptleistung.KRANKENHAUSVORODERNACHSTATIONAER));
		}

	}

	private void obtainGFreiAndererGrund() {
		// Genehmigungsfreie Fahrt, anderer Grund
		String grund = converter.convertIstGenehmigungsfreieFahrtAndererGrund(informationContainingObject);
		// Here the text itself is the trigger: a non-empty text adds the ANDERERGRUND code
		// carrying it, with no separate flag.
		if (!isNullOrEmpty(grund)) {
			serviceRequest.addReasonCode(
					prepareCodeableConcept(KrankenbefoerderungHauptleistung.ANDERERGRUND, grund));

		}
	}

	private void obtainGPflichtHfDialyseChemoStrahlentherapie() {
		// Genehmigungspflichtig: Dialyse, Chemo- oder Strahlentherapie

		Boolean grund = converter.convertIstGenehmungspflichtigeFahrtDialyseChemoStrahlentherapie(
				informationContainingObject);
		if (isTrue(grund)) {
			// The shared justification text for approval-requiring trips is read only when the
			// flag holds, and it is attached to the code.
			String string = converter.convertGenehmigungspflichtigeFahrtBegruendung(informationContainingObject);
			serviceRequest.addReasonCode(prepareCodeableConcept(
					KrankenbefoerderungHauptleistung.DIALYSECHEMOSTRAHLENTHERAPIE, string));
		}
	}

	private void obtainGPflichtVergleichbarerAusnahmefall() {
		// Vergleichbarer Ausnahmefall
		Boolean grund = converter
				.convertIstGenehmigungspflichtigVergleichbarerAusnahmefall(informationContainingObject);
		// The ICD codes and the justification are read before the flag is checked but used only
		// when it holds.
		Set<String> icdList = converter.convertIcd10Codes(informationContainingObject);
		String string = converter.convertGenehmigungspflichtigeFahrtBegruendung(informationContainingObject);
		if (isTrue(grund)) {
			CodeableConcept cc = prepareCodeableConcept(
					KrankenbefoerderungHauptleistung.HOCHFREQUENTEBEHANDLUNGVERGLEICHBARERAUSNAHMEFALL, string);
			if (!isNullOrEmpty(icdList)) {
				// Each ICD-10-GM code becomes one extension on the reason concept; for example,
				// two codes in the set give two ICD extensions on the same concept.
				for (String icd : icdList) {
					addCodeableConceptExtension(cc,
							"https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Krankenbefoerderung_ICD10_42019",
							"http://fhir.de/CodeSystem/dimdi/icd-10-gm", icd, null);
				}
			}
			serviceRequest.addReasonCode(cc);
		}

	}

	private void obtainGPflichtDmMerkezeichen() {
		// Dauerhafte Mobilitätseinschränkung, Merkzeichen
		Boolean grund = converter.convertIstGenehmigungspflichtigMerkezeichen(informationContainingObject);
		if (isTrue(grund)) {
			String string = converter.convertGenehmigungspflichtigeFahrtBegruendung(informationContainingObject);
			serviceRequest.addReasonCode(prepareCodeableConcept(
					KrankenbefoerderungHauptleistung.DAUERHAFTE_MOBILITAETSEINSCHRAENKUNG_MERKZEICHEN, string));
		}
	}

	private void obtainGPflichtDmVergleichbareMobilitätseinschraenkung() {
		// Dauerhafte Mobilitätseinschränkung, Vergleichbare Mobilitätseinschränkung
		// (ICD, Erläuterung)
		Boolean grund = converter
				.convertIstGenehmigungspflichtigVergleichbareMobilitaetseinschraenkung(informationContainingObject);
		if (isTrue(grund)) {
			String string = converter.convertGenehmigungspflichtigeFahrtBegruendung(informationContainingObject);
			// The ICD handling matches the comparable exception case but sits under the
			// other-mobility-limitation code.
			Set<String> icdList = converter.convertIcd10Codes(informationContainingObject);
			CodeableConcept cc = prepareCodeableConcept(
					KrankenbefoerderungHauptleistung.DAUERHAFTE_MOBILITAETSEINSCHRAENKUNG_SONSTIGE, string);
			if (!isNullOrEmpty(icdList)) {
				for (String icd : icdList) {
					addCodeableConceptExtension(cc,
							"https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Krankenbefoerderung_ICD10_42019",
							"http://fhir.de/CodeSystem/dimdi/icd-10-gm", icd, null);
				}
			}
			serviceRequest.addReasonCode(cc);
		}
	}

	private void obtainGPflichtAndererGrund() {
		// Genehmigungspflichtige Fahrt, anderer Grund

		Boolean grund = converter.convertIstGenehmigungspflichtigeFahrtAndererGrund(informationContainingObject);
		// Unlike the other approval-requiring reasons, this one takes its text from the Sonstiges
		// justification, which convertNote also reads.
		String string = converter.convertBegruendungSonstiges(informationContainingObject);
		if (isTrue(grund)) {
			serviceRequest.addReasonCode(
					prepareCodeableConcept(KrankenbefoerderungHauptleistung.ANDERERGRUND, string));
		}

	}

	private void convertSupportingInfo() {
		String ref = converter.convertBetriebstaetteId(informationContainingObject);
		String info = converter.convertBetriebsstaetteInfo(informationContainingObject);
		// One supporting-info reference to the practice site is always added, built from the site
		// id, with the info text passed alongside.
		serviceRequest.addSupportingInfo(prepareReference(
				ReferenceUtil.createBetriebsstaetteReferenceString(ref), info, true));
	}

	private void convertNote() {
		String string = converter.convertBegruendungSonstiges(informationContainingObject);
		// A note is added only when the Sonstiges justification text is non-empty.
		if (!isNullOrEmpty(string)) {
			serviceRequest.addNote(new Annotation().setText(string));
		}
	}

}
