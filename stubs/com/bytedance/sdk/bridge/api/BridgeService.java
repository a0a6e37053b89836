// Stand-in for the outside bridge library's error-report service, implemented by the host app.
package com.bytedance.sdk.bridge.api;

public interface BridgeService {
    void reportErrorInfo(String tag, String info);
}
