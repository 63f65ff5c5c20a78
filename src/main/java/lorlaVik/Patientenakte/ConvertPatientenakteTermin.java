/*
 * Declares conversions for a Termin of type T. Categories come as a list of Strings, further
 * participants as TerminTeilnehmer objects, and the Familienangehoeriger id as a Long, unlike the
 * String ids of the Behandelnder fields.
 */
package lorlaVik.Patientenakte;

import container.TerminTeilnehmer;

import java.util.Date;
import java.util.List;

public interface ConvertPatientenakteTermin<T> extends IPatientenakteBase<T>
{
    /**
     * Boxed Boolean, so null is possible.
     */
    Boolean convertIstAbgesagt(T termin);

    List<String> convertTerminkategorie(T termin);

    Date convertStart(T termin);

    Date convertEnde(T termin);

    String convertFreitext(T termin);

    String convertBehandelnderId(T termin);

    String convertBehandelnderLanr(T termin);

    String convertWeitererBehandelnderId(T termin);

    String convertWeitererBehandelnderLanr(T termin);

    /**
     * Long id, while all other ids in this interface are Strings.
     */
    Long convertFamilienangehoerigerId(T termin);

    List<TerminTeilnehmer> convertWeitereTeilnehmer(T termin);
}
