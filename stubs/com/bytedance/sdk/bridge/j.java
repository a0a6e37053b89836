// Stand-in for the outside bridge library's bridge type; JsBridgeManager only names it.
package com.bytedance.sdk.bridge;

public interface j<T> {
}
