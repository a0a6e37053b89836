// Stand-in for the outside pay SDK's fingerprint on/off callback.
package com.android.ttcjpaysdk.base.service;

public interface ICJPayFingerprintSwitchCallback {
    void onResult(boolean success, boolean isOpen, String msg, int style);
}
