/*
 * The 2020 Hormonanwendung converter: per row, one Boolean and one text value.
 */
package lorlaVik.Patientenakte.Krebsfrueherkennung;

public interface ConvertKrebsfrueherkennungFrauenAnamneseHormonanwendung2020<T> extends ObservationKrebsfrueherkennungInterface<T> {
    Boolean convertInhaltDerAnamnese(T in);

    String convertWelcheSonstigeHormonanwendung(T in);
}
