/*
 * Converter for the cytology DiagnosticReport. It extends IPatientenakteBase and returns, per row,
 * the container of references to its result Observations.
 */
package lorlaVik.Patientenakte.Krebsfrueherkennung;

import container.krebsfrueherkennung.KrebsfrueherkennungFrauenZytologischerBefundElemente;

import lorlaVik.Patientenakte.IPatientenakteBase;

public interface ConvertKrebsfrueherkennungFrauenZytologischerBefund<T> extends IPatientenakteBase<T> {
    KrebsfrueherkennungFrauenZytologischerBefundElemente convertZytologischerBefundElemente(T in);
}
