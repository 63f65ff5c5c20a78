/*
 * Maps a source object of type T to a private billing record: invoice number and type, treating
 * person, bank details, compensation, expense and fee lists, discount, reminders, totals and
 * default increase factors. Because it extends AbrechnungBaseInterface, implementers also supply
 * the billed flag and the two reference ids declared there.
 */
package lorlaVik.Patientenakte;

import codeSystem.AbrechnungArt;

import container.Auslagen;
import container.Entschaedigung;
import container.Kontoverbindung;
import container.Mahnung;
import container.SonstigesHonorar;

import java.util.Date;
import java.util.List;

public interface ConvertAbrechnungPrivat<T> extends AbrechnungBaseInterface<T> {

    String convertRechnungsnummer(T quelle);

    /**
     * The billing type comes back as the AbrechnungArt code system value rather than a string.
     */
    AbrechnungArt convertPrivaterAbrechnungstyp(T quelle);

    String convertZusaetzlicherPrivattarif(T quelle);

    Date convertRechnungsdatum(T quelle);

    String convertBehandelnderId(T quelle);

    Kontoverbindung convertKontoverbindung(T quelle);

    String convertKrankenversicherungsverhaeltnisId(T quelle);

    List<Entschaedigung> convertEntschaedigung(T quelle);

    List<Auslagen> convertAuslagen(T quelle);

    List<SonstigesHonorar> convertSonstigesHonorar(T quelle);

    Double convertDirektzahlungsbetrag(T quelle);

    Double convertNachlass(T quelle);

    Double convertMinderungssatzInProzent(T quelle);

    List<Mahnung> convertMahnungen(T quelle);

    String convertRefSelbstzahler(T quelle);

    String convertBemerkung(T quelle);

    String convertFreitext(T quelle);

    Double convertSummeAllerKostenInEuro(T quelle);

    Double convertRechnungssummeInEuro(T quelle);

    Double convertBetragMehrwertsteuerInEuro(T quelle);

    Double convertBetragMehrwertsteuerInProzent(T quelle);

    Date convertDruckdatum(T quelle);

    String convertAktenzeichen(T quelle);

    Date convertZuZahlenBis(T quelle);

    Date convertBezahltAm(T quelle);

    Boolean convertIstKostenvoranschlag(T quelle);

    /**
     * The medical, technical and laboratory default factors are three separate Double values, and
     * each may be null because the return type is a wrapper.
     */
    Double convertDefaultMedizinischerSteigerungsfaktor(T quelle);

    Double convertDefaultTechnischerSteigerungsfaktor(T quelle);

    Double convertDefaultLaborSteigerungsfaktor(T quelle);
}
