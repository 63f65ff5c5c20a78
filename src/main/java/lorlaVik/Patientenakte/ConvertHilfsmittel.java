/*
 * Maps a source T to an aid product: name, product number and the Hilfsmittelart code.
 */
package lorlaVik.Patientenakte;

import codeSystem.Hilfsmittelart;

public interface ConvertHilfsmittel<T> extends IPatientenakteBase<T> {

    String convertProduktname(T quelle);

    String convertProduktnummer(T quelle);

    Hilfsmittelart convertHilfsmittelart(T quelle);
}
