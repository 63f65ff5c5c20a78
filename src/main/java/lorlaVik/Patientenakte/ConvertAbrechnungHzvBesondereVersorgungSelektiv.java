/*
 * Maps a source object of type T to billing fields for selective or special care contracts. It
 * adds a contract mark, a correction counter, and lists of certificate and approval references to
 * the shared billing accessors.
 */
package lorlaVik.Patientenakte;

import container.Mahnung;

import java.util.Date;
import java.util.List;

public interface ConvertAbrechnungHzvBesondereVersorgungSelektiv<T> extends  AbrechnungBaseInterface<T> {
    String convertRechnungsnummer(T quelle);

    Date convertRechnungsdatum(T quelle);

    String convertRechnungsempfaengerId(T quelle);

    String convertRechnungsempfaengerIknr(T quelle);

    String convertBetriebsstaetteId(T quelle);

    String convertBetriebsstaetteIknr(T quelle);

    String convertKrankenversicherungsverhaeltnisId(T quelle);

    String convertVertragskennzeichen(T quelle);

    /**
     * Returned as Double although named a counter, so callers get a floating value or null.
     */
    Double convertKorrekturzaehler(T quelle);

    String convertRechnungsinformation(T quelle);

    List<String> convertRingversuchszertifikat(T quelle);

    List<String> convertLeistungsgenehmigung(T quelle);

    List<Mahnung> convertMahnungen(T quelle);
}
