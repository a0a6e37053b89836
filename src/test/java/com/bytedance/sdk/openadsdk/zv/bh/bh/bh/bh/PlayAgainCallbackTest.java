/*
 * Checks that onConditionReturn passes its Bundle to the wrapped Bridge as call type 123101, with
 * the Bundle under value key 0, and that a null Bridge does not throw. It runs under Robolectric
 * so that Bundle works without a device.
 */
package com.bytedance.sdk.openadsdk.zv.bh.bh.bh.bh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Bundle;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ValueSetBuilder;

@RunWith(RobolectricTestRunner.class)
public class PlayAgainCallbackTest {

    @Test
    public void conditionReachesTheBridgeAsCall123101() {
        Bundle condition = new Bundle();
        // The fake Bridge writes what it receives into this array, because a local captured by an
        // anonymous class cannot be reassigned.
        Object[] call = new Object[2];
        new bh(new Bridge() {
            public <T> T call(int type, ValueSet values, Class<T> cls) {
                call[0] = type;
                call[1] = values.objectValue(0, Bundle.class);
                return null;
            }

            public ValueSet values() {
                return ValueSetBuilder.DEFAULT_VALUES;
            }
        }).onConditionReturn(condition);

        assertEquals(123101, call[0]);
        // assertSame requires the very Bundle that was passed in, not an equal one.
        assertSame(condition, call[1]);
    }

    @Test
    public void withoutBridgeTheConditionGoesNowhere() {
        // There is no assertion: the test passes as long as this call throws nothing.
        new bh(null).onConditionReturn(new Bundle());
    }
}
