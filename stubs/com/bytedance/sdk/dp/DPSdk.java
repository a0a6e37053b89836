// Stand-in for the short-video SDK (com.bytedance.sdk.dp), which is not served by any registry:
// its entry point. Start always succeeds.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class DPSdk {
    private static boolean started;

    public interface StartListener {
        void onStartComplete(boolean success, String message);
    }

    public static void start(Context context, StartListener listener) {
        started = true;
        // This stub reports success at once, on the caller's thread, and never reports a failure
        // through the flag.
        listener.onStartComplete(true, "started");
    }

    public static boolean isStartSuccess() {
        return started;
    }

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }

    /** Loads answer on the main thread after the call returns, as from a network. */
    static void later(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    private static final IDPWidgetFactory FACTORY = new IDPWidgetFactory() {
        @Override
        public IDPWidget createDraw(DPWidgetDrawParams params) {
            return new DPWidget("Video feed\n" + params, params);
        }

        @Override
        public IDPWidget create(DPWidgetUserProfileParam params) {
            return new DPWidget("User profile page\n" + params, null);
        }

        @Override
        public void loadUserProfile(Callback callback) {
            // Here the profile always loads as a guest, and onError is never called.
            later(() -> callback.onSuccess(new DPElement(DPElement.GUEST, null, null)));
        }

        @Override
        public void loadVideoCard(DPWidgetVideoCardParams params, Callback callback) {
            later(() -> callback.onSuccess(DPElement.card(params)));
        }
    };
}
