/*
 * Builds one FHIR R4 Claim.ItemComponent from values that an IAbrechnungsposition hands over or
 * that setters supply. obtainItemComponent copies every convert* value into fields through the
 * constructor, then calls obtainItem. obtainItem fills the item's core elements, stops when
 * required values are absent, and appends KBV extensions through convertExtension and its two
 * helpers. Material cost entries become item details, and their fillers are collected into
 * materialSacheFillerSet as a side effect, so that set reflects the list only after obtainItem has
 * run. The isNullOrEmpty, assert, prepare* and add*Extension helpers are inherited.
 */
package container;

import codeSystem.Gebuehrenordnung;
import codeSystem.TsvgVermittlungsart;

import containerInterface.IAbrechnungsposition;

import weldaRia.fillPatientenakte.FillMaterialSache;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.hl7.fhir.r4.model.Claim;
import org.hl7.fhir.r4.model.Extension;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

public class Abrechnungsposition extends HapiObjectFiller {

	private static final Logger LOG = LoggerFactory.getLogger(Abrechnungsposition.class);

	/**
	 * Set by the constructor or setter, but obtainItem replaces it with a fresh set whenever
	 * materialSachkostenList is non-empty.
	 */
	private Set<FillMaterialSache<?>> materialSacheFillerSet;
	private String id;
	/**
	 * Primitive int, so it stays 0 when neither the constructor nor setSequence supplies a value.
	 */
	private int sequence;
	private Gebuehrenordnung gebuehrenordnung;
	private String leistungsziffer;
	private Integer anzahl;
	private Double einzelPreis;
	private Double steigerungsFaktor;
	private Double gesamtbetrag;
	private String begegnungId;
	private String hausbesuchId;
	private List<MaterialSachkosten> materialSachkostenList;
	private String artDerUntersuchung;
	private String nameDesArztes;
	private Boolean istPoststationaerErbrachteLeistung;
	private String freieBergruendung;
	private Double prozentDerLeistung;
	private Boolean istGopFuersBezugsperson;
	private Boolean istWiederholungsuntersuchung;
	private Integer jahrDerLetztenKrebsfrueherkennung;
	private List<String> betreffendesOrgan;
	private String gopZusatz;
	private String patientennummerFekBogen;
	private String asvTeamnr;
	private Double kontrastOderArzneimittelMenge;
	private String kontrastOderArzneimittelEinheit;
	private TsvgVermittlungsart tsvgVermittlungsart;
	private Date tsvgKontaktaufnahme;
	private String tsvgBsnrVermittelnderFacharzt;
	private List<String> referenzZuGenetischerUntersuchung;
	private List<String> referenzZuAmbulanterUntersuchung;
	private Boolean istAbrechnungsrelevant;

	public Abrechnungsposition() {
	}

	/**
	 * Copies each converted value one-to-one with no checks. A null pos leaves every field at its
	 * default: null, or 0 for sequence. referenzZuAmbulanterUntersuchung is filled from
	 * convertReferenzZuAmbulanterOp and is later written as link_zu_ambulante_Operation.
	 */
	public Abrechnungsposition(final IAbrechnungsposition pos) {
		if(pos != null){
			this.materialSacheFillerSet = pos.convertMaterialSacheSet();
			this.id = pos.convertId();
			this.sequence = pos.convertSequence();
			this.gebuehrenordnung = pos.convertGebuehrenordnung();
			this.leistungsziffer = pos.convertLeistungsziffer();
			this.anzahl = pos.convertAnzahlDerLeistung();
			this.einzelPreis = pos.convertEinzelPreis();
			this.steigerungsFaktor = pos.convertSteigerungsFaktor();
			this.gesamtbetrag = pos.convertGesamtbetrag();
			this.begegnungId = pos.convertBegegnungId();
			this.hausbesuchId = pos.convertHausbesuchId();
			this.materialSachkostenList = pos.convertMaterialSachkostenList();
			this.artDerUntersuchung = pos.convertArtDerUntersuchung();
			this.nameDesArztes = pos.convertNameDesArztes();
			this.istPoststationaerErbrachteLeistung = pos.convertIstPoststationaerErbrachteLeistung();
			this.freieBergruendung = pos.convertFreieBergruendung();
			this.prozentDerLeistung = pos.convertProzentDerLeistung();
			this.istGopFuersBezugsperson = pos.convertIstGopFuersBezugsperson();
			this.istWiederholungsuntersuchung = pos.convertIstWiederholungsuntersuchung();
			this.jahrDerLetztenKrebsfrueherkennung = pos.convertJahrDerLetztenKrebsfrueherkennung();
			this.betreffendesOrgan = pos.convertBetreffendesOrgan();
			this.gopZusatz = pos.convertGopZusatz();
			this.patientennummerFekBogen = pos.convertpatientennummerFekBogen();
			this.asvTeamnr = pos.convertAsvTeamnr();
			this.kontrastOderArzneimittelMenge = pos.convertKontrastOderArzneimittelMenge();
			this.kontrastOderArzneimittelEinheit = pos.convertKontrastOderArzneimittelEinheit();
			this.tsvgVermittlungsart = pos.convertTsvgVermittlungsart();
			this.tsvgKontaktaufnahme = pos.convertTsvgKontaktaufnahme();
			this.tsvgBsnrVermittelnderFacharzt = pos.convertTsvgBsnrVermittelnderFacharzt();
			this.referenzZuGenetischerUntersuchung = pos.convertReferenzZuGenetischerUntersuchung();
			this.referenzZuAmbulanterUntersuchung = pos.convertReferenzZuAmbulanterOp();
			this.istAbrechnungsrelevant = pos.convertistAbrechnungsrelevant();
		}
	}

