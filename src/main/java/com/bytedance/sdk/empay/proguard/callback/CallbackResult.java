/*
 * Declares the two values that a bridge answer carries back to the page.
 */
package com.bytedance.sdk.empay.proguard.callback;

import org.json.JSONObject;

/**
 * The answer to one bridge call: code 0 is success, and data is what the page receives.
 */
public interface CallbackResult {
    int code();

    JSONObject data();
}
