/*
 * Holds one medication entry and acts as its own converter for FillMedikament. The convert methods
 * ignore their argument and return this instance's fields. obtainResourceInfo builds the filler
 * from this object, converts everything including id and meta, and pairs the result with the
 * patient id in a ResourceInfo.
 */
package container;

import weldaRia.fillPatientenakte.FillMedikament;

import lorlaVik.Patientenakte.ConvertMedikament;

import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

import utility.AdditionalInformationContainer;
import utility.ResourceInfo;

public class Medikament extends HapiObjectFiller implements ConvertMedikament<Medikament>{

	/**
	 * Returned unchanged by convertId.
	 */
	private String id;
	private String abbildung; //Optional
	private String pzn;
	private String darreichungsform; //Optional
	private Double anzahlOderMenge;
	private String einheit;
	private Long patientId;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getAbbildung() {
		return abbildung;
	}
	public void setAbbildung(String abbildung) {
		this.abbildung = abbildung;
	}
	public String getPzn() {
		return pzn;
	}
	public void setPzn(String pzn) {
		this.pzn = pzn;
	}
	public String getDarreichungsform() {
		return darreichungsform;
	}
	public void setDarreichungsform(String darreichungsform) {
		this.darreichungsform = darreichungsform;
	}
	public Double getAnzahlOderMenge() {
		return anzahlOderMenge;
	}
	public void setAnzahlOderMenge(Double anzahlOderMenge) {
		this.anzahlOderMenge = anzahlOderMenge;
	}
	public String getEinheit() {
		return einheit;
	}
	public void setEinheit(String einheit) {
		this.einheit = einheit;
	}
	public Long getPatientId() {
		return patientId;
	}
	public void setPatientId(Long patientId) {
		this.patientId = patientId;
	}
	
	public ResourceInfo obtainResourceInfo() {
		// This instance is passed twice, once as the source and once as the converter.
		FillMedikament<Medikament> fms = new FillMedikament<>(this, this);
		
		// The patient id goes into the ResourceInfo next to the converted result. It is not read
		// by any convert method shown here except convertPatientId.
		ResourceInfo info = new ResourceInfo(this.patientId, fms.convertAllIncludingIdAndMeta());
		return info;
	}
	
	
	//############################### Convert Interface funktionen
	public List<AdditionalInformationContainer> convertAdditional(Medikament info) {
		// No additional information is supplied for medications.
		return null;
	}
	public String convertId(Medikament info) {
		return id;
	}
	public String convertAbbildung(Medikament info) {
		return abbildung;
	}
	public String convertPznCode(Medikament info) {
		return pzn;
	}
	public String convertDarreichungsform(Medikament info) {
		return darreichungsform;
	}
	public Double convertAnzahlOderMenge(Medikament info) {
		return anzahlOderMenge;
	}
	/**
	 * Gives the unit that belongs to anzahlOderMenge.
	 */
	public String convertAnzahlOderMengeEinheit(Medikament info) {
		return einheit;
	}
	@Override
	public boolean isEmpty() {
		return Stream.of(
				this.id,
				this.abbildung, 
				this.pzn,
				this.darreichungsform,
				this.anzahlOderMenge,
				this.einheit).allMatch(Objects::isNull);
	}
	@Override
	public Long convertPatientId(Medikament t) {
		return this.patientId;
	}

}
