/*
 * Carries pay settings in two layers: static fields shared by every payment in the process, and
 * instance fields that describe one payment. toJson turns a payment's ids into the JSON that web
 * pages receive as host info. copy builds a new payment object from an existing one. getAppContext
 * reads the context holder, so every instance sees the same context, null until the host sets it.
 */
package com.android.ttcjpaysdk.base;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * The host's pay parameters: device-wide values (static) and those of one payment (merchant, app,
 * risk and tracking params, cashier style).
 */
public class CJPayParams {
    public static String userAgent;
    /** "cn" for Chinese; anything else is English. */
    public static String language;
    public static String aid;
    public static String deviceId;
    public static String uid;
    /** The server environment that web requests name in their X-TT-ENV header; none when empty. */
    public static String ttEnv;
    public static boolean isCookieDisabled;
    /**
     * One shared holder whose map the host fills; getCookieMap hands out that same map object.
     */
    public static final CookieHolder cookieHolder = new CookieHolder();

    public String merchantId;
    public String appId;
    /** 0 full screen; 1, -1 and 3 dialog when landscape; others by screen orientation. */
    public int styleType;
    public int cashierSource;
    public Map<String, String> extraParams;
    private Map<String, String> riskInfoParams;
    private Map<String, String> trackParams;
    private int combinePayFlag;

    public static class CookieHolder {
        public Map<String, String> cookieMap;

        public Map<String, String> getCookieMap() {
            return cookieMap;
        }
    }

    /** The merchant and app ids as the web pages take them. */
    public static JSONObject toJson(CJPayParams params) {
        JSONObject json = new JSONObject();
        // Android's JSONObject drops a key whose value is null, so a payment without a merchant or
        // app id yields JSON without that key; params itself must not be null.
        try {
            json.put("merchant_id", params.merchantId);
            json.put("app_id", params.appId);
        } catch (JSONException ignore) {
        }
        return json;
    }

    /** A copy of the params of one payment, or empty params for none. */
    public static CJPayParams copy(CJPayParams params) {
        // With null input every field keeps its default: null ids and maps, styleType 0 and
        // combinePayFlag 0.
        CJPayParams copy = new CJPayParams();
        if (params != null) {
            copy.merchantId = params.merchantId;
            copy.appId = params.appId;
            copy.styleType = params.styleType;
            copy.cashierSource = params.cashierSource;
            // The maps are assigned, not duplicated, so the copy and the source share them and an
            // entry changed in one shows in the other.
            copy.extraParams = params.extraParams;
            copy.riskInfoParams = params.riskInfoParams;
            copy.trackParams = params.trackParams;
            copy.combinePayFlag = params.combinePayFlag;
        }
        return copy;
    }

    public Map<String, String> getRiskInfoParams() {
        return riskInfoParams;
    }

    public void setRiskInfoParams(Map<String, String> riskInfoParams) {
        this.riskInfoParams = riskInfoParams;
    }

    public Map<String, String> getTrackParams() {
        return trackParams;
    }

    public void setTrackParams(Map<String, String> trackParams) {
        this.trackParams = trackParams;
    }

    public void setCombinePayFlag(int combinePayFlag) {
        this.combinePayFlag = combinePayFlag;
    }

    public Context getAppContext() {
        return CJPayContextHolder.applicationContext;
    }
}
