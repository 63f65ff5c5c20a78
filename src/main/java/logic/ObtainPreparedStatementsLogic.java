/*
 * Builds the prepared statement map by reflection. Each method declared on the database's class
 * whose name starts with "obtain" is invoked. For each non-null result, its declared "query"
 * methods supply SQL text that is prepared on the database connection. closeAll closes the
 * statements and then the connection.
 */
package logic;

import database.ConvertDatabase;
import database.Database;

import java.lang.reflect.Method;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.SqlMethods;

public class ObtainPreparedStatementsLogic extends SqlMethods {

    private final static Logger LOG = LoggerFactory.getLogger(ObtainPreparedStatementsLogic.class);
    Database database;
    /**
     * The same map is reused, so a second call to obtainPreparedStatementMap puts new statements
     * over the old entries.
     */
    Map<String, PreparedStatement> preparedStatementMap;

    public ObtainPreparedStatementsLogic(Database database) {
        this.preparedStatementMap = new HashMap<>();
        this.database = database;
    }

    public Map<String, PreparedStatement> obtainPreparedStatementMap() {
        Method[] methods = database.getClass().getDeclaredMethods();
        for (Method method : methods) {
            ConvertDatabase convertDatabase;
            if (method.getName().matches("obtain.*")) {
                // getDeclaredMethods skips inherited methods. The cast requires every obtain
                // method to return a ConvertDatabase.
                convertDatabase = (ConvertDatabase) invokeMethod(database, method);
                if (convertDatabase != null) {
                    Method[] methodsConvertDatabase = convertDatabase.getClass().getDeclaredMethods();
                    for (Method methodCd : methodsConvertDatabase) {
                        String methodName = methodCd.getName();
                        if (methodName.matches("query.*")) {
                            // For example, "queryPatientenakteDiagnose" becomes the key
                            // "PatientenakteDiagnose". If the same query name appears in two
                            // converters, the later one replaces the earlier entry.
                            final String query = (String) invokeMethod(convertDatabase, methodCd);
                            // key is the method name without the "query" prefix
                            preparedStatementMap.put(methodName.substring(5, methodName.length()), createPreparedStatement(database.getConnection(), query));
                        }
                    }
                }
            }
        }
        return preparedStatementMap;
    }

    /**
     * Statements are closed before the connection. A SQLException on any statement throws before
     * the connection is closed.
     */
    public void closeAll() {
        closePreparedStatements();
        closeConnection();
    }

    private void closeConnection() {
        database.closeConnection();
    }

    private void closePreparedStatements() {
        for (PreparedStatement preparedStatement : preparedStatementMap.values()) {
            try {
                preparedStatement.close();
            } catch (SQLException e) {
                LOG.error("Cannot close prepared statement");
                throw new RuntimeException(e);
            }
        }
    }

}
