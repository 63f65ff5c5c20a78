/*
 * Holds one material or cost item and builds a Claim detail line from it. The class also
 * implements its own converter interface: each convert method ignores its argument and reads this
 * instance's fields. obtainFiller gives FillMaterialSache this object both as the data and as the
 * converter. convertId joins the invoice id and the item id, and obtainDetail uses the same value
 * for the detail's UDI reference.
 */
package container;

import weldaRia.fillPatientenakte.FillMaterialSache;

import lorlaVik.Patientenakte.ConvertMaterialSache;

import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

import org.hl7.fhir.r4.model.Claim;
import org.hl7.fhir.r4.model.Money;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.AdditionalInformationContainer;
import utility.ReferenceUtil;

public class MaterialSachkosten extends HapiObjectFiller implements ConvertMaterialSache<MaterialSachkosten>{
	private static final Logger LOG = LoggerFactory.getLogger(MaterialSachkosten.class);
	/**
	 * A primitive int that defaults to 0; isEmpty counts 0 as unset.
	 */
	private int sequence;
	private String name;
	private int anzahl;
	private Double einzelPreis;
	private String hersteller;
	private String artikelnummer;
	private Long patientId;
	private String rechnungId;
	private String sacheId;
	private Double mwstSatz;		//Optional
	private String begruendung;		//Optional
	
	public int getSequence() {
		return sequence;
	}
	
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	
	public int getAnzahl() {
		return anzahl;
	}
	
	public void setAnzahl(int anzahl) {
		this.anzahl = anzahl;
	}
	
	public Double getEinzelPreis() {
		return einzelPreis;
	}
	
	public void setEinzelPreis(Double einzelPreis) {
		this.einzelPreis = einzelPreis;
	}
	
	public String getHersteller() {
		return hersteller;
	}
	
	public void setHersteller(String hersteller) {
		this.hersteller = hersteller;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getArtikelnummer() {
		return artikelnummer;
	}
	
	public void setArtikelnummer(String artikelnummer) {
		this.artikelnummer = artikelnummer;
	}
	
	public Long getPatientId() {
		return patientId;
	}
	
	public void setPatientId(Long patientId) {
		this.patientId = patientId;
	}
	
	public String getRechnungId() {
		return rechnungId;
	}
	
	public void setRechnungId(String rechnungId) {
		this.rechnungId = rechnungId;
	}
	
	public String getSacheId() {
		return sacheId;
	}
	
	public void setSacheId(String sacheId) {
		this.sacheId = sacheId;
	}
	
	public Double getMwstSatz() {
		return mwstSatz;
	}
	
	public void setMwstSatz(Double mwstSatz) {
		this.mwstSatz = mwstSatz;
	}
	
	public String getBegruendung() {
		return begruendung;
	}
	
	public void setBegruendung(String begruendung) {
		this.begruendung = begruendung;
	}
	
	public Claim.DetailComponent obtainDetail() {
		Claim.DetailComponent dc = new Claim.DetailComponent();
		
		// sequence is boxed for this check, so it is never null here.
		if(isNullOrEmpty(sequence)) {
			LOG.error("Sequence may not be null");
			throw new RuntimeException();
		}
		dc.setSequence(sequence);
		
		dc.setProductOrService(prepareCodeableConcept(name));
		
		if(isNullOrEmpty(anzahl)) {
			// The default is written into the field itself, so after this call anzahl stays 1 and
			// isEmpty counts it as set.
			anzahl = 1;
		}
		// The quantity uses "1" as both unit and code, which makes it a plain count.
		dc.setQuantity(prepareQuantity(anzahl, "1", "1"));
		
		// The currency is always EUR. einzelPreis is passed as it stands; without it there is no unit price.
		if(einzelPreis != null) dc.setUnitPrice(new Money().setValue(einzelPreis).setCurrency("EUR"));
		
		// Missing references are only logged, and the detail is still built. The UDI reference
		// meets the id of the Device that obtainFiller adds (see convertId).
		if(isNullOrEmpty(patientId) || isNullOrEmpty(rechnungId) || isNullOrEmpty(sacheId)) {
			LOG.error("Referenzen zu Patient ({}), Rechung ({}) und Material_Sachkosten ({}) duerfen nicht null sein", patientId, rechnungId, sacheId);
		}
		// The reference is added even when the log line above reported missing ids.
		dc.addUdi(ReferenceUtil.obtainMaterialSacheReference(convertId(this)));
		
		// The tax rate and the reason are optional and are added as extensions only when they are
		// set.
		if(!isNullOrEmpty(mwstSatz)) {
			addPercentExtension(dc, "mehrwertsteuersatz", mwstSatz);
		}
		if(!isNullOrEmpty(begruendung)) {
			addStringExtension(dc, "begruendung", begruendung);
		}
		
		return dc;
	}
	
	public FillMaterialSache<MaterialSachkosten> obtainFiller(){
		// The same instance is passed twice, as the source and as the converter, together with the
		// patient id.
		FillMaterialSache<MaterialSachkosten> fms = new FillMaterialSache<>(this, this, this.patientId);
		return fms;
	}

	//############################### Convert Interface funktionen
		public List<AdditionalInformationContainer> convertAdditional(MaterialSachkosten info) {
			return null;
		}

		/**
		 * The argument is ignored. Example: rechnungId "R1" and sacheId "7" give "R1_7".
		 */
		public String convertId(MaterialSachkosten sache) {	
			return this.rechnungId + "_" +this.sacheId;
		}

		public String convertNameDesHerstellers(MaterialSachkosten sache) {
			return this.hersteller;
		}

		public String convertMaterialOderSachName(MaterialSachkosten sache) {
			return this.name;
		}

		/**
		 * The storage location is never filled, so null is always returned.
		 */
		public String convertAufbewahrungsOrt(MaterialSachkosten sache) {
			return null;
		}

		public String convertArtikelnummer(MaterialSachkosten sache) {
			return this.artikelnummer;
		}

		@Override
		public boolean isEmpty() {
			return Stream.of(
					this.sequence == 0 ? null : this.sequence,
					this.name, 
					this.anzahl == 0 ? null : this.anzahl,
					this.einzelPreis,
					this.hersteller,
					this.artikelnummer,
					this.rechnungId,
					this.sacheId,
					this.mwstSatz,
					this.begruendung).allMatch(Objects::isNull);
		}

		@Override
		public Long convertPatientId(MaterialSachkosten t) {
			return this.patientId;
		}
}
