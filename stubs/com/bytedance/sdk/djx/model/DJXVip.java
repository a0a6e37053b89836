// Stand-in for the short-drama SDK (com.bytedance.sdk.djx), which is not served by any registry:
// the user's VIP state: VIP once a VIP combo was paid for.
package com.bytedance.sdk.djx.model;

public class DJXVip {
    public final String uid;
    public final boolean vip;

    public DJXVip(String uid, boolean vip) {
        this.uid = uid;
        this.vip = vip;
    }

    @Override
    public String toString() {
        return "DJXVip{uid=" + uid + ", vip=" + vip + "}";
    }
}
