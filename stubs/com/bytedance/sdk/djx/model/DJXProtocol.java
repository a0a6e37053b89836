// Stand-in for the short-drama SDK (com.bytedance.sdk.djx), which is not served by any registry:
// one of the terms that a purchase accepts.
package com.bytedance.sdk.djx.model;

public class DJXProtocol {
    public final String title;
    public final String content;

    public DJXProtocol(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
