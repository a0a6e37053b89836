/*
 * Pairs the page's host activity with the sink that delivers a bridge call's answer.
 */
package com.bytedance.sdk.empay.proguard.callback;

import android.app.Activity;

/**
 * The channel through which one bridge call is answered, once, from any thread.
 */
public interface ResultCallback {
    Activity getHostActivity();

    void onResult(CallbackResult result);
}
