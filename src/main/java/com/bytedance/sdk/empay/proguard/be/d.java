/*
 * Subclasses still supply getHostActivity and onResult; these two short-named methods only forward
 * to them, so all behaviour lives in the subclass.
 */
package com.bytedance.sdk.empay.proguard.be;

import android.content.Context;

import com.bytedance.sdk.empay.proguard.callback.ResultCallback;

/**
 * A bridge call's reply channel under its short names: a() is the page's activity and a(result)
 * sends the answer.
 */
public abstract class d implements ResultCallback {
    public Context a() {
        return getHostActivity();
    }

    public void a(b result) {
        onResult(result);
    }
}
