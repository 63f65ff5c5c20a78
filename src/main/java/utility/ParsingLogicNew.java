package utility;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.javatuples.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Turns one free-text string into observation elements. Each regex key found in the text selects a
 * parse method of this class, which is called by reflection.
 */
public class ParsingLogicNew extends UtilityMethods {

    private static final Logger LOG = LoggerFactory.getLogger(ParsingLogicNew.class);

    // The string that should be checked by the different parsing searches
    private String string;

    private int id;

    /**
     * Filled when the object is built. A method name in getMap that doesn't exist makes
     * construction throw.
     */
    private final Map<String, Method> map = getMap();

    public ParsingLogicNew(String string, int id) {
        this.string = string;
        this.id = id;
    }

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private Map<String, Method> getMap() {
        Map<String, Method> map = new HashMap<>();
        map.put("Gewicht: .* kg", addMethod("parseGewicht1"));
        map.put("Gr\u00f6\u00dfe: .* cm", addMethod("parseGroesse1"));
        map.put("Hueftumfang: .* cm", addMethod("parseHueftumfang1"));
        map.put("Bauchumfang: .* cm", addMethod("parseBauchumfang1"));
        map.put("KU: .* cm", addMethod("parseKopfumfang1"));
        map.put("Kopfumfang: .* cm", addMethod("parseKopfumfang2"));
        map.put("Temperatur: .* °C", addMethod("parseTemperatur1"));
        map.put("Temp: .* °C", addMethod("parseTemperatur2"));
        map.put("Puls: .*min", addMethod("parsePuls1"));
        map.put("Sauerstoffsaettigung: .* %", addMethod("parseSauerstoffsaettigung1"));
        map.put("Raucher: .* ", addMethod("parseRaucher1"));
        map.put("RR: .* mm Hg", addMethod("parseBlutdruck1"));
        return map;
    }

    public List<ObservationElement> parseString() {
        List<ObservationElement> list = new ArrayList<>();
        // HashMap iteration order is unspecified, so the order of the parsed elements, also inside
        // a COMBINATION, does not follow the order in getMap.
        for (Map.Entry<String, Method> entry : map.entrySet()) {

            String key = entry.getKey();
            // Searching for the key finds it anywhere in the string; the ".*" inside a key stays
            // within one line.
            if (Pattern.compile(key).matcher(string).find()) {

                LOG.debug("Found key {} in the string {}", key, string);
                // Call the corresponding method of the found in the map
                Method method = entry.getValue();
                try {
                    // Any reflection failure aborts the whole parse with a RuntimeException; it
                    // does not just skip that key.
                    ObservationElement oe = (ObservationElement) method.invoke(this);
                    // A method whose key matched but whose number could not be read returns a null
                    // value; such elements are dropped.
                    if (oe.getValue() != null) {
                        list.add(oe);
                    }
                } catch (IllegalAccessException e) {
                    ParsingLogicNew.LOG.error("Problem with parsing string {} with method {}.", string, method.getName());
                    throw new RuntimeException(e);
                } catch (IllegalArgumentException e) {
                    ParsingLogicNew.LOG.error("Problem with parsing string {} with method {}.", string, method.getName());
                    throw new RuntimeException(e);
                } catch (InvocationTargetException e) {
                    ParsingLogicNew.LOG.error("Problem with parsing string {} with method {}.", string, method.getName());
                    throw new RuntimeException(e);
                }
            }
        }
        // If nothing in here, just add it as an Eigenbefund Observation
        if (isNullOrEmpty(list)) {
            // When no value was parsed, the whole text is kept as one FREE element.
            list.add(addEigenbefund());
        }

        // Check if we can combine them to a combinationObservation element
        if (list.size() > 1) {
            ObservationElement oe = new ObservationElement(id, CollectionEnums.ObservationType.COMBINATION, list);
            List<ObservationElement> obList = new ArrayList<>();
            obList.add(oe);
            return obList;
        } else {
            return list;
        }
    }

