/*
 * Observation converter for the HPV-HR test result: per row of type T, an Integer, a
 * KrebsfrueherkennungFrauenHpvHr interpretation code and a Boolean from
 * convertIstVirustyp1618Vorhanden.
 */
package lorlaVik.Patientenakte.Krebsfrueherkennung;

import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungFrauenHpvHr;

public interface ConvertKrebsfrueherkennungFrauenHpvHrTestergebnis2020<T> extends ObservationKrebsfrueherkennungInterface<T> {
    Integer convertTestergebnisLiegtVorAus(T in);

    KrebsfrueherkennungFrauenHpvHr convertInterpretationTestergebnis(T in);

    Boolean convertIstVirustyp1618Vorhanden(T in);
}
