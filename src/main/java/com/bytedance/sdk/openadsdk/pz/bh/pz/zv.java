/*
 * Converts a TTCustomController into a ValueSet in which each entry, keyed 262101 to 262112, is a
 * ValueGetter that calls the controller on every read. Permission flags and identifiers therefore
 * reflect what the controller answers at read time, not at conversion. The location entry nests
 * another ValueSet built by pz.bh. The AdConfig conversion stores this result under 261012. A null
 * controller yields null.
 */
package com.bytedance.sdk.openadsdk.pz.bh.pz;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTCustomController;

import unnamed.ValueSetBuilder;

public class zv {

	public static final ValueSet bh(final TTCustomController controller) {
		ValueSetBuilder builder = ValueSetBuilder.create();
		// The check comes after the builder is created, so a null controller discards an unused
		// builder.
		if (controller == null) {
			return null;
		}
		builder.put(262101, new ValueSet.ValueGetter() {
			@Override
			public Boolean get() {
				return canUseLocation();
			}
			
			public Boolean canUseLocation() {
				return controller.isCanUseLocation();
			}
		});
		builder.put(262102, new ValueSet.ValueGetter() {
			@Override
			public ValueSet get() {
				return location();
			}
			
			public ValueSet location() {
				// Each get builds a fresh location set from the current getTTLocation result, and
				// pz.bh turns a null location into null.
				return pz.bh(controller.getTTLocation());
			}
		});
		builder.put(262103, new ValueSet.ValueGetter() {
			@Override
			public Boolean get() {
				return alist();
			}
			
			public Boolean alist() {
				return controller.alist();
			}
		});
		builder.put(262104, new ValueSet.ValueGetter() {
			@Override
			public Boolean get() {
				return canUsePhoneState();
			}
			
			public Boolean canUsePhoneState() {
				return controller.isCanUsePhoneState();
			}
		});
		builder.put(262105, new ValueSet.ValueGetter() {
			@Override
			public String get() {
				return devImei();
			}
			
			public String devImei() {
				return controller.getDevImei();
			}
		});
		builder.put(262106, new ValueSet.ValueGetter() {
			@Override
			public Boolean get() {
				return canUseWifiState();
			}
			
			public Boolean canUseWifiState() {
				return controller.isCanUseWifiState();
			}
		});
		builder.put(262107, new ValueSet.ValueGetter() {
			@Override
			public String get() {
				return macAddress();
			}
			
			public String macAddress() {
				return controller.getMacAddress();
			}
		});
		builder.put(262108, new ValueSet.ValueGetter() {
			@Override
			public Boolean get() {
				return canUseWriteExternal();
			}
			
			public Boolean canUseWriteExternal() {
				return controller.isCanUseWriteExternal();
			}
		});
		builder.put(262109, new ValueSet.ValueGetter() {
			@Override
			public String get() {
				return devOaid();
			}
			
			public String devOaid() {
				return controller.getDevOaid();
			}
		});
		builder.put(262110, new ValueSet.ValueGetter() {
			@Override
			public Boolean get() {
				return canUseAndroidId();
			}
			
			public Boolean canUseAndroidId() {
				return controller.isCanUseAndroidId();
			}
		});
		// Key 262112 is put before 262111, so the put calls do not follow numeric order.
		builder.put(262112, new ValueSet.ValueGetter() {
			@Override
			public String get() {
				return androidId();
			}
			
			public String androidId() {
				return controller.getAndroidId();
			}
		});
		builder.put(262111, new ValueSet.ValueGetter() {
			@Override
			public Boolean get() {
				return canUsePermissionRecordAudio();
			}
			
			public Boolean canUsePermissionRecordAudio() {
				return controller.isCanUsePermissionRecordAudio();
			}
		});
		
		return builder.build();
	}
}
