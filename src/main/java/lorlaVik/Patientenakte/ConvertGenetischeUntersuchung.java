/*
 * Maps a source T to a genetic test: OMIM codes, both single and as a set, a description, and the
 * encounter id, the only accessor marked Required(true).
 */
package lorlaVik.Patientenakte;

import java.util.Set;

import utility.annotations.Required;

public interface ConvertGenetischeUntersuchung<T> extends IPatientenakteBase<T> {

    @Required(false)
    String convertOmimPCode(T quelle);

    @Required(false)
    String convertOmimGCode(T quelle);

    @Required(false)
    String convertBeschreibungOmimCode(T quelle);

    @Required(true)
    String convertBegegnungId(T quelle);

    @Required(false)
    Set<String> convertOmimPCodes(T quelle);
}
