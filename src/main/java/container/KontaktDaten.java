/*
 * Contact point value object (system, value, use, rank and validity period) that converts to and
 * from a FHIR ContactPoint. Every constructor chains down to the two-argument one, which, like
 * setKontaktSystem, throws when no system is given. convertToContactPoint is the single export
 * path, used by the Patient helpers and by the collection converter. The static find methods map
 * FHIR enums back by scanning the KontaktSystem and KontaktUse constants.
 */
package container;

import codeSystem.KontaktSystem;
import codeSystem.KontaktUse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import org.hl7.fhir.r4.model.ContactPoint;
import org.hl7.fhir.r4.model.Patient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.HapiMethods;
import utility.MyStringBuilder;
import utility.UtilityMethods;

public class KontaktDaten extends HapiObjectFiller {

	private KontaktSystem kontaktSystem;
	private String wert;
	private KontaktUse kontaktUse;
	private Integer rank;

	private Date periodStart;
	private Date periodEnd;

	private static final Logger LOG = LoggerFactory.getLogger(KontaktDaten.class);
	
	

	/**
	 * @param kontaktSystem
	 * @param wert
	 * @param kontaktUse
	 * @param rank
	 */
	public KontaktDaten(KontaktSystem kontaktSystem, String wert, KontaktUse kontaktUse, Integer rank) {
		this(kontaktSystem, wert, kontaktUse);
		this.rank = rank;
	}

	/**
	 * @param kontaktSystem
	 * @param wert
	 * @param kontaktUse
	 */
	public KontaktDaten(KontaktSystem kontaktSystem, String wert, KontaktUse kontaktUse) {
		this(kontaktSystem, wert);
		this.kontaktUse = kontaktUse;
	}

	/**
	 * @param kontaktSystem
	 * @param wert
	 */
	public KontaktDaten(KontaktSystem kontaktSystem, String wert) {
		// A missing system is rejected at construction, so the other methods can rely on
		// kontaktSystem being set.
		if (HapiMethods.isNullOrEmpty(kontaktSystem)) {
			LOG.error("Kontaktdaten ohne Angabe des Systems machen keinen Sinn");
			throw new RuntimeException();
		}
		this.kontaktSystem = kontaktSystem;
		this.wert = wert;
	}

	public KontaktSystem getKontaktSystem() {
		return kontaktSystem;
	}

	public String getWert() {
		return wert;
	}

	public KontaktUse getKontaktUse() {
		return kontaktUse;
	}

	public void setKontaktSystem(KontaktSystem kontaktSystem) {
		if (isNullOrEmpty(kontaktSystem)) {
			LOG.error("Kontaktdaten ohne Angabe des Systems machen keinen Sinn");
			throw new RuntimeException();
		}
		this.kontaktSystem = kontaktSystem;
	}

	public void setWert(String wert) {
		this.wert = wert;
	}

	public void setKontaktUse(KontaktUse kontaktUse) {
		this.kontaktUse = kontaktUse;
	}

	public Integer getRank() {
		return rank;
	}

	public void setRank(Integer rank) {
		this.rank = rank;
	}

	public Date getPeriodStart() {
		return periodStart;
	}

	public Date getPeriodEnd() {
		return periodEnd;
	}

	public void setPeriodStart(Date periodStart) {
		this.periodStart = periodStart;
	}

	public void setPeriodEnd(Date periodEnd) {
		this.periodEnd = periodEnd;
	}

	@Nullable
	public ContactPoint convertToContactPoint() {
		// An empty value yields null instead of a ContactPoint, and callers decide what to do with
		// that.
		if (isNullOrEmpty(kontaktSystem) || isNullOrEmpty(wert)) {
			return null;
		}
		ContactPoint cp = new ContactPoint();
		cp.setSystem(kontaktSystem.getSystem());
		cp.setValue(getWert());
		if (!isNullOrEmpty(kontaktUse)) {
			cp.setUse(kontaktUse.getUse());
		}
		if (!isNullOrEmpty(rank)) {
			cp.setRank(rank);
		}
		// The period is set in every returned ContactPoint, even when both dates are null; the
		// content comes from preparePeriod.
		cp.setPeriod(preparePeriod(periodStart, periodEnd));
		return cp;
	}

	public void addTelecomToPatient(Patient patient) {
		ContactPoint cp = convertToContactPoint();
		patient.addTelecom(cp);
	}

	public void addTelecomToContactComponent(Patient.ContactComponent cc) {
		ContactPoint cp = convertToContactPoint();
		cc.addTelecom(cp);
	}

