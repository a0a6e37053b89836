// Stand-in for the short-video SDK (com.bytedance.sdk.dp), which is not served by any registry:
// the options of a page of the viewer's profile.
package com.bytedance.sdk.dp;

public class DPWidgetUserProfileParam {
    public enum PageType {
        USER_FAVORITE_VIDEO_PAGE, USER_FOCUS_PAGE
    }

    private PageType pageType;
    private int width;
    private int height;

    public static DPWidgetUserProfileParam get() {
        return new DPWidgetUserProfileParam();
    }

    public DPWidgetUserProfileParam pageType(PageType type) {
        pageType = type;
        return this;
    }

    public DPWidgetUserProfileParam width(int width) {
        this.width = width;
        return this;
    }

    public DPWidgetUserProfileParam height(int height) {
        this.height = height;
        return this;
    }

    @Override
    public String toString() {
        return pageType + ", " + width + " x " + height;
    }
}
