/*
 * Declares conversions for a Kur application of type T, reading the Versicherer as id, Iknr and
 * name, plus Ausstellungsdatum and Kompaktur flags.
 */
package lorlaVik.Patientenakte;

import codeSystem.KurArt;

import java.util.Date;

public interface ConvertPatientenakteKurAntrag<T> extends IPatientenakteBase<T>
{
    String convertVersichererId(T kurAntrag);

    String convertVersichererIknr(T kurAntrag);

    String convertVersichererName(T kurAntrag);

    Date convertAusstellungsdatum(T kurAntrag);

    /**
     * Typed KurArt value rather than a String.
     */
    KurArt convertKurArt(T kurAntrag);

    Boolean convertIstKompaktur(T kurAntrag);

    Boolean convertKompakturNichtMoeglich(T kurAntrag);
}
