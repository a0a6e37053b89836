// Stand-in for the outside pay SDK's callback of a host-started H5 payment.
package com.android.ttcjpaysdk.ttcjpayapi;

public interface IH5PayCallback {
    void onResult(int status, String data);
}
