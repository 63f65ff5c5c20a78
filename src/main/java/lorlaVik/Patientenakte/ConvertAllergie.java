/*
 * Maps a source object of type T to an allergy entry, with status values and the recording method
 * as code system enums. The responsible substance can be given through four separate accessors: an
 * ATC, EDQM or PZN code, or a name.
 */
package lorlaVik.Patientenakte;

import codeSystem.AllergieKlinischerStatus;
import codeSystem.AllergieVerificationStatus;
import codeSystem.BefundArt;

import java.util.Date;
import java.util.List;

import utility.annotations.Required;

public interface ConvertAllergie<T> extends IPatientenakteBase<T> {
    @Required(false)
    AllergieKlinischerStatus convertKlinischerStatus(T quelle);

    /**
     * Verification status, encounter and recording method are the three accessors marked
     * Required(true); the rest are marked false.
     */
    @Required(true)
    AllergieVerificationStatus convertVerificationStatus(T quelle);

    @Required(true)
    String convertBegegnung(T quelle);

    @Required(true)
    BefundArt convertBefundErfassungsart(T quelle);

    @Required(false)
    Date convertAufnahmeDatum(T quelle);

    @Required(false)
    List<String> convertKlinischeSymptome(T quelle);

    @Required(false)
    String convertVerantwortlicheSubstanzAtc(T quelle);

    @Required(false)
    String convertVerantwortlicheSubstanzEdqm(T quelle);

    @Required(false)
    String convertVerantwortlicheSubstanzPzn(T quelle);

    @Required(false)
    String convertVerantwortlicheSubstanzName(T quelle);
}
