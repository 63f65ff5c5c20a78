/*
 * ServiceRequest converter for a cytology report's Empfehlung: per row of type T, a
 * KrebsfrueherkennungFrauenZytologischerBefundEmpfehlung2020 code and an Integer number of months.
 */
package lorlaVik.Patientenakte.Krebsfrueherkennung;

import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungFrauenZytologischerBefundEmpfehlung2020;

import lorlaVik.Patientenakte.ServiceRequestBaseInterface;

public interface ConvertKrebsfrueherkennungFrauenZytologischerBefundEmpfehlung<T> extends ServiceRequestBaseInterface<T> {
    KrebsfrueherkennungFrauenZytologischerBefundEmpfehlung2020 convertEmpfehlung(T in);

    Integer convertAnzahlDerMonateZurUmsetzungDerEmpfehlung(T in);
}
