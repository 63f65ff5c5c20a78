package logic;

import database.Database;

import weldaRia.FillHapiObject;
import weldaRia.FillListOfResources;
import weldaRia.WeldaRia;
import weldaRia.WeldaRiaMarker;

import java.lang.reflect.Constructor;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.hl7.fhir.r4.model.Bundle;
import org.hl7.fhir.r4.model.Resource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.Chunk;

/**
 * This abstract class is the base class of the Extract, Transform and Load (ETL)
 * logic. This Abstract class takes care of preparedStatements and handling the
 * outcome of a ResultSet in a uniform manner.
 * An ExportLogic Class, i.e. for a Patientenakte, extends this class to perform
 * their specifc actions.
 */
public abstract class ExportLogicOld extends ExportLogicBase {

    private final static Logger LOG = LoggerFactory.getLogger(ExportLogicOld.class);
    private Map<String, PreparedStatement> preparedStatementMap;
    protected Database database;
    /**
     * Fetch-size hint of 1000 rows, applied to each prepared statement just before it runs.
     */
    private final int fetchSize = 1000;

    /**
     * This constructor creates an object with the Chunk parameter for the
     * ETL of all FHIR bundles. The prepared statements for all FHIR bundles are
     * also given.
     *
     *
     * @param preparedStatementMap referens to prepared statements
     * @param database             object to obtain 'the whole' database
     * @param chunk                chunk to limit ETL
     */
    public ExportLogicOld(Map<String, PreparedStatement> preparedStatementMap,
                          Database database, Chunk chunk) {
        // Both fill paths read chunk.getLowerBound() and chunk.getUpperBound(), so a chunk must be
        // set before any fill method runs.
        this(preparedStatementMap, database);
        this.chunk = chunk;
    }

    /**
     * This constructor creates an object without the Chunk parameter. This
     * class fills one Bundle and there is no bundle split. The prepared statements
     * for all FHIR bundles are also given.
     *
     *
     * @param preparedStatementMap parameters to change prepared statements
     * @param database             object to obtain 'the whole' database
     */
    public ExportLogicOld(Map<String, PreparedStatement> preparedStatementMap, Database database) {
        this(database);
        this.preparedStatementMap = preparedStatementMap;
    }

    /**
     * This constructor creates an object without the Chunk parameter and the
     * prepared Statements. Subclass provides this Statements later.
     *
     * @param database object to obtain 'the whole' database
     */
    public ExportLogicOld(Database database) {
        // Leaves preparedStatementMap and chunk null. setPreparedStatementMap and setChunk must be
        // called before any fill method, or the first lookup fails.
        this.database = database;
    }

    public Map<String, PreparedStatement> getPreparedStatementMap() {
        return preparedStatementMap;
    }

    public void setPreparedStatementMap(Map<String, PreparedStatement> preparedStatementMap) {
        this.preparedStatementMap = preparedStatementMap;
    }

    public Database getDatabase() {
        return database;
    }

    public void setDatabase(Database database) {
        this.database = database;
    }

    protected abstract Map<String, Class<? extends FillHapiObject>> getMap();

