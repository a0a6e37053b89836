// Stand-in for the short-drama SDK (com.bytedance.sdk.djx), which is not served by any registry:
// an order that the user placed for a combo, with its state.
package com.bytedance.sdk.djx.model;

public class DJXOrder {
    public final String orderId;
    public final String uid;
    public final long comboId;
    public final int price;
    public final boolean paid;

    public DJXOrder(String orderId, String uid, long comboId, int price, boolean paid) {
        this.orderId = orderId;
        this.uid = uid;
        this.comboId = comboId;
        this.price = price;
        this.paid = paid;
    }
}
