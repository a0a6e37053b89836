// Stand-in for the short-video SDK (com.bytedance.sdk.dp), which is not served by any registry:
// the options of a video card that sits in the app's own list.
package com.bytedance.sdk.dp;

import android.app.Activity;

public class DPWidgetVideoCardParams {
    public interface IDislikeListener {
        void onSelected(String msg);
    }

    private boolean hideTitle;
    IDPVideoCardListener listener;
    Activity activity;
    IDislikeListener dislikeListener;

    public static DPWidgetVideoCardParams obtain() {
        return new DPWidgetVideoCardParams();
    }

    public DPWidgetVideoCardParams hideTitle(boolean hide) {
        hideTitle = hide;
        return this;
    }

    public DPWidgetVideoCardParams adListener(IDPAdListener adListener) {
        // The ad listener is dropped in this stub, so it never hears anything.
        return this;
    }

    public DPWidgetVideoCardParams listener(IDPVideoCardListener listener) {
        this.listener = listener;
        return this;
    }

    /** The activity shows the card and its dislike window; the listener hears the reason chosen. */
    public DPWidgetVideoCardParams dislikeListener(Activity activity, IDislikeListener listener) {
        this.activity = activity;
        dislikeListener = listener;
        return this;
    }

    @Override
    public String toString() {
        return "hideTitle=" + hideTitle;
    }
}
