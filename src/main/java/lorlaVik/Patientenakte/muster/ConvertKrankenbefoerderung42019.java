package lorlaVik.Patientenakte.muster;

import lorlaVik.Patientenakte.ServiceRequestBaseInterface;

import java.util.Date;
import java.util.Set;

/**
 * Declares the values a filler reads from T for the older Krankenbefoerderung layout: treatment
 * days, weekly count, means of transport, options, category, approval-free and approval-requiring
 * trips, ICD-10 codes and a Betriebsstaette. It shares convertBegegnungId with the other
 * ServiceRequest converters through ServiceRequestBaseInterface. Boxed return types let each flag
 * or count be null.
 */
public interface ConvertKrankenbefoerderung42019<T> extends ServiceRequestBaseInterface<T> {
    Date convertBehandlungstagVom(T befoerderung);

    Date convertBehandlungstagBisVoraussichtlich(T befoerderung);

    /**
     * Integer, so a missing count can be null rather than zero.
     */
    Integer convertAnzahlProWoche(T befoerderung);

    Date convertAusstellungsdatum(T befoerderung);

    // Befoerderungsmittel
    Boolean convertIstTaxiOderMietwagen(T befoerderung);

    Boolean convertIstKrankentransport(T befoerderung);

    Boolean convertIstNotartzwagen(T befoerderung);

    Boolean convertIstRettungswagen(T befoerderung);

    Boolean convertIstAndereBefoerderungsmittel(T befoerderung);

    String convertSonstigesBefoerderungsmittelText(T befoerderung);

    // Optionen
    Boolean convertIstRollstuhlNotwendig(T befoerderung);

    Boolean convertIstTragestuhlNotwendig(T befoerderung);

    Boolean convertIstLiegend(T befoerderung);

    String convertKtwBegruendung(T befoerderung);

    // Kategorie
    Boolean convertIstUnfallOderUnfallfolge(T befoerderung);

    Boolean convertIstArbeitsunfallOderBerufskrankheit(T befoerderung);

    Boolean convertIstVersorgungsleiden(T befoerderung);

    // Genehmigungsfreie Fahrten
    Boolean convertIstKrankenhausVollOderTeilstationaer(T befoerderung);

    Boolean convertIstKrankenhausVorOderNachstationaer(T befoerderung);

    /**
     * Returns the text of the other reason, not a flag.
     */
    String convertIstGenehmigungsfreieFahrtAndererGrund(T befoerderung);

    // Genehmigungspflichtige Fahrten
    Boolean convertIstGenehmungspflichtigeFahrtDialyseChemoStrahlentherapie(T befoerderung);

    Boolean convertIstGenehmigungspflichtigVergleichbarerAusnahmefall(T befoerderung);

    Boolean convertIstGenehmigungspflichtigMerkezeichen(T befoerderung);

    Boolean convertIstGenehmigungspflichtigVergleichbareMobilitaetseinschraenkung(T befoerderung);

    /**
     * A Boolean flag for the other approval-requiring reason; the matching free text comes from
     * convertGenehmigungspflichtigeFahrtBegruendung.
     */
    Boolean convertIstGenehmigungspflichtigeFahrtAndererGrund(T befoerderung);

    String convertGenehmigungspflichtigeFahrtBegruendung(T befoerderung);

    /**
     * A Set, so a code listed twice counts once.
     */
    Set<String> convertIcd10Codes(T befoerderung);

    String convertBegruendungSonstiges(T befoerderung);

    // Betriebsstaette
    String convertBetriebstaetteId(T befoerderung);

    String convertBetriebsstaetteInfo(T befoerderung);
}
