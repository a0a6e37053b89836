// Stand-in for the outside pay SDK's service-result callback.
package com.android.ttcjpaysdk.base.service;

public interface ICJPayServiceRetCallBack {
    void onResult(String result, byte[] data);
}
