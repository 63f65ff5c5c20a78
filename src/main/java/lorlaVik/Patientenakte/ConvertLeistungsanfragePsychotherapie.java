/*
 * Maps a source T to a psychotherapy service request: insurer id, Iknr and name, application date,
 * and the treatment kind code.
 */
package lorlaVik.Patientenakte;

import codeSystem.PsychotherapieBehandlungsart;

import java.util.Date;

public interface ConvertLeistungsanfragePsychotherapie<T> extends  IPatientenakteBase<T> {
    String convertVersichererId(T quelle);

    String convertVersichererIknr(T quelle);

    String convertVersichererName(T quelle);

    Date convertAntragsdatum(T quelle);

    PsychotherapieBehandlungsart convertBehandlungsart(T quelle);
}
