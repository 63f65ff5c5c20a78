/*
 * Declares how to read a psychotherapy approval record out of any source object T, one getter per
 * field, all taking the same input and callable in any order. Every return type is a reference
 * type, so an implementation may return null for any field.
 */
package lorlaVik.Patientenakte;

import codeSystem.Gebuehrenordnung;

import java.util.Date;

public interface ConvertLeistungsgenehmigungPsychotherapie<T> extends IPatientenakteBase<T> {

    Boolean convertIstStatusAktiv(T in);

    String convertLeistungsanfrageId(T in);

    String convertVersichererId(T in);

    String convertVersichererName(T in);

    String convertVersichererIknr(T in);

    String convertKrankenversicherungsverhaeltnisId(T in);

    Date convertBewilligungsdatum(T in);

    /**
     * The four methods from here and the four after them mirror each other, Vor1417 and Nach1417,
     * each giving a flag, a count, a fee schedule and a code.
     */
    Boolean convertIstLeistungFuerBezugspersonVor1417(T in);

    Integer convertAnzahlDerBewilligtenLeistungenVor1417(T in);

    Gebuehrenordnung convertGebuehrenordnungVor1417(T in);

    String convertLeistungszifferVor1417(T in);

    Boolean convertIstLeistungFuerBezugspersonNach1417(T in);

    Integer convertAnzahlDerBewilligtenLeistungenNach1417(T in);

    Gebuehrenordnung convertGebuehrenordnungNach1417(T in);

    String convertLeistungszifferNach1417(T in);
}
