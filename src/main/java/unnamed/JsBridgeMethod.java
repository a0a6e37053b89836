/*
 * Runtime retention keeps name and privilege readable by reflection while the app runs; privilege
 * is "protected" unless the annotation sets it.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method that a page reaches through the bridge under the given name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsBridgeMethod {
    String name();

    String privilege() default "protected";
}
