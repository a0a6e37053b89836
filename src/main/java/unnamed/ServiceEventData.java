/*
 * A plain mutable holder with public fields and only Java's defaults: null objects, zero status
 * and zero duration.
 */
package unnamed;

import org.json.JSONObject;

/** A buffered service event for the performance monitor. */
public class ServiceEventData {
    public String serviceName;
    public int status;
    public long duration;
    public JSONObject category;
    public JSONObject metric;
    public JSONObject extraLog;
    public JSONObject extraValue;
}
