/*
 * Declares three String conversions for a Notfallberechtigter record of type T: Anlage id,
 * Betreuer id and AufbewahrtVon id.
 */
package lorlaVik.Patientenakte;

public interface ConvertPatientenakteNotfallberechtigter<T> extends IPatientenakteBase<T>
{
    String convertAnlageId(T notfallberechtigter);

    String convertBetreuerId(T notfallberechtigter);

    String convertAufbewahrtVonId(T notfallberechtigter);
}