	/**
	 * Returns the same field as getMaterialSacheFillerSet.
	 */
	public Set<FillMaterialSache<?>> getMaterilaSacheSet() {
		return this.materialSacheFillerSet;
	}

	public String getId() {
		return this.id;
	}

	public void setId(final String id) {
		this.id = id;
	}

	public int getSequence() {
		return this.sequence;
	}

	public void setSequence(final int sequence) {
		this.sequence = sequence;
	}

	public Gebuehrenordnung getGebuehrenordnung() {
		return this.gebuehrenordnung;
	}

	public void setGebuehrenordnung(final Gebuehrenordnung gebuehrenordnung) {
		this.gebuehrenordnung = gebuehrenordnung;
	}

	public String getLeistungsziffer() {
		return this.leistungsziffer;
	}

	public void setLeistungsziffer(final String leistungsziffer) {
		this.leistungsziffer = leistungsziffer;
	}

	public void setAnzahl(final Integer quantity) {
		this.anzahl = quantity;
	}

	public Integer getAnzahl() {
		return this.anzahl;
	}

	public Double getEinzelPreis() {
		return this.einzelPreis;
	}

	public void setEinzelPreis(final Double einzelPreis) {
		this.einzelPreis = einzelPreis;
	}

	public Double getSteigerungsFaktor() {
		return this.steigerungsFaktor;
	}

	public void setSteigerungsFaktor(final Double factor) {
		this.steigerungsFaktor = factor;
	}

	public Double getGesamtbetrag() {
		return this.gesamtbetrag;
	}

	public void setGesamtbetrag(final Double gesamtbetrag) {
		this.gesamtbetrag = gesamtbetrag;
	}

	public String getBegegnungId() {
		return this.begegnungId;
	}

	public void setBegegnungId(final String begegnungId) {
		this.begegnungId = begegnungId;
	}

	public String getHausbesuchId() {
		return this.hausbesuchId;
	}

	public void setHausbesuchId(final String hausbesuchId) {
		this.hausbesuchId = hausbesuchId;
	}

	public List<MaterialSachkosten> getMaterialSachkostenList() {
		return this.materialSachkostenList;
	}

	public void setMaterialSachkostenList(final List<MaterialSachkosten> materialSachkostenList) {
		this.materialSachkostenList = materialSachkostenList;
	}

	public String getArtDerUntersuchung() {
		return this.artDerUntersuchung;
	}

	public void setArtDerUntersuchung(final String artDerUntersuchung) {
		this.artDerUntersuchung = artDerUntersuchung;
	}

	public String getNameDesArztes() {
		return this.nameDesArztes;
	}

	public void setNameDesArztes(final String nameDesArztes) {
		this.nameDesArztes = nameDesArztes;
	}

	public Boolean getIstPoststationaerErbrachteLeistung() {
		return this.istPoststationaerErbrachteLeistung;
	}

	public void setIstPoststationaerErbrachteLeistung(final Boolean istPoststationaerErbrachteLeistung) {
		this.istPoststationaerErbrachteLeistung = istPoststationaerErbrachteLeistung;
	}

