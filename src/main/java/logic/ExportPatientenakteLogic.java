/*
 * Configures the Patientenakte export on top of ExportLogicResultSet. It supplies a fixed bundle
 * name, profile and type, and a map from query key to filler class. Each key must match the name
 * of a prepared statement, which is the "query" method name without that prefix, and a database
 * method named "obtain"+key. The filler classes turn one row each into resources.
 */
package logic;

import database.Database;

import weldaRia.fillPatientenakte.Abrechnung.FillAbrechnungVorlaeufig;
import weldaRia.fillPatientenakte.FillBegegnung;
import weldaRia.fillPatientenakte.FillKrankenversicherungsverhaeltnis;
import weldaRia.fillPatientenakte.FillMedikament;
import weldaRia.fillPatientenakte.FillPatientenakteAllergie;
import weldaRia.fillPatientenakte.FillPatientenakteDiagnose;
import weldaRia.fillPatientenakte.FillPatientenakteHausbesuch;
import weldaRia.fillPatientenakte.FillPatientenakteImpfung;
import weldaRia.fillPatientenakte.FillPatientenakteKur;
import weldaRia.fillPatientenakte.FillPatientenakteKurAntrag;
import weldaRia.fillPatientenakte.FillPatientenakteNotfall;
import weldaRia.fillPatientenakte.FillPatientenakteObservationList;
import weldaRia.fillPatientenakte.FillPatientenaktePatient;
import weldaRia.fillPatientenakte.FillPatientenakteUntersuchung;
import weldaRia.fillPatientenakte.FillTherapie;
import weldaRia.fillPatientenakte.FillUnfall;
import weldaRia.fillPatientenakte.Muster.FillVerordnungArbeitsunfaehigkeit;
import weldaRia.fillPatientenakte.Muster.FillVerordnungArzneimittel2;
import weldaRia.fillPatientenakte.Muster.FillVerordnungHeilmittel;

import java.util.HashMap;
import java.util.Map;

public class ExportPatientenakteLogic extends ExportLogicResultSet {

    private final String name = "Patientenakte";
    private final String profile = "https://fhir.kbv.de/StructureDefinition/KBV_PR_AW_Bundle_Patientenakte";
    private final String type = "Patient";
    /**
     * The initializer runs after super returns, so map is already set when any fill method reads
     * it. fillMap assigns the field itself and also returns it.
     */
    private Map<String, Class<?>> map = fillMap();

    /**
     * This constructor creates the export logic for the Patientenakte.
     *
     * @param database is used to obtain the database objects for the resources
     */
    public ExportPatientenakteLogic(Database database) {
        super(database);
    }

    /**
     * The name, profile and type getters return the constant fields above, so every bundle from
     * this logic shares them.
     */
    @Override
    protected String getBundleName() {
        return name;
    }

    @Override
    protected String getBundleProfile() {
        return profile;
    }

    @Override
    protected String getBundleType() {
        return type;
    }

    @Override
    protected Map<String, Class<?>> getMap() {
        return map;
    }

    /**
     * A HashMap does not keep insertion order, so keys, and with them the resource types, are
     * processed in hash order. Putting a key a second time would replace its class.
     */
    private Map<String, Class<?>> fillMap() {
        map = new HashMap<>();
        map.put("PatientenakteAbrechnungVorlaeufig", FillAbrechnungVorlaeufig.class);
        map.put("PatientenakteAllergie", FillPatientenakteAllergie.class);
        map.put("PatientenakteBegegnung", FillBegegnung.class);
        map.put("PatientenakteDiagnose", FillPatientenakteDiagnose.class);
        map.put("PatientenakteHausbesuch", FillPatientenakteHausbesuch.class);
        map.put("PatientenakteImpfung", FillPatientenakteImpfung.class);
        map.put("PatientenakteKrankenversicherungsverhaeltnis", FillKrankenversicherungsverhaeltnis.class);
        map.put("PatientenakteKur", FillPatientenakteKur.class);
        map.put("PatientenakteKurAntrag", FillPatientenakteKurAntrag.class);
        map.put("PatientenakteMedikament", FillMedikament.class);
        map.put("PatientenakteNotfall", FillPatientenakteNotfall.class);
        // This is the only class here whose name contains "List". ExportLogicResultSet chooses the
        // list path by the filler's type, not by its name.
        map.put("PatientenakteObservation", FillPatientenakteObservationList.class);
        map.put("PatientenaktePatient", FillPatientenaktePatient.class);
        map.put("PatientenakteTherapie", FillTherapie.class);
        map.put("PatientenakteUnfall", FillUnfall.class);
        map.put("PatientenakteUntersuchung", FillPatientenakteUntersuchung.class);
        map.put("PatientenakteVerordnungArbeitsunfaehigkeit", FillVerordnungArbeitsunfaehigkeit.class);
        // The key alone drives the statement and obtain lookups. The class name does not have to
        // match it, as with the suffix 2 here.
        map.put("PatientenakteVerordnungArzneimittel", FillVerordnungArzneimittel2.class);
        map.put("PatientenakteVerordnungHeilmittel", FillVerordnungHeilmittel.class);
        return map;
    }

}
