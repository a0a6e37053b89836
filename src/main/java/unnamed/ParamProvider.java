/*
 * Subclasses supply the key name and the writing logic. The two final flags are set once in the
 * constructor and have no effect inside this class itself.
 */
package unnamed;

import org.json.JSONObject;

/** A source of one request parameter, which it writes into a JSON object. */
public abstract class ParamProvider {
    public final boolean required;
    public final boolean cacheable;

    public ParamProvider(boolean required, boolean cacheable) {
        this.required = required;
        this.cacheable = cacheable;
    }

    public abstract String getKeyName();

    /** Writes the parameter into the object; false when it could not. */
    public abstract boolean fillAppKey(JSONObject params);
}
