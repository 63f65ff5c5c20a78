/*
 * Maps a source object of type T to an encounter: referral kind and reference, treating person and
 * Lanr, site, parent encounter, start and end dates, and a set of special record entries.
 */
package lorlaVik.Patientenakte;

import codeSystem.VermittlungsArt;

import container.KarteiEintragSimple;

import java.util.Date;
import java.util.Set;

public interface ConvertBegegnung<T> extends IPatientenakteBase<T> {
    VermittlungsArt convertVermittlungsart(T quelle);

    String convertUeberweisungRef(T quelle);

    String convertBehandelnder(T quelle);

    String convertBehandelnderLanr(T quelle);

    String convertBetriebsstaette(T quelle);

    String convertUebergeordneteBegegnung(T quelle);

    Date convertBeginn(T quelle);

    Date convertEnde(T quelle);

    Set<KarteiEintragSimple> convertSpeziellenKarteieintrag(T quelle);
}
