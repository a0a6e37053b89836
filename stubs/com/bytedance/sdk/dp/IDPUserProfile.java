// Stand-in for the short-video SDK (com.bytedance.sdk.dp), which is not served by any registry:
// the viewer's profile.
package com.bytedance.sdk.dp;

public interface IDPUserProfile {
    String getAvatar();

    String getName();

    String getCover();
}
