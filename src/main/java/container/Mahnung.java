/*
 * Holds one dunning entry (a date, a level, a fee, and an optional payment date and amount) and
 * turns it into a nested FHIR extension on a given resource. Both constructors pass every value
 * through the setters, so the same checks and defaults apply when an object is built.
 * obtainExtension reads the fields back through the getters and writes one sub-extension per
 * value.
 */
package container;

import java.util.Date;

import org.hl7.fhir.r4.model.DomainResource;
import org.hl7.fhir.r4.model.Extension;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.HapiMethods;

public class Mahnung extends HapiMethods {
	Date datum;				//Required
	Integer stufe;			//Required
	Double gebuehr;			//Required
	Date zahlDatum;			//Optional
	Double zahlBetrag;		//Optional
	
	private static final Logger LOG = LoggerFactory.getLogger(Mahnung.class);
	
/**
 * Calls the three-argument constructor first, so the level is checked before the optional values
 * are stored; a null payment date or amount is stored as null.
 */
public Mahnung(Date datum, Integer stufe, Double gebuehr, Date zahlDatum, Double zahlBetrag) {
	this(datum, stufe, gebuehr);
	this.setZahlDatum(zahlDatum);
	this.setZahlBetrag(zahlBetrag);
}

public Mahnung(Date datum, Integer stufe, Double gebuehr) {
	this.setDatum(datum);
	this.setStufe(stufe);
	this.setGebuehr(gebuehr);
}

public Date getDatum() {
	return datum;
}

public void setDatum(Date datum) {
	// A null or empty date is ignored, so datum keeps its old value (null on construction), and
	// obtainExtension then returns null.
	if(!isNullOrEmpty(datum)) {
		this.datum = datum;
	}
}

public Integer getStufe() {
	return stufe;
}

//Clamps the Mahnstufe to the range 1 to 5
public void setStufe(Integer stufe) {
	// A null level logs an error and throws, so construction fails as well. Example: 7 is stored
	// as 5, 0 as 1, and 3 stays 3.
	if(isNullOrEmpty(stufe)) {
		LOG.error("Jede Mahnung braucht ein Mahnstufe");
		throw new RuntimeException();
	}
	if(stufe > 5) {
		LOG.warn("Mahnstufe kann nicht größer als 5 sein. Setze Stufe auf 5");
		this.stufe = 5;
	}else
	if (stufe < 1) {
		LOG.warn("Mahnstufe kann nicht kleiner als 1 sein. Setze Stufe auf 1");
		this.stufe = 1;
	}else {
		this.stufe = stufe;
	}
}

public Double getGebuehr() {
	return gebuehr;
}

public void setGebuehr(Double gebuehr) {
	// A missing fee becomes 0.0, so the fee sub-extension always has a value.
	if(isNullOrEmpty(gebuehr)){
		this.gebuehr = 0.0;
	}else {
		this.gebuehr = gebuehr;
	}
}

public Date getZahlDatum() {
	return zahlDatum;
}

public void setZahlDatum(Date zahlDatum) {
	this.zahlDatum = zahlDatum;
}

public Double getZahlBetrag() {
	return zahlBetrag;
}

public void setZahlBetrag(Double zahlBetrag) {
	this.zahlBetrag = zahlBetrag;
}

public Extension obtainExtension(DomainResource resource) {
	// Without a date, no extension is built and null is returned, whatever the other fields hold.
	if(getDatum() != null)
	{
		Extension ext = addExtensionExtension(resource, "https://fhir.kbv.de/StructureDefinition/KBV_EX_AW_Abrechnung_Mahnung");
		
		Date date = getDatum();
		addDateExtension(ext, "mahndatum", date);
		
		Integer integer = getStufe();
		// The level is sent as its decimal string, so level 3 becomes code "3", with no display
		// text.
		addCodeableConceptExtension(ext, "mahnstufe", "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Abrechnung_Mahnung", String.valueOf(integer), null);
		
		Double gebuehr = getGebuehr();
		addMoneyExtension(ext, "mahngebuehr", gebuehr);
		
		Date zahlDatum = getZahlDatum();
		// The payment date and payment amount are written only when they are set.
		if(!isNullOrEmpty(zahlDatum)) {
			addDateExtension(ext, "zahldatum", zahlDatum);
		}
		Double zahlBetrag = getZahlBetrag();
		if(!isNullOrEmpty(zahlBetrag)) {
			addMoneyExtension(ext, "zahlbetrag", zahlBetrag);
		}
		
		return ext;
	}else {
		return null;
	}
}
}
