// Stand-in for the outside pay SDK's fingerprint-state callback.
package com.android.ttcjpaysdk.base.service;

public interface ICJPayFingerprintStateCallback {
    void onGetState(boolean isOpen);
}
