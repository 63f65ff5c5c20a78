/*
 * Reads a practice supply request from T: a flag for whether the item is a medicine, the item as a
 * reference and as free text, a request date and a reference to the treating person.
 */
package lorlaVik.Patientenakte;

import java.util.Date;

public interface ConvertPatientenakteAnforderungSprechstundenbedarf<T> extends IPatientenakteBase<T> {

    Boolean convertIstArzneimittel(T in);

    String convertMedikamentReferenz(T in);

    String convertMedikamentAlsText(T in);

    Date convertAnforderungsdatum(T in);

    String convertBehandelnderRef(T in);

}
