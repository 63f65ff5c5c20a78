/*
 * The 2020 version of the ZytologischerBefundDiverse converter. It keeps both method names and the
 * String content, but the code now comes from
 * KrebsfrueherkennungFrauenZytologischerBefundDiverse2020.
 */
package lorlaVik.Patientenakte.Krebsfrueherkennung;

import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungFrauenZytologischerBefundDiverse2020;

public interface ConvertKrebsfrueherkennungFrauenZytologischerBefundDiverse2020<T> extends ObservationKrebsfrueherkennungInterface<T> {
    KrebsfrueherkennungFrauenZytologischerBefundDiverse2020 convertZytologischerBefund(T in);

    String convertInhaltBefund(T in);
}
