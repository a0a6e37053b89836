package com.android.ttcjpaysdk.base.service;

import android.content.Context;

import org.json.JSONObject;

/** Stand-in for the pay SDK's fingerprint service interface. */
public interface ICJPayFingerprintService {
    boolean isLocalEnableFingerprint(Context context, String uid, boolean checkDevice);

    /** A host's service without fingerprint pay answers that it is off. */
    default void queryFingerprintState(Context context, String uid, ICJPayFingerprintStateCallback callback, JSONObject hostInfo) {
        callback.onGetState(false);
    }

    default void openFingerprint(Context context, String uid, ICJPayFingerprintSwitchCallback callback, JSONObject hostInfo,
                                 String memberBizOrderNo, String verifyType, JSONObject verifyInfo, String source) {
        callback.onResult(false, false, "", 0);
    }

    default void closeFingerprint(Context context, String uid, JSONObject hostInfo, ICJPayFingerprintSwitchCallback callback) {
        callback.onResult(false, true, "", 0);
    }
}
