package utility;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collector;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utility.functionalInterfaces.IIsEmpty;

/**
 * Static helpers for reflection, null and empty checks, and string, date and collection
 * conversion. isParseableToDouble and the three filterOut methods are instance methods and need an
 * object.
 */
@SuppressWarnings("PMD.ExcessiveMethodLength")
public class UtilityMethods {
    private static final Logger LOG = LoggerFactory.getLogger(UtilityMethods.class);
    /**
     * Read once when the class loads.
     */
    private static final String NEWLINE = System.getProperty("line.separator");

    /**
     * Returns the first declared method with that name. Overloads are not told apart,
     * getDeclaredMethods has no defined order, and inherited methods are not searched. Returns
     * null when none matches.
     */
    public static Method findMethod(final String methodName, final Class<?> clazz) {
        final Method[] methods = clazz.getDeclaredMethods();

        for (final Method method : methods) {
            if (method.getName().contentEquals(methodName)) {
                return method;
            }
        }
        return null;
    }

    public static Method findMethodOrThrowException(final String methodName, final Class<?> clazz) {

        final Method method = findMethod(methodName, clazz);
        if (method == null) {
            LOG.error("Could not find method {} in class {}", methodName, clazz);
            throw new RuntimeException();
        }
        return method;
    }

    /**
     * Calls every declared method with no arguments, in the unspecified getDeclaredMethods order.
     * One method that takes parameters or is not accessible makes the whole call throw.
     */
    public static List<Object> invokeAllDeclaredMethods(final Class<?> clazz, final Object instance) {

        final Method[] methods = clazz.getDeclaredMethods();
        final List<Object> objectList = new ArrayList<Object>();
        for (final Method method : methods) {
            final Object object = invokeMethod(instance, method);
            objectList.add(object);
        }
        return objectList;
    }

    /**
     * The varargs are the argument values passed to the method. Each reflection failure is logged
     * and rethrown as a RuntimeException, and for InvocationTargetException the cause is logged
     * too.
     */
    public static Object invokeMethod(
            final Object instance,
            final Method method,
            final Object... classesOfParameters) {
        try {
            final Object retrunObject = method.invoke(instance, classesOfParameters);
            return retrunObject;
        }
        catch (final IllegalAccessException e) {
            LOG.error("Cannot invoke method {} using instance {} of class {} with parameters {}",
                      method.getName(),
                      instance,
                      instance == null ? null : instance.getClass(),
                      classesOfParameters);
            throw new RuntimeException(e);
        }
        catch (final IllegalArgumentException e) {
            LOG.error("Cannot invoke method {} using instance {} of class {} with parameters {}",
                      method.getName(),
                      instance,
                      instance == null ? null : instance.getClass(),
                      classesOfParameters);
            throw new RuntimeException(e);
        }
        catch (final InvocationTargetException e) {
            LOG.error("Cannot invoke method {} using instance {} of class {} with parameters {} and the reason is {}",
                      method.getName(),
                      instance,
                      instance == null ? null : instance.getClass(),
                      classesOfParameters,
                      e.getCause());
            throw new RuntimeException(e);
        }
    }

    /**
     * Every reflective failure is logged with the arguments and rethrown wrapped in a
     * RuntimeException.
     */
    public static Object createInstance(final Constructor<?> ctor, final Object... parameters) {
        try {
            final Object instance = ctor.newInstance(parameters);
            return instance;
        }
        catch (final InstantiationException e) {
            LOG.error("Cannot create instance with constructor {} and arguments {}",
                      ctor,
                      UtilityMethods.convertArrayToListing(parameters, ", "));
            throw new RuntimeException(e);
        }
        catch (final IllegalAccessException e) {
            LOG.error("Cannot create instance with constructor {} and arguments {}",
                      ctor,
                      UtilityMethods.convertArrayToListing(parameters, ", "));
            throw new RuntimeException(e);
        }
        catch (final IllegalArgumentException e) {
            LOG.error("Cannot create instance with constructor {} and arguments {}",
                      ctor,
                      UtilityMethods.convertArrayToListing(parameters, ", "));
            throw new RuntimeException(e);
        }
        catch (final InvocationTargetException e) {
            LOG.error("Cannot create instance with constructor {} and arguments {}",
                      ctor,
                      UtilityMethods.convertArrayToListing(parameters, ", "));
            throw new RuntimeException(e);
        }
    }

