/*
 * Declares the accessors through which a source object hands over one billing position: fee
 * schedule and service code, quantity, unit and total price, links to an encounter or home visit,
 * material costs, screening details, referral data and related references. Each convert method
 * returns one value. Most are annotated @Required(false), convertSequence and
 * convertLeistungsziffer carry @Required(true), and the rest have no annotation.
 */
package containerInterface;

import codeSystem.Gebuehrenordnung;
import codeSystem.TsvgVermittlungsart;

import container.MaterialSachkosten;

import weldaRia.fillPatientenakte.FillMaterialSache;

import java.util.Date;
import java.util.List;
import java.util.Set;

import utility.annotations.Required;

public interface IAbrechnungsposition {
	/**
	 * Returns the material entries as fill objects with a wildcard type, alongside the plain
	 * MaterialSachkosten list from convertMaterialSachkostenList.
	 */
	Set<FillMaterialSache<?>> convertMaterialSacheSet();

	String convertId();

	@Required(true)
	int convertSequence();

	@Required(false)
	Gebuehrenordnung convertGebuehrenordnung();

	@Required(true)
	String convertLeistungsziffer();

	@Required(false)
	Integer convertAnzahlDerLeistung();

	@Required(false)
	Double convertEinzelPreis();

	@Required(false)
	Double convertSteigerungsFaktor();

	@Required(false)
	Double convertGesamtbetrag();

	@Required(false)
	String convertBegegnungId();

	@Required(false)
	String convertHausbesuchId();

	@Required(false)
	List<MaterialSachkosten> convertMaterialSachkostenList();

	String convertArtDerUntersuchung();

	String convertNameDesArztes();

	@Required(false)
	Boolean convertIstPoststationaerErbrachteLeistung();

	@Required(false)
	String convertFreieBergruendung();

	@Required(false)
	Double convertProzentDerLeistung();

	@Required(false)
	Boolean convertIstGopFuersBezugsperson();

	@Required(false)
	Boolean convertIstWiederholungsuntersuchung();

	@Required(false)
	Integer convertJahrDerLetztenKrebsfrueherkennung();

	@Required(false)
	List<String> convertBetreffendesOrgan();

	@Required(false)
	String convertGopZusatz();

	String convertpatientennummerFekBogen();

	@Required(false)
	String convertAsvTeamnr();

	@Required(false)
	Double convertKontrastOderArzneimittelMenge();

	String convertKontrastOderArzneimittelEinheit();

	TsvgVermittlungsart convertTsvgVermittlungsart();

	Date convertTsvgKontaktaufnahme();

	String convertTsvgBsnrVermittelnderFacharzt();

	@Required(false)
	List<String> convertReferenzZuGenetischerUntersuchung();

	@Required(false)
	List<String> convertReferenzZuAmbulanterOp();

	@Required(false)
	Boolean convertistAbrechnungsrelevant();
}
