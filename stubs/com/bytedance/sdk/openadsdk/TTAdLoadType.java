// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which is not served by any registry:
// how an ad is to be loaded.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