    /**
     * Fills Bundle with Resources. For every entry of the map the
     * preparedStatement with the entry's key is executed and its ResultSet is
     * converted by the entry's class.
     *
     * @param bundle bundles are filled with resources
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void fillBundle(Bundle bundle) {
        Map<String, Class<? extends FillHapiObject>> map = getMap();
        for (Map.Entry<String, Class<? extends FillHapiObject>> entry : map.entrySet()) {
            String key = entry.getKey();
            // Each map key names a prepared statement. The statement runs with the chunk bounds,
            // and weldaRia closes the returned ResultSet.
            ResultSet resultSet = fetchResultSetUsingPreparedStatement(key,
                    chunk.getLowerBound(), chunk.getUpperBound());
            // The map is typed to FillHapiObject. Each class must also implement
            // WeldaRiaMarker and have an (Object, Database) constructor.
            Class<? extends WeldaRiaMarker> clazz = (Class<? extends WeldaRiaMarker>) entry.getValue();
            weldaRia(resultSet, clazz, bundle);
        }
    }

    @SuppressWarnings("unchecked")
    private void weldaRia(ResultSet resultSet, Class<? extends WeldaRiaMarker> sourceClass, Bundle bundle) {
        Constructor<? extends WeldaRiaMarker> ctor;
        WeldaRia<ResultSet> converter;
        Resource resource;
        try {
            while (resultSet.next()) {
                // A new converter is built for every row and reads the cursor's current row, so
                // the loop alone advances the ResultSet.
                ctor = (Constructor<? extends WeldaRiaMarker>) createConstructor(sourceClass, Object.class, Database.class);
                converter = (WeldaRia<ResultSet>) createInstance(ctor, resultSet, database);
                resource = converter.convertAllIncludingIdAndMeta();
                addResourceToBundle(resource, bundle);
            }
        } catch (SQLException e) {
            // The SQLException is rethrown unchecked. The finally block closes the ResultSet on
            // success and on failure.
            LOG.error("Error when trying to obtain resultSet.next() of {}", resultSet.toString());
            throw new RuntimeException(e);
        } finally {
            closeResultSet(resultSet);
        }
    }

    /**
     * Fills all bundles with resources. For every entry of the map the
     * preparedStatement with the entry's key is executed; classes whose name
     * contains "List" convert a row into a list of resources.
     *
     * @param bundleMap Map contains index and bundle. A bundle is filled with
     *                  resources
     */
    @SuppressWarnings("unchecked")
    protected void fillAllBundles(Map<Integer, Bundle> bundleMap) {
        Map<String, Class<? extends FillHapiObject>> map = getMap();
        for (Map.Entry<String, Class<? extends FillHapiObject>> entry : map.entrySet()) {
            String key = entry.getKey();
            ResultSet resultSet = fetchResultSetUsingPreparedStatement(key,
                    chunk.getLowerBound(), chunk.getUpperBound());
            Class<? extends WeldaRiaMarker> clazz = (Class<? extends WeldaRiaMarker>) entry.getValue();
            // Dispatch tests the fully qualified class name, so "List" anywhere in the package or
            // class name selects the list path with its (ResultSet, Database) constructor.
            if (clazz.getName().contains("List")) {
                fillListOfResources(resultSet, clazz, bundleMap);
            } else {
                weldaRia(resultSet, clazz, bundleMap);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void weldaRia(ResultSet resultSet, Class<? extends WeldaRiaMarker> sourceClass, Map<Integer, Bundle> bundleMap) {
        Constructor<? extends WeldaRiaMarker> ctor;
        WeldaRia<ResultSet> converter;
        Long bundleId;
        Resource resource;
        try {
            while (resultSet.next()) {
                ctor = (Constructor<? extends WeldaRiaMarker>) createConstructor(sourceClass, Object.class, Database.class);
                converter = (WeldaRia<ResultSet>) createInstance(ctor, resultSet, database);
                resource = converter.convertAllIncludingIdAndMeta();
                // The bundle id is read after conversion and decides which chunk bundle receives
                // the resource.
                bundleId = converter.getBundleId();
                Bundle bundle = getCurrentBundle(bundleId, bundleMap);
                addResourceToBundle(resource, bundle);
            }
        } catch (SQLException e) {
            LOG.error("Error when trying to obtain resultSet.next() of {}", resultSet.toString());
            throw new RuntimeException(e);
        } finally {
            closeResultSet(resultSet);
        }
    }

    @SuppressWarnings("unchecked")
    private void fillListOfResources(ResultSet resultSet, Class<? extends WeldaRiaMarker> sourceClass, Map<Integer, Bundle> bundleMap) {
        Constructor<? extends WeldaRiaMarker> ctor;
        FillListOfResources converter;
        List<? extends Resource> resourceList;
        Bundle bundle;
        try {
            while (resultSet.next()) {
                // List converters are looked up with a ResultSet parameter, unlike single
                // converters, which take Object. One row may yield several resources.
                ctor = (Constructor<? extends WeldaRiaMarker>) createConstructor(sourceClass, ResultSet.class, Database.class);
                converter = (FillListOfResources) createInstance(ctor, resultSet, database);
                resourceList = converter.convertAll();
                bundle = getCurrentBundle(converter.getBundleId(), bundleMap);
                addResourceCollectionToBundle(resourceList, bundle);
            }
        } catch (SQLException e) {
            LOG.error("Error when trying to obtain resultSet.next() of {}", resultSet.toString());
            throw new RuntimeException(e);
        } finally {
            closeResultSet(resultSet);
        }
    }

    /**
     * Fetches ResultSet using prepared Statements
     *
     * @param key        name of the query without the "query" prefix
     * @param lowerBound lower bound passed to the prepared statement
     * @param upperBound upper bound passed to the prepared statement
     * @return ResultSet
     */
    private ResultSet fetchResultSetUsingPreparedStatement(String key,
                                                           int lowerBound, int upperBound) {
        // A key in getMap() without a prepared statement aborts the whole fill.
        PreparedStatement preparedStatement = preparedStatementMap.get(key);
        if (preparedStatement == null) {
            LOG.error("Could not find key {} in preparedStatement Map", key);
            throw new RuntimeException();
        }
        setFetchSize(preparedStatement, fetchSize);
        try {
            updatePreparedStatement(preparedStatement, lowerBound, upperBound);
        } catch (Exception e) {
            LOG.error("Cannot update prepared Statement for key {}", key);
            throw new RuntimeException(e);
        }
        ResultSet resultSet = performPreparedStatementQuery(preparedStatement);
        if (resultSet == null) {
            LOG.error("Returned result Set for key {} and bounds {} and {} is null", key, lowerBound, upperBound);
            throw new RuntimeException();
        }
        return resultSet;
    }

}
