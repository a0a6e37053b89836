/*
 * Kept at runtime so the binder can read name and defaultInt by reflection; defaultInt is 0 unless
 * the annotation sets another value.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a parameter to the key of the same name in the call's params; defaultInt is used for an
 * absent int.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface JsbParam {
    String name();

    int defaultInt() default 0;
}
