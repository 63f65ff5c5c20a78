package utility.mapper;

import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;

import javax.annotation.Nullable;

import org.hl7.fhir.r4.model.BooleanType;

import utility.HapiMethods;
import utility.UtilityMethods;

/**
 * Provides static methods to map various constants (Strings) to booleans and vice versa
 */
public class BooleanStringMapper {

    // checkstyle:OFF
    private static BiMap<String, Boolean> biMap01 = HashBiMap.create();

    static {
        // Each BiMap holds one key per boolean, so inverse() can map back. HashBiMap rejects a
        // second key for the same value.
        biMap01.put("0", false);
        biMap01.put("1", true);
    }

    private static BiMap<String, Boolean> biMapJN = HashBiMap.create();

    static {
        biMapJN.put("N", false);
        biMapJN.put("J", true);
    }

    private static BiMap<String, Boolean> biMapTrueFalse = HashBiMap.create();

    static {
        biMapTrueFalse.put("false", false);
        biMapTrueFalse.put("true", true);
    }

    private static BiMap<String, Boolean> biMapX = HashBiMap.create();

    static {
        // The false direction yields "", but mapString rejects empty input, so "" maps back to
        // null rather than false.
        biMapX.put("", false);
        biMapX.put("X", true);
    }
    // checkstyle:ON

    /**
     * Map a Boolean to "0" or "1"
     */
    @Nullable
    public static String mapBooleanToString01(Boolean aBoolean) {
        return mapBoolean(aBoolean, biMap01);
    }

    /**
     * Map a Boolean to "N" or "J"
     */
    @Nullable
    public static String mapBooleanToStringJN(Boolean aBoolean) {
        return mapBoolean(aBoolean, biMapJN);
    }

    /**
     * Map Boolean to "false" or "true"
     */
    @Nullable
    public static String mapBooleanToStringTrueFalse(Boolean aBoolean) {
        return mapBoolean(aBoolean, biMapTrueFalse);
    }

    /**
     * Map Boolean to "" or "X"
     */
    @Nullable
    public static String mapBooleanToStringX(Boolean aBoolean) {
        return mapBoolean(aBoolean, biMapX);
    }

    /**
     * Map "0" or "1" to a Boolean
     */
    @Nullable
    public static Boolean mapString01ToBoolean(String myString) {
        return mapString(myString, biMap01);
    }

    /**
     * Map "J" or "N" to a Boolean
     */
    @Nullable
    public static Boolean mapStringJNToBoolean(String myString) {
        return mapString(myString, biMapJN);
    }

    /**
     * Map "false" or "true" to a Boolean
     */
    @Nullable
    public static Boolean mapStringTrueFalseToBoolean(String myString) {
        return mapString(myString, biMapTrueFalse);
    }

    /**
     * Map "" or "X" to a Boolean
     */
    @Nullable
    public static Boolean mapStringXToBoolean(String myString) {
        return mapString(myString, biMapX);
    }

    /**
     * Converting a HAPI-FHIR BooleanType to a string value
     * @param booleanType  BooleanType which should be converted
     * @return             "0" / "1"
     */
    public static String convertBooleanTypeToString(BooleanType booleanType){
        // Yields "0" or "1", or null when the converted Boolean is null.
        return mapBooleanToString01(HapiMethods.convertBooleanTypeToBoolean(booleanType));
    }


    /*------------------------------------- PRIVATE METHODS ---------------------------------------------*/

    @Nullable
    private static String mapBoolean(Boolean aBoolean, BiMap<String, Boolean> aBiMap) {
        // Null in, null out. A non-null Boolean always finds an entry, since every map holds both
        // values.
        if (aBoolean != null) {
            return aBiMap.inverse().get(aBoolean);
        }
        return null;
    }

    @Nullable
    private static Boolean mapString(String myString, BiMap<String, Boolean> aBiMap) {
        // Null, empty and unknown strings give null. Matching is case-sensitive, so "j" or "TRUE"
        // are not recognised.
        if (!UtilityMethods.isNullOrEmpty(myString) && aBiMap.containsKey(myString)) {
            return aBiMap.get(myString);
        }
        return null;
    }

}
