// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which is not served by any registry:
// a rewarded video ad; only the callback of its play-again controller is used here.
package com.bytedance.sdk.openadsdk;

import android.os.Bundle;

/**
 * Unlike the SDK's interface, it declares no ad methods.
 */
public interface TTRewardVideoAd {
    interface RewardAdPlayAgainController {
        interface Callback {
            void onConditionReturn(Bundle bundle);
        }
    }
}
