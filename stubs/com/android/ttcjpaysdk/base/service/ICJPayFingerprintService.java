package com.android.ttcjpaysdk.base.service;

import android.content.Context;

/** Stand-in for the pay SDK's fingerprint service interface. */
public interface ICJPayFingerprintService {
    boolean isLocalEnableFingerprint(Context context, String uid, boolean checkDevice);
}
