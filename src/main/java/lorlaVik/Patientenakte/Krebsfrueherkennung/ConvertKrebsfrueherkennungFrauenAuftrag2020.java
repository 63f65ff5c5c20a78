/*
 * Declares the same seven methods as ConvertKrebsfrueherkennungFrauenAuftrag, with identical
 * signatures, plus convertAlterskategorie. Neither interface extends the other, so one class can
 * implement both.
 */
package lorlaVik.Patientenakte.Krebsfrueherkennung;

import codeSystem.Krebsfrueherkennung.KrebsfrueherkennungFrauenAuftragAlterskategorie;

import lorlaVik.Patientenakte.ServiceRequestBaseInterface;

import java.util.Date;

public interface ConvertKrebsfrueherkennungFrauenAuftrag2020<T> extends ServiceRequestBaseInterface<T> {
    Date convertEingangsdatum(T in);

    Date convertAusgangsdatum(T in);

    String convertUntersuchungsnummer(T in);

    Boolean convertIstWiederholungsuntersuchung(T in);

    Integer convertJahrDerLetztenUntersuchung(T in);

    String convertNummerLetzterZytologischerBefund(T in);

    String convertGruppeDesLetztenBefundes(T in);

    KrebsfrueherkennungFrauenAuftragAlterskategorie convertAlterskategorie(T in);
}
