// Stand-in for the outside pay SDK's my-bank-cards service, registered by the host in CJPayServiceManager.
package com.android.ttcjpaysdk.base.service;

import android.app.Activity;

import org.json.JSONObject;

public interface ICJPayFrontMyBankCardService {
    void startFrontMyBankCard(Activity activity, JSONObject hostInfo);
}
