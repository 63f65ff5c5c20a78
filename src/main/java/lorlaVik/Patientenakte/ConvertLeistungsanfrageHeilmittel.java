/*
 * Maps a source T to a remedy service request with the same accessors as ConvertKurKurgenehmigung,
 * except that the date returned is the application date instead of the approval date.
 */
package lorlaVik.Patientenakte;

import java.util.Date;

public interface ConvertLeistungsanfrageHeilmittel<T> extends  IPatientenakteBase<T> {
    Boolean convertIstStatusAktiv(T quelle);

    String convertKurAntragRef(T quelle);

    String convertVersichererId(T quelle);

    String convertVersichererIknr(T quelle);

    String convertVersichererName(T quelle);

    String convertKrankenversicherungsverhaeltnisId(T quelle);

    int convertGenehmigteDauerInWochen(T quelle);

    Date convertAntragsdatum(T quelle);
}
