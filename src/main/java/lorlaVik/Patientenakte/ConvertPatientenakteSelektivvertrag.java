/*
 * Declares conversions for a Selektivvertrag of type T. Einschreibestatus and Gebuehrenordnung
 * come as typed values, and the Antragstellung, Start and End dates as separate Dates. The
 * Kostentraeger appears as id and name only, not as a Kostentraeger object.
 */
package lorlaVik.Patientenakte;

import codeSystem.Einschreibestatus;
import codeSystem.Gebuehrenordnung;

import java.util.Date;

public interface ConvertPatientenakteSelektivvertrag<T> extends IPatientenakteBase<T>
{
    String convertVertragskennzeichen(T selektivvertrag);

    Einschreibestatus convertEinschreibestatus(T selektivvertrag);

    Date convertDatumAntragstellung(T selektivvertrag);

    Date convertStartdatum(T selektivvertrag);

    Date convertEnddatum(T selektivvertrag);

    String convertKostentraegerId(T selektivvertrag);

    String convertKostentraegerName(T selektivvertrag);

    Gebuehrenordnung convertGebuehrenordnung(T selektivvertrag);

    /**
     * Rechnungsempfaenger here is a single String, not the detailed parts used for patients.
     */
    String convertRechnungsempfaenger(T selektivvertrag);

    String convertTyp(T selektivvertrag);

    String convertInhalt(T selektivvertrag);
}
