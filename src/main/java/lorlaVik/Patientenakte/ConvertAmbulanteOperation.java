/*
 * Maps a source object of type T to an outpatient operation: OPS code and description, side
 * locations, parent operation, date, fee schedule positions and complications, with the
 * multi-valued ones as Sets.
 */
package lorlaVik.Patientenakte;

import codeSystem.Seitenlokalisation;

import container.Gebuehrenordnungsposition;

import java.util.Date;
import java.util.Set;

import utility.annotations.Required;

public interface ConvertAmbulanteOperation<T> extends IPatientenakteBase<T> {
    @Required(true)
    String convertOpsCode(T quelle);

    @Required(false)
    String convertBeschreibungOpsCode(T quelle);

    @Required(false)
    Set<Seitenlokalisation> convertSeitenlokalisation(T quelle);

    /**
     * One of two accessors marked Required(true), together with convertOpsCode.
     */
    @Required(true)
    String convertUebergeordneteAmbulanteOperation(T quelle);

    @Required(false)
    Date convertDatum(T quelle);

    @Required(false)
    Set<Gebuehrenordnungsposition> convertGebuehrenordnungspositionen(T quelle);

    @Required(false)
    Set<String> convertKomplikationen(T quelle);
}
