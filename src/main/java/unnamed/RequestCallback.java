/*
 * Both methods run on the thread that ran the request, not necessarily the main thread.
 */
package unnamed;

import org.json.JSONObject;

/** The answer to a request of {@link NetworkRequester}: the response JSON, or an error JSON. */
public interface RequestCallback {
    void onSuccess(JSONObject json);

    void onFailure(JSONObject json);
}
