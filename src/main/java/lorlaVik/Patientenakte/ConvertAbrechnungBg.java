/*
 * Maps one source billing object of type T to the fields of a billing record, one accessor per
 * field, on top of the billed flag and reference ids inherited from AbrechnungBaseInterface.
 * Recipient and creator organisation come back as id plus Iknr pairs. Expenses, other fees,
 * reminders and accident contacts come back as lists of container objects. Amounts are returned as
 * Double, so an implementation can signal a missing amount with null.
 */
package lorlaVik.Patientenakte;

import container.Auslagen;
import container.KontaktDaten;
import container.Mahnung;
import container.SonstigesHonorar;

import java.util.Date;
import java.util.List;

public interface ConvertAbrechnungBg<T> extends  AbrechnungBaseInterface<T> {
    String convertRechnungsnummer(T quelle);

    Date convertRechnungsdatum(T quelle);

    String convertRechnungsempfaengerId(T quelle);

    String convertRechnungsempfaengerIknr(T quelle);

    String convertOrganisationRechnungserstellerId(T quelle);

    String convertOrganisationRechnungserstellerIknr(T quelle);

    String convertKrankenversicherungsverhaeltnisId(T quelle);

    List<Auslagen> convertAuslagen(T quelle);

    List<SonstigesHonorar> convertSonstigesHonorar(T quelle);

    List<Mahnung> convertMahnungen(T quelle);

    String convertReferenzZumUnfallbetrieb(T quelle);

    List<KontaktDaten> convertUnfallKontakte(T quelle);

    String convertUnfallOrt(T quelle);

    String convertBemerkung(T quelle);

    String convertFreitext(T quelle);

    Double convertSummeAllerKostenInEuro(T quelle);

    Double convertRechnungssummeInEuro(T quelle);

    Double convertBetragMehrwertsteuerInEuro(T quelle);

    /**
     * Returned separately from the euro amount; nothing here derives one from the other.
     */
    Double convertBetragMehrwertsteuerInProzent(T quelle);

    Date convertDruckdatum(T quelle);

    Date convertZuZahlenBis(T quelle);

    Date convertBezahltAm(T quelle);

    Boolean convertIstKostenvoranschlag(T quelle);

    Boolean convertIstAllgemeineHeilbehandlung(T quelle);
}
