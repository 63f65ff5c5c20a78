/*
 * Maps a source object T to medication fields, with the quantity as a Double and its unit as a
 * separate String.
 */
package lorlaVik.Patientenakte;

public interface ConvertMedikament<T> extends IPatientenakteBase<T> {

    String convertAbbildung(T in);

    String convertPznCode(T in);

    String convertDarreichungsform(T in);

    Double convertAnzahlOderMenge(T in);

    String convertAnzahlOderMengeEinheit(T in);
}
