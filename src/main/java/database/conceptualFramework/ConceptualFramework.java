/*
 * Implements every abstract member of Database without doing real work: establishConnection only
 * writes an info log line, and each obtain method returns null. Because no abstract member is left
 * open, the class can be instantiated and passed wherever a Database is expected. Any caller that
 * uses a returned converter or the connection must handle null. Apart from its logger, the class
 * adds no state; connection, getConnection and closeConnection come unchanged from Database.
 */
package database.conceptualFramework;

import database.Database;

import lorlaVik.Adressbuch.ConvertAdressbuchBehandelnder;
import lorlaVik.Patientenakte.ConvertAbrechnungBg;
import lorlaVik.Patientenakte.ConvertAbrechnungVorlaeufig;
import lorlaVik.Patientenakte.ConvertAnlage;
import lorlaVik.Patientenakte.ConvertBegegnung;
import lorlaVik.Patientenakte.ConvertKrankenversicherungsverhaeltnis;
import lorlaVik.Patientenakte.ConvertMedikament;
import lorlaVik.Patientenakte.ConvertPatientenakteAllergie;
import lorlaVik.Patientenakte.ConvertPatientenakteDiagnose;
import lorlaVik.Patientenakte.ConvertPatientenakteHausbesuch;
import lorlaVik.Patientenakte.ConvertPatientenakteImpfung;
import lorlaVik.Patientenakte.ConvertPatientenakteKur;
import lorlaVik.Patientenakte.ConvertPatientenakteKurAntrag;
import lorlaVik.Patientenakte.ConvertPatientenakteNotfall;
import lorlaVik.Patientenakte.ConvertPatientenakteObservation;
import lorlaVik.Patientenakte.ConvertPatientenaktePatient;
import lorlaVik.Patientenakte.ConvertPatientenakteUnfallOrt;
import lorlaVik.Patientenakte.ConvertPatientenakteUntersuchung;
import lorlaVik.Patientenakte.ConvertPatientenakteVorsorgevollmacht;
import lorlaVik.Patientenakte.ConvertTherapie;
import lorlaVik.Patientenakte.ConvertUnfall;
import lorlaVik.Patientenakte.muster.ConvertPatientenakteWeiterbehandlungDurch;
import lorlaVik.Patientenakte.muster.ConvertUeberweisungKhEinweisung;
import lorlaVik.Patientenakte.muster.ConvertVerordnungArbeitsunfaehigkeit;
import lorlaVik.Patientenakte.muster.ConvertVerordnungArzneimittel;
import lorlaVik.Patientenakte.muster.ConvertVerordnungHeilmittel;
import lorlaVik.Patientenakte.muster.ConvertVerordnungHilfsmittel;

import java.sql.ResultSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * model for other databases: establishes no connection and every converter it provides is {@code null}
 */

public class ConceptualFramework extends Database {
    /**
     * Separate from the private logger in Database, so lines logged here are attributed to
     * ConceptualFramework.
     */
    private static final Logger LOG = LoggerFactory.getLogger (ConceptualFramework.class);

    @Override
    protected void establishConnection () {
        // Nothing is assigned to connection here, so after this call the field keeps its previous
        // value, which is null unless a caller set the public field. Calling the inherited
        // closeConnection while it is null throws NullPointerException.
        LOG.info("this is only the model for other databases... so no actual connection can be established");
    }

    /**
     * This override returns null, so a caller that wants to convert billing rows must test for
     * null before calling anything on the result.
     */
    @Override
    public ConvertAbrechnungBg<ResultSet> obtainPatientenakteAbrechnungBg () {
        return null;
    }

    @Override
    public ConvertAbrechnungVorlaeufig<ResultSet> obtainPatientenakteAbrechnungVorlaeufig () {
        return null;
    }

    @Override
    public ConvertPatientenakteAllergie<ResultSet> obtainPatientenakteAllergie () {
        return null;
    }

    @Override
    public ConvertAnlage<ResultSet> obtainPatientenakteAnlage () {
        return null;
    }

