/*
 * Observation converter: per row, a Boolean for EndozervikaleZellen and the Proliferationsgrad as
 * text.
 */
package lorlaVik.Patientenakte.Krebsfrueherkennung;

public interface ConvertKrebsfrueherkennungFrauenZytologischerBefundEndozervikaleZellen<T> extends ObservationKrebsfrueherkennungInterface<T> {
    Boolean convertIstEndozervikaleZellenVorhanden(T in);

    String convertProliferationsgrad(T in);
}
