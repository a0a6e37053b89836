// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which is not served by any registry:
// hands out ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
