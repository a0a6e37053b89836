package com.bytedance.sdk.openadsdk.pz.bh.h;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import unnamed.ValueSetBuilder;

/**
 * Adapts a TTAppDownloadListener to the Bridge call protocol. Every call returns null, whatever
 * type is requested.
 */
public class bh implements Bridge {

	private final TTAppDownloadListener h;
	private ValueSet bh;

	public bh(TTAppDownloadListener listener) {
		this.h = listener;
		this.bh = ValueSetBuilder.DEFAULT_VALUES;
	}

	// Forwards download callbacks, identified by call id, to the wrapped listener
	@Override
	public <T> T call(int type, ValueSet valueSet, Class<T> cls) {
		// With no listener nothing is forwarded, and the hook below is skipped too.
		if (h == null) {
			return null;
		}
		switch (type) {
			case 221101:
				h.onIdle();
				break;
			case 221102:
				long totalBytes = valueSet.longValue(0);
				long currentBytes = valueSet.longValue(1);
				String fileName = valueSet.objectValue(2, String.class);
				String appName = valueSet.objectValue(3, String.class);
				h.onDownloadActive(totalBytes, currentBytes, fileName, appName);
				break;
			case 221103:
				totalBytes = valueSet.longValue(0);
				currentBytes = valueSet.longValue(1);
				fileName = valueSet.objectValue(2, String.class);
				appName = valueSet.objectValue(3, String.class);
				h.onDownloadPaused(totalBytes, currentBytes, fileName, appName);
				break;
			case 221104:
				totalBytes = valueSet.longValue(0);
				currentBytes = valueSet.longValue(1);
				fileName = valueSet.objectValue(2, String.class);
				appName = valueSet.objectValue(3, String.class);
				h.onDownloadFailed(totalBytes, currentBytes, fileName, appName);
				break;
			// Finished events have no current-bytes slot, so file and app names move down to
			// positions 1 and 2.
			case 221105:
				totalBytes = valueSet.longValue(0);
				fileName = valueSet.objectValue(1, String.class);
				appName = valueSet.objectValue(2, String.class);
				h.onDownloadFinished(totalBytes, fileName, appName);
				break;
			case 221106:
				fileName = valueSet.objectValue(0, String.class);
				appName = valueSet.objectValue(1, String.class);
				h.onInstalled(fileName, appName);
				break;
		}
		// Unknown type ids also reach the hook, which runs after the switch.
		bh(type, valueSet, cls);
		return null;
	}

	@Override
	public ValueSet values() {
		return bh;
	}

	// Hook invoked after every call; does nothing by default
	public void bh(int type, ValueSet valueSet, Class cls) {
	}
}