	public String getFreieBergruendung() {
		return this.freieBergruendung;
	}

	public void setFreieBergruendung(final String freieBergruendung) {
		this.freieBergruendung = freieBergruendung;
	}

	public Double getProzentDerLeistung() {
		return this.prozentDerLeistung;
	}

	public void setProzentDerLeistung(final Double prozentDerLeistung) {
		this.prozentDerLeistung = prozentDerLeistung;
	}

	public Boolean getIstGopFuersBezugsperson() {
		return this.istGopFuersBezugsperson;
	}

	public void setIstGopFuersBezugsperson(final Boolean istGopFuersBezugsperson) {
		this.istGopFuersBezugsperson = istGopFuersBezugsperson;
	}

	public Boolean getIstWiederholungsuntersuchung() {
		return this.istWiederholungsuntersuchung;
	}

	public void setIstWiederholungsuntersuchung(final Boolean istWiederholungsuntersuchung) {
		this.istWiederholungsuntersuchung = istWiederholungsuntersuchung;
	}

	public Integer getJahrDerLetztenKrebsfrueherkennung() {
		return this.jahrDerLetztenKrebsfrueherkennung;
	}

	public void setJahrDerLetztenKrebsfrueherkennung(final Integer jahrDerLetztenKrebsfrueherkennung) {
		this.jahrDerLetztenKrebsfrueherkennung = jahrDerLetztenKrebsfrueherkennung;
	}

	public List<String> getBetreffendesOrgan() {
		return this.betreffendesOrgan;
	}

	public void setBetreffendesOrgan(final List<String> betreffendesOrgan) {
		this.betreffendesOrgan = betreffendesOrgan;
	}

	public String getGopZusatz() {
		return this.gopZusatz;
	}

	public void setGopZusatz(final String gopZusatz) {
		this.gopZusatz = gopZusatz;
	}

	public String getPatientennummerFekBogen() {
		return this.patientennummerFekBogen;
	}

	public void setPatientennummerFekBogen(final String patientennummerFekBogen) {
		this.patientennummerFekBogen = patientennummerFekBogen;
	}

	public String getAsvTeamnr() {
		return this.asvTeamnr;
	}

	public void setAsvTeamnr(final String asvTeamnr) {
		this.asvTeamnr = asvTeamnr;
	}

	public Double getKontrastOderArzneimittelMenge() {
		return this.kontrastOderArzneimittelMenge;
	}

	public void setKontrastOderArzneimittelMenge(final Double kontrastOderArzneimittelMenge) {
		this.kontrastOderArzneimittelMenge = kontrastOderArzneimittelMenge;
	}

	public String getKontrastOderArzneimittelEinheit() {
		return this.kontrastOderArzneimittelEinheit;
	}

	public void setKontrastOderArzneimittelEinheit(final String kontrastOderArzneimittelEinheit) {
		this.kontrastOderArzneimittelEinheit = kontrastOderArzneimittelEinheit;
	}

	public TsvgVermittlungsart getTsvgVermittlungsart() {
		return this.tsvgVermittlungsart;
	}

	public void setTsvgVermittlungsart(final TsvgVermittlungsart tsvgVermittlungsart) {
		this.tsvgVermittlungsart = tsvgVermittlungsart;
	}

	public Date getTsvgKontaktaufnahme() {
		return this.tsvgKontaktaufnahme;
	}

	public void setTsvgKontaktaufnahme(final Date tsvgKontaktaufnahme) {
		this.tsvgKontaktaufnahme = tsvgKontaktaufnahme;
	}

	public String getTsvgBsnrVermittelnderFacharzt() {
		return this.tsvgBsnrVermittelnderFacharzt;
	}

	public void setTsvgBsnrVermittelnderFacharzt(final String tsvgVermittlerFA) {
		this.tsvgBsnrVermittelnderFacharzt = tsvgVermittlerFA;
	}

	public List<String> getReferenzZuGenetischerUntersuchung() {
		return this.referenzZuGenetischerUntersuchung;
	}

	public void setReferenzZuGenetischerUntersuchung(final List<String> referenzZuGenetischerUntersuchung) {
		this.referenzZuGenetischerUntersuchung = referenzZuGenetischerUntersuchung;
	}

	public List<String> getReferenzZuAmbulanterUntersuchung() {
		return this.referenzZuAmbulanterUntersuchung;
	}

