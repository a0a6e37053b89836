// Stand-in for the outside pay SDK's third-party payment service, registered by the host in CJPayServiceManager.
package com.android.ttcjpaysdk.base.service;

import android.app.Activity;

import org.json.JSONObject;

public interface ICJPayThirdPartyPaymentService {
    void executePay(Activity activity, String appId, JSONObject params,
                    ICJPayBasisPaymentService.OnPayResultCallback payCallback, ICJPayBasisPaymentService.OnResultCallback resultCallback);
}
