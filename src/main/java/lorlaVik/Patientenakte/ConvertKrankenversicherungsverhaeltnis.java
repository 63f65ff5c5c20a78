/*
 * Maps a source object of type T to an insurance relationship. It covers statutory and private
 * insured ids, the insurer, the main insured person, the validity period, the cost bearer, card
 * read and online check results, and cost reimbursement flags. It also covers special groups,
 * suspended entitlement and co-payment exemption. Insurance kind, insured status, special person
 * group and Dmp come back as code system enums.
 */
package lorlaVik.Patientenakte;

import codeSystem.BesonderePersonengruppe;
import codeSystem.Dmp;
import codeSystem.Versichertenstatus;
import codeSystem.Versicherungsart;

import java.util.Date;

public interface ConvertKrankenversicherungsverhaeltnis<T> extends IPatientenakteBase<T> {

    String convertKrankenversichertenID(T quelle);

    String convertKvkVersichertennummer(T quelle);

    String convertVersichertennummerPkv(T quelle);

    String convertPrivatversicherungName(T quelle);

    String convertPrivatversicherungIkNr(T quelle);

    String convertPrivatversicherungId(T quelle);

    String convertPseudoKrankenversichertennummer(T quelle);

    /**
     * Returns a primitive boolean, unlike the Boolean flags below, so an implementation must
     * answer true or false and cannot return null.
     */
    boolean convertIstStatusAktiv(T quelle);

    Versicherungsart convertVersicherungsart(T quelle);

    String convertHauptversicherterId(T quelle);

    Boolean convertHauptversicherterIstAndererPatient(T quelle);

    String convertHauptversicherterName(T quelle);

    String convertHauptversicherterVersicherennummer(T quelle);

    Date convertStart(T quelle);

    Date convertEnd(T quelle);

    String convertKostentraegerIknr(T quelle);

    String convertKostentraegerName(T quelle);


    String convertKostentraegerIknrAlternative(T quelle);

    String convertKostentraegerId(T quelle);

    Date convertEinlesedatumKarte(T quelle);

    Date convertOnlinepruefungZeitstempel(T quelle);

    String convertOnlinepruefungErgebnis(T quelle);

    /**
     * The online check error code is returned as raw bytes, not as a string.
     */
    byte[] convertOnlinepruefungErrorCode(T quelle);

    String convertOnlinePruefungPruefzifferFachdienst(T quelle);

    String convertVersionEgk(T quelle);

    String convertGenerationEgk(T quelle);

    Versichertenstatus convertVersichertenart(T quelle);

    Boolean convertIstKostenerstattungAerztlicheVersorgnung(T quelle);

    Boolean convertIstKostenerstattungZahnaerztlicheVersorgnung(T quelle);

    Boolean convertIstKostenerstattungStationaererBereich(T quelle);

    Boolean convertIstKostenerstattungVeranlassteLeistungen(T quelle);


    String convertWop(T quelle);

    BesonderePersonengruppe convertBesonderePersonengruppe(T quelle);

    Dmp convertDmp(T quelle);

    /**
     * Suspended entitlement is described by a kind string plus its own begin and end dates.
     */
    String convertRuhenderLeistungsanspruchArt(T quelle);

    Date convertRuhenderLeistungsanspruchBeginn(T quelle);

    Date convertRuhenderLeistungsanspruchEnde(T quelle);

    Boolean convertIstVonZuzahlungspflichtBefreit(T quelle);

    Date convertBefreiungZuzahlungspflichtBis(T quelle);

    String convertSktZusatzangabe(T quelle);
}
