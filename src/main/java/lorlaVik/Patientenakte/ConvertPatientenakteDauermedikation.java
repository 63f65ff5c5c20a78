/*
 * Reads a long-term medication entry from T, which points at the medicine by id and gives start,
 * end and issue dates plus free text.
 */
package lorlaVik.Patientenakte;

import java.util.Date;

public interface ConvertPatientenakteDauermedikation<T> extends IPatientenakteBase<T> {

    /**
     * A primitive boolean, unlike the Boolean flags elsewhere, so an implementation cannot return
     * null and must choose true or false when data is missing.
     */
    boolean convertIstAktiv(T in);

    String convertMedikamentId(T in);

    Date convertDauermedikationSeit(T in);

    Date convertDauermedikationBis(T in);

    Date convertAusgestellt(T in);

    String convertWeitereAngaben(T in);

    String convertBeschreibung(T in);

}
