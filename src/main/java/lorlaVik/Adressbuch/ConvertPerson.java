/*
 * Declares converters for a source object of type T that return assembled containers: a
 * PersonenName, a Set of KontaktDaten, an Adresse and a java.util.Date. It also declares a
 * Geschlecht converter and three String converters, none of which carry @Required.
 */
package lorlaVik.Adressbuch;

import codeSystem.Geschlecht;

import container.Adresse;
import container.KontaktDaten;
import container.PersonenName;

import lorlaVik.BaseInterface;

import java.util.Date;
import java.util.Set;

public interface ConvertPerson<T> extends BaseInterface<T>
{
 PersonenName convertName(final T sourceObject);
 Set<KontaktDaten> convertKontaktDaten(final T sourceObject);
 Geschlecht convertGeschlecht(final T sourceObject);
 Date convertGeburtsdatum(final T sourceObject);
 Adresse convertAdresse(final T sourceObject);
 String convertOrganisationszugehoerigkeit(final T sourceObject);
 String convertAnrede(final T sourceObject);
 String convertSchlusssatz(final T sourceObject);
}
