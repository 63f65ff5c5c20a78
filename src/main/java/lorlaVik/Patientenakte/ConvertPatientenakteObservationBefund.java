/*
 * Declares conversions for a Befund of type T: a typed BefundArt, a LOINC code, Begegnung,
 * Aufnahmezeitpunkt and the Befund as text.
 */
package lorlaVik.Patientenakte;

import codeSystem.BefundArt;

import java.util.Date;

public interface ConvertPatientenakteObservationBefund<T> extends IPatientenakteBase<T>
{
    BefundArt convertBefundart(T befund);

    String convertLoinc(T befund);

    String convertBegegnung(T befund);

    Date convertAufnahmezeitpunkt(T befund);

    String convertBefundAlsText(T befund);
}
