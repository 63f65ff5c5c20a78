/*
 * Maps a source object of type T to an attachment's metadata and content: identifiers, type,
 * references, dates, title, MIME and content type, and the raw content bytes.
 */
package lorlaVik.Patientenakte;

import java.util.Date;

public interface ConvertAnlage<T> extends IPatientenakteBase<T> {

    String convertMasterVersionSpecificIdentifier(T quelle);

    String convertMasterVersionSpecificSystem(T quelle);

    String convertIdentifier(T quelle);

    String convertAnlagetyp(T quelle);

    String convertBegegnungRef(T quelle);

    String convertWeitereReferenz(T quelle);

    Date convertErstelldatum(T quelle);

    String convertAnmerkung(T quelle);

    String convertUrl(T quelle);

    String convertTitel(T quelle);

    String convertMimeType(T quelle);

    String convertVersion(T quelle);

    /**
     * Takes no source argument, so the server address belongs to the implementation rather than to
     * each attachment.
     */
    String getServeradresse();

    String convertBehandlerId(T quelle);

    String convertSystemId(T quelle);

    String convertBetriebsstaetteId(T quelle);

    String convertContentType(T quelle);

    byte[] convertContentData(T quelle);


    String convertRezeptId(T quelle);
}
