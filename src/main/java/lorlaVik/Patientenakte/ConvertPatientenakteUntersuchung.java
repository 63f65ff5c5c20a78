/*
 * Declares two String conversions for an Untersuchung of type T: Begegnung id and text.
 */
package lorlaVik.Patientenakte;

public interface ConvertPatientenakteUntersuchung<T> extends IPatientenakteBase<T>
{
    String convertBegegnungId(T untersuchung);

    String convertText(T untersuchung);
}
