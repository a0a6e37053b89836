// Stand-in for the short-video SDK (com.bytedance.sdk.dp), which is not served by any registry:
// the options of the vertical video feed.
package com.bytedance.sdk.dp;

import android.view.View;

public class DPWidgetDrawParams {
    private int adOffset;
    private int drawContentType;
    private String liveAdCodeId;
    private String liveNativeAdCodeId;
    DPRole role;
    private boolean showGuide;
    private boolean hideClose;
    IDPDrawListener listener;

    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }

    public DPWidgetDrawParams adOffset(int offset) {
        adOffset = offset;
        return this;
    }

    public DPWidgetDrawParams drawContentType(int type) {
        drawContentType = type;
        return this;
    }

    public DPWidgetDrawParams liveAdCodeId(String codeId) {
        liveAdCodeId = codeId;
        return this;
    }

    public DPWidgetDrawParams liveNativeAdCodeId(String codeId) {
        liveNativeAdCodeId = codeId;
        return this;
    }

    /** Plays the feed as the host, or as a user who follows the host, of a watch-together. */
    public DPWidgetDrawParams role(DPRole role) {
        this.role = role;
        return this;
    }

    public DPWidgetDrawParams showGuide(boolean show) {
        showGuide = show;
        return this;
    }

    /** The close listener runs when the feed's close control is tapped. */
    public DPWidgetDrawParams hideClose(boolean hide, View.OnClickListener closeListener) {
        // The close listener is dropped in this stub, so it never runs; only the hide flag is
        // kept.
        hideClose = hide;
        return this;
    }

    public DPWidgetDrawParams listener(IDPDrawListener listener) {
        this.listener = listener;
        return this;
    }

    /** No ads are placed, so the ad listener hears nothing. */
    public DPWidgetDrawParams adListener(IDPAdListener adListener) {
        return this;
    }

    @Override
    public String toString() {
        return "adOffset=" + adOffset + ", content=" + drawContentType + ", liveAd=" + liveAdCodeId
                + ", liveNativeAd=" + liveNativeAdCodeId + ", showGuide=" + showGuide + ", hideClose=" + hideClose
                + ", role=" + role;
    }
}
