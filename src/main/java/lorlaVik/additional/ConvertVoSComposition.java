/*
 * Declares, over four independent type parameters, the ids and flags a VoS Composition is built
 * from. Each method takes only the source objects its value depends on. System id and status are
 * the exceptions: the first takes none, the second takes all five.
 */
package lorlaVik.additional;

import java.util.List;

/**
 * Supplies the ids the VoS Composition refers to. Anwender and Behandelnder are both of type Nutzer.
 */
public interface ConvertVoSComposition<Besuch, Betriebsstaette, Nutzer, Patient>
{
    /**
     * Gets both Nutzer objects, the Besuch, the Betriebsstaette and the Patient, so the status may
     * depend on any of them.
     */
    String convertStatus(Nutzer anwender, Nutzer behandelnder, Besuch besuch, Betriebsstaette betriebsstaette, Patient patient);

    String convertIdAnwender(Nutzer anwender);
    /**
     * Takes no argument, so it yields the same id for every Composition.
     */
    String convertIdSystem();
    String convertIdBetriebsstaette(Betriebsstaette betriebsstaette);

    String convertIdAllergy(Patient patient);
    String convertIdBehandelnder(Nutzer behandelnder);
    String convertIdBehandelnderRolle(Nutzer behandelnder);
    List<String> convertIdDiagnosen(Patient patient);
    /**
     * The only id that depends on both the patient and the visit.
     */
    String convertIdKostentraeger(Patient patient, Besuch besuch);

    String convertIdObservations(Patient patient);
    /**
     * Each of these five primitive booleans tells whether one kind of observation is included;
     * none can be null.
     */
    boolean convertObservationGewicht(Patient patient);
    boolean convertObservationKoerpergoesse(Patient patient);
    boolean convertObservationKreatininwert(Patient patient);
    boolean convertObservationSchwanger(Patient patient);
    boolean convertObservationStillend(Patient patient);

    String convertIdPatient(Patient patient);
    List<String> convertIdMedikamente(Patient patient);
    List<String> convertIdDosierung(Patient patient);
    List<String> convertIdRezepte(Patient patient);
}
