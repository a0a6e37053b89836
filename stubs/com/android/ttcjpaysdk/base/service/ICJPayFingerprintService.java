package com.android.ttcjpaysdk.base.service;

import android.content.Context;

import org.json.JSONObject;

/** Stand-in for the pay SDK's fingerprint service interface. */
public interface ICJPayFingerprintService {
    boolean isLocalEnableFingerprint(Context context, String uid, boolean checkDevice);

    void queryFingerprintState(Context context, String uid, ICJPayFingerprintStateCallback callback, JSONObject hostInfo);

    void openFingerprint(Context context, String uid, ICJPayFingerprintSwitchCallback callback, JSONObject hostInfo,
                         String memberBizOrderNo, String verifyType, JSONObject verifyInfo, String source);

    void closeFingerprint(Context context, String uid, JSONObject hostInfo, ICJPayFingerprintSwitchCallback callback);
}
