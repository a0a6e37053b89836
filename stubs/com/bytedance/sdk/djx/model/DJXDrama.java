// Stand-in for the short-drama SDK (com.bytedance.sdk.djx), which is not served by any registry:
// a drama that can be bought.
package com.bytedance.sdk.djx.model;

public class DJXDrama {
    public final long id;
    public final String title;
    public final int total;

    public DJXDrama(long id, String title, int total) {
        this.id = id;
        this.title = title;
        this.total = total;
    }
}
