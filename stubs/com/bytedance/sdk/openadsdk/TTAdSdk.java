// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which is not served by any registry:
// its entry point. Start succeeds unless a test sets startError; the ad manager exists only after
// a successful start.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    /** When set (by a test), start fails with this message. */
    public static String startError;
    private static TTAdManager adManager;

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    public static void start(Context context, String appId, Callback callback) {
        if (startError != null) {
            adManager = null;
            callback.fail(-1, startError);
            return;
        }
        adManager = new TTAdManager();
        callback.success();
    }

    public static TTAdManager getAdManager() {
        return adManager;
    }
}
