/*
 * Declares the conversion contract for a Kostentraeger record of type T, reading each field
 * separately. Related values come as flat groups of methods rather than composite objects: each
 * identifier has its own Anfang and Ende Dates and an organisation, and the Versicherungsart is
 * split into system, version, code, display and user-selected parts. Callers that need a whole
 * identifier or coding must call every method of its group on the same object. Dates are
 * java.util.Date, which is mutable.
 */
package lorlaVik.Patientenakte;

import java.util.Date;

public interface ConvertPatientenakteKostentraeger<T> extends IPatientenakteBase<T>
{
    Date convertEinlesedatumKarte(T kostentraeger);

    String convertbesonderePersonengruppe(T kostentraeger);

    String convertDmpKennzeichnung(T kostentraeger);

    /**
     * Beginn, Ende and Art together describe one ruhender Leistungsanspruch; each can be read
     * independently and any of them may be absent.
     */
    Date convertRuhenderLeistungsanspruchBeginn(T kostentraeger);

    Date convertRuhenderLeistungsanspruchEnde(T kostentraeger);

    String convertRuhenderLeistungsanspruchArt(T kostentraeger);

    String convertZuzahlungsstatus(T kostentraeger);

    Date convertZuzahlungsstatusGueltigBis(T kostentraeger);

    String convertSelektivvertraegeAerztlich(T kostentraeger);

    String convertSelektivvertraegeZahnAerztlich(T kostentraeger);

    String convertSelektivvertraegeArt(T kostentraeger);

    String convertVersichertenart(T kostentraeger);

    String convertWop(T kostentraeger);

    String convertKostenerstattungAerztlicheVorsorge(T kostentraeger);

    String convertKostenerstattungZahnAerztlicheVorsorge(T kostentraeger);

    String convertKostenerstattungStationaereBereich(T kostentraeger);

    String convertKostenerstattungVeranlassteLeistung(T kostentraeger);

    String convertSKTZusatzangabe(T kostentraeger);

    /**
     * VersichertenID, its Anfang, Ende and Organisation form one group; the KVKVersichertennummer
     * methods below repeat the same four-part shape.
     */
    String convertVersichertenID(T kostentraeger);

    Date convertVersichertenIDAnfang(T kostentraeger);

    Date convertVersichertenIDEnde(T kostentraeger);

    String convertVersichertenIDOrganisation(T kostentraeger);

    String convertKVKVersichertennummer(T kostentraeger);

    Date convertKVKVersichertennummerAnfang(T kostentraeger);

    Date convertKVKVersichertennummerEnde(T kostentraeger);

    String convertKVKVersichertennummerOrganisation(T kostentraeger);

    String convertStatus(T kostentraeger);

    /**
     * The five Versicherungsart methods are the separate parts of one coded value, with the
     * user-selected flag as a boxed Boolean.
     */
    String convertVersicherungsartSystem(T kostentraeger);

    String convertVersicherungsartVersion(T kostentraeger);

    String convertVersicherungsartCode(T kostentraeger);

    String convertVersicherungsartDisplay(T kostentraeger);

    Boolean convertVersicherungsartUserSelected(T kostentraeger);

    String convertIdHauptversicherten(T kostentraeger);

    String convertIdVersicherter(T kostentraeger);

    Date convertAnfang(T kostentraeger);

    Date convertEnde(T kostentraeger);

    /**
     * The Payor methods split one payor reference into use, identifier type, validity Dates,
     * reference, value and display.
     */
    String convertPayorUse(T kostentraeger);

    String convertPayorIdentifierType(T kostentraeger);

    Date convertPayorIdentifierAnfang(T kostentraeger);

    Date convertPayorIdentifierEnde(T kostentraeger);

    String convertPayorReference(T kostentraeger);

    String convertPayorValue(T kostentraeger);

    String convertPayorDisplay(T kostentraeger);
}