    /**
     * Parses a double from one string with two identifiers
     *
     * @param preString  string in front of the value
     * @param postString string after the value
     * @param refactor   factor for refactoring
     * @return Double if possible otherwise null
     */
    private Double parseDouble(String preString, String postString, double refactor) {
        if (string.contains(preString) && string.contains(postString)) {

            // preString is used as a regex, and the text after the first occurrence that contains
            // postString before the next occurrence is searched. For "Gewicht: 72,5 kg", split[1]
            // is "72,5 kg", which gives 72.5.
            String[] split = string.split(preString);
            String start = split[1];
            for (int i = 2; i < split.length && !start.contains(postString); i++) {
                start = split[i];
            }

            // THIS IS THE ACTUAL VALUE WE WANT TO SAVE
            String groesse = start.substring(0, start.indexOf(postString));

            // Try to parse as double
            try {
                // An unreadable number gives null, logged only at debug level, and the element is
                // then dropped by parseString.
                Double size = Double.parseDouble(groesse.replace(",", "."));
                return size * refactor;
            } catch (Exception e) {
                LOG.debug("Could not parse {} to double", groesse, string);
                return null;
            }
        } else {
            LOG.error("String {} does not contain {} and/or {}. Cannot parse to double", string, preString, postString);
            return null;
        }
    }

    /**
     * Parse a pair of two doubles from one string
     *
     * @param preString    String in front of the two values
     * @param middleString String between the two values
     * @param postString   String after the values
     * @param refactor     potential value for refactoring
     * @return pair of two doubles if possible otherwise null
     */
    private Pair<Double, Double> parsePairDouble(String preString, String middleString, String postString, double refactor) {
        // Requires the three markers in order. For "RR: 120/80 mm Hg", "120" and "80" are taken,
        // giving Pair(120.0, 80.0).
        if (Pattern.compile(preString + ".*" + middleString + ".*" + postString).matcher(string).find()) {

            String[] split = string.split(preString);
            String start = split[1];

            // THIS IS THE ACTUAL VALUE WE WANT TO SAVE
            String groesse1 = start.substring(0, start.indexOf(middleString));
            String groesse2 = start.substring(start.indexOf(middleString) + middleString.length(), start.indexOf(postString));

            // Try to parse as double
            Double size1;
            try {
                size1 = Double.parseDouble(groesse1.replace(",", ".")) * refactor;
            } catch (Exception e) {
                LOG.warn("Could not parse {} to double", groesse1, string);
                return null;
            }
            Double size2;
            try {
                size2 = Double.parseDouble(groesse2.replace(",", ".")) * refactor;
            } catch (Exception e) {
                LOG.warn("Could not parse {} to double", groesse2, string);
                return null;
            }

            // Both sizes should be not null
            if (!isNullOrEmpty(size1) && !isNullOrEmpty(size2)) {
                Pair<Double, Double> pair = Pair.with(size1, size2);
                return pair;
            }

        } else {
            LOG.error("String {} does not contain '{}' and/or '{}' and/or '{}' in the correct order. Cannot parse to double", string, preString, middleString, postString);
        }
        // Any failure returns null, which leaves the element's value null so parseString drops it.
        return null;
    }

    /**
     * Parses from the most unfiltered string "Gewicht: .* kg" to Koerpergewicht observation element with a mapped
     * double value in kg
     *
     * @return Koerpergewicht Observation Element
     */
    protected ObservationElement parseGewicht1() {
        // A refactor of 1.0 keeps the value in the unit written in the text.
        Double groesse = parseDouble("Gewicht: ", " kg", 1.0);
        LOG.debug("parsed {} kg from string {}", groesse, string);
        return new ObservationElement(id, CollectionEnums.ObservationType.KOERPERGEWICHT, groesse);
    }

    /**
     * Parses from the most unfiltered string "Größe: .* cm" to Koerpergroesse observation element with a mapped double
     * value in cm
     *
     * @return Koerpergroesse Observation Element
     */
    protected ObservationElement parseGroesse1() {
        Double groesse = parseDouble("Gr\u00f6\u00dfe: ", " cm", 1.0);
        return new ObservationElement(id, CollectionEnums.ObservationType.KOERPERGROESSE, groesse);
    }

    /**
     * Parses from the most unfiltered string "Hueftumfang: .* cm" to Hueftumfang observation element with a mapped double
     * value in cm
     *
     * @return Hueftumfang Observation Element
     */
    protected ObservationElement parseHueftumfang1() {
        Double groesse = parseDouble("Hueftumfang: ", " cm", 1.0);
        return new ObservationElement(id, CollectionEnums.ObservationType.HUEFTUMFANG, groesse);
    }

    /**
     * Parses from the most unfiltered string "Bauchumfang: .* cm" to Bauchumfang observation element with a mapped double
     * value in cm
     *
     * @return Bauchumfang Observation Element
     */
    protected ObservationElement parseBauchumfang1() {
        Double groesse = parseDouble("Bauchumfang: ", " cm", 1.0);
        return new ObservationElement(id, CollectionEnums.ObservationType.BAUCHUMFANG, groesse);
    }

