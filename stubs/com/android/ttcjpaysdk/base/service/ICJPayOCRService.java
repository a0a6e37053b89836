// Stand-in for the outside pay SDK's card-scanning service, registered by the host in CJPayServiceManager.
package com.android.ttcjpaysdk.base.service;

import android.app.Activity;

import org.json.JSONObject;

public interface ICJPayOCRService {
    void startOCRForIdCard(Activity activity, String merchantId, String appId, int compressSize, String trackBaseParam,
                           String riskInfo, JSONObject hostInfo, ICJPayServiceRetCallBack callback);

    void startOCR(Activity activity, String merchantId, String appId, String rule, String trackBaseParam,
                  String riskInfo, JSONObject hostInfo, ICJPayServiceRetCallBack callback);
}
