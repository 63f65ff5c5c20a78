/*
 * Same shape as ConvertKurKurgenehmigung, but the int returned is the extension in weeks instead
 * of the approved duration.
 */
package lorlaVik.Patientenakte;

import java.util.Date;

public interface ConvertKurKurverlaengerung<T> extends  IPatientenakteBase<T> {
    Boolean convertIstStatusAktiv(T quelle);

    String convertKurAntragRef(T quelle);

    String convertVersichererId(T quelle);

    String convertVersichererIknr(T quelle);

    String convertVersichererName(T quelle);

    String convertKrankenversicherungsverhaeltnisId(T quelle);

    /**
     * A primitive int, so an implementation cannot return null here.
     */
    int convertVerlaengerungInWochen(T quelle);

    Date convertBewilligungsdatum(T quelle);
}
