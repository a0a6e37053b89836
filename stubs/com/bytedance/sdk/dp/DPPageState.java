// Stand-in for the short-video SDK (com.bytedance.sdk.dp), which is not served by any registry:
// the state of a page the SDK shows, handed to listeners.
package com.bytedance.sdk.dp;

public enum DPPageState {
}
