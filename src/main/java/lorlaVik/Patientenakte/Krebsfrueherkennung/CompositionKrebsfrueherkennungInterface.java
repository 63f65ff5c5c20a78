package lorlaVik.Patientenakte.Krebsfrueherkennung;

import lorlaVik.Patientenakte.IPatientenakteBase;

import java.util.Date;

/**
 * Common base of the converters whose fillers build a screening Composition.
 */
public interface CompositionKrebsfrueherkennungInterface<T> extends IPatientenakteBase<T> {
    String convertBegegnungId(T in);

    Date convertErstellzeitpunkt(T in);
}
