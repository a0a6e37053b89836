package com.android.ttcjpaysdk.integrated.counter.data;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/** Stand-in for the pay SDK's risk info of a request: a token and the risk parameters. */
public class RiskInfo {
    public String identity_token;
    public RiskStrInfo risk_str;

    public static class RiskStrInfo {
        public Map<String, String> riskInfoParamsMap;

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            if (riskInfoParamsMap != null) {
                for (Map.Entry<String, String> entry : riskInfoParamsMap.entrySet()) {
                    try {
                        json.put(entry.getKey(), entry.getValue());
                    } catch (JSONException ignore) {
                    }
                }
            }
            return json;
        }
    }
}
