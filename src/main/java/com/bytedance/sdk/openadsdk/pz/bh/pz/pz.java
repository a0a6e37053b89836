package com.bytedance.sdk.openadsdk.pz.bh.pz;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.LocationProvider;

import unnamed.ValueSetBuilder;

public class pz {
	
	/**
	 * Latitude goes under 262001 and longitude under 262002. A null provider yields null rather
	 * than an empty set.
	 */
	public static final ValueSet bh(final LocationProvider l) {
		ValueSetBuilder builder = ValueSetBuilder.create();
		if (l == null) {
			return null;
		}
		builder.put(262001, l.getLatitude());
        builder.put(262002, l.getLongitude());
        return builder.build();
	}
}
