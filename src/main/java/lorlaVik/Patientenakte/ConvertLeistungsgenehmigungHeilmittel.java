/*
 * Maps a source T to a remedy service approval: active flag, request id, insurer, insurance
 * relationship id, validity period, approval date, and the approved items as a list of container
 * objects.
 */
package lorlaVik.Patientenakte;

import container.LeistungsgenehmigungItem;

import java.util.Date;
import java.util.List;

public interface ConvertLeistungsgenehmigungHeilmittel<T> extends  IPatientenakteBase<T> {
    Boolean convertIstStatusAktiv(T quelle);

    String convertLeistungsanfrageId(T quelle);

    String convertVersichererId(T quelle);

    String convertVersichererName(T quelle);

    String convertVersichererIknr(T quelle);

    String convertKrankenversicherungsverhaeltnisId(T quelle);

    Date convertGueltigkeitAb(T quelle);

    Date convertGueltigkeitBis(T quelle);

    List<LeistungsgenehmigungItem> convertLeistungsgenehmigungItem(T quelle);

    Date convertBewilligungsdatum(T quelle);
}
