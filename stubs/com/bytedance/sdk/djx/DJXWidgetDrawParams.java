// Stand-in for the short-drama SDK (com.bytedance.sdk.djx), which is not served by any registry:
// the options of the vertical drama feed.
package com.bytedance.sdk.djx;

public class DJXWidgetDrawParams {
    private int drawChannelType;
    private int drawContentType;
    private boolean customDetail;
    private boolean hideLike;
    private boolean hideFavor;
    private boolean hideInfo;
    private boolean hideEnter;
    private boolean insertCustomView;
    private int dramaId;
    private int index;
    private int topId;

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

    public DJXWidgetDrawParams customDetail(boolean custom) {
        customDetail = custom;
        return this;
    }

    public DJXWidgetDrawParams hideLike(boolean hide) {
        hideLike = hide;
        return this;
    }

    public DJXWidgetDrawParams hideFavor(boolean hide) {
        hideFavor = hide;
        return this;
    }

    public DJXWidgetDrawParams hideInfo(boolean hide) {
        hideInfo = hide;
        return this;
    }

    public DJXWidgetDrawParams hideEnter(boolean hide) {
        hideEnter = hide;
        return this;
    }

    public DJXWidgetDrawParams insertCustomView(boolean insert) {
        insertCustomView = insert;
        return this;
    }

    public DJXWidgetDrawParams dramaId(int id) {
        dramaId = id;
        return this;
    }

    public DJXWidgetDrawParams index(int value) {
        index = value;
        return this;
    }

    public DJXWidgetDrawParams topId(int id) {
        topId = id;
        return this;
    }

    @Override
    public String toString() {
        return "channel=" + drawChannelType + ", content=" + drawContentType + ", customDetail=" + customDetail
                + ", hideLike=" + hideLike + ", hideFavor=" + hideFavor + ", hideInfo=" + hideInfo
                + ", hideEnter=" + hideEnter + ", insertCustomView=" + insertCustomView + ", dramaId=" + dramaId
                + ", index=" + index + ", topId=" + topId;
    }
}