    /**
     * Parses from the most unfiltered string "KU: .* cm" to Kopfumfang observation element with a mapped double
     * value in cm
     *
     * @return Kopfumfang Observation Element
     */
    protected ObservationElement parseKopfumfang1() {
        Double groesse = parseDouble("KU: ", " cm", 1.0);
        return new ObservationElement(id, CollectionEnums.ObservationType.KOPFUMFANG, groesse);
    }

    /**
     * Parses from the most unfiltered string "Kopfumfang: .* cm" to Kopfumfang observation element with a mapped double
     * value in cm
     *
     * @return Kopfumfang Observation Element
     */
    protected ObservationElement parseKopfumfang2() {
        Double groesse = parseDouble("Kopfumfang: ", " cm", 1.0);
        return new ObservationElement(id, CollectionEnums.ObservationType.KOPFUMFANG, groesse);
    }

    /**
     * Parses from the most unfiltered string "Temperatur: .* °C" to Koerpertemperatur observation element with a mapped double
     * value in °C
     *
     * @return Koerpertemperatur Observation Element
     */
    protected ObservationElement parseTemperatur1() {
        Double groesse = parseDouble("Temperatur: ", " °C", 1.0);
        return new ObservationElement(id, CollectionEnums.ObservationType.KOERPERTEMPERATUR, groesse);
    }

    /**
     * Parses from the most unfiltered string "Temp: .* °C" to Koerpertemperatur observation element with a mapped double
     * value in °C
     *
     * @return Koerpertemperatur Observation Element
     */
    protected ObservationElement parseTemperatur2() {
        Double groesse = parseDouble("Temp: ", " °C", 1.0);
        return new ObservationElement(id, CollectionEnums.ObservationType.KOERPERTEMPERATUR, groesse);
    }

    /**
     * Parses to a Raucherstatus observation element with a mapped double value
     *
     * @return Raucherstatus Observation Element
     */
    protected ObservationElement parseRaucher1() {
        Double groesse = parseDouble("TODO: ", " cm", 1.0);
        return new ObservationElement(id, CollectionEnums.ObservationType.RAUCHERSTATUS, groesse);
    }

    /**
     * Parses from the most unfiltered string "Puls: .* 1/min" to Puls observation element with a mapped double
     * value in 1/min
     *
     * @return Puls Observation Element
     */
    protected ObservationElement parsePuls1() {
        Double groesse = parseDouble("Puls: ", string.contains(" 1/min") ? " 1/min" : "/min", 1.0);
        LOG.debug("parsed puls {} /min from string {}", groesse, string);
        return new ObservationElement(id, CollectionEnums.ObservationType.PULS, groesse);
    }

    /**
     * Parse Sauerstoffsaettigung as a pair of two doubles
     *
     * @return Sauerstoffsaettigung Observation Element holding a Pair<Double, Double>
     */
    protected ObservationElement parseSauerstoffsaettigung1() {
        Pair<Double, Double> pair = parsePairDouble("Pulsoximetrie: ", "|", " TODO", 1.0);
        return new ObservationElement(id, CollectionEnums.ObservationType.SAUERSTOFFSAETTIGUNG, pair);
    }


    /**
     * Parses from the most unfiltered string "RR: .* / .* mm Hg" to Blutdruck observation element with a mapped double
     * value in mmHg
     *
     * @return Blutdruck Observation Element
     */
    protected ObservationElement parseBlutdruck1() {
        Pair<Double, Double> pair = parsePairDouble("RR: ", "/", " mm Hg", 1.0);
        if (pair != null) {
            LOG.debug("parsed Blutdruck {} mmHg and {} mm Hg from string {}", pair.getValue0(), pair.getValue1(), string);
        }
        return new ObservationElement(id, CollectionEnums.ObservationType.BLUTDRUCK, pair);
    }

    /**
     * Adds eigenbefund if the text couldn't be parsed with any other logic
     */
    protected ObservationElement addEigenbefund() {
        return new ObservationElement(id, CollectionEnums.ObservationType.FREE, string);
    }

    /**
     * Looks up only methods declared in this class with no parameters, matched by exact name.
     */
    private Method addMethod(String methodName) {
            try {
                Method method = ParsingLogicNew.class.getDeclaredMethod(methodName);
                return method;
            } catch (NoSuchMethodException e) {
                ParsingLogicNew.LOG.error("Cannot find method {}.", methodName);
                throw new RuntimeException(e);
            } catch (SecurityException e) {
                ParsingLogicNew.LOG.error("Cannot find method {}.", methodName);
                throw new RuntimeException(e);
            }
    }
}
