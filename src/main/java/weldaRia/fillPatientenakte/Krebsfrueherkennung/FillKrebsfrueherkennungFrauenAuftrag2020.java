/*
 * Builds a FHIR R4 ServiceRequest from a source object of type T, reading every value through the
 * injected converter. The constructor passes both to the ServiceRequest base, which holds the
 * serviceRequest being filled and supplies the status, intent and subject steps. convertAll runs
 * its steps in a fixed order, each writing one part of that same serviceRequest, and returns it.
 * The steps added here set a fixed code, an occurrence period whose missing dates are replaced,
 * and one parent extension carrying six sub-extensions.
 */
package weldaRia.fillPatientenakte.Krebsfrueherkennung;

import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungFrauenAuftragAlterskategorie;
import codeSystem.Ressourcentyp;

import lorlaVik.Patientenakte.Krebsfrueherkennung.ConvertKrebsfrueherkennungFrauenAuftrag2020;

import java.util.Date;

import org.hl7.fhir.r4.model.Extension;
import org.hl7.fhir.r4.model.ServiceRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FillKrebsfrueherkennungFrauenAuftrag2020<T> extends FillServiceRequestKrebsfrueherkennungBase<T> {

	/**
	 * Same converter as the one passed to super, kept with its specific type so the order-specific
	 * getters can be called without a cast.
	 */
	private ConvertKrebsfrueherkennungFrauenAuftrag2020<T> converter;

	private static final String PROFILE = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Krebsfrueherkennung_Frauen_Auftrag_2020|1.2.0";

	private static final Logger LOG = LoggerFactory.getLogger(FillKrebsfrueherkennungFrauenAuftrag2020.class);

	public FillKrebsfrueherkennungFrauenAuftrag2020(T informationContainingObject, ConvertKrebsfrueherkennungFrauenAuftrag2020<T> converter) {
		super(informationContainingObject, converter);
		this.converter = converter;

	}

	@Override
	public String getResourceProfile() {
		return PROFILE;
	}

	@Override
	public ServiceRequest convertAll() {
		convertStatus();
		convertIntent();
		convertCode();
		convertSubject();
		convertOccurrence();
		convertExtension();
		LOG.debug("here");
		return serviceRequest;
	}

	private void convertCode() {
		serviceRequest.setCode(prepareCodeableConcept(
				Ressourcentyp.KREBSFRUEHERKENNUNGFRAUENAUFTRAG2020));
	}

	/**
	 * Each date is checked on its own, so a record with only a start keeps that start and receives
	 * a replacement end, and the reverse.
	 */
	private void convertOccurrence() {
		Date start = converter.convertEingangsdatum(informationContainingObject);
		Date end = converter.convertAusgangsdatum(informationContainingObject);

		if (isNullOrEmpty(start))
			start = generateUnknownDateReplacement();
		if (isNullOrEmpty(end))
			end = generateUnknownDateReplacement();

		serviceRequest.setOccurrence(preparePeriod(start, end));
	}

	private void convertExtension() {
		
		// The six sub-extensions below are attached to this one parent extension, not to the
		// request itself.
		Extension ext = addExtensionExtension(serviceRequest, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Krebsfrueherkennung_Auftrag_Zusatzinformation_2020");
		
		String uNummer = converter.convertUntersuchungsnummer(informationContainingObject);
		addStringExtension(ext, "untersuchungsnummer", uNummer);
		
		Boolean bool = converter.convertIstWiederholungsuntersuchung(informationContainingObject);
		addBooleanExtension(ext, "wiederholungsuntersuchung", bool);
		
		Integer jahr = converter.convertJahrDerLetztenUntersuchung(informationContainingObject);
		// The year arrives as an Integer and goes through convertIntegerToDate to become the Date
		// that addYearExtension takes.
		addYearExtension(ext, "jahr_der_letzten_Untersuchung", convertIntegerToDate(jahr));
		
		String nummer = converter.convertNummerLetzterZytologischerBefund(informationContainingObject);
		addStringExtension(ext, "nummer_letzter_zytologischer_Befund", nummer);
		
		String gruppe = converter.convertGruppeDesLetztenBefundes(informationContainingObject);
		addStringExtension(ext, "gruppe_des_letzten_Befundes", gruppe);
		
		KrebsfrueherkennungFrauenAuftragAlterskategorie alter = converter.convertAlterskategorie(informationContainingObject);
		addCodeableConceptExtension(ext, "alterskategorie", alter);
		
	}
}
