/*
 * Checks that numbered calls reach a DrawVideoListener's onClick and onClickRetry in the order
 * they are sent, and that a call with no listener returns null.
 */
package com.bytedance.sdk.openadsdk.r.bh.bh.bh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;

import org.junit.Test;

import unnamed.ValueSetBuilder;

public class DrawVideoBridgeTest {

    @Test
    public void clickCallsReachTheListener() {
        StringBuilder calls = new StringBuilder();
        bh bridge = new bh(new TTDrawFeedAd.DrawVideoListener() {
            public void onClick() { calls.append("click "); }
            public void onClickRetry() { calls.append("retry "); }
        });

        bridge.call(171101, ValueSetBuilder.DEFAULT_VALUES, Void.class);
        bridge.call(171102, ValueSetBuilder.DEFAULT_VALUES, Void.class);
        // The expected text holds only two entries, so this third code must call neither method.
        bridge.call(171103, ValueSetBuilder.DEFAULT_VALUES, Void.class);

        assertEquals("click retry ", calls.toString());
    }

    @Test
    public void withoutListenerACallReturnsNull() {
        assertNull(new bh(null).call(171101, ValueSetBuilder.DEFAULT_VALUES, Void.class));
    }
}
