// Stand-in for the outside bridge library's JS spec type; JsBridgeManager only names it.
package com.bytedance.sdk.bridge.js.spec;

public interface b {
}