    /**
     * getConstructor finds only public constructors whose parameter types match exactly.
     */
    public static Constructor<?> createConstructor(final Class<?> clazz, final Class<?>... classesOfParameters) {
        try {
            final Constructor<?> ctor = clazz.getConstructor(classesOfParameters);
            return ctor;

        }
        catch (final NoSuchMethodException e) {
            LOG.error("Cannot create constructor for class {} with parameters {}",
                      clazz.getName(),
                      UtilityMethods.convertArrayToListing(classesOfParameters, ", "));
            throw new RuntimeException(e);
        }
        catch (final SecurityException e) {
            LOG.error("Cannot create constructor for class {} with parameters {}",
                      clazz.getName(),
                      UtilityMethods.convertArrayToListing(classesOfParameters, ", "));
            throw new RuntimeException(e);
        }

    }

    public static Object createInstanceAndConstructor(final Class<?> clazz, final Object... parameters) {

        // The constructor is looked up by the runtime classes of the arguments. The target needs a
        // public constructor declared with exactly those types: an Integer argument does not match
        // an int or Number parameter, and an ArrayList does not match a List parameter. A null
        // argument fails with a NullPointerException.
        final Class<?>[] classArray = new Class<?>[parameters.length];
        int counter = 0;
        for (final Object object : parameters) {
            classArray[counter++] = object.getClass();
        }

        final Constructor<?> ctor = createConstructor(clazz, classArray);
        final Object instance = createInstance(ctor, parameters);
        return instance;
    }

    public static String encodeClassToString(final Object object, String identifier) {
        // A null or empty identifier falls back to the fully qualified class name.
        if (UtilityMethods.isNullOrEmpty(identifier)) {
            identifier = object.getClass().getName();
        }
        final MyStringBuilder sb = new MyStringBuilder(identifier);
        // getDeclaredFields covers only this class, not superclasses, and includes static fields.
        // Each value is read through its getter.
        final Field[] fields = object.getClass().getDeclaredFields();

        for (final Field field : fields) {
            final String name = field.getName();
            final Object value = obtainFieldValue(object, name);
            sb.add(name, value);
        }

        return sb.toString();
    }

