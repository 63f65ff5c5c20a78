/*
 * Converts a source object T into a related person. Names, contact data and addresses come back as
 * Sets, so one person may have several of each. Sex and birth and death dates are single values,
 * and a map carries extra death-date data.
 */
package lorlaVik.Patientenakte;

import codeSystem.Geschlecht;

import container.Adresse;
import container.KontaktDaten;
import container.PersonenName;

import java.util.Date;
import java.util.Map;
import java.util.Set;

public interface ConvertPatientenakteBezugsperson<T> extends IPatientenakteBase<T> {

    Set<PersonenName> convertName(T in);

    Set<KontaktDaten> convertKondaktdaten(T in);

    Geschlecht convertGeschlecht(T in);

    Date convertGeburtsdatum(T in);

    Date convertTodesdatum(T in);

    Map<String, String> convertTodesdatumAdditional(T in);

    Set<Adresse> convertAdresse(T in);

}
