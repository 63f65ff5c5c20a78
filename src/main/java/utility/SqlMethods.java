/*
 * Wraps JDBC calls so that each checked SQLException is logged through SLF4J and rethrown as an
 * unchecked RuntimeException, which spares callers try/catch blocks. Static helpers create
 * statements and prepared statements, bind parameters, run queries and close resources. Callers
 * own every Statement and ResultSet returned and close them with closeStatement and
 * closeResultSet. The protected instance readers read one column of the ResultSet's current row,
 * so the caller must position it with next() first. The struct readers unpack a Struct column and
 * pick one attribute by index.
 */
package utility;

import java.lang.invoke.MethodHandles;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SqlMethods extends HapiMethods {

	/**
	 * lookupClass resolves to SqlMethods, so the logger carries this class's name without
	 * hard-coding it.
	 */
	private static final Logger LOG = LoggerFactory.getLogger(MethodHandles.lookup().lookupClass());

	public static Statement createStatement(Connection connection) {
		try {
			Statement statement = connection.createStatement();
			return statement;
		} catch (SQLException e) {
			LOG.error("Could not create statement for connection {}", connection);
			throw new RuntimeException(e);
		}
	}

	public static Statement createStatement(Connection connection, int fetchSize) {
		try {
			Statement statement = connection.createStatement();
			// The fetch size is applied only when isNullOrEmpty does not reject it; otherwise the
			// driver's default stays in effect.
			if(!isNullOrEmpty(fetchSize)) {
				statement.setFetchSize(fetchSize);
			}
			return statement;
		} catch (SQLException e) {
			LOG.error("Could not create statement for connection {}", connection);
			throw new RuntimeException(e);
		}
	}

	public static void closeStatement(Statement statement) {
		try {
			// A failure on close is rethrown as unchecked rather than ignored.
			statement.close();
		} catch (SQLException e) {
			LOG.error("Could not close statement {}", statement);
			throw new RuntimeException(e);
		}
	}
	
	public static PreparedStatement createPreparedStatement(Connection connection, String sql) {
		try {
			// Parameters are bound afterwards with the update... methods, and the query then runs
			// through performPreparedStatementQuery.
			PreparedStatement preparedStatement = connection.prepareStatement(sql);
			return preparedStatement;
		} catch (SQLException e) {
			LOG.error("Could not create prepared statement for sql query {}", sql);
			throw new RuntimeException(e);
		}
	}
	
	public static void updateStringPreparedStatement(PreparedStatement preparedStatement, String string) {
		try {			
			// JDBC parameter positions start at 1, so this fills only the first placeholder and
			// suits single-parameter statements.
			preparedStatement.setString(1, string);
		} catch (SQLException e) {
			LOG.error("Cannot setString for String {} and preparedStatement {}", string, preparedStatement);
			throw new RuntimeException(e);
		}
	}
	
	public static void updatePreparedStatement(PreparedStatement preparedStatement, int int1, int int2) {
		try {			
			// This binds positions 1 and 2 in that order. A statement with more placeholders needs
			// further binding before it is run.
			preparedStatement.setInt(1, int1);
			preparedStatement.setInt(2, int2);
		} catch (SQLException e) {
			LOG.error("Cannot setInt for Integers {}, {} and preparedStatement {}", int1, int2, preparedStatement);
			throw new RuntimeException(e);
		}
	}
	
	public static ResultSet performQuery(Statement statement, String query) {
		try {
			ResultSet resultSet = statement.executeQuery(query);
			return resultSet;
		} catch (SQLException e) {
			LOG.error("Could not execute query {} for statement {}", query, statement);
			throw new RuntimeException(e);
		}
	}
	
	public static ResultSet performQuery(Connection connection, String query) {
		Statement statement = null;
		try {
			// On success the Statement created here stays open behind the returned ResultSet.
			// Under JDBC, closing the ResultSet alone does not close its Statement.
			statement = connection.createStatement();
			ResultSet resultSet = statement.executeQuery(query);
			return resultSet;
		} catch (SQLException e) {
			LOG.error("Could not execute query {}", query);
			if (statement != null) {
				try {
					statement.close();
				} catch (SQLException closeException) {
					// A failure while closing is attached as suppressed, so the original query
					// failure stays the exception that is thrown.
					e.addSuppressed(closeException);
				}
			}
			throw new RuntimeException(e);
		}
	}

	public static ResultSet performPreparedStatementQuery(PreparedStatement preparedStatement) {
		try {
			ResultSet resultSet = preparedStatement.executeQuery();
			return resultSet;
		} catch (SQLException e) {
			LOG.error("Could not execute query for PreparedStatement {}", preparedStatement);
			throw new RuntimeException(e);
		}
	}
	
	public static void setFetchSize(Statement statement, Integer fetchSize) {
		// Unlike createStatement with a fetch size, this method treats a missing value as an
		// error. The thrown exception has no message or cause, so the details appear only in the
		// log.
		if(statement == null || isNullOrEmpty(fetchSize)) {
			LOG.error("Either statement {} or integer {} is null. Cannot set fetchSize", statement, fetchSize);
			throw new RuntimeException();
		}
		try {
			statement.setFetchSize(fetchSize);
		} catch (SQLException e) {
			LOG.error("Setting the fetch size of the statement failed!");
			throw new RuntimeException(e);
		}
	}
	
	public static void closeResultSet(ResultSet resultSet) {
		try {
			resultSet.close();;
		} catch (SQLException e) {
			LOG.error("Could not close ResultSet {}", resultSet);
			throw new RuntimeException(e);
		}
	}

	public static String generateWhereClause(List<String> clauses) {
		// A null or empty list gives "", so callers can append the result to a query whether or
		// not there are conditions. Otherwise the clauses are joined with " AND " behind " WHERE
		// ".
		if (!isNullOrEmpty(clauses)) {
			return convertListToListing(clauses, " AND ", " WHERE ", "");
		} else {
			return "";
		}
	}
	
	protected String read(String columnName, ResultSet resultSet) {
		try {
			// getString returns null when the column holds SQL NULL.
			return resultSet.getString(columnName);
		} catch (SQLException e) {
			LOG.error("Cannot find column name {} in current ResultSet or String is the wrong type", columnName);
			throw new RuntimeException(e);
		}
	}
	
	protected int readNumber(String columnName, ResultSet resultSet) {
		try {
			// Under JDBC, SQL NULL reads as 0 here. Telling the two apart needs ResultSet.wasNull
			// after the call.
			return resultSet.getInt(columnName);
		} catch (SQLException e) {
			LOG.error("Cannot find column name {} in current ResultSet or int is the wrong type", columnName);
			throw new RuntimeException(e);
		}
	}
	
	protected long readLong(String columnName, ResultSet resultSet) {
		try {
			// As with readNumber, SQL NULL comes back as 0.
			return resultSet.getLong(columnName);
		} catch (SQLException e) {
			LOG.error("Cannot find column name {} in current ResultSet or long is the wrong type", columnName);
			throw new RuntimeException(e);
		}
	}
	
	protected double readDouble(String columnName, ResultSet resultSet) {
		try {
			// SQL NULL comes back as 0.0.
			return resultSet.getDouble(columnName);
		} catch (SQLException e) {
			LOG.error("Cannot find column name {} in current ResultSet or double is the wrong type", columnName);
			throw new RuntimeException(e);
		}
	}
	
	protected Date readDate(String columnName, ResultSet resultSet) {
		try {
			// getDate returns a java.sql.Date, which is a subclass of java.util.Date, or null for
			// SQL NULL.
			return resultSet.getDate(columnName);
		} catch (SQLException e) {
			LOG.error("Cannot find column name {} in current ResultSet or Date is the wrong type", columnName);
			throw new RuntimeException(e);
		}
	}

	protected Boolean readBoolean(String columnName, ResultSet resultSet) {
		try {
			// getBoolean maps SQL NULL to false, so this boxed result is never null.
			return resultSet.getBoolean(columnName);
		} catch (SQLException e) {
			LOG.error("Cannot find column name {} in current ResultSet or Boolean is the wrong type", columnName);
			throw new RuntimeException(e);
		}
	}

	/**
	 * The index is zero-based into the Struct's attributes. An attribute that is not a Date causes
	 * a ClassCastException, and an index past the end causes ArrayIndexOutOfBoundsException. A
	 * null column gives null.
	 */
	protected Date readDateFromStruct(String columnName, int index, ResultSet resultSet) {	
		Object[] rowStructObjectArray = obtainStruct(columnName, resultSet);
		if(rowStructObjectArray != null) {
			Date date = (Date) rowStructObjectArray[index]; 
			return date;
		}
		else {
			return null;
		}
	}
	
	/**
	 * This follows the same rules as readDateFromStruct, but it casts the chosen attribute to
	 * String.
	 */
	protected String readFromStruct(String columnName, int index, ResultSet resultSet) {
		Object[] rowStructObjectArray = obtainStruct(columnName, resultSet);
		if(rowStructObjectArray != null) {
			String value = (String) rowStructObjectArray[index]; 
			return value;
		}
		else {
			return null;
		}
	}
	
	/**
	 * The two try levels separate a failed column lookup from a failed getAttributes call. If the
	 * column holds something other than a Struct, the cast throws an unchecked ClassCastException
	 * that neither catch handles. Both rethrown RuntimeExceptions carry no cause.
	 */
	private Object[] obtainStruct(String columnName, ResultSet resultSet) {
		try {
			Struct row = (Struct) resultSet.getObject(columnName);
			try {
				if (row != null) {
					Object[] rowStructObjectArray = row.getAttributes();
					return rowStructObjectArray;
				}
				else {
					return null;
				}
			} 
			catch (SQLException e) {
				LOG.error("Cannot convert struct to object array", columnName);
				throw new RuntimeException();
			}
		} 
		catch (SQLException e) {
			LOG.error("Cannot find column name {} in current ResultSet", columnName);
			throw new RuntimeException();
		}
	}
	
	public static String convertListToSqlList(List<String> list) {
		// This uses the same listing helper as generateWhereClause, with a comma joiner and
		// parentheses around the items, the shape of an SQL IN list.
		return convertListToListing(list, ",", "(", ")");
	}
}