	public void setReferenzZuAmbulanterUntersuchung(final List<String> referenzZuAmbulanterUntersuchung) {
		this.referenzZuAmbulanterUntersuchung = referenzZuAmbulanterUntersuchung;
	}

	public Boolean getIstAbrechnungsrelevant() {
		return this.istAbrechnungsrelevant;
	}

	public void setIstAbrechnungsrelevant(final Boolean istAbrechnungsrelevant) {
		this.istAbrechnungsrelevant = istAbrechnungsrelevant;
	}

	public Set<FillMaterialSache<?>> getMaterialSacheFillerSet() {
		return this.materialSacheFillerSet;
	}

	public void setMaterialSacheSet(final Set<FillMaterialSache<?>> materialSacheFillerSet) {
		this.materialSacheFillerSet = materialSacheFillerSet;
	}

	/**
	 * Builds the item in a fixed order: optional id, then sequence, the fixed GOP category, and
	 * the product code from gebuehrenordnung and leistungsziffer. Quantity, prices and encounters
	 * follow, then material details, and extensions come last. Besides returning the item, it may
	 * overwrite materialSacheFillerSet.
	 */
	public Claim.ItemComponent obtainItem() {
		final Claim.ItemComponent ic = new Claim.ItemComponent();
		if(!isNullOrEmpty(this.id)){
			// The id is prefixed, so id "12" becomes "Abrechnungsposition12"; an empty id leaves
			// the item without an id.
			ic.setId("Abrechnungsposition" + this.id);
		}
		assertNotNull(this.sequence, LOG, "Sequence is required");
		ic.setSequence(this.sequence);
		// The category is the same constant code for every item built here.
		ic.setCategory(prepareCodeableConcept("https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Abrechnung_Item_Kategorie", "GOP"));
		assertNotNull(this.gebuehrenordnung, LOG, "Gebuehrenordnung is required");
		// The third argument is null, so the product code rests only on the fee schedule and
		// leistungsziffer.
		final Gebuehrenordnungsposition gop = new Gebuehrenordnungsposition(this.gebuehrenordnung, this.leistungsziffer, null);
		ic.setProductOrService(gop.obtainCodeableConcept());
		ic.setQuantity(prepareQuantity(this.anzahl, "1", "1"));
		ic.setUnitPrice(prepareMoney(this.einzelPreis));
		// Guarded because setFactor takes an unboxed double, and passing a null Double would throw
		// a NullPointerException on unboxing.
		if(this.steigerungsFaktor != null) ic.setFactor(this.steigerungsFaktor);
		ic.setNet(prepareMoney(this.gesamtbetrag));
		// At least one of the two encounter ids must be non-empty. Both being empty is the only
		// case that aborts here, and it logs before throwing.
		if(isNullOrEmpty(this.begegnungId) && isNullOrEmpty(this.hausbesuchId)){
			LOG.error("A reference to either a begegnung or a hausbesuch is required");
			throw new RuntimeException();
		}
		// Both references are added unconditionally, so the empty one of the two ids is still
		// passed through ReferenceUtil.
		ic.addEncounter(ReferenceUtil.obtainBegegnungReference(this.begegnungId));
		ic.addEncounter(ReferenceUtil.obtainHausbesuchReference(this.hausbesuchId));
		if(!isNullOrEmpty(this.materialSachkostenList)){
			// A new set replaces any filler set from the constructor or setter, so afterwards it
			// holds exactly the fillers of this list. With a null or empty list the earlier set is
			// kept unchanged.
			this.materialSacheFillerSet = new HashSet<>();
			for(final MaterialSachkosten materialSachkosten : this.materialSachkostenList){
				// Each entry adds one detail and one filler. Entries whose fillers are equal
				// collapse to one set element, while the details are still all added.
				ic.addDetail(materialSachkosten.obtainDetail());
				this.materialSacheFillerSet.add(materialSachkosten.obtainFiller());
			}
		}
		this.convertExtension(ic);
		return ic;
	}

	/**
	 * Entry point for callers holding an IAbrechnungsposition. A null pos yields null instead of
	 * an item. Otherwise construction and build run in one call, and any exception from obtainItem
	 * propagates to the caller.
	 */
	public static Claim.ItemComponent obtainItemComponent(final IAbrechnungsposition pos) {
		if (pos != null) {
			final Abrechnungsposition abrechnungsposition = new Abrechnungsposition(pos);
			return abrechnungsposition.obtainItem();
		}
		return null;
	}

