/*
 * Declares the values a filler reads from T for a referral or hospital admission, as a
 * ServiceRequest with convertBegegnungId inherited. One source type serves both forms, and
 * convertIstMuster6 tells them apart. The recipient, dates, diagnoses, findings and earlier
 * measures are read separately, and most multi-valued parts come as Lists of Strings.
 */
package lorlaVik.Patientenakte.muster;

import codeSystem.Leistungsart;
import codeSystem.UeberweisungAuftragsart;

import lorlaVik.Patientenakte.ServiceRequestBaseInterface;

import java.util.Date;
import java.util.List;

public interface ConvertUeberweisungKhEinweisung<T> extends ServiceRequestBaseInterface<T> {
    List<String> convertAuftragOderFragestellung(T einweisung);

    Leistungsart convertLeistungsart(T einweisung);

    /**
     * true for a Muster 6 referral, false for a Muster 2 hospital admission.
     */
    boolean convertIstMuster6(T einweisung);

    UeberweisungAuftragsart convertAuftragsart(T einweisung);

    /**
     * The recipient comes as separate ids for Behandelnder, Organisation and Betriebsstaette, plus
     * a Fachrichtung; each is a plain String that may be null.
     */
    String convertUeberweisungAnBehandelnderId(T einweisung);

    String convertUeberweisungAnOrganisationId(T einweisung);

    String convertUeberweisungAnBetriebsstaetteId(T einweisung);

    String convertUeberweisungAnFachrichtung(T einweisung);

    Date convertAusstellungsdatum(T einweisung);

    String convertDiagnoseFreitext(T einweisung);

    List<String> convertDiagnosen(T einweisung);

    String convertErlaeuterung(T einweisung);

    /**
     * Findings come as two separate lists, one of references and one of texts.
     */
    List<String> convertBefundeRef(T einweisung);

    List<String> convertBefundeText(T einweisung);

    List<String> convertUntersuchungsergebnisse(T einweisung);

    List<String> convertBisherigeMassnahmen(T einweisung);

    /**
     * Both dates are plain Dates; a null return leaves them unset.
     */
    Date convertArbeitsunfaehigBis(T einweisung);

    Date convertOperationsdatum(T einweisung);
}
