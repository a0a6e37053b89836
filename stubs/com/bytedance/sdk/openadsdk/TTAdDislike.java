// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which is not served by any registry:
// the reasons a user gives for not wanting an ad.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
