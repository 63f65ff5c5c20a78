package utility.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Used to indicate, that an element (a field or a method) is required
 * (e.g. in HAPI FHIR classes)
 * For use on fields, the annotation must be used on the getter method.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface Required {
    /**
     * A Boolean element indicating, if a method or field is required, Default is false
     * @return
     */
    boolean value() default false;

    /**
     * A comment, when the field is required.
     * @return
     */
    String comment() default "";
}
