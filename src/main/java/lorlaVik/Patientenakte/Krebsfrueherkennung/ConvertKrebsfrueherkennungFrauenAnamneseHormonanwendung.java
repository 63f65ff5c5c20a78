/*
 * Observation converter for Hormonanwendung: per row of type T, one Boolean flag and two text
 * values.
 */
package lorlaVik.Patientenakte.Krebsfrueherkennung;

public interface ConvertKrebsfrueherkennungFrauenAnamneseHormonanwendung<T> extends ObservationKrebsfrueherkennungInterface<T> {
    Boolean convertIstSonstigeHormonanwendung(T in);

    String convertWelcheSonstigeHormonanwendung(T in);

    String convertWarumSonstigeHormonanwendung(T in);
}
