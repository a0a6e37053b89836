// Stand-in for the short-video SDK (com.bytedance.sdk.dp), which is not served by any registry:
// the part a feed plays when a host and users watch together.
package com.bytedance.sdk.dp;

public enum DPRole {
    HOST, USER
}