	/**
	 * Null or empty input gives a new empty list. Entries whose conversion returns null, such as
	 * those with an empty value, are skipped, so the result can be shorter than the input.
	 */
	public static List<ContactPoint> convertCollectionOfKontaktDaten(Collection<KontaktDaten> coll) {
		if (!UtilityMethods.isNullOrEmpty(coll)) {
			List<ContactPoint> list = new ArrayList<>(coll.size());
			if (!isNullOrEmpty(coll)) {
				for (KontaktDaten kontaktDaten : coll) {
					ContactPoint ccTmp = kontaktDaten.convertToContactPoint();
					if (!isNullOrEmpty(ccTmp)) {
						list.add(ccTmp);
					}
				}
			}
			return list;
		}
		return new ArrayList<>();
	}

	/**
	 * Konvertiert ein {@link ContactPoint} in ein {@link KontaktDaten}
	 * 
	 * @param cp
	 * @return
	 */
	public static KontaktDaten convertContactPointToKontaktDaten(ContactPoint cp) {
		// A missing or unmapped system gives null here, and the constructor below then throws.
		KontaktSystem ks = findKontaktSystem(cp.getSystem());
		String value = cp.getValue();
		KontaktDaten kd = new KontaktDaten(ks, value);
		kd.setKontaktUse(findKontaktUse(cp.getUse()));
		kd.setWert(cp.getValue());
		kd.setRank(cp.getRank());
		kd.setPeriodStart(retrieveStartFromPeriod(cp.getPeriod()));
		kd.setPeriodEnd(retrieveEndFromPeriod(cp.getPeriod()));
		return kd;
	}

	public static List<KontaktDaten> convertListOfContactPointsToKontaktDatenList(List<ContactPoint> list) {
		List<KontaktDaten> kdList = new ArrayList<>();
		if(!isNullOrEmpty(list)) {
			for (ContactPoint contactPoint : list) {
				kdList.add(convertContactPointToKontaktDaten(contactPoint));
			}
		}
		return kdList;
	}

	/**
	 * Scans the constants in declaration order and returns the first whose FHIR system equals the
	 * input; returns null for null input or when nothing matches.
	 */
	public static KontaktSystem findKontaktSystem(ContactPoint.ContactPointSystem cps) {
		if (!isNullOrEmpty(cps)) {
			for (KontaktSystem ks : KontaktSystem.values()) {
				if (ks.getSystem().equals(cps)) {
					return ks;
				}
			}
		}
		return null;
	}

	/**
	 * Same scan over the use constants; returns null when the input is null or nothing matches.
	 */
	public static KontaktUse findKontaktUse(ContactPoint.ContactPointUse cpu) {
		if (!isNullOrEmpty(cpu)) {
			for (KontaktUse ks : KontaktUse.values()) {
				if (ks.getUse().equals(cpu)) {
					return ks;
				}
			}
		}
		return null;
	}

	public static Set<KontaktDaten> createKontaktDatenHashSet(KontaktDaten... daten) {
		return UtilityMethods.createHashSet(daten);
	}

	@Override
	public String toString() {
		MyStringBuilder msb = new MyStringBuilder("Kontaktdaten");
		// Dereferenced without a check, relying on the constructor rule that a system is always
		// present.
		msb.add("System", kontaktSystem.getSystem());
		msb.add("Wert", wert);
		if (!isNullOrEmpty(kontaktUse)) {
			msb.add("Verwendungszweck", kontaktUse.getUse());
		}
		msb.add("Priorität", rank);
		msb.add("Gültig seit", periodStart);
		msb.add("Gültig bis", periodEnd);
		return msb.toString();
	}
	
	public String obtainAdditionalInformation() {
		
		// Mobile phones and any HOME contact produce text only when a period date is set. Example:
		// PHONE with MOBIL and no dates gives null, while PHONE with no use but rank 1 falls to
		// the else branch and returns toString().
		if ((kontaktSystem == KontaktSystem.PHONE && (kontaktUse != null && kontaktUse == KontaktUse.MOBIL)) || kontaktUse == KontaktUse.HOME) {
			if (HapiMethods.allNullOrEmpty(periodStart, periodEnd)) {
				return null;
			}
		} else {
			if (HapiMethods.allNullOrEmpty(rank, kontaktUse, periodStart, periodEnd)) {
				return null;
			}
		}
		return toString();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see container.HapiObjectFiller#isEmpty()
	 */
	@Override
	public boolean isEmpty() {
		// kontaktSystem is left out because it is always set, so an object holding only a system
		// counts as empty.
		return HapiMethods.allNullOrEmpty(wert, periodStart, periodEnd, rank, kontaktUse);
	}
}
