package logic;

import database.Database;
import database.epikur.Epikur;
import database.medistar.Medistar;

import eldeNor.PatientenWrapper;

import jalraVia.MyBundle;

import org.hl7.fhir.r4.model.Bundle;
import org.hl7.fhir.r4.model.HumanName;
import org.hl7.fhir.r4.model.Patient;

import utility.Chunk;
import utility.FhirExport;

/**
 * The program's start: exports the patient records of a practice database as Patientenakte files.
 * Arguments: source (epikur or medistar), JDBC URL, user, password, output folder, first and last patient key,
 * and "validate" to validate the bundles before they are written.
 */
public class Main {

    public static void main(String[] args) {
        if (args.length < 7) {
            throw new IllegalArgumentException("Arguments: epikur|medistar <jdbc-url> <user> <password> <output folder> <first key> <last key> [validate]");
        }
        new FhirExport(args[4], args.length > 7 && "validate".equals(args[7]));
        Database database = openDatabase(args[0], args[1], args[2], args[3]);
        ObtainPreparedStatementsLogic statements = new ObtainPreparedStatementsLogic(database);
        ExportPatientenakteLogic export = new ExportPatientenakteLogic(database);
        export.setPreparedStatementMap(statements.obtainPreparedStatementMap());
        export.setChunk(new Chunk(Integer.parseInt(args[5]), Integer.parseInt(args[6])));
        for (Bundle bundle : export.createAndFillAllBundles()) {
            // The bundle id is the bundle name followed by the patient key.
            writePatientenakte(bundle, bundle.getIdElement().getIdPart().substring(export.getBundleName().length()));
        }
        statements.closeAll();
    }

    private static Database openDatabase(String source, String url, String user, String password) {
        if ("epikur".equals(source)) {
            return new Epikur(url, user, password);
        }
        if ("medistar".equals(source)) {
            return new Medistar(url, user, password);
        }
        throw new IllegalArgumentException("Unknown data source: " + source);
    }

    /**
     * Writes the bundle as the Patientenakte of the patient it holds; a bundle without a patient
     * is not written.
     */
    private static void writePatientenakte(Bundle bundle, String id) {
        for (Bundle.BundleEntryComponent entry : bundle.getEntry()) {
            if (entry.getResource() instanceof Patient) {
                Patient patient = (Patient) entry.getResource();
                // The birth name, where there is one, does not name the file.
                HumanName name = patient.getName().stream().filter(n -> n.getUse() != HumanName.NameUse.MAIDEN).findFirst().orElse(patient.getNameFirstRep());
                PatientenWrapper wrapper = new PatientenWrapper(id);
                wrapper.setMyBundle(new MyBundle(bundle, MyBundle.BundleArt.PATIENTENAKTE));
                wrapper.setNachname(name.getFamily());
                wrapper.setVorname(name.getGivenAsSingleString());
                wrapper.createBundleXmlFile();
            }
        }
    }
}
