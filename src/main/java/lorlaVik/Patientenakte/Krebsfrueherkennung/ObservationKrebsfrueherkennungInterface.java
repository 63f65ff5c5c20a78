package lorlaVik.Patientenakte.Krebsfrueherkennung;

import lorlaVik.Patientenakte.IPatientenakteBase;

import java.util.Date;

/**
 * Common base of the converters whose fillers build a screening Observation.
 */
public interface ObservationKrebsfrueherkennungInterface<T> extends IPatientenakteBase<T> {
    Date convertAufnahmezeitpunkt(T in);
}
