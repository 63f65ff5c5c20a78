/*
 * Declares the conversion contract for an Unfall record of type T, each declared method marked
 * with @Required. Only convertBegegnungId carries true, every other method carries false, and any
 * effect of the flag depends on code that reads the annotation. Statuses come as typed
 * KlinischerStatus and VerificationStatus values, and text and further doctors as String lists.
 */
package lorlaVik.Patientenakte;

import codeSystem.KlinischerStatus;
import codeSystem.VerificationStatus;

import java.util.Date;
import java.util.List;

import utility.annotations.Required;

public interface ConvertUnfall<T> extends IPatientenakteBase<T>
{
    @Required(false)
    KlinischerStatus convertKlinischerStatus(T unfall);

    @Required(false)
    VerificationStatus convertVerificationStatus(T unfall);

    @Required(true)
    String convertBegegnungId(T unfall);

    @Required(false)
    String convertErstmaligBehandeltVonId(T unfall);

    @Required(false)
    String convertErstmaligBehandeltVonName(T unfall);

    @Required(false)
    Date convertZeitstempel(T unfall);

    @Required(false)
    Date convertErstmaligBehandeltAm(T unfall);

    /**
     * Text comes as a list, so several entries per Unfall are possible.
     */
    @Required(false)
    List<String> convertText(T unfall);

    @Required(false)
    String convertUnfallbetriebRef(T unfall);

    @Required(false)
    String convertUnfallort(T unfall);

    /**
     * Working time is split into two independent Dates; either may be absent.
     */
    @Required(false)
    Date convertBeginnDerArbeitszeit(T unfall);

    @Required(false)
    Date convertEndeDerArbeitszeit(T unfall);

    @Required(false)
    String convertUnfallhergang(T unfall);

    @Required(false)
    String convertVerhaltenNachDemUnfall(T unfall);

    @Required(false)
    String convertVorherigeBehandlung(T unfall);

    /**
     * Boxed Boolean flags here and below, so null is possible.
     */
    @Required(false)
    Boolean convertIstBesondereBehandlung(T unfall);

    @Required(false)
    Boolean convertIstStationaer(T unfall);

    @Required(false)
    String convertWeiterbehandlungDurch(T unfall);

    @Required(false)
    String convertBeurteilungDerArbeitsfaehigkeit(T unfall);

    @Required(false)
    Boolean convertSindZweifelAmArbeitsunfall(T unfall);

    /**
     * Further doctors come as plain Strings, not as ids with Lanr.
     */
    @Required(false)
    List<String> convertListeWeitererAerzte(T unfall);
}
