// Stand-in for the outside pay SDK's set-password callback, which the host app hands in.
package com.android.ttcjpaysdk.ttcjpayapi;

public interface TTCJPayRealNamePasswordCallback {
    void onSetPasswordResult(PasswordResult result);

    enum PasswordResult {
        SET_PASSWORD_SUCCESS, SET_PASSWORD_CANCEL
    }
}
