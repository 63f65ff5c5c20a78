package database;

import java.sql.ResultSet;
import java.util.Map;

import utility.SqlMethods;

/**
 * contains methods that are used in various converters of the database
 *
 */
public class ConvertDatabase extends SqlMethods {

    /**
     * reads {@code columnName} from {@code resultSet} and puts it in the map, if it is not null or empty
     * (see {@link SqlMethods#isNullOrEmpty})
     *
     * @param targetMap - the map, which should receive data from {@code resultSet}
     * @param columnName - {@link ResultSet ResultSets} column to get the value from
     * @param resultSet - the {@link ResultSet} to get a value of
     */
    protected void addToAdditionalMap (Map<String, String> targetMap, String columnName, ResultSet resultSet) {
        // The column name itself becomes the map key, so the map mirrors the result set's column
        // names.
        String value = read(columnName, resultSet);
        // A null or empty value skips put, so an existing entry under this key is kept rather than
        // removed.
        if (!isNullOrEmpty(value)) targetMap.put (columnName, value);
    }

    /**
     * checks, if {@code stringBoolean} contains Strings "J" or "N" and parses them to boolean values
     * otherwise it returns {@code null}
     *
     * @param stringBoolean - String, which should indicate boolean values ("J" or "N")
     * @return if stringBoolean equals
     * <ul>
     *     <li>"J" -> {@code true}</li>
     *     <li>"N" -> {@code false}</li>
     *     <li>default -> {@code null}</li>
     * </ul>
     */
    protected Boolean parseBoolean (String stringBoolean) {
        // contentEquals is only reached once isNullOrEmpty has rejected the value.
        if (!isNullOrEmpty(stringBoolean)) {
            // The match is exact and case-sensitive: "j", "Ja" or " J" all fall through to null.
            if (stringBoolean.contentEquals ("J")) {
                return true;
            }
            if (stringBoolean.contentEquals ("N")) {
                return false;
            }
        }
        // Callers get three states; unboxing this null into a primitive boolean throws
        // NullPointerException.
        return null;
    }

    /**
     * if {@code value} is not null or empty it will be written in the map
     *
     * @param targetMap - map, which should receive {@code columnName} and {@code value}
     * @param columnName - column name as it appears in the resultSet
     * @param value - the variable to be added in the map -> {@code map[columnName] = value}
     */
    protected void addToAdditionalMap2(Map<String, String> targetMap, String columnName, String value) {
        // Same skip rule as addToAdditionalMap, but the caller supplies the value instead of
        // reading it from a result set.
        if (!isNullOrEmpty(value)) targetMap.put (columnName, value);
    }
}
