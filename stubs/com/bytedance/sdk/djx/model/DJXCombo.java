// Stand-in for the short-drama SDK (com.bytedance.sdk.djx), which is not served by any registry:
// something that can be bought: a VIP package (pay type 1) or one drama (pay type 2).
package com.bytedance.sdk.djx.model;

public class DJXCombo {
    public final long id;
    public final String name;
    public final int payType;
    public final long dramaId;
    /** In cents. */
    public final int price;

    public DJXCombo(long id, String name, int payType, long dramaId, int price) {
        this.id = id;
        this.name = name;
        this.payType = payType;
        this.dramaId = dramaId;
        this.price = price;
    }
}
