package com.android.ttcjpaysdk.ttcjpayapi;

import android.app.Activity;

import org.json.JSONObject;

/** Stand-in for the host's blocking dialog, shown over the cashier when an order runs out of time. */
public interface IBlockDialog {
    void showBlockDialog(Activity activity, boolean cancelable, JSONObject extra);
}
