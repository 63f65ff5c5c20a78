/*
 * Declares conversions for a stationaere Behandlung of type T: Vermittlungsart, the Behandelnder
 * by id and Lanr, an organisation reference, a parent Begegnung, and Beginn and Ende Dates.
 */
package lorlaVik.Patientenakte;

import java.util.Date;

public interface ConvertPatientenakteStationaereBehandlung<T> extends IPatientenakteBase<T>
{
    String convertVermittlungsart(T stationaereBehandlung);

    String convertBehandelnder(T stationaereBehandlung);

    String convertBehandelnderLanr(T stationaereBehandlung);

    String convertOrganisationRef(T stationaereBehandlung);

    String convertUebergeordneteBegegnung(T stationaereBehandlung);

    Date convertBeginn(T stationaereBehandlung);

    Date convertEnde(T stationaereBehandlung);
}
