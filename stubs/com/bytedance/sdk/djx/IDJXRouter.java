// Stand-in for the short-drama SDK (com.bytedance.sdk.djx), which is not served by any registry:
// what the app does when the SDK needs it, here a login.
package com.bytedance.sdk.djx;

public interface IDJXRouter {
    void onLogin(IDJXService.IDJXCallback<Boolean> callback);
}
