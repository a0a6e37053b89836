/*
 * Logs each bridge call as a cjpay_jsb_call event, adding the call's details on top of the common
 * log fields for the merchant and app ids.
 */
package com.bytedance.sdk.empay.proguard.webview;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import unnamed.AppLogSender;
import unnamed.CJPayJsonBuilder;

/**
 * Tracks each bridge call that a page makes.
 */
public class JsbCallTracker {
    public enum Source {
        Web
    }

    public static void track(String jsbName, String url, Source source, Map<String, String> params, String appId, String merchantId) {
        // A null params map is logged as an empty object, and a JSONException anywhere while
        // building the event drops it without sending.
        try {
            JSONObject event = CJPayJsonBuilder.buildCommonLogParams(merchantId, appId)
                    .put("jsb_name", jsbName)
                    .put("url", url)
                    .put("source", source.name())
                    .put("params", params == null ? new JSONObject() : new JSONObject(params));
            AppLogSender.getInstance().sendEvent("cjpay_jsb_call", event);
        } catch (JSONException ignore) {
        }
    }
}
