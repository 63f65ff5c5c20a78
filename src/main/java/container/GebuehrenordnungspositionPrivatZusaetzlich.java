/*
 * Abstract base for additional private billing lines that builds a FHIR Claim item. Subclasses
 * supply the category through getAbrechnungItemKategorie and define their own isEmpty, while this
 * class holds sequence, quantity, unit price, factor and the patient and encounter ids. obtainItem
 * checks the sequence first, adds quantity, EUR price and factor only when they are present, and
 * then requires both ids before linking the encounter. Subclasses such as Entschaedigung call it
 * and add their own parts afterwards.
 */
package container;

import codeSystem.AbrechnungItemKategorie;

import java.util.Map;

import org.hl7.fhir.r4.model.Claim;
import org.hl7.fhir.r4.model.Money;
import org.hl7.fhir.r4.model.Quantity;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.ReferenceUtil;

public abstract class GebuehrenordnungspositionPrivatZusaetzlich extends HapiObjectFiller {
	
	private static final Logger LOG = LoggerFactory.getLogger(GebuehrenordnungspositionPrivatZusaetzlich.class);
	
	/**
	 * Primitive int, so an unset sequence is 0 rather than null.
	 */
	private int sequence;
	private Double quantity;
	private Double einzelPreis;
	private Double factor;
	private Long patientId;
	private String begegnungId;
	
	private Map<String, Object> additional;

	/**
	 * Package-private hook; its result becomes the item's productOrService coding.
	 */
	abstract AbrechnungItemKategorie getAbrechnungItemKategorie();

	/**
	 * @return the sequence
	 */
	public int getSequence() {
		return sequence;
	}

	/**
	 * @param sequence the sequence to set
	 */
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	/**
	 * @param quantity the quantity to set
	 */
	public void setQuantity(Double quantity) {
		this.quantity = quantity;
	}
	
	public Double getQuantity() {
		return quantity;
	}
	
	/**
	 * Primitive overload; the value is boxed into the same field that the Double setter writes.
	 */
	public void setQuantity(double quantity) {
		this.quantity = quantity;
	}

	/**
	 * @return the unitPrice
	 */
	public Double getEinzelPreis() {
		return einzelPreis;
	}

	/**
	 * @param unitPrice the unitPrice to set
	 */
	public void setEinzelPreis(Double unitPrice) {
		this.einzelPreis = unitPrice;
	}

	/**
	 * @return the faktor
	 */
	public Double getFactor() {
		return factor;
	}

	/**
	 * @param faktor the faktor to set
	 */
	public void setFactor(Double faktor) {
		this.factor = faktor;
	}

	/**
	 * @return the patientId
	 */
	public Long getPatientId() {
		return patientId;
	}

	/**
	 * @param patientId the patientId to set
	 */
	public void setPatientId(Long patientId) {
		this.patientId = patientId;
	}

	/**
	 * @return the begegnungId
	 */
	public String getBegegnungId() {
		return begegnungId;
	}

	/**
	 * @param begegnungId the begegnungId to set
	 */
	public void setBegegnungId(String begegnungId) {
		this.begegnungId = begegnungId;
	}

	/**
	 * @return the additional
	 */
	public Map<String, Object> getAdditional() {
		return additional;
	}

	/**
	 * @param additional the additional to set
	 */
	public void setAdditional(Map<String, Object> additional) {
		this.additional = additional;
	}

	public Claim.ItemComponent obtainItem() {
		Claim.ItemComponent ic = new Claim.ItemComponent();
		if (isNullOrEmpty(sequence)) {
			LOG.error("Sequence is required");
			throw new RuntimeException();
		}
		ic.setSequence(sequence);
		ic.setProductOrService(prepareCodeableConcept(getAbrechnungItemKategorie()));
		if (!isNullOrEmpty(quantity)) {
			Quantity qu = new Quantity();
			qu.setValue(quantity.doubleValue());
			// Quantity is dimensionless, with UCUM unit code "1"; for example, quantity 2.0
			// becomes value 2 with code 1.
			qu.setUnit("1").setSystem("http://unitsofmeasure.org").setCode("1");
			ic.setQuantity(qu);
			
		}
		if (!isNullOrEmpty(einzelPreis)) {
			Money money = new Money();
			money.setValue(einzelPreis);
			// Currency is fixed to EUR, and no field lets a caller choose another.
			money.setCurrency("EUR");
			ic.setUnitPrice(money);
		}
		if (!isNullOrEmpty(factor)) {
			ic.setFactor(factor);
		}
		// Both ids are checked only after the optional parts are built. Both are required even
		// though only the encounter id becomes a reference on the item.
		if (isNullOrEmpty(patientId) || isNullOrEmpty(begegnungId)) {
			LOG.error("Referenz zu Patient ({}) und Begegnung ({}) darf nicht null sein", patientId, begegnungId);
			throw new RuntimeException();
		}
		ic.addEncounter(ReferenceUtil.obtainBegegnungReference(begegnungId));
		return ic;
	}

	
}
