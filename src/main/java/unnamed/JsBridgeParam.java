/*
 * Kept at runtime so the bridge can read the key name from the parameter by reflection when it
 * binds a call.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Binds a parameter to a key of the call's params; "__all_params__" binds the whole params object.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface JsBridgeParam {
    String name();
}
