/*
 * Declares the values a filler reads from a source object of type T for one Krankenbefoerderung,
 * on top of convertBegegnungId from ServiceRequestBaseInterface. The methods are grouped by form
 * section, as the section comments mark. Most flags and counts are boxed Boolean or Integer, so an
 * implementation can report an absent value as null, apart from false or zero. Start and Ziel come
 * as sets of KrankenbefoerderungBefoerderungsmittelVonNach codes. The reasons for the means of
 * transport come as two collections, one of diagnosis references and one of free texts.
 */
package lorlaVik.Patientenakte.muster;

import codeSystem.KrankenbefoerderungBefoerderungsmittelVonNach;

import lorlaVik.Patientenakte.ServiceRequestBaseInterface;

import java.util.Collection;
import java.util.Date;
import java.util.Set;

public interface ConvertKrankenbefoerderung<T> extends ServiceRequestBaseInterface<T> {
    Date convertBefoerderungsdatum(T befoerderung);

    Date convertAusstellungsdatum(T befoerderung);

    // Befoerderungsmittel
    Boolean convertIstTaxiOderMietwagen(T befoerderung);

    Boolean convertIstKrankentransport(T befoerderung);

    Boolean convertIstNotartzwagen(T befoerderung);

    Boolean convertIstRettungswagen(T befoerderung);

    Boolean convertIstAndereBefoerderungsmittel(T befoerderung);

    /**
     * The other means is described only as free text; no code type exists for it here.
     */
    String convertSonstigesBefoerderungsmittelText(T befoerderung);

    // Ort, Zusatzinformation
    Boolean convertIstHinfahrt(T befoerderung);

    Boolean convertIstRueckfahrt(T befoerderung);

    /**
     * Wartezeit and AnzahlMitfahrer are Strings, not numbers, so any unit or format is left to the
     * implementation.
     */
    String convertWartezeit(T befoerderung);

    String convertAnzahlMitfahrer(T befoerderung);

    // Medizinisch-technische Ausstattung
    Boolean convertIstMedizinischTechnischeAusstattungNotwendig(T befoerderung);

    Boolean convertIstTragestuhlNotwendig(T befoerderung);

    Boolean convertIstNichtUmsetzbarAusRollstuhl(T befoerderung);

    Boolean convertIstLiegend(T befoerderung);

    String convertMedizinischTechnischeAusstattungAndere(T befoerderung);

    // Medizinisch-fachliche Betreuung
    Boolean convertIstMedizinischFachlicheBetreuungNotwendig(T befoerderung);

    String convertMedizinischFachlicheBetreuungBeschreibung(T befoerderung);

    // Start- und Zielort, both required
    Set<KrankenbefoerderungBefoerderungsmittelVonNach> convertStartort(T befoerderung);

    /**
     * Same element type as convertStartort, so one code set serves both ends of the trip; the
     * names differ in case (Startort, ZielOrt).
     */
    Set<KrankenbefoerderungBefoerderungsmittelVonNach> convertZielOrt(T befoerderung);

    // Begruendung des Befoerderungsmittels
    Collection<String> convertBegruendungDesBefoerderungsmittelDiagnoseRef(T befoerderung);

    Collection<String> convertBegruendungDesBefoerderungsmittelFreitext(T befoerderung);

    // Hauptleistung
    Boolean convertIstKrankenhausVollOderTeilstationaer(T befoerderung);

    Boolean convertIstKrankenhausVorOderNachstationaer(T befoerderung);

    /**
     * Named obtain rather than convert, like 164, 166 and 170. Every method here is abstract, so
     * an implementing class must still provide all of them.
     */
    String obtainKrankenhausVorOderNachstationaerBehandlungsdaten(T befoerderung);

    Boolean convertIstAmbulanteOperationGemaess115B(T befoerderung);

    Boolean obtainIstAmbulanteOperationVorOderNachbehandlung(T befoerderung);

    String obtainAmbulanteOperationBehandlungsdaten(T befoerderung);

    /**
     * A plain Date; whether only the day is meant is not fixed by this type.
     */
    Date convertOperationsdatum(T befoerderung);

    Boolean obtainAmbulanteBehandlungBeimVertragsarzt(T befoerderung);

    Boolean convertIstAmbulanteBehandlungImKrankenhaus(T befoerderung);

    Boolean convertIstAmbulanteBehandlungSonstige(T befoerderung);

    String convertAmbulanteBehandlungSonstigeText(T befoerderung);

    // ReasonCode Zusatz
    Integer convertIstVoraussichtlicheBehandlungsfrequenzAnzahlProWoche(T befoerderung);

    Integer convertIstVoraussichtlicheBehandlungsfrequenzAnzahlMonat(T befoerderung);

    String convertAmbulanteBehandlungVoraussichtlicheBehandlungsdauer(T befoerderung);

    Boolean convertIstAmbulanteBehandlungDauerhafteMobilitaetseinschraenkungSchwerbehindertenausweisMitMerkzeichen(T befoerderung);

    String convertAmbulanteBehandlungDauerhafteMobilitaetseinschraenkungSonstige(T befoerderung);

    String convertAmbulanteBehandlungHochfrequenteBehandlungVergleichbarerAusnahmefall(T befoerderung);

    Boolean convertIstAmbulanteBehandlungHochfrequenteBehandlungGemaessAnlage2(T befoerderung);
}
