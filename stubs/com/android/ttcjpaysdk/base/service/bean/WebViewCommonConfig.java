package com.android.ttcjpaysdk.base.service.bean;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CJPayJsonParser;

/** Stand-in for the pay SDK's WebViewCommonConfig setting bean; text that is not a JSON object throws. */
public class WebViewCommonConfig {
    public static WebViewCommonConfig fromJson(String json) throws JSONException {
        return CJPayJsonParser.parseJson(new JSONObject(json), WebViewCommonConfig.class);
    }
}
