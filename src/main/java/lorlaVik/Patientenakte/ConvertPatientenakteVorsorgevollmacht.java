/*
 * Declares the same three String conversions as the Notfallberechtigter interface, applied to a
 * Vorsorgevollmacht of type T.
 */
package lorlaVik.Patientenakte;

public interface ConvertPatientenakteVorsorgevollmacht<T> extends IPatientenakteBase<T>
{
    String convertAnlageId(T vollmacht);

    String convertBetreuerId(T vollmacht);

    String convertAufbewahrtVonId(T vollmacht);
}
