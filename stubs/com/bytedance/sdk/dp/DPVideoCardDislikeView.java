// Stand-in for the short-video SDK (com.bytedance.sdk.dp), which is not served by any registry:
// the app's own dislike control for a video card, used in place of the SDK's.
package com.bytedance.sdk.dp;

import android.view.View;

public abstract class DPVideoCardDislikeView {
    public interface DislikeCallback {
        void onDislike();
    }

    public abstract View getDislikeView();

    /** Opens the app's dislike window for the control; the callback removes the card. */
    public abstract boolean showDislikeWindow(View view, DislikeCallback callback);
}
