/*
 * Maps a source T to a preliminary billing: treating function, person and site ids, creation date,
 * and billing positions as container objects.
 */
package lorlaVik.Patientenakte;

import container.Abrechnungsposition;

import java.util.Date;
import java.util.List;

public interface ConvertAbrechnungVorlaeufig<T> extends IPatientenakteBase<T> {
    String convertBehandelnderFunktionId(T quelle);

    String convertBehandelnderId(T quelle);

    String convertBetriebstaetteId(T quelle);

    Date convertErstellungsdatum(T quelle);

    List<Abrechnungsposition> convertAbrechnungspositionen(T quelle);
}
