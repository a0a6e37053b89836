/*
 * Converts a LocationProvider into a ValueSet: latitude goes under 262001 and longitude under
 * 262002, both read once. A null provider gives null.
 */
package com.bytedance.sdk.openadsdk.pz.bh.pz;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.LocationProvider;

import unnamed.ValueSetBuilder;

public class pz {
	
	public static final ValueSet bh(final LocationProvider provider) {
		ValueSetBuilder builder = ValueSetBuilder.create();
		if (provider == null) {
			return null;
		}
		builder.put(262001, provider.getLatitude());
        builder.put(262002, provider.getLongitude());
        return builder.build();
	}
}
