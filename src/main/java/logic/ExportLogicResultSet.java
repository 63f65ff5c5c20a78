/*
 * Converts database rows into FHIR resources and adds them either to one Bundle or to a map of
 * bundles keyed by index. For each key in the subclass's map, fillBundleOrBundleMap runs the
 * prepared statement stored under that key with the chunk bounds. It then calls the database's
 * "obtain"+key method and, for each row, builds a filler of the mapped class from the result set
 * and that object. Both the statement map (set through setPreparedStatementMap) and the chunk must
 * be in place before fillBundle or fillAllBundles runs, because fetching reads both without a null
 * check.
 */
package logic;

import database.Database;

import weldaRia.FillListOfResources;
import weldaRia.WeldaRia;
import weldaRia.WeldaRiaMarker;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.hl7.fhir.r4.model.Bundle;
import org.hl7.fhir.r4.model.Resource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class ExportLogicResultSet extends ExportLogicBase {

    private final static Logger LOG = LoggerFactory.getLogger(ExportLogicResultSet.class);
    private Map<String, PreparedStatement> preparedStatementMap;
    private Database database;
    /**
     * Row fetch hint applied to every statement before it is executed.
     */
    private final int fetchSize = 1000;

    public ExportLogicResultSet(Database database) {
        this.database = database;
    }

    public Map<String, PreparedStatement> getPreparedStatementMap() {
        return preparedStatementMap;
    }

    public void setPreparedStatementMap(Map<String, PreparedStatement> preparedStatementMap) {
        this.preparedStatementMap = preparedStatementMap;
    }

    /**
     * Each key must name both an entry in the prepared statement map and an "obtain"+key method on
     * the database's class; each value must have a constructor taking Object and that method's
     * result type.
     */
    protected abstract Map<String, Class<?>> getMap();

    @Override
    protected void fillBundle(Bundle bundle) {
        // Passing null for the bundle map selects single-bundle mode; fillBundleOrBundleMap
        // rejects calls where both or neither are given.
        fillBundleOrBundleMap(bundle, null);
    }

    @Override
    protected void fillAllBundles(Map<Integer, Bundle> bundleMap) {
        fillBundleOrBundleMap(null, bundleMap);
    }

    /**
     * A key without a statement returns null so the caller skips it, whereas a null query result
     * still throws. Any failure while setting the bounds is wrapped in a RuntimeException.
     */
    private ResultSet fetchResultSetUsingPreparedStatement(String key,
                                                           int lowerBound, int upperBound) {
        PreparedStatement preparedStatement = preparedStatementMap.get(key);
        if (preparedStatement == null) {
            LOG.info("Could not find key {} in preparedStatement Map", key);
            return null;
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

    @SuppressWarnings("unchecked")
    private void fillBundleOrBundleMap(Bundle bundle,
                                       Map<Integer, Bundle> bundleMap) {
        // An empty bundleMap counts as absent, so a bundle with an empty map is accepted as
        // single-bundle mode.
        if (bundle == null && isNullOrEmpty(bundleMap)) {
            LOG.error("Implementation error!!! Both bundle and bundleMap are both null");
            throw new RuntimeException();
        }
        if (bundle != null && !isNullOrEmpty(bundleMap)) {
            LOG.error("Implementation error!!! Both bundle and bundleMap are both NOT null");
            throw new RuntimeException();
        }
        Map<String, Class<?>> map = getMap();
        for (Map.Entry<String, Class<?>> entry : map.entrySet()) {
            String key = entry.getKey();
            // Every key is queried with the same chunk bounds, so all resource types cover the
            // same range.
            ResultSet resultSet = fetchResultSetUsingPreparedStatement(key,
                    chunk.getLowerBound(), chunk.getUpperBound());
            if (resultSet == null) {
                LOG.info("Cannot fetch resultSet for {}, so skipping it", key);
                continue;
            }
            // For example, key "PatientenakteDiagnose" looks up obtainPatientenakteDiagnose and
            // invokes it without arguments. On a null result the key is skipped, and the result
            // set is closed here because the try with its finally has not been entered yet.
            Method method = findMethodOrThrowException("obtain" + key, database.getClass());
            Object obj = invokeMethod(database, method);
            if (obj == null) {
                closeResultSet(resultSet);
                continue;
            }

            try {
                while (resultSet.next()) {
                    Constructor<? extends WeldaRiaMarker> ctor;
                    WeldaRia<ResultSet> converter;
                    Bundle bundleTmp;
                    // The constructor is resolved again for each row. Its second parameter type is
                    // the first interface of obj's class, so that class must implement at least
                    // one interface, and the order of its interfaces matters.
                    ctor = (Constructor<? extends WeldaRiaMarker>) createConstructor(entry.getValue(), Object.class, obj.getClass().getInterfaces()[0]);
                    Object filler = createInstance(ctor, resultSet, obj);
                    // A list filler turns one row into several resources, as in
                    // ExportLogicOld.fillListOfResources; its bundle id is known after convertAll.
                    if (filler instanceof FillListOfResources) {
                        FillListOfResources listFiller = (FillListOfResources) filler;
                        List<? extends Resource> resourceList = listFiller.convertAll();
                        addResourceCollectionToBundle(resourceList, bundle != null ? bundle : getCurrentBundle(listFiller.getBundleId(), bundleMap));
                        // This continue moves to the next row, not the next key.
                        continue;
                    }
                    // Any filler that is not a list filler must implement WeldaRia, or this cast
                    // fails.
                    converter = (WeldaRia<ResultSet>) filler;
                    Resource resource = converter.convertAllIncludingIdAndMeta();
                    // In map mode each row picks its bundle by the converter's bundle id.
                    if (bundle == null) {
                        Long bundleId = converter.getBundleId();
                        bundleTmp = getCurrentBundle(bundleId, bundleMap);
                    } else {
                        bundleTmp = bundle;
                    }
                    addResourceToBundle(resource, bundleTmp);
                }
            } catch (SQLException e) {
                LOG.error("Error when trying to obtain resultSet.next() of {}", resultSet.toString());
                throw new RuntimeException(e);
            } finally {
                // Runs whether the rows finish, a row is skipped or an exception is thrown, so
                // each fetched result set is closed once.
                closeResultSet(resultSet);
            }
        }
    }
}
