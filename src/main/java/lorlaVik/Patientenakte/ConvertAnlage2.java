/*
 * Maps a source T to attachment metadata with size and hash but no content accessor. It has a
 * single master identifier where ConvertAnlage has a separate identifier and system.
 */
package lorlaVik.Patientenakte;

import java.util.Date;

public interface ConvertAnlage2<T> extends IPatientenakteBase<T> {

    String convertMasterIdentifier(T quelle);

    String convertIdentifier(T quelle);

    String convertAnlagetyp(T quelle);

    String convertAnmerkung(T quelle);

    String convertUrl(T quelle);

    String convertTitel(T quelle);

    String convertMimeType(T quelle);

    Integer convertSize(T quelle);

    byte[] convertHash(T quelle);

    Date convertErstelldatum(T quelle);

    String convertVersion(T quelle);

    String convertBegegnungRef(T quelle);

    String convertWeitereReferenz(T quelle);
}
