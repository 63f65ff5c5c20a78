/*
 * Declares conversions that read a Notfall of type T into String values: Begegnung id,
 * Ueberweisung target by id and Lanr, and text.
 */
package lorlaVik.Patientenakte;

public interface ConvertPatientenakteNotfall<T> extends IPatientenakteBase<T>
{
    String convertBegegnungId(T notfall);

    String convertUeberweisungAnId(T notfall);

    String convertUeberweisungAnLanr(T notfall);

    String convertText(T notfall);
}
