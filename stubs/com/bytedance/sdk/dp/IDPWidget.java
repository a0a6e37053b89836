// Stand-in for the short-video SDK (com.bytedance.sdk.dp), which is not served by any registry:
// a piece of the SDK's UI, handed to the app as a fragment.
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();
}
