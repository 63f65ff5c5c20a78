/*
 * Declares conversions for a Kur record of type T: Begegnung id, Start, Ende and Kurabruch Dates,
 * three boxed Boolean flags and the Antrag as a String.
 */
package lorlaVik.Patientenakte;

import java.util.Date;

public interface ConvertPatientenakteKur<T> extends IPatientenakteBase<T>
{
    String convertBegegnungId(T kur);

    Date convertStart(T kur);

    Date convertEnde(T kur);

    Date convertDatumKurabruch(T kur);

    Boolean convertIstVerhaltenspraeventitiveMassnahmenAngeregt(T kur);

    Boolean convertIstVerhaltenspraeventitiveMassnahmenDurchgefuehrt(T kur);

    String convertAntrag(T kur);

    Boolean convertIstAbrechnungsrelevant(T kur);
}
