/*
 * Holds one parsed observation as an id, a type and a value, and translates the type into the
 * LOINC code, category, KBV code system, KBV code, profile and filler class used when building a
 * KBV FHIR Observation. ParsingLogicNew creates these elements and stores a Double, a Pair of
 * Doubles, the raw text for FREE, or a List of elements for COMBINATION as the value. Every obtain
 * method reads only the type, never the value, so the type must be set before any of them is
 * called. Otherwise each one logs an error and throws a RuntimeException.
 */
package utility;

import weldaRia.fillPatientenakte.ObservationOld.FillPatientenakteAnamnese;
import weldaRia.fillPatientenakte.ObservationOld.FillPatientenakteBauchumfang;
import weldaRia.fillPatientenakte.ObservationOld.FillPatientenakteBlutdruck;
import weldaRia.fillPatientenakte.ObservationOld.FillPatientenakteCombination;
import weldaRia.fillPatientenakte.ObservationOld.FillPatientenakteEkgBefund;
import weldaRia.fillPatientenakte.ObservationOld.FillPatientenakteFreierBefund;
import weldaRia.fillPatientenakte.ObservationOld.FillPatientenakteFremdBefund;
import weldaRia.fillPatientenakte.ObservationOld.FillPatientenakteHueftumfang;
import weldaRia.fillPatientenakte.ObservationOld.FillPatientenakteKoerpergewicht;
import weldaRia.fillPatientenakte.ObservationOld.FillPatientenakteKoerpergroesse;
import weldaRia.fillPatientenakte.ObservationOld.FillPatientenakteKoerpertemperatur;
import weldaRia.fillPatientenakte.ObservationOld.FillPatientenakteKopfumfang;
import weldaRia.fillPatientenakte.ObservationOld.FillPatientenakteLaborBefund;
import weldaRia.fillPatientenakte.ObservationOld.FillPatientenakteObservationElement;
import weldaRia.fillPatientenakte.ObservationOld.FillPatientenaktePatientenangabe;
import weldaRia.fillPatientenakte.ObservationOld.FillPatientenaktePuls;
import weldaRia.fillPatientenakte.ObservationOld.FillPatientenakteRaucherstatus;
import weldaRia.fillPatientenakte.ObservationOld.FillPatientenakteRoentgenbefund;
import weldaRia.fillPatientenakte.ObservationOld.FillPatientenakteSauerstoffsaettigung;
import weldaRia.fillPatientenakte.ObservationOld.FillPatientenakteSchwangerschaft;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ObservationElement {

    private static final Logger LOG = LoggerFactory.getLogger(ObservationElement.class);


    /**
     * Supplied by the caller; ParsingLogicNew gives every element parsed from one string the same
     * id, and also the COMBINATION element that wraps them.
     */
    private int id;

    /**
     * Decides the result of every obtain method; it stays null after the no-argument constructor
     * until setObservationType is called.
     */
    private CollectionEnums.ObservationType observationType;

    /**
     * Its runtime type depends on observationType. Traced through ParsingLogicNew, "RR: 120/80 mm
     * Hg" gives BLUTDRUCK with the Pair (120.0, 80.0), and "Gewicht: 72,5 kg" gives KOERPERGEWICHT
     * with 72.5. Text matching no pattern gives FREE with the whole string, and two or more parsed
     * elements give COMBINATION with the List of those elements.
     */
    private Object value;
    private Map<String, Object> map;

    /**
     * Leaves observationType null, so calling any obtain method before setObservationType throws.
     */
    public ObservationElement() {
    }

    /**
     * Sets everything except map; ParsingLogicNew creates its elements only through this
     * constructor.
     */
    public ObservationElement(int id, CollectionEnums.ObservationType observationType, Object value) {
        this.id = id;
        this.observationType = observationType;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public CollectionEnums.ObservationType getObservationType() {
        return observationType;
    }

    public void setObservationType(CollectionEnums.ObservationType observationType) {
        this.observationType = observationType;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Map<String, Object> getMap() { return map; }

    /**
     * Carries extra keyed data next to value; no obtain method reads it, so the type alone still
     * decides every code.
     */
    public void setMap(Map<String, Object> map) { this.map = map; }

    /**
     * Mapping between the predefined loinc codes for KBV Observations
     * Check out the specification for more details for the codes
     * @return Loinc Code
     */
    public String obtainLoincCode() {
        // The guard comes first because a switch on a null enum would itself throw a
        // NullPointerException; here the error is logged and a RuntimeException without message or
        // cause is thrown instead. Each obtain method repeats this guard.
        if (observationType == null) {
            LOG.error("Need to set the Type of the oberservation first before the loinc coded can be returned");
            throw new RuntimeException();
        } else {
            // Fourteen types have a LOINC code. Any other type, for example FREE, FREMDBEFUND,
            // ROENTGENBEFUND, PATIENTENANGABE or COMBINATION, reaches default and yields null, so
            // a caller has to allow for a missing code.
            switch (getObservationType()) {
                case ANAMNESE:
                    return "10164-2";
                case BAUCHUMFANG:
                    return "8280-0";
                case BLUTDRUCK:
                    return "85354-9";
                case HUEFTUMFANG:
                    return "56063-1";
                case KOERPERGEWICHT:
                    return "29463-7";
                case KOERPERGROESSE:
                    return "8302-2";
                case KOERPERTEMPERATUR:
                    return "8310-5";
                case KOPFUMFANG:
                    return "9843-4";
                case PULS:
                    return "8867-4";
                case RAUCHERSTATUS:
                    return "72166-2";
                case SCHWANGERSCHAFT:
                    return "11449-6";
                case SAUERSTOFFSAETTIGUNG:
                    return "2708-6";
                case EKGBEFUND:
                    return "11524-6";
                case LABORBEFUND:
                    return "19146-0";
                default:
                    return null;
            }
        }
    }

    /**
     * This method returns the observation category which is given to FHIR categoryElement of an observation,
     * If null, than there is no associated category from FHIR default
     * @return Observation Category
     */
    public String obtainCategory() {
        if (observationType == null) {
            LOG.error("Need to set the Type of the oberservation first before the category coded can be returned");
            throw new RuntimeException();
        } else {
            // Six types get a category label, and every other type, including PULS, BLUTDRUCK and
            // KOERPERGEWICHT, yields null. FREE, FREMDBEFUND, ROENTGENBEFUND and PATIENTENANGABE
            // get a category here but no LOINC code, while EKGBEFUND and LABORBEFUND get both.
            switch (getObservationType()) {
                case EKGBEFUND:
                    return "EKG-Befund";
                case LABORBEFUND:
                    return "Laborbefund";
                case FREE:
                    return "Eigenbefund";
                case FREMDBEFUND:
                    return "Fremdbefund";
                case ROENTGENBEFUND:
                    return "Roentgenbefund";
                case PATIENTENANGABE:
                    return "Patientenangabe";
                default:
                    return null;
            }
        }
    }

    /**
     * Mapping between the predefined kbv code systems for KBV Observations
     * Check out the specification for more details for the systems
     * @return KBV Code System
     */
    public String obtainKbvSystem() {
        if (observationType == null) {
            LOG.error("Need to set the Type of the oberservation first before the loinc coded can be returned");
            throw new RuntimeException();
        } else {
            // Nine types share the Koerperkenngroessen code system. Every other type, including
            // ANAMNESE, KOPFUMFANG and SAUERSTOFFSAETTIGUNG, falls to the Ressourcentyp system, so
            // this method never returns null. It pairs with obtainKbvCode: the nine types here get
            // their own code names there, ANAMNESE gets Anamnese, and all remaining types get
            // Befund.
            switch (getObservationType()) {
                case BAUCHUMFANG:
                    return "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Koerperkenngroessen";
                case BLUTDRUCK:
                    return "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Koerperkenngroessen";
                case HUEFTUMFANG:
                    return "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Koerperkenngroessen";
                case KOERPERGEWICHT:
                    return "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Koerperkenngroessen";
                case KOERPERGROESSE:
                    return "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Koerperkenngroessen";
                case KOERPERTEMPERATUR:
                    return "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Koerperkenngroessen";
                case PULS:
                    return "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Koerperkenngroessen";
                case RAUCHERSTATUS:
                    return "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Koerperkenngroessen";
                case SCHWANGERSCHAFT:
                    return "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Koerperkenngroessen";
                default:
                    return "https://fhir.kbv.de/CodeSystem/KBV_CS_AW_Ressourcentyp";
            }
        }
    }

    /**
     * Mapping between the predefined kbv codes for KBV Observations depended on the kbv code system for KBV Observations
     * Check out the specification for more details for the codes
     * @return Observation Code
     */
    public String obtainKbvCode() {
        if (observationType == null) {
            LOG.error("Need to set the Type of the oberservation first before the loinc coded can be returned");
            throw new RuntimeException();
        } else {
            // Ten types get a code named after themselves. Any other type, including KOPFUMFANG,
            // SAUERSTOFFSAETTIGUNG, EKGBEFUND and COMBINATION, gets Befund, so unlike
            // obtainLoincCode and obtainCategory this method never returns null. For example,
            // KOERPERGEWICHT yields Koerpergewicht with the Koerperkenngroessen system, while
            // LABORBEFUND yields Befund with the Ressourcentyp system.
            switch (getObservationType()) {
                case ANAMNESE:
                    return "Anamnese";
                case BAUCHUMFANG:
                    return "Bauchumfang";
                case BLUTDRUCK:
                    return "Blutdruck";
                case HUEFTUMFANG:
                    return "Hueftumfang";
                case KOERPERGEWICHT:
                    return "Koerpergewicht";
                case KOERPERGROESSE:
                    return "Koerpergroesse";
                case KOERPERTEMPERATUR:
                    return "Koerpertemperatur";
                case PULS:
                    return "Puls";
                case RAUCHERSTATUS:
                    return "Raucherstatus";
                case SCHWANGERSCHAFT:
                    return "Schwangerschaft";
                default:
                    return "Befund";
            }
        }
    }

    /**
     * Mapping between the predefined profiles for KBV Observations
     * @return KBV Observation Profile
     */
    public String obtainProfile() {
        if (observationType == null) {
            LOG.error("Need to set the Type of the oberservation first before the loinc coded can be returned");
            throw new RuntimeException();
        } else {
            // The ten types with their own KBV code also get their own profile, and every other
            // type gets the Befund profile. Each value is a profile reference, a "|" and a
            // version, so changing the version means editing every entry, the default included.
            switch (getObservationType()) {
                case ANAMNESE:
                    return "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Observation_Anamnese|1.2.0";
                case BAUCHUMFANG:
                    return "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Observation_Bauchumfang|1.2.0";
                case BLUTDRUCK:
                    return "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Observation_Blutdruck|1.2.0";
                case HUEFTUMFANG:
                    return "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Observation_Hueftumfang|1.2.0";
                case KOERPERGEWICHT:
                    return "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Observation_Koerpergewicht|1.2.0";
                case KOERPERGROESSE:
                    return "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Observation_Koerpergroesse|1.2.0";
                case KOERPERTEMPERATUR:
                    return "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Observation_Koerpertemperatur|1.2.0";
                case PULS:
                    return "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Observation_Puls|1.2.0";
                case RAUCHERSTATUS:
                    return "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Observation_Raucherstatus|1.2.0";
                case SCHWANGERSCHAFT:
                    return "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Observation_Schwangerschaft|1.2.0";
                default:
                    return "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Observation_Befund|1.2.0";
            }
        }
    }

    /**
     * Linking the correct class for filling an Observation up, depending on the observation element;
     * @return class for filling up an observation
     */
    public Class<? extends FillPatientenakteObservationElement> obtainClass() {
        if (observationType == null) {
            LOG.error("Need to set the Type of the oberservation first before the loinc coded can be returned");
            throw new RuntimeException();
        } else {
            // Nineteen types map to a filler class. Unlike the other obtain methods, this one
            // gives an unlisted type no fallback: default logs the type and throws, so each new
            // ObservationType needs a case here before it can be filled. COMBINATION maps to
            // FillPatientenakteCombination, the type whose value is the List of elements. The
            // class object is returned rather than an instance, so creating the filler is left to
            // the caller.
            switch (getObservationType()) {
                case ANAMNESE:
                    return FillPatientenakteAnamnese.class;
                case BAUCHUMFANG:
                    return FillPatientenakteBauchumfang.class;
                case BLUTDRUCK:
                    return FillPatientenakteBlutdruck.class;
                case HUEFTUMFANG:
                    return FillPatientenakteHueftumfang.class;
                case KOERPERGEWICHT:
                    return FillPatientenakteKoerpergewicht.class;
                case KOERPERGROESSE:
                    return FillPatientenakteKoerpergroesse.class;
                case KOERPERTEMPERATUR:
                    return FillPatientenakteKoerpertemperatur.class;
                case KOPFUMFANG:
                    return FillPatientenakteKopfumfang.class;
                case PULS:
                    return FillPatientenaktePuls.class;
                case RAUCHERSTATUS:
                    return FillPatientenakteRaucherstatus.class;
                case SCHWANGERSCHAFT:
                    return FillPatientenakteSchwangerschaft.class;
                case SAUERSTOFFSAETTIGUNG:
                    return FillPatientenakteSauerstoffsaettigung.class;
                case EKGBEFUND:
                    return FillPatientenakteEkgBefund.class;
                case LABORBEFUND:
                    return FillPatientenakteLaborBefund.class;
                case FREE:
                    return FillPatientenakteFreierBefund.class;
                case FREMDBEFUND:
                    return FillPatientenakteFremdBefund.class;
                case ROENTGENBEFUND:
                    return FillPatientenakteRoentgenbefund.class;
                case PATIENTENANGABE:
                    return FillPatientenaktePatientenangabe.class;
                case COMBINATION:
                    return FillPatientenakteCombination.class;
                default:
                    LOG.error("Observation Type {} not implemented yet", getObservationType());
                    // No message or cause is attached, so the log line above is the only record of
                    // which type had no filler class.
                    throw new RuntimeException();
            }
        }
    }
}
