/*
 * Maps a medication prescription and a patient to a dosage entry. It covers the medicine and its
 * device flag, the intake period, the prescription time, morning, noon, evening and night doses as
 * strings, and a free text.
 */
package lorlaVik.Patientenakte;

import java.util.Date;

/**
 * Medikamentenverordnung and Patient are type parameters, not the classes of those names, so any
 * types can be bound. Unlike its neighbours, it does not extend IPatientenakteBase.
 */
public interface ConvertDosierung<Medikamentenverordnung, Patient> {

    Boolean richtigerPatient(Medikamentenverordnung quelle, Patient patient);

    String convertId(Medikamentenverordnung quelle, Patient patient);

    /**
     * gibt zurück ob das Medikament ein Medizinprodukt ist
     */
    Boolean convertMPKennzeichen(Medikamentenverordnung quelle);

    String convertMedikamentId(Medikamentenverordnung quelle);

    Date convertEinnahmeStart(Medikamentenverordnung quelle);

    Date convertEinnahmeEnde(Medikamentenverordnung quelle);

    Date convertVerordnungsZeitpunkt(Medikamentenverordnung quelle);

    String convertPatientId(Patient patient);

    String convertDosierungFreitext(Medikamentenverordnung quelle);

    String convertDosierungMorgens(Medikamentenverordnung quelle);

    String convertDosierungMittags(Medikamentenverordnung quelle);

    String convertDosierungAbends(Medikamentenverordnung quelle);

    String convertDosierungNacht(Medikamentenverordnung quelle);

    String convertContentMengeEinheit(Medikamentenverordnung medikamentenverordnung);
}
