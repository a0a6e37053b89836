/*
 * A plain holder for one log entry, waiting in a buffer until the monitor sends it.
 */
package unnamed;

import org.json.JSONObject;

/** A buffered log entry for the performance monitor. */
public class CommonLogEventData {
    public String logType;
    public JSONObject logData;
    public boolean logFlag;
}
