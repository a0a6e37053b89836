// Stand-in for the short-drama SDK (com.bytedance.sdk.djx), which is not served by any registry:
// a piece of the SDK's UI, handed to the app as a fragment.
package com.bytedance.sdk.djx;

import androidx.fragment.app.Fragment;

public interface IDJXWidget {
    Fragment getFragment();
}
