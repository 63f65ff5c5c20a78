/*
 * Holds optional contact-person data and converts it into a Patient.ContactComponent whose
 * relationship code the caller supplies. The conversion changes the name use and the address type
 * on the objects this contact holds. It returns null if the built component reports itself empty.
 */
package container;

import codeSystem.Geschlecht;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import org.hl7.fhir.r4.model.HumanName;
import org.hl7.fhir.r4.model.Patient;

import utility.ReferenceUtil;

public class Patientenkontakt extends HapiObjectFiller {
	//Name für : Kontaktmensch, Ansprechpartner, ContactComponent, Vertrauensperson, ContactPerson

	private PersonenName name; //Optional
	/**
	 * Starts as an empty list, so the conversion loop never meets a null list.
	 */
	private List<KontaktDaten> kondaktDatenList = new ArrayList<>(); //Optional
	private Adresse adresse; //Optional
	private Geschlecht geschlecht; //Optional
	private String organizationId; //Optional
	
	public PersonenName getName() {
		return name;
	}

	public void setName(PersonenName name) {
		this.name = name;
	}
	public List<KontaktDaten> getKondaktDatenList() {
		return kondaktDatenList;
	}
	public void setKondaktDatenList(List<KontaktDaten> kondaktDatenList) {
		// Null or empty input is ignored and the current list is kept.
		if(!isNullOrEmpty(kondaktDatenList)) {
			this.kondaktDatenList = kondaktDatenList;
		}
	}
	public Adresse getAdresse() {
		return adresse;
	}
	public void setAdresse(Adresse adresse) {
		this.adresse = adresse;
	}
	public Geschlecht getGeschlecht() {
		return geschlecht;
	}
	public void setGeschlecht(Geschlecht geschlecht) {
		this.geschlecht = geschlecht;
	}
	public String getOrganizationId() {
		return organizationId;
	}
	public void setOrganizationId(String organizationId) {
		this.organizationId = organizationId;
	}

	@Nullable
	public Patient.ContactComponent convertToContactComponent(String relation) {
		Patient.ContactComponent cc = new Patient.ContactComponent();
		cc.addRelationship(prepareCodeableConcept("http://terminology.hl7.org/CodeSystem/v2-0131", relation));
		if(!isNullOrEmpty(name)) {
			// This changes the held PersonenName itself, so the USUAL use stays after the call.
			this.name.setUse(HumanName.NameUse.USUAL);
			cc.setName(this.name.convertToHumanName());
		}
		
		for(KontaktDaten kontaktDaten:this.kondaktDatenList) {
			kontaktDaten.addTelecomToContactComponent(cc);
		}
		
		if(!isNullOrEmpty(this.adresse)) {
			// The held address is changed in the same way; its type stays STRASSENANSCHRIFT
			// afterwards.
			this.adresse.setTyp(Adresse.AdressTyp.STRASSENANSCHRIFT);
			cc.setAddress(adresse.convertToFhirAddress());
		}
		if(!isNullOrEmpty(this.geschlecht)) {
			cc.setGenderElement(this.geschlecht.convertToFhirGenderElement());
		}
		// The organisation reference is set on every call, also when organizationId is null.
		cc.setOrganization(ReferenceUtil.obtainOrganisationReference(this.organizationId, null, null));
		
		if(cc.isEmpty()) {
			return null;
		}else {
			return cc;
		}
		
	}

	@Override
	public boolean isEmpty() {
		// Reports empty only when all five fields are unset by isNullOrEmpty; the default empty
		// list counts as unset here.
		if(isNullOrEmpty(this.name) &&
			isNullOrEmpty(this.kondaktDatenList) &&
			isNullOrEmpty(this.adresse) &&
			isNullOrEmpty(this.geschlecht) &&
			isNullOrEmpty(this.organizationId)) {
			return true;
		}else {
			return false;
		}
	}
}
