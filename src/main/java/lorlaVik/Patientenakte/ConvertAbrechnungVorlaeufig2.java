/*
 * Has the same five accessors as ConvertAbrechnungVorlaeufig, except that billing positions come
 * back as the IAbrechnungsposition interface type rather than the container class.
 */
package lorlaVik.Patientenakte;

import containerInterface.IAbrechnungsposition;

import java.util.Date;
import java.util.List;

public interface ConvertAbrechnungVorlaeufig2<T> extends IPatientenakteBase<T> {
    String convertBehandelnderFunktionId(T quelle);

    String convertBehandelnderId(T quelle);

    String convertBetriebstaetteId(T quelle);

    Date convertErstellungsdatum(T quelle);

    List<IAbrechnungsposition> convertAbrechnungspositionen(T quelle);
}