    @Override
    public ConvertBegegnung<ResultSet> obtainPatientenakteBegegnung () {
        return null;
    }

    @Override
    public ConvertPatientenakteDiagnose<ResultSet> obtainPatientenakteDiagnose () {
        return null;
    }

    @Override
    public ConvertPatientenakteHausbesuch<ResultSet> obtainPatientenakteHausbesuch () {
        return null;
    }

    @Override
    public ConvertPatientenakteImpfung<ResultSet> obtainPatientenakteImpfung () {
        return null;
    }

    /**
     * It follows the same null contract as the other obtain methods. No ResultSet is ever read
     * through this model, because no converter object exists.
     */
    @Override
    public ConvertKrankenversicherungsverhaeltnis<ResultSet> obtainPatientenakteKrankenversicherungsverhaeltnis () {
        return null;
    }

    @Override
    public ConvertPatientenakteKur<ResultSet> obtainPatientenakteKur () {
        return null;
    }

    @Override
    public ConvertPatientenakteKurAntrag<ResultSet> obtainPatientenakteKurAntrag () {
        return null;
    }

    @Override
    public ConvertMedikament<ResultSet> obtainPatientenakteMedikament () {
        return null;
    }

    @Override
    public ConvertPatientenakteNotfall<ResultSet> obtainPatientenakteNotfall () {
        return null;
    }

    @Override
    public ConvertPatientenakteObservation<ResultSet> obtainPatientenakteObservation () {
        return null;
    }

    /**
     * The patient converter is null as well, so no record type, including the patient itself, can
     * be converted through this model.
     */
    @Override
    public ConvertPatientenaktePatient<ResultSet> obtainPatientenaktePatient () {
        return null;
    }

    @Override
    public ConvertTherapie<ResultSet> obtainPatientenakteTherapie () {
        return null;
    }

    @Override
    public ConvertUnfall<ResultSet> obtainPatientenakteUnfall () {
        return null;
    }

    @Override
    public ConvertPatientenakteUntersuchung<ResultSet> obtainPatientenakteUntersuchung () {
        return null;
    }

    /**
     * The Verordnung converters from the muster package follow the same pattern and each return
     * null.
     */
    @Override
    public ConvertVerordnungArbeitsunfaehigkeit<ResultSet> obtainPatientenakteVerordnungArbeitsunfaehigkeit () {
        return null;
    }

    @Override
    public ConvertVerordnungArzneimittel<ResultSet> obtainPatientenakteVerordnungArzneimittel () {
        return null;
    }

    @Override
    public ConvertVerordnungHeilmittel<ResultSet> obtainPatientenakteVerordnungHeilmittel () {
        return null;
    }

    @Override
    public ConvertPatientenakteWeiterbehandlungDurch<ResultSet> obtainPatientenakteWeiterbehandlungDurch () {
        return null;
    }

    @Override
    public ConvertPatientenakteVorsorgevollmacht<ResultSet> obtainPatientenakteVorsorgevollmacht () {
        return null;
    }

    @Override
    public ConvertVerordnungHilfsmittel<ResultSet> obtainPatientenakteVerordnungHilfsmittel () {
        return null;
    }
    
    /**
     * The overrides follow the order of the abstract declarations in Database, so a new abstract
     * method there can be mirrored at the matching position here.
     */
    @Override
    public ConvertPatientenakteUnfallOrt<ResultSet> obtainPatientenakteUnfallOrt () {
        return null;
    }

    @Override
    public ConvertUeberweisungKhEinweisung<ResultSet> obtainPatientenakteUeberweisungKhEinweisung () {
        return null;
    }

    /**
     * Like the rest, this override returns null. Because ConceptualFramework is concrete, the
     * compiler rejects it unless every abstract obtain method of Database has an override, so any
     * new one added there needs a matching stub here.
     */
    @Override
    public ConvertAdressbuchBehandelnder<ResultSet> obtainAdressbuchBehandelnder() {
        return null;
    }


}
