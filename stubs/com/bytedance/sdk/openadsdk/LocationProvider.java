// Stand-in for the ad SDK (com.bytedance.sdk.openadsdk), which is not served by any registry:
// the location that the app lets the SDK have.
package com.bytedance.sdk.openadsdk;

public interface LocationProvider {
    double getLatitude();

    double getLongitude();
}
