// Stand-in for the short-video SDK (com.bytedance.sdk.dp), which is not served by any registry:
// its entry point. Start always succeeds.
package com.bytedance.sdk.dp;

import android.content.Context;

public final class DPSdk {
    private static boolean started;

    public interface StartListener {
        void onStartComplete(boolean success, String message);
    }

    public static void start(Context context, StartListener listener) {
        started = true;
        listener.onStartComplete(true, "started");
    }

    public static boolean isStartSuccess() {
        return started;
    }

    public static IDPWidgetFactory factory() {
        return FACTORY;
    }

    private static final IDPWidgetFactory FACTORY = new IDPWidgetFactory() {
        @Override
        public IDPWidget createDraw(DPWidgetDrawParams params) {
            return DPWidgetFragment.widget("Video feed\n" + params);
        }
    };
}
