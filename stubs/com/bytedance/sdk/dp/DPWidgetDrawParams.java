// Stand-in for the short-video SDK (com.bytedance.sdk.dp), which is not served by any registry:
// the options of the vertical video feed.
package com.bytedance.sdk.dp;

import android.view.View;

public class DPWidgetDrawParams {
    private int adOffset;
    private int drawContentType;
    private String liveAdCodeId;
    private boolean showGuide;
    private boolean hideClose;
    private IDPDrawListener listener;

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

    public DPWidgetDrawParams showGuide(boolean show) {
        showGuide = show;
        return this;
    }

    /** The close listener runs when the feed's close control is tapped. */
    public DPWidgetDrawParams hideClose(boolean hide, View.OnClickListener closeListener) {
        hideClose = hide;
        return this;
    }

    public DPWidgetDrawParams listener(IDPDrawListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public String toString() {
        return "adOffset=" + adOffset + ", content=" + drawContentType + ", liveAd=" + liveAdCodeId
                + ", showGuide=" + showGuide + ", hideClose=" + hideClose;
    }
}
