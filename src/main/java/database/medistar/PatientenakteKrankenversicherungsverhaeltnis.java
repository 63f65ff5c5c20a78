/*
 * Builds one health-insurance relationship per row of
 * queryPatientenakteKrankenversicherungsverhaeltnis, keyed by the patient KEYID. The query joins
 * the patient with its main insured person and with the KVK and EGK tables. The convert methods
 * then read card number, coverage period, payer and insured status from those columns.
 * convertIstStatusAktiv combines convertStart and convertEnd with the current time, and
 * convertVersichertenart turns a code into a Versichertenstatus.
 */
package database.medistar;

import codeSystem.BesonderePersonengruppe;
import codeSystem.Dmp;
import codeSystem.Versichertenstatus;
import codeSystem.Versicherungsart;

import database.ConvertDatabase;

import lorlaVik.Patientenakte.ConvertKrankenversicherungsverhaeltnis;

import java.sql.ResultSet;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.AdditionalInformationContainer;

@SuppressWarnings("unused")
public class PatientenakteKrankenversicherungsverhaeltnis extends ConvertDatabase implements
        ConvertKrankenversicherungsverhaeltnis<ResultSet> {

    protected static final Logger LOG = LoggerFactory.getLogger(PatientenakteKrankenversicherungsverhaeltnis.class);

    public String queryPatientenakteKrankenversicherungsverhaeltnis() {

        // All three joins are LEFT JOINs, so a patient without a main insured, KVK or EGK row
        // still appears, with those columns null. A patient with several KVK or EGK rows appears
        // once per combination, each time with the same KEYID. Apart from the named columns,
        // VERSICHERTENID, BEGINN_SCHUTZ, ENDE_SCHUTZ, IK_NUMMER_KT, NAME_KT and VERSICHERTENART
        // can only reach the row through EGK.*.
        String query = "SELECT MSUSER.PATIENT.KEYID, MSUSER.PATIENT.HAUPTVERSICHERTER, MSUSER.HAUPTVERSICHERTER.VERSICHERUNGSNR, "
                + "MSUSER.KVK.IKNUMMER, MSUSER.KVK.KASSENBEZEICHNUNG,  MSUSER.KVK.VERSIONEGK, MSUSER.KVK.GUELTIGKEITKVK, "
                + "MSUSER.KVK.EINLESEDATUM, MSUSER.EGK.*  FROM MSUSER.PATIENT LEFT JOIN MSUSER.HAUPTVERSICHERTER "
                + "ON (MSUSER.PATIENT.HAUPTVERSICHERTER = MSUSER.HAUPTVERSICHERTER.KEYID) LEFT JOIN MSUSER.KVK "
                + "ON (MSUSER.PATIENT.KEYID = MSUSER.KVK.PATIENT) LEFT JOIN MSUSER.EGK "
                + "ON (MSUSER.PATIENT.KEYID = MSUSER.EGK.PATIENT) WHERE MSUSER.PATIENT.KEYID BETWEEN ? AND ?";

        return query;
    }

    /*ID*/
    @Override
    public String convertId(ResultSet resultSet) {
        // Uses the patient KEYID as id, so the id equals the patient id read by convertPatientId.
        return read("KEYID", resultSet);
    }

    @Override
    public Long convertPatientId(ResultSet resultSet) {
        return readLong("KEYID", resultSet);
    }

    @Override
    public String convertKrankenversichertenID(ResultSet resultSet) {
        // VERSICHERTENID comes from the EGK columns and is null for a patient without an EGK row.
        return read("VERSICHERTENID", resultSet);
    }

    @Override
    public String convertKvkVersichertennummer(ResultSet resultSet) {
        // VERSICHERUNGSNR belongs to the main insured row the patient points to. It is null when
        // no main insured row matches.
        return read("VERSICHERUNGSNR", resultSet);
    }

    @Override
    public String convertVersichertennummerPkv(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertPseudoKrankenversichertennummer(ResultSet resultSet) {
        return null;
    }

    @Override
    public boolean convertIstStatusAktiv(ResultSet kvv) {
        // A relationship is active while the current time lies within its coverage period. A
        // missing end leaves the period open; without a start (no EGK row) it is inactive.
        Date start = convertStart(kvv);
        Date end = convertEnd(kvv);
        Date now = new Date();
        // Both ends count as inside the period. With a start of 1 January 2021, no end and a later
        // now, the result is true. With an end of 31 December 2021 and a now in 2022,
        // end.before(now) holds and the result is false.
        return start != null && !start.after(now) && (end == null || !end.before(now));
    }

    @Override
    public Versicherungsart convertVersicherungsart(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertHauptversicherterId(ResultSet resultSet) {
        // Gives the HAUPTVERSICHERTER key stored on the patient row, which may be set even when no
        // matching main insured row was joined.
        return read("HAUPTVERSICHERTER", resultSet);
    }

    @Override
    public String convertHauptversicherterName(ResultSet resultSet) {
        return null;
    }

    @Override
    public Date convertStart(ResultSet resultSet) {
        // Start and end of coverage come from the EGK columns and feed convertIstStatusAktiv.
        return readDate("BEGINN_SCHUTZ", resultSet);
    }

    @Override
    public Date convertEnd(ResultSet resultSet) {
        return readDate("ENDE_SCHUTZ", resultSet);
    }

    @Override
    public String convertKostentraegerIknr(ResultSet resultSet) {
        // The payer IK number, and the name in the next method, come from the EGK columns, not
        // from IKNUMMER and KASSENBEZEICHNUNG of the KVK table.
        return read("IK_NUMMER_KT", resultSet);
    }

    @Override
    public String convertKostentraegerName(ResultSet resultSet) {
        return read("NAME_KT", resultSet);
    }

    @Override
    public Date convertEinlesedatumKarte(ResultSet resultSet) {
        return null;
    }

    @Override
    public Date convertOnlinepruefungZeitstempel(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertOnlinepruefungErgebnis(ResultSet resultSet) {
        return null;
    }

    @Override
    public byte[] convertOnlinepruefungErrorCode(ResultSet kvv) {
        return null;
    }

    @Override
    public String convertOnlinePruefungPruefzifferFachdienst(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertVersionEgk(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertGenerationEgk(ResultSet resultSet) {
        return null;
    }

    @Override
    public Versichertenstatus convertVersichertenart(ResultSet resultSet) {

        String status = read("VERSICHERTENART", resultSet);

        // The guard keeps contentEquals from running on null, and null or empty codes fall through
        // to null.
        if (!isNullOrEmpty(status)) {
            // Codes are compared as exact strings: "1" gives MITGLIED, "3" FAMILIENANGEHOERIGE and
            // "5" RENTNER. Any other value, such as "2" or " 1" with a space, gives null.
            if (status.contentEquals("1")) {
                return Versichertenstatus.MITGLIED;
            }
            if (status.contentEquals("3")) {
                return Versichertenstatus.FAMILIENANGEHOERIGE;
            }
            if (status.contentEquals("5")) {
                return Versichertenstatus.RENTNER;
            }
        }

        return null;
    }

    @Override
    public Boolean convertIstKostenerstattungAerztlicheVersorgnung(ResultSet resultSet) {
        return null;
    }

    @Override
    public Boolean convertIstKostenerstattungZahnaerztlicheVersorgnung(ResultSet resultSet) {
        return null;
    }

    @Override
    public Boolean convertIstKostenerstattungStationaererBereich(ResultSet resultSet) {
        return null;
    }

    @Override
    public Boolean convertIstKostenerstattungVeranlassteLeistungen(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertWop(ResultSet resultSet) {
        return null;
    }

    @Override
    public BesonderePersonengruppe convertBesonderePersonengruppe(ResultSet resultSet) {
        return null;
    }

    @Override
    public Dmp convertDmp(ResultSet resultSet) {
        return null;
    }


    @Override
    public String convertRuhenderLeistungsanspruchArt(ResultSet resultSet) {
        return null;
    }

    @Override
    public Date convertRuhenderLeistungsanspruchBeginn(ResultSet resultSet) {
        return null;
    }

    @Override
    public Date convertRuhenderLeistungsanspruchEnde(ResultSet resultSet) {
        return null;
    }

    @Override
    public Boolean convertIstVonZuzahlungspflichtBefreit(ResultSet resultSet) {
        return null;
    }

    @Override
    public Date convertBefreiungZuzahlungspflichtBis(ResultSet resultSet) {
        return null;
    }

    @Override
    public String convertSktZusatzangabe(ResultSet resultSet) {
        return null;
    }

    @Override
    public List<AdditionalInformationContainer> convertAdditional(ResultSet resultSet) {
        return null;
    }

    @Override
    public Boolean convertHauptversicherterIstAndererPatient(ResultSet info) {
        return null;
    }

    @Override
    public String convertHauptversicherterVersicherennummer(ResultSet info) {
        return null;
    }

    @Override
    public String convertKostentraegerIknrAlternative(ResultSet kvv) {
        return null;
    }

    @Override
    public String convertKostentraegerId(ResultSet kvv) {
        return null;
    }

    @Override
    public String convertPrivatversicherungName(ResultSet info) {
        return null;
    }

    @Override
    public String convertPrivatversicherungIkNr(ResultSet info) {
        return null;
    }

    @Override
    public String convertPrivatversicherungId(ResultSet info) {
        return null;
    }

}
