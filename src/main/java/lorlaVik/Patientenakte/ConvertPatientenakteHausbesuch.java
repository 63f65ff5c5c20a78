/*
 * Declares five conversions that read a home visit of type T into separate values, plus the
 * inherited Long patient id.
 */
package lorlaVik.Patientenakte;

public interface ConvertPatientenakteHausbesuch<T> extends IPatientenakteBase<T> {
    String convertGrund(T hausbesuch);

    String convertOrt(T hausbesuch);

    Double convertEntfernungInKm(T hausbesuch);

    String convertZone(T hausbesuch);

    String convertBegegnung(T hausbesuch);
}
