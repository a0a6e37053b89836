// Stand-in for the short-video SDK (com.bytedance.sdk.dp), which is not served by any registry:
// a piece of the SDK's UI, handed to the app as a fragment.
package com.bytedance.sdk.dp;

import androidx.fragment.app.Fragment;

public interface IDPWidget {
    Fragment getFragment();

    /** The same page as a platform fragment, for a plain Activity. */
    android.app.Fragment getFragment2();

    /** Mode 1 refreshes the feed with the data, mode 2 appends it. */
    void setSyncData(String data, int mode, IDPWidgetFactory.IEnterListener listener);

    void seekTo(long ms);

    void resumeForWatchTogether();

    void pauseForWatchTogether();

    void setCurrentPage(int index);

    /** False while the widget uses the back press itself. */
    boolean canBackPress();

    void destroy();
}
