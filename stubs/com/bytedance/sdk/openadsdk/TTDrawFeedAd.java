// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which is not served by any registry:
// a full-screen video feed ad; only its click listener is used here.
package com.bytedance.sdk.openadsdk;

public interface TTDrawFeedAd {
    interface DrawVideoListener {
        void onClick();

        void onClickRetry();
    }
}
