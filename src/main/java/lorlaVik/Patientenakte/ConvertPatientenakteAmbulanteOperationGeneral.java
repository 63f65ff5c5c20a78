/*
 * Maps a source object T to an outpatient operation entry: an Ops code, an encounter reference, a
 * date, fee positions, the body side, complications, a description and a cut-to-suture time.
 */
package lorlaVik.Patientenakte;

import codeSystem.Seitenlokalisation;

import container.Gebuehrenordnungsposition;

import java.util.Date;
import java.util.Set;

public interface ConvertPatientenakteAmbulanteOperationGeneral<T> extends IPatientenakteBase<T> {

    String convertOpsCode(T in);

    String convertBegegnungRef(T in);

    Date convertDatum(T in);

    /**
     * Fee positions and complications are Sets, so duplicates collapse by element equality and
     * order is not kept.
     */
    Set<Gebuehrenordnungsposition> convertGebuehrenordnungspositionen(T in);

    Seitenlokalisation convertKoerperseite(T in);

    Set<String> convertKomplikationen(T in);

    String convertBeschreibungDerOp(T in);

    /**
     * A Double in minutes, so fractional minutes can be returned.
     */
    Double convertSchnittNahtZeitInMinuten(T in);
}
