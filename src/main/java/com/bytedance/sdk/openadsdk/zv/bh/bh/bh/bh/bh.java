/*
 * Implements the play-again Callback by putting the received Bundle at position 0 of a one-slot
 * ValueSet and sending it over the Bridge with id 123101. A null bridge is swapped for a default
 * one, so onConditionReturn always has a bridge to call.
 */
package com.bytedance.sdk.openadsdk.zv.bh.bh.bh.bh;

import android.os.Bundle;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import unnamed.ValueSetBuilder;

public class bh implements TTRewardVideoAd.RewardAdPlayAgainController.Callback {

    private final Bridge bridge;

    public bh(Bridge bridge) {
        this.bridge = (bridge == null) ? ValueSetBuilder.DEFAULT_BRIDGE : bridge;
    }

    @Override
    public void onConditionReturn(Bundle bundle) {
        ValueSetBuilder valueSetBuilder = ValueSetBuilder.create(1);
        valueSetBuilder.put(0, bundle);

        bridge.call(123101, valueSetBuilder.build(), Void.class);
    }


}
