/*
 * Converts an AdSlot into a ValueSet keyed 260001 to 260025, and returns null for a null slot.
 * Keys 260001 to 260023 hold values read once, while the builder is filled. Reward name (260024)
 * and reward amount (260025) are ValueGetter objects that call the slot on every get, so reward
 * changes made after conversion are still seen. The numeric keys are what the reading side looks
 * up, so renumbering or reusing one changes what it receives.
 */
package com.bytedance.sdk.openadsdk.pz.bh.pz;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.AdSlot;

import unnamed.ValueSetBuilder;

public class h {
    public static final ValueSet bh(final AdSlot slot) {
        ValueSetBuilder builder = ValueSetBuilder.create();
        // The builder is allocated before the null test, so a null slot wastes one builder.
        if(slot == null){
            return null;
        }
        builder.put(260001, slot.getAdId());
        builder.put(260002, slot.getCreativeId());
        builder.put(260003, slot.getExt());
        builder.put(260004, slot.getCodeId());
        builder.put(260005, slot.isAutoPlay());
        builder.put(260006, slot.getImgAcceptedWidth());
        builder.put(260007, slot.getImgAcceptedHeight());
        builder.put(260008, slot.getExpressViewAcceptedWidth());
        builder.put(260009, slot.getExpressViewAcceptedHeight());
        builder.put(260010, slot.isSupportDeepLink());
        builder.put(260011, slot.isSupportRenderConrol());
        builder.put(260012, slot.getAdCount());
        builder.put(260013, slot.getMediaExtra());
        builder.put(260014, slot.getUserID());
        builder.put(260015, slot.getOrientation());
        builder.put(260016, slot.getNativeAdType());
        builder.put(260017, slot.getExternalABVid());
        builder.put(260018, slot.getAdloadSeq());
        builder.put(260019, slot.getPrimeRit());
        builder.put(260020, slot.getAdType());
        builder.put(260021, slot.getBidAdm());
        builder.put(260022, slot.getUserData());
        builder.put(260023, slot.getAdLoadType());
        // Each get calls getRewardName again rather than caching, so two reads can return
        // different names.
        builder.put(260024, new ValueSet.ValueGetter() {
            @Override
            public String get() {
                return rewardName();
            }

            public String rewardName() {
                return slot.getRewardName();
            }
        });
        builder.put(260025, new ValueSet.ValueGetter() {
            @Override
            public Integer get() {
                return rewardAmount();
            }

            public Integer rewardAmount() {
                // The getter's result type is Integer, so the amount is boxed on each read.
                return slot.getRewardAmount();
            }
        });
        return builder.build();
    }
}
