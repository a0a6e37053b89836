/*
 * Flattens an AdConfig into a ValueSet keyed 261001 to 261015, and returns null for a null config.
 * Eleven scalar fields are copied when bh runs. The custom controller is converted by zv.bh. The
 * last three entries are ValueGetter objects that query config on each get, so they follow later
 * changes to the config.
 */
package com.bytedance.sdk.openadsdk.pz.bh.pz;

import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.AdConfig;

import unnamed.ValueSetBuilder;

public class bh {
	
	public static final ValueSet bh(final AdConfig config) {
		ValueSetBuilder builder = ValueSetBuilder.create();
		
		// The builder is created before this check, so a null config still allocates a builder
		// that is then dropped.
		if (config == null) {
			return null;
		}
		
		builder.put(261001, config.getAppId());
		builder.put(261002, config.getAppName());
		builder.put(261003, config.isPaid());
		builder.put(261004, config.getKeywords());
		builder.put(261005, config.getData());
		builder.put(261006, config.getTitleBarTheme());
		builder.put(261007, config.isAllowShowNotify());
		builder.put(261008, config.isDebug());
		builder.put(261009, config.getDirectDownloadNetworkType());
		builder.put(261010, config.isUseTextureView());
		builder.put(261011, config.isSupportMultiProcess());
		// Without a controller, key 261012 holds null rather than an empty set.
		ValueSet customControllerValueSet = config.getCustomController() != null ? zv.bh(config.getCustomController()) : null;
		builder.put(261012, customControllerValueSet);
		// The remaining values are read lazily when requested
		builder.put(261013, new ValueSet.ValueGetter() {
			@Override
			public Integer get() {
				return pluginUpdateConfig();
			}
			
			public Integer pluginUpdateConfig() {
				return config.getPluginUpdateConfig();
			}
		});
		builder.put(261014, new ValueSet.ValueGetter() {
			@Override
			public Integer get() {
				return ageGroup();
			}

			public Integer ageGroup() {
				return config.getAgeGroup();
			}
		});
		builder.put(261015, new ValueSet.ValueGetter() {
			@Override
			public Integer get() {
				return themeStatus();
			}

			public Integer themeStatus() {
				return config.getThemeStatus();
			}
		});
		return builder.build();
	}
}
