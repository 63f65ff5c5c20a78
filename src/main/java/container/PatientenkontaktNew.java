/*
 * Holds contact-person data tagged with a required type and converts it in both directions to and
 * from Patient.ContactComponent. The type maps to relationship code CP or BP in the HL7 v2-0131
 * system. The reverse conversion reads the first relationship code back into a type and converts
 * each remaining part with the matching class's converter. toString builds a readable summary.
 * isEmpty ignores the type.
 */
package container;

import codeSystem.Geschlecht;

import java.util.HashSet;
import java.util.Set;

import org.hl7.fhir.r4.model.ContactPoint;
import org.hl7.fhir.r4.model.Patient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.MyStringBuilder;
import utility.ReferenceUtil;

public class PatientenkontaktNew extends HapiObjectFiller {
	//Name für : Kontaktmensch, Ansprechpartner, ContactComponent, Vertrauensperson, ContactPerson

	private static final Logger LOG = LoggerFactory.getLogger(PatientenkontaktNew.class);
	
	/**
	 * Each value maps to exactly one relationship code: VERTRAUTER to CP and RECHNUNGSEMPFAENGER
	 * to BP.
	 */
	public enum PatientenkontaktTyp{VERTRAUTER, RECHNUNGSEMPFAENGER};
	private PatientenkontaktTyp typ;
	private PersonenName name; //Optional
	/**
	 * A HashSet drops entries that are equal and does not keep insertion order, so the telecom
	 * order in the output can differ from the order entries were added.
	 */
	private Set<KontaktDaten> kontaktDaten = new HashSet<>(); //Optional
	private Adresse adresse; //Optional
	private Geschlecht geschlecht; //Optional
	private String organisationId; //Optional
	
	public PatientenkontaktNew(PatientenkontaktTyp typ) {
		// A null type is rejected here, but setTyp accepts null later. A null type then makes
		// convertToContactComponent throw.
		if(isNullOrEmpty(typ)) {
			LOG.error("Typ of Patientenkontakt may not be null. IMplementation error");
			throw new RuntimeException();
		}
		this.typ = typ;
	}
	
	public PersonenName getName() {
		return name;
	}
	public Set<KontaktDaten> getKontaktDaten() {
		return kontaktDaten;
	}
	public PatientenkontaktTyp getTyp() {
		return typ;
	}
	public Adresse getAdresse() {
		return adresse;
	}
	public Geschlecht getGeschlecht() {
		return geschlecht;
	}
	public String getOrganisationId() {
		return organisationId;
	}
	public void setName(PersonenName name) {
		this.name = name;
	}
	public void setKontaktDaten(Set<KontaktDaten> kontaktDaten) {
		// Null or empty input is ignored and the current set is kept.
		if(!isNullOrEmpty(kontaktDaten)) {
			this.kontaktDaten = kontaktDaten;
		}
	}
	public void addToKontaktDaten(KontaktDaten kontaktDaten) {
		// Adds to the held set. If that set came in through setKontaktDaten, the caller's set is
		// changed too.
		this.kontaktDaten.add(kontaktDaten);
	}
	public void setTyp(PatientenkontaktTyp typ) {
		this.typ = typ;
	}
	public void setAdresse(Adresse adresse) {
		this.adresse = adresse;
	}
	public void setGeschlecht(Geschlecht geschlecht) {
		this.geschlecht = geschlecht;
	}
	public void setOrganisationId(String organisationId) {
		this.organisationId = organisationId;
	}

	public Patient.ContactComponent convertToContactComponent() {
		// Unlike Patientenkontakt, this always returns the component, even when only the
		// relationship is filled.
		Patient.ContactComponent cc = new Patient.ContactComponent();
		String code = "";
		if(typ == PatientenkontaktTyp.VERTRAUTER) {
			code ="CP";
		}else if(typ == PatientenkontaktTyp.RECHNUNGSEMPFAENGER) {
			code = "BP";
		}else {
			// Reached only when typ is null, because both enum values are handled above.
			throw new RuntimeException("Unbekannerter PatientenkontaktTyp");
		}
		cc.addRelationship(prepareCodeableConcept("http://terminology.hl7.org/CodeSystem/v2-0131", code));
		
		if(!isNullOrEmpty(this.name)) {
			cc.setName(this.name.convertToHumanName());
		}
		
		for(KontaktDaten kd:this.kontaktDaten) {
			cc.addTelecom(kd.convertToContactPoint());
		}
		
		if(!isNullOrEmpty(this.adresse)) {
			cc.setAddress(this.adresse.convertToFhirAddress());
		}
		if(!isNullOrEmpty(geschlecht)) {
			cc.setGenderElement(this.geschlecht.convertToFhirGenderElement());
		}
		// The organisation reference is set on every call, also when organisationId is null.
		cc.setOrganization(ReferenceUtil.obtainOrganisationReference(this.organisationId, null, null));
		
		return cc;
	}
	
	public static PatientenkontaktNew convertFromContactComponent(Patient.ContactComponent cc) {
		// A null or empty component gives null.
		if(isNullOrEmpty(cc)) {
			return null;
		}else {
			PatientenkontaktTyp typ;
			// Only the first relationship is read; any code other than CP or BP throws.
			String code = retrieveCodeFromCodeableConcept(cc.getRelationshipFirstRep());
			if(code.equals("CP")) {
				typ = PatientenkontaktTyp.VERTRAUTER;
			}else if(code.equals("BP")) {
				typ = PatientenkontaktTyp.RECHNUNGSEMPFAENGER;
			}else {
				throw new RuntimeException("Unbekannter Code");
			}
			
			PatientenkontaktNew pk = new PatientenkontaktNew(typ);
			// Whatever each converter returns for a missing part is stored as is.
			pk.setName(PersonenName.convertHumanNameToPersonenName(cc.getName()));
			for(ContactPoint cp:cc.getTelecom()) {
				pk.addToKontaktDaten(KontaktDaten.convertContactPointToKontaktDaten(cp));
			}
			pk.setAdresse(Adresse.convertFhirAddressToAdresse(cc.getAddress()));
			pk.setGeschlecht(Geschlecht.convertFromFhirGenderElement(cc.getGenderElement()));
			// The reference string is stored unchanged as the organisation id.
			pk.setOrganisationId(cc.getOrganization().getReference());
			
			return pk;
		}
	}
	
	@Override
	public String toString() {
		// A null type leaves the label empty.
		String nameType = "";
		if(typ == PatientenkontaktTyp.VERTRAUTER) {
			nameType = "Vertrauter";
		}else if(typ == PatientenkontaktTyp.RECHNUNGSEMPFAENGER) {
			nameType = "Rechnungsempfänger";
		}
		MyStringBuilder msb = new MyStringBuilder(nameType);
		
		if(!isNullOrEmpty(this.name)) {
			msb.add(this.name.toString());
		}
		for(KontaktDaten kd:this.kontaktDaten) {
			msb.add(kd.toString());
		}
		if(!isNullOrEmpty(this.adresse)) {
			msb.add(this.adresse.toString());
		}
		if(!isNullOrEmpty(geschlecht)) {
			msb.add("Geschlecht", this.geschlecht.toString());
		}
		msb.add("Referenz zu Organisation", this.organisationId);
		
		return msb.toString();
	}

	@Override
	public boolean isEmpty() {
		return allNullOrEmpty(this.name,
							this.kontaktDaten,
							this.adresse,
							this.geschlecht,
							this.organisationId);
	}
}
