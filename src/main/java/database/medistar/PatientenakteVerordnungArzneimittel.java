/*
 * Builds Arzneimittel prescriptions from rows of a query that joins MD_EINTRAG entries with
 * prescribed drugs. The convert methods read column labels produced by
 * queryPatientenakteVerordnungArzneimittel, so they expect a row from that query's ResultSet. They
 * read through the inherited read, readLong and readDate helpers. Only the id, medication id,
 * patient id, Ausstellungsdatum and Dosieranweisung come from columns; every other method returns
 * null.
 */
package database.medistar;

import database.ConvertDatabase;

import lorlaVik.Patientenakte.muster.ConvertVerordnungArzneimittel;

import java.sql.ResultSet;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.AdditionalInformationContainer;

public class PatientenakteVerordnungArzneimittel extends ConvertDatabase implements ConvertVerordnungArzneimittel<ResultSet> {
    protected static final Logger LOG = LoggerFactory.getLogger(PatientenakteVerordnungArzneimittel.class);
    /**
     * Returns SQL with two positional parameters, the first and last patient number of an
     * inclusive BETWEEN range. Both must be bound before the query is executed.
     */
    public String queryPatientenakteVerordnungArzneimittel(){
        // Entries of TYP 'M' whose text does not start with 'HH:' are left-joined to drugs of the
        // same patient. A drug matches when its name occurs in the entry text and its
        // ERSTELLUNGSDATUM, truncated to the day, equals the entry's DATUM. Entries with no match
        // still appear, with null T2 columns. An entry whose text matches several drugs yields one
        // row per drug. T1.PATIENT is aliased Patient1 to keep it apart from T2.PATIENT.
        String query = "Select T1.PATIENT as Patient1, T1.ROWNR, T1.DATUM, T1.TYP as TYP1, T1.TYP_EXT as TYP_EXT1,  T1.ARZTZUORDNUNG as TEST1, T1.TEXT, T1.DATUM, T2.PATIENT, T2.praxisnr, T2.erstellungsdatum, T2.kennung, T2.arbeitsunfalldatum, T2.arbeitsunfallort, T2.bvg, T2.gebuehrenfrei, T2.noctu, T2.sonstigerkt, T2.pzn, T2.name, T2.autidem, T2.dosierung,  T2.sprechstundenbedarf, T2.hilfsmittel, T2.impfstoff, T2.begruendungspflicht, T2.unfall, T2.gruppennr " +
                " from msuser.md_eintrag T1 left join" +
                "  (Select c.PATIENT, c.praxisnr, c.erstellungsdatum, c.kennung, c.arbeitsunfalldatum, c.arbeitsunfallort, c.bvg,  c.gebuehrenfrei, c.noctu, c.sonstigerkt,  c.sprechstundenbedarf, c.hilfsmittel, c.impfstoff, c.begruendungspflicht, c.unfall, c.gruppennr,   b.autidem, b.name, b.pzn, b.dosierung " +
                " from msuser.vero_arznei b left join msuser.vero_rezept c on b.verorezept = c.keyid)" +
                " T2 on ( T1.Patient = T2.Patient and T1.text like CONCAT('%', CONCAT(T2.name, '%')) and T1.datum = TRUNC(T2.erstellungsdatum))" +
                " where TYP = 'M' AND T1.TEXT NOT LIKE 'HH:%' AND T1.PATIENT BETWEEN ? AND ?";
        return query;
    }
    @Override
    public String convertId(ResultSet resultSet) {
        return read("ROWNR",resultSet);
    }

    @Override
    public String convertMedikamentId(ResultSet resultSet) {
        Date date = readDate("ERSTELLUNGSDATUM", resultSet);
        // On an entry the left join did not match, ERSTELLUNGSDATUM is missing and no medication
        // id is built.
        if (isNullOrEmpty(date)){
            return null;
        }
        // The medication id is the prescription date as ddMMyy, a hyphen and the PZN. Two
        // prescriptions of the same drug on one day therefore share an id.
        String dateString = convertDateToString(date,"ddMMyy") + "-" + read("PZN", resultSet);
        // The date part keeps only day, month and two year digits, with no time. Ids therefore
        // differ only by day and PZN, and two prescriptions of the same drug on the same day
        // collide.
        return dateString;
    }

    @Override
    public Long convertPatientId(ResultSet resultSet) {
        // Reads PATIENT1, the alias of T1.PATIENT, so the patient id comes from the entry itself
        // and is present even when no prescription matched.
        return readLong("PATIENT1",resultSet);
    }

    @Override
    public String convertBehandlenderId(ResultSet resultSet) {
        return null;
    }

    @Override
    public Date convertAusstellungsdatum(ResultSet resultSet) {
        // ERSTELLUNGSDATUM comes from the joined prescription, not from the entry's own DATUM, so
        // an unmatched entry has no value in this column.
        return readDate("ERSTELLUNGSDATUM",resultSet);
    }

    @Override
    public String convertAbgabehinweis(ResultSet info) {
        return null;
    }

    @Override
    public String convertDosieranweisung(ResultSet resultSet) {
        return read("DOSIERUNG",resultSet);
    }

    @Override
    public String convertGebrauchsanweisung(ResultSet resultSet) {
        return null;
    }

    @Override
    public Integer convertAnzahlPackungen(ResultSet resultSet) {
        return null;
    }

    @Override
    public List<AdditionalInformationContainer> convertAdditional(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertMedikamentAbbildung(ResultSet info) {
        return null;
    }

    /**
     * PZN is selected by the query but is only used inside convertMedikamentId; this method
     * returns null.
     */
    @Override
    public String convertMedikamentPzn(ResultSet info) {
        return null;
    }

    @Override
    public String convertMedikamentDarreichungsform(ResultSet info) {
        return null;
    }

    @Override
    public Double convertMedikamentMenge(ResultSet info) {
        return null;
    }

    @Override
    public String convertMedikamentMengeEinheit(ResultSet info) {
        return null;
    }

    @Override
    public Boolean convertIstAutIdem(ResultSet info) {
        return null;
    }
}
