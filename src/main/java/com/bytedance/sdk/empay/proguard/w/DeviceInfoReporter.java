/*
 * Sends one cjpay_device_info event holding the given scene, the device id from CJPayParams, and
 * the build's model and release version.
 */
package com.bytedance.sdk.empay.proguard.w;

import android.os.Build;

import com.android.ttcjpaysdk.base.CJPayParams;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLogSender;

/**
 * Reports the device for a scene that a page names, for risk control.
 */
public class DeviceInfoReporter {
    public static void report(String scene) {
        // If building the JSON throws, no event is sent at all.
        try {
            AppLogSender.getInstance().sendEvent("cjpay_device_info", new JSONObject()
                    .put("scene", scene)
                    .put("device_id", CJPayParams.deviceId)
                    .put("device_type", Build.MODEL)
                    .put("os_version", Build.VERSION.RELEASE));
        } catch (JSONException ignore) {
        }
    }
}
