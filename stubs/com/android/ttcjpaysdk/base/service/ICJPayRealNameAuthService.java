// Stand-in for the outside pay SDK's real-name authentication service, registered by the host in CJPayServiceManager.
package com.android.ttcjpaysdk.base.service;

import android.content.Context;

import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayRealNameAuthCallback;

import org.json.JSONObject;

public interface ICJPayRealNameAuthService {
    void startCJPayRealNameAuthActivity(Context context, String params, String logData,
                                        TTCJPayRealNameAuthCallback callback, JSONObject hostInfo);
}
