/*
 * Extends IPatientenakteBase directly, not the Observation base, and reads per row a specification
 * text and an operation Date.
 */
package lorlaVik.Patientenakte.Krebsfrueherkennung;

import lorlaVik.Patientenakte.IPatientenakteBase;

import java.util.Date;

public interface ConvertKrebsfrueherkennungFrauenGynaekologischeOperation<T> extends IPatientenakteBase<T> {
    String convertSpezifizierungDerOp(T in);

    Date convertOperationsdatum(T in);
}
