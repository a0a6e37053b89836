// Stand-in for the outside pay SDK's Alipay service, registered by the host in CJPayServiceManager.
package com.android.ttcjpaysdk.base.service;

import android.app.Activity;

public interface ICJPayAliPaymentService {
    void independentSign(Activity activity, String signParams, String merchantId, String appId, OnSignResultCallback callback);

    interface OnSignResultCallback {
        void onResult(int status, String msg);
    }
}
