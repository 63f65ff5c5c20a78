/*
 * Declares conversions for a Therapie of type T: two boxed Boolean flags, the Begegnung and a
 * description.
 */
package lorlaVik.Patientenakte;

public interface ConvertTherapie<T> extends IPatientenakteBase<T>
{
    Boolean convertIstAbgeschlossen(T therapie);

    String convertBegegnung(T therapie);

    String convertTherapiebeschreibung(T therapie);

    Boolean convertIstDauertherapie(T therapie);
}
