// Stand-in for the outside pay SDK's face-liveness check, which the host app hands to the callback centre.
package com.android.ttcjpaysdk.ttcjpayapi;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

public interface TTCJPayDoFaceLive {
    void doFaceLive(Context context, Map<String, String> params, TTCJPayFaceLiveCallback callback);

    interface TTCJPayFaceLiveCallback {
        void onResult(JSONObject result);
    }
}
