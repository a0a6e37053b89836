// Stand-in for the outside pay SDK's withdrawal service, registered by the host in CJPayServiceManager.
package com.android.ttcjpaysdk.base.service;

import android.app.Activity;

import org.json.JSONObject;

public interface ICJPayWithdrawService {
    void startCJPayWithdrawActivity(Activity activity, JSONObject hostInfo);
}
