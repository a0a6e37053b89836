/*
 * A plain holder that a caller fills field by field and buffers until the monitor takes it.
 */
package unnamed;

import org.json.JSONObject;

/** A buffered API call record for the performance monitor; type is "api_error" or "api_all". */
public class ApiEventData {
    public String type;
    public long duration;
    public long sendTime;
    public String url;
    public String ip;
    public String traceCode;
    public int status;
    public JSONObject extJson;
}
