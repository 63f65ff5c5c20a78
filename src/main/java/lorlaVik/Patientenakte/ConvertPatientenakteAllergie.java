/*
 * Reads allergy-record fields from a source object T. The clinical and verification statuses each
 * come twice, once as a typed enum and once as a Dstu3 String. The responsible substance has four
 * independent identifiers: Atc, Edqm, Pzn and a plain name.
 */
package lorlaVik.Patientenakte;

import codeSystem.AllergieKlinischerStatus;
import codeSystem.AllergieVerificationStatus;
import codeSystem.BefundArt;

import java.util.Date;
import java.util.List;

public interface ConvertPatientenakteAllergie<T> extends IPatientenakteBase<T> {

    AllergieKlinischerStatus convertKlinischerStatus(T in);

    /**
     * The String form for Dstu3 sits beside the enum above, so an implementer should derive both
     * from one source value to keep them in agreement.
     */
    String convertKlinischerStatusDstu3(T in);

    AllergieVerificationStatus convertVerificationStatus(T in);

    String convertVerificationStatusDstu3(T in);

    String convertBegegnung(T in);

    String convertInformationsquelle(T in);

    BefundArt convertBefundErfassungsart(T in);

    Date convertAufnahmeDatum(T in);

    /**
     * Symptoms come as a List of plain strings, kept in the order returned.
     */
    List<String> convertKlinischeSymptome(T in);

    /**
     * These four substance getters are independent, so any of them may be null while the others
     * are set.
     */
    String convertVerantwortlicheSubstanzAtc(T in);

    String convertVerantwortlicheSubstanzEdqm(T in);

    String convertVerantwortlicheSubstanzPzn(T in);

    String convertVerantwortlicheSubstanzName(T in);


}
