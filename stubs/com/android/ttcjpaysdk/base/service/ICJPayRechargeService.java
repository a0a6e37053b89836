// Stand-in for the outside pay SDK's recharge service, registered by the host in CJPayServiceManager.
package com.android.ttcjpaysdk.base.service;

import android.app.Activity;

import org.json.JSONObject;

public interface ICJPayRechargeService {
    void startCJPayRechargeActivity(Activity activity, JSONObject hostInfo);
}