	/**
	 * ============================= Extension ================================
	 */

	private void convertExtension(final Claim.ItemComponent ic) {
		// Adds the two nested extension groups first, then the top-level istAbrechnungsrelevant
		// boolean directly on the item.
		this.convertSpezielleAbrechnungsbegruendung(ic);
		this.convertKontext(ic);
		addBooleanExtension(ic, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_istAbrechnungsrelevant", this.istAbrechnungsrelevant);
	}

	private void convertSpezielleAbrechnungsbegruendung(final Claim.ItemComponent ic) {
		// Every field below becomes a sub-extension of this one parent. Apart from the contrast
		// quantity, fields are passed to the add helpers as they are, null included.
		final Extension ext = addExtensionExtension(ic, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Abrechnung_spezielle_Abrechnungsbegruendung");
		addStringExtension(ext, "art_der_Untersuchung", this.artDerUntersuchung);
		addStringExtension(ext, "name_des_Arztes", this.nameDesArztes);
		addBooleanExtension(ext, "poststationaer_erbrachte_Leistung", this.istPoststationaerErbrachteLeistung);
		addStringExtension(ext, "freie_Begruendung", this.freieBergruendung);
		// prozentDerLeistung is written as a quantity with fixed unit strings "Prozent" and "%".
		addQuantityExtension(ext, "prozent_der_Leistung", this.prozentDerLeistung, "Prozent", "%");
		addBooleanExtension(ext, "gop_fuer_bezugsperson", this.istGopFuersBezugsperson);
		addBooleanExtension(ext, "wiederholungsuntersuchung", this.istWiederholungsuntersuchung);
		// The year is stored as an Integer and goes through convertIntegerToDate before being
		// written as a date.
		addDateExtension(ext, "jahr_der_letzten_Krebsfrueherkennung", convertIntegerToDate(this.jahrDerLetztenKrebsfrueherkennung));
		// Each organ entry gets its own sub-extension, all under the same url.
		doForEachElement(this.betreffendesOrgan, string -> addStringExtension(ext, "betreffendes_Organ", string));
		addStringExtension(ext, "gop_Zusatz", this.gopZusatz);
		addStringExtension(ext, "patientennummer_EDV_des_FEK-Bogens", this.patientennummerFekBogen);
		// asvTeamnr is written as an identifier in the ASV team number naming system rather than
		// as a plain string.
		addIdentifierExtension(ext, "asv-Teamnr", "http://fhir.de/NamingSystem/asv/teamnummer", this.asvTeamnr);
		// Written only when both amount and unit are non-empty. The unit string fills both of the
		// last two arguments, where the percent case above uses two different strings.
		if(!isNullOrEmpty(this.kontrastOderArzneimittelMenge) && !isNullOrEmpty(this.kontrastOderArzneimittelEinheit)){
			addQuantityExtension(ext, "kontrast_Arzneimittel", this.kontrastOderArzneimittelMenge, this.kontrastOderArzneimittelEinheit, this.kontrastOderArzneimittelEinheit);
		}
		addCodeableConceptExtension(ext, "tsvg_Vermittlungsart", this.tsvgVermittlungsart);
		addDateExtension(ext, "tsvg_Kontaktaufnahme", this.tsvgKontaktaufnahme);
		addStringExtension(ext, "tsvg_Vermittler_FA", this.tsvgBsnrVermittelnderFacharzt);
	}

	private void convertKontext(final Claim.ItemComponent ic) {
		// A second parent extension that carries only reference sub-extensions.
		final Extension ext = addExtensionExtension(ic, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Abrechnung_Item_Kontext");
		// Each id becomes its own reference sub-extension, with ambulatory-operation links added
		// before genetic-examination links.
		doForEachElement(this.referenzZuAmbulanterUntersuchung, ref -> addReferenceExtension(ext, "link_zu_ambulante_Operation", ReferenceUtil.obtainAmbulanteOperationReference(ref)));
		doForEachElement(this.referenzZuGenetischerUntersuchung, ref -> addReferenceExtension(ext, "link_zu_genetische_Untersuchung", ReferenceUtil.obtainGenetischeUntersuchung(ref)));
	}

	/**
	 * Always reports non-empty, whichever fields are set.
	 */
	@Override
	public boolean isEmpty(){
		return false;
	}

}
