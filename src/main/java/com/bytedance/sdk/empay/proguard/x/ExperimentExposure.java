/*
 * Sends a cjpay_libra_exposure event carrying the experiment key; Experiment.getValue calls it
 * when asked to report exposure.
 */
package com.bytedance.sdk.empay.proguard.x;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLogSender;

/**
 * Reports that the user met an A/B experiment.
 */
public class ExperimentExposure {
    public static void report(String key) {
        try {
            AppLogSender.getInstance().sendEvent("cjpay_libra_exposure", new JSONObject().put("libra_key", key));
        } catch (JSONException ignore) {
        }
    }
}
