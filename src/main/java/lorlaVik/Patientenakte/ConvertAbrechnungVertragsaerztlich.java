/*
 * Maps a source object of type T to statutory contract billing fields. These are the billing
 * quarter bounds, a treating reference, certificate and approval id lists, insurance and voucher
 * ids, and three Boolean flags. Cost bearer area, billing area and voucher subgroup come back as
 * code system values.
 */
package lorlaVik.Patientenakte;

import codeSystem.Abrechnungsgebiet;
import codeSystem.KostentraegerAbrechnungsbereich;
import codeSystem.Scheinart;

import java.util.Date;
import java.util.List;

public interface ConvertAbrechnungVertragsaerztlich<T> extends AbrechnungBaseInterface<T> {
    Date convertRechnungsdatum(T quelle);

    /**
     * The quarter is given by two separate Date values, start and end, not by a quarter number.
     */
    Date convertAbrechnungsquartalStart(T quelle);

    Date convertAbrechnungsquartalEnde(T quelle);

    String convertBehandelnderBezug(T quelle);

    List<String> convertRingversuchszertifikat(T quelle);

    List<String> convertLeistungsgenehmigungHeilmittel(T quelle);

    List<String> convertLeistungsgenehmigungPsychotherapie(T quelle);

    String convertKrankenversicherungsverhaeltnisId(T quelle);

    String convertScheinId(T quelle);

    KostentraegerAbrechnungsbereich convertKostentraegerAbrechnung(T quelle);

    Abrechnungsgebiet convertAbrechnungsgebiet(T quelle);

    Scheinart convertScheinuntergruppe(T quelle);

    String convertKennzifferSa(T quelle);

    Boolean convertIstSomatischeUrsache(T quelle);

    Boolean convertIstUnfallfolge(T quelle);

    Boolean convertIstAnerkanntePsychotherapie(T quelle);
}
