// Stand-in for the short-video SDK (com.bytedance.sdk.dp), which is not served by any registry:
// a loaded piece of content (a video card, or the viewer's profile).
package com.bytedance.sdk.dp;

import android.view.View;

public interface IDPElement {
    IDPUserProfile getUserProfile();

    View getView();

    void reportShow();

    void destroy();
}
