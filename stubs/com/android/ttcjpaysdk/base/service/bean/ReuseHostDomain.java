package com.android.ttcjpaysdk.base.service.bean;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CJPayJsonParser;

/** Stand-in for the pay SDK's ReuseHostDomain setting bean; text that is not a JSON object throws. */
public class ReuseHostDomain {
    public static ReuseHostDomain fromJson(String json) throws JSONException {
        return CJPayJsonParser.parseJson(new JSONObject(json), ReuseHostDomain.class);
    }
}
