/*
 * Declares conversions for a prescription that depend on three type parameters named Rezept,
 * Medikament and Patient, so inside this interface those names are type variables and hide any
 * classes with the same names. Each method takes only the objects it needs: most read the
 * prescription alone, some pair it with a medication or patient, and convertId takes all three.
 * Because it does not extend IPatientenakteBase, the patient id here is read from a Patient and
 * returned as a String.
 */
package lorlaVik.Patientenakte;

import java.util.Date;

public interface ConvertRezept<Rezept, Medikament, Patient>
{
    /**
     * Pairs the prescription with one patient; richtigesMedikament below does the same with one
     * medication.
     */
    Boolean richtigerPatient(Rezept rezept, Patient patient);

    Boolean richtigesMedikament(Rezept rezept, Medikament medikament);

    String convertId(Rezept rezept, Medikament medikament, Patient patient);


    String convertRezeptId(Rezept rezept);


     Boolean convertGebuehrenfrei(Rezept rezept);

    Boolean convertUnfall(Rezept rezept);

    Boolean convertArbeitsunfall(Rezept rezept);

    String convertRezepttyp(Rezept rezept);

    String convertKennzeichenstatus(Rezept rezept);

    /**
     * Reads the flag per prescription and medication pair, so one prescription may give different
     * values for different medications.
     */
    Boolean convertMPKennzeichen(Rezept rezept, Medikament medikament);

    String convertAsvTeamnummer(Rezept rezept);

    String convertGroupIdentifier(Rezept rezept);


    String convertMedikamentId(Medikament medikament);

    String convertPatientId(Patient patient);

    Date convertAusgetelltAm(Rezept rezept);

    String convertAusgestelltBetriebsstaette(Rezept rezept);

    String convertAusgestelltArzt(Rezept rezept);

    /**
     * Depends only on the medication, not on the prescription.
     */
    Boolean convertSubstitution(Medikament medikament);
}
