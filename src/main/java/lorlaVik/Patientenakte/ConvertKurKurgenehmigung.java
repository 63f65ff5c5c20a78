/*
 * Maps a source T to a cure approval: active flag, application reference, insurer, insurance
 * relationship id, approval date, and approved duration in weeks as a primitive int, which cannot
 * be null.
 */
package lorlaVik.Patientenakte;

import java.util.Date;

public interface ConvertKurKurgenehmigung<T> extends  IPatientenakteBase<T> {
    Boolean convertIstStatusAktiv(T quelle);

    String convertKurAntragRef(T quelle);

    String convertVersichererId(T quelle);

    String convertVersichererIknr(T quelle);

    String convertVersichererName(T quelle);

    String convertKrankenversicherungsverhaeltnisId(T quelle);

    int convertGenehmigteDauerInWochen(T quelle);

    Date convertBewilligungsdatum(T quelle);
}
