/*
 * ServiceRequest converter for the men's Auftrag. Its five methods share their signatures with
 * five in the women's Auftrag converters, but it declares no date methods.
 */
package lorlaVik.Patientenakte.Krebsfrueherkennung;

import lorlaVik.Patientenakte.ServiceRequestBaseInterface;

public interface ConvertKrebsfrueherkennungMaennerAuftrag<T> extends ServiceRequestBaseInterface<T> {
    String convertUntersuchungsnummer(T in);

    Boolean convertIstWiederholungsuntersuchung(T in);

    Integer convertJahrDerLetztenUntersuchung(T in);

    String convertNummerLetzterZytologischerBefund(T in);

    String convertGruppeDesLetztenBefundes(T in);
}
