package utility.functionalInterfaces;

import java.lang.reflect.Field;

import utility.HapiMethods;
import utility.MyStringBuilder;
import utility.UtilityMethods;

/**
 * A generic interface to apply functions (lambdas) to all fields in a class.
 * This interface is trying to abstract the reflection mechanism, when dealing with classes.
 */
@FunctionalInterface
public interface IForAllFieldsInClass<T> {
    /**
     * Function to be called for all fields
     *
     * @param t     the accumulated value so far
     * @param field the instance of Field to be handled
     * @return the new accumulated value
     */
    T perform(T t, Field field);

    /**
     * Visits only the fields declared by the object's own class, not inherited ones. perform may
     * set CancelIndicator.cancel to stop early.
     */
    default T forAll(Object object, T t) {
        // The flag is static and shared by all callers, so it is reset here. A value left from an
        // earlier run would otherwise end this loop after the first field.
        synchronized (CancelIndicator.class) {
            CancelIndicator.cancel = false;
            Field[] fields = object.getClass().getDeclaredFields();
            for (Field f : fields) {
                t = this.perform(t, f);
                // Checked after perform, so the field that asked to stop is still applied.
                if (CancelIndicator.cancel)
                    // break the forAll Loop
                    break;
            }
            return t;
        }
    }
    class CancelIndicator {
        public static boolean cancel = false;
    }

    /**
     * Encodes a class to a string. Can be used to toString() any class.
     *
     * @param object     The object which should be "toString()'ed"
     * @param identifier If a string is set, this will be used as identifier. Otherwise the classname will
     *                   be used.
     * @return a String with the contents of the object in a defined format
     */
    static String encodeClassToString(Object object, String identifier) {
        // A null or empty identifier falls back to the fully qualified class name.
        if (UtilityMethods.isNullOrEmpty(identifier))
            identifier = object.getClass().getName();
        MyStringBuilder sb = new MyStringBuilder(identifier);
        IForAllFieldsInClass<MyStringBuilder> forall = (accumulator, field) -> {
            String fieldName = field.getName();
            Object fieldValue = UtilityMethods.obtainFieldValue(object, fieldName);
            accumulator.add(field.getName(), fieldValue);
            return accumulator;
        };
        return forall.forAll(object, sb).toString();
    }

    /**
     * Checking, if the object is empty. This means, all (declared) fields of the object
     * are empty.
     * @param object  -the object, which should be checked
     * @return -true, if all fields are empty
     */
    static Boolean isEmpty(Object object) {
        // An object with no declared fields counts as empty.
        Boolean empty = true;
        IForAllFieldsInClass<Boolean> forAllFieldsInClass =
                (accumulator, field) -> {
                    Object fieldValue = UtilityMethods.obtainFieldValue(object, field.getName());
                    boolean fieldIsEmpty = HapiMethods.isNullOrEmpty(fieldValue);
                    if (!fieldIsEmpty) {
                        accumulator = false;
                        // One non-empty field decides the result, so the remaining fields are
                        // skipped.
                        CancelIndicator.cancel = true;
                    }
                    return accumulator;
                };
        return forAllFieldsInClass.forAll(object, empty);
    }


}
