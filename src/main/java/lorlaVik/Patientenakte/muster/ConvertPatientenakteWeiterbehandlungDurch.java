/*
 * Reads a performer String and an authoredOn Date from T, on top of IPatientenakteBase.
 */
package lorlaVik.Patientenakte.muster;

import lorlaVik.Patientenakte.IPatientenakteBase;

import java.util.Date;

public interface ConvertPatientenakteWeiterbehandlungDurch<T> extends IPatientenakteBase<T> {
    String convertPerformer(T weiterbehandlung);

    Date convertAuthoredOn(T weiterbehandlung);
}
