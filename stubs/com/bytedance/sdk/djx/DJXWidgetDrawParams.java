// Stand-in for the short-drama SDK (com.bytedance.sdk.djx), which is not served by any registry:
// the options of the vertical drama feed.
package com.bytedance.sdk.djx;

public class DJXWidgetDrawParams {
    private int drawChannelType;
    private int drawContentType;

    public static DJXWidgetDrawParams obtain() {
        return new DJXWidgetDrawParams();
    }

    public DJXWidgetDrawParams drawChannelType(int type) {
        drawChannelType = type;
        return this;
    }

    public DJXWidgetDrawParams drawContentType(int type) {
        drawContentType = type;
        return this;
    }

    @Override
    public String toString() {
        return "channel=" + drawChannelType + ", content=" + drawContentType;
    }
}