    /**
     * Zero numbers and fields without a readable getter count as empty, so an object whose fields
     * are all 0 yields true.
     */
    public static boolean allVariablesAreNullOrEmpty(final Object object) {
        final Field[] fields = object.getClass().getDeclaredFields();

        for (final Field field : fields) {
            final Object value = obtainFieldValue(object, field.getName());
            if (!isNullOrEmpty(value)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads through the JavaBeans getter for the name (getX, or isX for boolean), not the field
     * itself. A field without a getter, or a getter that throws, yields null, which cannot be told
     * apart from a null value.
     */
    @Nullable public static Object obtainFieldValue(final Object instance, final String fieldName) {
        try {
            final Object value = new PropertyDescriptor(fieldName, instance.getClass(),
                                                        "is" + capitalize(fieldName), null)
                    .getReadMethod()
                    .invoke(instance);
            return value;
        }
        catch (IllegalAccessException |
               IllegalArgumentException |
               InvocationTargetException |
               IntrospectionException e) {
            LOG.error("Cannot find getter method for parameter {} in class {}. Return null",
                      fieldName,
                      instance.getClass());
            e.printStackTrace();
            return null;
        }

    }

    private static String capitalize(final String name) {
        return isNullOrEmpty(name)
                ? name
                : name.substring(0, 1).toUpperCase(Locale.ENGLISH) + name.substring(1);
    }

    public static <X extends Object> void doForEachElement(final
                                                           Iterable<X> iterable,
                                                           final Consumer<X> consumer) {
        // Skips a null iterable and any element that is null, empty or zero, so Integers [0, 1, 2]
        // pass only 1 and 2 to the consumer.
        if (!isNullOrEmpty(iterable)) {
            for (final X x : iterable) {
                if (!isNullOrEmpty(x)) {
                    consumer.accept(x);
                }
            }
        }
    }

    /**
     * The text goes only to the given logger. The RuntimeException carries no message.
     */
    public static void assertNotNull(final Object object, final Logger logger, final String text) {
        if (object == null) {
            logger.error(text);
            throw new RuntimeException();
        }
    }

    public static void assertAtLeastOneNotNull(
            final Logger logger,
            final String text,
            final Object... objects) {
        // Also throws when every object is merely empty, e.g. "" or 0, and when no objects are
        // given at all.
        if (areAllNullOrEmpty(objects)) {
            logger.error(text);
            throw new RuntimeException();
        }
    }

    public static void assertNotEmpty(
            final Logger logger,
            final String text,
            final Collection<?> collection) {
        // A null collection fails with a NullPointerException, not the logged RuntimeException.
        if (collection.isEmpty()) {
            logger.error(text);
            throw new RuntimeException();
        }
    }

    @Nullable public static Date convertStringToDate(final String stringDate, final String format) {
        if (!UtilityMethods.isNullOrEmpty(stringDate) && !UtilityMethods.isNullOrEmpty(format)) {
            // Locale.GERMAN decides month and weekday names in the pattern, e.g. MMMM parses
            // German month names. Parse failures are logged and give null.
            final SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.GERMAN);
            try {
                final Date date = formatter.parse(stringDate);
                return date;
            }
            catch (final ParseException e) {
                e.printStackTrace();
                LOG.error(
                        "Could not convert string '{}' to actual date datatype when using the "
                                + "format {}!!!",
                        stringDate,
                        format);
                return null;
            }
        }
        else {
            return null;
        }
    }

    @Nullable public static String convertDateToString(final Date date, final String format) {
        if (!UtilityMethods.isNullOrEmpty(date) && !UtilityMethods.isNullOrEmpty(format)) {

            final SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.GERMAN);
            final String stringDate = formatter.format(date);
            return stringDate;
        } else {
            LOG.debug("Date ({}) of format ({}) is null. Cannot convert to string!!", date, format);
        }
        return null;
    }

    public static String convertDateToStringDefault(final Date date) {
        return convertDateToString(date, "yyyy-MM-dd, HH:mm:ss");
    }

    @Nullable public static Date convertIntegerToDate(Integer integer) {
        if (!isNullOrEmpty(integer)) {
            // Years below 100 are taken as years after 2000, so 5 becomes 2005. Zero counts as
            // empty and returns null.
            if (integer < 100) {
                integer = integer + 2000;
            }
            // Month 0 is January, so the result is January 1st of that year at midnight in the
            // default time zone.
            return new GregorianCalendar(integer, 0, 1).getTime();
        } else {
            return null;
        }
    }

    /**
     * Erstellt einen Timestamp des heutigen Tages im gewünschten Format und liefert ihn zurück.
     *
     * @param format in dem der Timestamp dargestellt werden soll.
     *
     * @return Timestamp als String in gewünschten Format.
     */
    public static String createTimestampString(final String format) {
        if (isNullOrEmpty(format)) {
            LOG.error("No format specified. Cannot created timestamp. Implementation error");
            throw new RuntimeException();
        }
        // Unlike the converters above, this uses the default locale.
        final String timestamp = new SimpleDateFormat(format).format(new Date());
        return timestamp;
    }

    @Nullable public static String convertBase64ToString(final byte[] byteArray) {
        // Encodes the bytes as Base64 text. An empty array gives an empty string.
        if (byteArray != null)
            return Base64.encodeBase64String(byteArray);
        else {
            return null;
        }
    }

    @Nullable public static byte[] convertStringToBase64(final String string) {
        if (!UtilityMethods.isNullOrEmpty(string)) {
            // Decodes Base64 text into bytes. Empty input gives null, not an empty array.
            return Base64.decodeBase64(string);
        } else {
            return null;
        }
    }

    public static boolean isNullOrEmpty(final String string) {
        return ((string == null) || string.isEmpty());
    }

    public static boolean isNullOrEmpty(final Collection<?> collection) {
        return ((collection == null) || collection.isEmpty());
    }

    public static boolean isNullOrEmpty(final Map<?, ?> map) {
        return ((map == null) || map.isEmpty());
    }

    public static boolean isNullOrEmpty(final IIsEmpty isEmpty) {
        return ((isEmpty == null) || isEmpty.isEmpty());
    }

    /**
     * Zero of any Number type counts as empty, so 0, 0L, 0.0 and -0.0 all return true.
     */
    public static boolean isNullOrEmpty(final Number number) {
        return ((number == null) || (number.floatValue() == 0));
    }

    public static boolean isNullOrEmpty(final int integer) {
        return (integer == 0);
    }

    /**
     * Dispatches on the runtime class. Null, empty collections, maps and strings, and numbers
     * equal to zero count as empty. Every other object counts as non-empty, including Boolean,
     * arrays and IIsEmpty implementations passed as Object. Generic and varargs callers land here,
     * so zero numbers are treated like null throughout the class.
     */
    public static boolean isNullOrEmpty(final Object object) {
        if (object == null) {
            return true;
        } else if (Collection.class.isAssignableFrom(object.getClass()))  {
            return isNullOrEmpty((Collection<?>) object);
        } else if (String.class.isAssignableFrom(object.getClass())) {
            return isNullOrEmpty((String) object);
        } else if (Map.class.isAssignableFrom(object.getClass())) {
            return isNullOrEmpty((Map<?, ?>) object);
        } else if (Number.class.isAssignableFrom(object.getClass())) {
            return isNullOrEmpty((Number) object);
        } else {
            return false;
        }
    }

    /**
     * Ist true wenn der Array null oder enthält keine Elemente sind.
     *
     * @param objectArray Array ist eine Liste mit Objekten.
     *
     * @return true, wenn die Liste leer oder null ist, ansonsten false.
     */
    public static boolean isNullOrEmpty(final Object[] objectArray) {
        return ((objectArray == null) || (objectArray.length == 0));
    }

    /**
     * Überprüft ob alle Objekte leer oder null sind.
     *
     * @param objects Beliebig viele Objekte die geprüft werden sollen.
     *
     * @return Gibt true zurück wenn alle Elemente null oder leer sind, ansonsten false.
     */
    public static boolean areAllNullOrEmpty(final Object... objects) {
        // No arguments yield true.
        for (final Object object : objects) {
            if (!isNullOrEmpty(object)) {
                return false;
            }
        }
        return true;
    }

    public static boolean areNullOrEmptyUsingStream(final Object... objects) {
        // Gives the same result as areAllNullOrEmpty. The method reference resolves to the Object
        // overload.
        return Stream.of(objects).allMatch(UtilityMethods::isNullOrEmpty);
    }

    public static boolean oneOrMoreVariablesAreNullOrEmpty(final Object... objects) {
        // No arguments yield false.
        for (final Object object : objects) {
            if (isNullOrEmpty(object)) {
                return true;
            }
        }
        return false;
    }

    /**
     *  False wenn null, sonst true/false
     *
     * @param bool Bedingung die geprüft werden soll.
     *
     * @return True, wenn die Bedingung nicht leer ist und entspricht.
     */
    public static boolean isTrue(final Boolean bool) {
        // Boolean matches none of the empty types, so this is false for null and otherwise the
        // value itself.
        if (!isNullOrEmpty(bool) && bool) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isParseableToDouble(final String string) {
        if (!UtilityMethods.isNullOrEmpty(string)) {
            try {
                // Double.parseDouble also accepts "NaN", "Infinity", surrounding whitespace and
                // suffixes such as "1d", so these all count as parseable.
                Double.parseDouble(string);
                return true;
            }
            catch (final Exception e) {
                return false;
            }
        } else {
            return false;
        }
    }

    @Nullable public static Integer parseInteger(final String string) {
        try {
            // Any failure gives null: null input, non-numbers and values outside the int range
            // such as "2147483648".
            return Integer.parseInt(string);
        }
        catch (final Exception e) {
            return null;
        }
    }

    @Nullable public static Double parseDouble(final String string) {
        try {
            return Double.parseDouble(string);
        }
        catch (final Exception e) {
            return null;
        }
    }

    /** Führt nur die Funktion aus, wenn keins der Elemente null oder leer ist. */
    public static void doIfNotNullOrEmpty(final Runnable function, final Object... objects) {
        // Runs only when no argument is null, empty or zero. With no arguments at all it runs.
        if(!oneOrMoreVariablesAreNullOrEmpty(objects)){
            function.run();
        }
    }

    /** Führt nur die Funktion aus, wenn das übergebene Element nicht null oder leer ist. */
    public static <K,T> T doIfNotNullOrEmpty(final Function<K, T> function, final K k) {
        // Returns null when skipped, which callers cannot tell apart from a null result of the
        // function.
        if(!isNullOrEmpty(k)){
            return function.apply(k);
        }
        return null;
    }


    /**
     * Erstellt einen String aus den Objekt im Array und den Trennwerten.
     * Eignet sich nicht für Listen oder Mengen.
     *
     * @param objectArray Array gleichen Typs mit den Objekten.
     * @param delimiter String mit dem die Objekte getrennt werden sollen.
     *
     * @return Zusammengesetzter String aus Objekten im Array und der Trennzeichen.
     */
    public static String convertArrayToListing(final Object[] objectArray, final String delimiter) {
        if (!isNullOrEmpty(objectArray) && !isNullOrEmpty(delimiter)) {
            final StringBuilder sb = new StringBuilder();
            for (final Object object : objectArray) {
                sb.append(object).append(delimiter);
            }
            // Removes the trailing delimiter: [a, b] with ", " builds "a, b, " (6 chars), cut by 2
            // to "a, b". Null elements appear as "null".
            sb.setLength(Math.max(sb.length() - delimiter.length(), 0));
            return sb.toString();
        }
        else {
            LOG.warn("Obtained an empty or null array! Thus, returned an empty string...");
            return "";
        }
    }

    /**
     * From a string list a string will be created with the "delimiter" between the non-empty
     * elements, enclosed by "start" and "stop".
     *
     * @param  stringList with strings values, which should define the new list
     * @param  delimiter  has between the elements
     * @param  start the starting sign of the detail list.
     * @param  stop  the ending sign of the detail list.
     * @return string with the joined elements, empty if the list or the delimiter is null or empty
     */
    public static String convertListToListing(
            final List<String> stringList,
            final String delimiter,
            final String start,
            final String stop) {
        if (isNullOrEmpty(stringList) || isNullOrEmpty(delimiter)) {
            LOG.warn("Obtained an empty or null list! Thus, returned an empty string...");
            return "";
        } else {
            final StringBuilder sb = new StringBuilder(start);
            for (final String string : stringList) {
                // Null and empty strings are skipped so no doubled delimiters appear: [a, "", b]
                // with "," gives "a,b" between start and stop.
                if (!isNullOrEmpty(string)) {
                    sb.append(string).append(delimiter);
                }
            }

            sb.setLength(Math.max(sb.length() - delimiter.length(), start.length()));
            sb.append(stop);
            return sb.toString();
        }
    }

    /**
     * Konvertiert eine beliebige Liste mit Elementen vom Typ T in einen String.
     * Dabei wird das übergebene Converter verwendet um den String zu erstellen.
     * Der String beinhaltet die Elemente mit ", " als Trennzeichen.
     * 
     * @param list beliebige Liste mit Elementen.
     * @param converter mit dem aus den Elementen ein String erstellt wird.
     *
     * @return leerer String wenn die Liste null oder leer ist, sonst der zusammengesetzte String.
     */
    @Nullable public static <T> String convertAnyListToString(final List<T> list,
                                                              final Function<T, String> converter) {
        return convertAnyListToString(list, ", ", converter);
    }

    /**
     * Konvertiert eine beliebige Liste mit Elementen vom Typ T in einen String.
     * Dabei wird das übergebene Converter verwendet um den String zu erstellen.
     * Der String beinhaltet die Elemente mit dem Trennzeichen (delimiter) getrennt.
     *
     * @param list beliebige Liste mit Elementen.
     * @param converter mit dem aus den Elementen ein String erstellt wird.
     * @param delimiter mit dem die Elemente getrennt werden sollen.
     *
     * @return leerer String wenn die Liste oder das Trennzeichen null oder leer ist, sonst der
     *         zusammengesetzte String.
     */
    @Nullable public static <T> String convertAnyListToString(final List<T> list,
                                                              final String delimiter,
                                                              final Function<T, String> converter) {
        if (isNullOrEmpty(list) || isNullOrEmpty(delimiter)) return "";
        final StringBuilder sb = new StringBuilder();
        // Elements are not filtered, and a null converter result is appended as "null".
        list.forEach(t -> sb.append(converter.apply(t)).append(delimiter));
        sb.setLength(Math.max(sb.length() - delimiter.length(), 0));
        return sb.toString();
    }

    /**
     * From a string list a string will be created with the "delimiter" between the non-empty
     * elements.
     *
     * @param  stringList with strings values, which should define the new list
     * @param  delimiter  has between the elements
     *
     * @return string with the joined elements
     */
    public static String convertListToListing(final List<String> stringList, final String delimiter) {
        return convertListToListing(stringList, delimiter, "", "");
    }

    /**
     * Splits a string at the delimiter (a regular expression) into a list of the non-empty parts.
     *
     * @param listing the string to split
     * @param delimiter has between the elements
     *
     * @return list with string elements without the delimiter, null if a parameter is null or empty
     */
    @Nullable public static List<String> convertListingToList(
            final String listing,
            final String delimiter) {
        if (!isNullOrEmpty(listing) && !isNullOrEmpty(delimiter)) {
            // split takes a regular expression, so a delimiter like "." or "|" must be escaped.
            // Empty parts are dropped: "a,,b" split at "," gives [a, b].
            final String[] stringArray = listing.split(delimiter);
            return createStringArrayList(stringArray);
        } else {
            return null;
        }
    }

    /**
     * Splits a string at the delimiter (a regular expression) into a set of the non-empty parts.
     *
     * @param listing the string to split
     * @param delimiter has between the elements
     *
     * @return set with string elements without the delimiter, null if a parameter is null or empty
     */
    @Nullable public static Set<String> convertListingToSet(
            final String listing,
            final String delimiter) {
        if (!isNullOrEmpty(listing) && !isNullOrEmpty(delimiter)) {
            // Splits the same way as the list variant. Duplicates collapse and the set has no
            // order.
            final String[] stringArray = listing.split(delimiter);
            return createStringHashSet(stringArray);
        } else {
            return null;
        }

    }

    @Nullable public static String concatenateString(final String delimiter, final String... strings) {
        if (!isNullOrEmpty(delimiter) && !isNullOrEmpty(strings)) {
            final StringBuilder sb = new StringBuilder();
            for (final String string : strings) {
                // Null and empty strings are skipped. If all are skipped the result is "", while
                // an empty delimiter or no strings at all gives null.
                if (!isNullOrEmpty(string)) {
                    sb.append(string).append(delimiter);
                }
            }
            sb.setLength(Math.max(sb.length() - delimiter.length(), 0));
            return sb.toString();
        } else {
            return null;
        }
    }

    public static <T, C extends Collection<T>> C addToCollection(
            final C collection,
            final T[] array) {
        for (final T t : array) {
            // Elements that isNullOrEmpty(Object) reports as empty are left out, including "",
            // empty collections and zero numbers, so the result can be smaller than the array.
            if (!isNullOrEmpty(t)) {
                collection.add(t);
            }
        }
        return collection;
    }

    public static <T> ArrayList<T> createArrayList(final T[] array) {
        // The array length is only an upper bound for the capacity, since empty elements are
        // skipped.
        return addToCollection(new ArrayList<T>(array.length), array);
    }

    public static <T> HashSet<T> createHashSet(final T[] array) {
        return addToCollection(new HashSet<T>(array.length), array);
    }

    public static List<String> createStringArrayList(final String... array) {
        return createArrayList(array);
    }

    public static Set<String> createStringHashSet(final String... array) {
        return createHashSet(array);
    }

    public static <T, K> List<K> convertListType(
            final Collection<T> list,
            final Function<T, K> converter) {
        return convertCollectionType(list, converter, Collectors.toList(), new ArrayList<>());
    }

    public static <T, K> Set<K> convertSetType(
            final Collection<T> set,
            final Function<T, K> converter) {
        return convertCollectionType(set, converter, Collectors.toSet(), new HashSet<>());
    }

    public static <T,K,C extends Collection<K>> C convertCollectionType(
            final Collection<T> collection,
            final Function<T, K> converter,
            final Collector<K, ?, C> collector,
            final C alternative) {

        // The functional arguments fail this check only when null, because lambdas are never empty
        // objects. A null or empty collection yields the given alternative itself.
        if (oneOrMoreVariablesAreNullOrEmpty(collection, converter, collector)) return alternative;

        // Empty elements are removed before conversion, so the converter never sees null. Its own
        // results are not filtered.
        return collection.stream()
                .filter(t -> !isNullOrEmpty(t))
                .map(converter)
                .collect(collector);
    }


    public static <T, K> List<K> filterListAndConvertType(
            final Collection<T> set,
            final Predicate<T> filter,
            final Function<T, K> converter) {
        return filterCollectionAndConvertType(set, filter, converter, Collectors.toList(), new ArrayList<>());
    }

    public static <T, K> Set<K> filterSetAndConvertType(
            final Collection<T> set,
            final Predicate<T> filter,
            final Function<T, K> converter) {
        return filterCollectionAndConvertType(set, filter, converter, Collectors.toSet(), new HashSet<>());
    }

    public static <T, K, C extends Collection<K>> C filterCollectionAndConvertType(
            final Collection<T> collection,
            final Predicate<T> filter,
            final Function<T, K> converter,
            final Collector<K, ?, C> collector,
            final C alternative) {

        if (oneOrMoreVariablesAreNullOrEmpty(collection, filter, converter, collector)) return alternative;

        final Predicate<T> notNull = t -> !isNullOrEmpty(t);

        // and() short-circuits, so the caller's filter only sees elements that passed the
        // null/empty check.
        return collection.stream()
                .filter(notNull.and(filter))
                .map(converter)
                .collect(collector);
    }

    /**
     * Methode die einen Pfad zusammensetzt und diesen mit mkdirs erstellt.
     * @param path Pfad in dem der Ordner erstellt werden soll.
     * @param name Name des Ordners, falls bereits existiert, so passiert nichts.
     * @return Pfad unter dem dann der neue Ordner steht.
     */
    public static String createFolder(final String path, final String name){
        // Always joins with "/", even when path already ends with one.
        final String fullPath = path + "/" + name;
        return createFolder(fullPath);
    }

    public static String createFolder(final String fullPath){
        final File folder = new File(fullPath);
        if(!folder.exists()){
            // The result of mkdirs is not checked, so the path is returned whether or not the
            // folder could be created.
            folder.mkdirs();
        }
        return fullPath;
    }

    public static String obtainFolderPath(final String fullPath){
        // Drops the last segment and prefixes each remaining one with "/": "a/b/c.txt" gives
        // "/a/b", and a path without "/" gives "".
        final String[] array = fullPath.split("/");
        String folderPath = "";
        for (int i = 0; i < array.length - 1; i++){
            folderPath = folderPath + "/" + array[i];
        }
        return folderPath;
    }

    public static double round(double value, int places) {
        if (places < 0) throw new IllegalArgumentException();
        // Going through Double.toString rounds the decimal text the double prints as, so 2.675 at
        // 2 places gives 2.68. Built from the double directly, the BigDecimal would hold
        // 2.67499... and give 2.67.
        BigDecimal bd = new BigDecimal(Double.toString(value));
        // HALF_UP rounds ties away from zero: 2.5 becomes 3 and -2.5 becomes -3.
        bd = bd.setScale(places, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }

    /**
     * Liefert den Zeilenumbruch des Systems, ermittelt über System.getProperty("line.separator").
     *
     * @return String mit den Symbolen, die einen Zeilen Umbruch darstellen.
     */
    public static String getNewLineSeparator() {

        return NEWLINE;
    }

    /**
     * Sucht nach allen Dateien mit den angegebenen Endungen in einem Ordner und allen Unterordnern
     * und gibt ihre Pfade in einem String Set zurück.
     *
     * @param directoryPath String mit dem Pfad in welchem gesucht werden soll.
     *
     * @return String Set mit allen Paths zu den einzelnen Dateien.
     */
    public static Set<String> findFilePaths(final String directoryPath, final String[] extension) {
        final Set<String> pathSet = new HashSet<>();
        final File directory = new File(directoryPath);
        // Extensions are given without the dot, e.g. "txt", and null means all files. true
        // searches subdirectories. The returned set is never null.
        final Collection<File> fileCollection = FileUtils.listFiles(directory, extension, true);
        if (isNullOrEmpty(fileCollection)) {
            LOG.warn("Could not find any files! Probably the path ({}) is incorrect", directory);
        }
        else{

            fileCollection.forEach(file -> pathSet.add(file.getAbsolutePath()));
        }
        return pathSet;
    }


    public static String findMimeType(final byte[] byteArray) {

        // guessContentTypeFromStream needs a stream that supports mark and reset, which
        // ByteArrayInputStream does. A null array fails with a NullPointerException.
        final InputStream is = new ByteArrayInputStream(byteArray);
        String mimeType = "";
        try {
            // Returns null for unrecognised content. The empty string remains only if reading
            // throws.
            mimeType = URLConnection.guessContentTypeFromStream(is);
        }
        catch (final IOException e) {
            e.printStackTrace();
        }
        return mimeType;
    }

    public Double filterOutGewicht(final String string) {
        // Text without the label and unit ends in the RuntimeException below. A non-numeric value
        // between them throws NumberFormatException.
        if (string.matches(".*Gewicht:.*kg.*")) {
            // "Gewicht:" is 8 characters, so +9 also skips one separator after the label, and -1
            // drops one character before "kg". Example: "Gewicht: 3,5 kg" yields "3,5", read as
            // 3.5 once the comma becomes a dot.
            final String gewicht = string.substring(string.indexOf("Gewicht:") + 9,
                                         string.indexOf("kg") - 1);
            final Double weight = Double.parseDouble(gewicht.replace(",", "."));
            return weight;
        }
        LOG.error("could not parse String: {} to Gewicht of type Doulbe", string);
        throw new RuntimeException();

    }

    public Double filterOutGroesse(final String string) {
        if (string.matches(".*Größe:.*cm.*")) {
            // "Größe:" is 6 characters, so +7 and -1 skip one separator on each side. Example:
            // "Größe: 52,5 cm" yields 52.5.
            final String groesse = string.substring(string.indexOf("Größe:") + 7, string.indexOf("cm")
                                                                                      - 1);
            final Double size = Double.parseDouble(groesse.replace(",", "."));
            return size;
        }
        LOG.error("could not parse String: {} to Koerpergroesse of type Doulbe", string);
        throw new RuntimeException();
    }

    public Double filterOutKopfumfang(final String string) {
        if (string.matches(".*KU:.*cm.*")) {
            // "KU:" is 3 characters, so +4 and -1 skip one separator on each side. Example: "KU:
            // 35 cm" yields 35.0.
            final String groesse = string.substring(string.indexOf("KU:") + 4, string.indexOf("cm") - 1);
            final Double size = Double.parseDouble(groesse.replace(",", "."));
            return size;
        }
        LOG.error("could not parse String: {} to Kopfumfang of type Doulbe", string);
        throw new RuntimeException();
    }

}
