/*
 * Shared billing accessors read the billed flag and two reference ids from a source object of type
 * T.
 */
package lorlaVik.Patientenakte;

public interface AbrechnungBaseInterface<T> extends IPatientenakteBase<T> {
    Boolean convertIstAbgerechnet(T quelle);

    String convertAbrechnungVorlaeufigId(T quelle);

    String convertWeiterbehandlungDurchId(T quelle);
}
