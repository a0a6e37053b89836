/*
 * Adapts a TTAppDownloadListener to the Bridge interface: call takes a numeric event id and a
 * ValueSet of positional arguments, unpacks them and invokes the matching listener method. After
 * each dispatch, the overridable bh hook receives the same arguments. values() returns the default
 * set assigned in the constructor. A null listener returns from call before both the dispatch and
 * the hook.
 */
package com.bytedance.sdk.openadsdk.pz.bh.h;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import unnamed.ValueSetBuilder;

public class bh implements Bridge {

	private final TTAppDownloadListener listener;
	private ValueSet values;

	public bh(TTAppDownloadListener listener) {
		this.listener = listener;
		this.values = ValueSetBuilder.DEFAULT_VALUES;
	}

	// Forwards download callbacks, identified by call id, to the wrapped listener
	@Override
	public <T> T call(int type, ValueSet valueSet, Class<T> cls) {
		if (listener == null) {
			return null;
		}
		// Ids with no case skip straight to the hook. Argument positions differ by event: active,
		// paused and failed read total, current, file and app from 0 to 3; finished has no
		// current, so file and app move to 1 and 2; installed starts at 0.
		switch (type) {
			case 221101:
				listener.onIdle();
				break;
			case 221102:
				long totalBytes = valueSet.longValue(0);
				long currentBytes = valueSet.longValue(1);
				String fileName = valueSet.objectValue(2, String.class);
				String appName = valueSet.objectValue(3, String.class);
				listener.onDownloadActive(totalBytes, currentBytes, fileName, appName);
				break;
			case 221103:
				totalBytes = valueSet.longValue(0);
				currentBytes = valueSet.longValue(1);
				fileName = valueSet.objectValue(2, String.class);
				appName = valueSet.objectValue(3, String.class);
				listener.onDownloadPaused(totalBytes, currentBytes, fileName, appName);
				break;
			case 221104:
				totalBytes = valueSet.longValue(0);
				currentBytes = valueSet.longValue(1);
				fileName = valueSet.objectValue(2, String.class);
				appName = valueSet.objectValue(3, String.class);
				listener.onDownloadFailed(totalBytes, currentBytes, fileName, appName);
				break;
			case 221105:
				totalBytes = valueSet.longValue(0);
				fileName = valueSet.objectValue(1, String.class);
				appName = valueSet.objectValue(2, String.class);
				listener.onDownloadFinished(totalBytes, fileName, appName);
				break;
			case 221106:
				fileName = valueSet.objectValue(0, String.class);
				appName = valueSet.objectValue(1, String.class);
				listener.onInstalled(fileName, appName);
				break;
		}
		bh(type, valueSet, cls);
		// The result is null for every id, whatever class cls asks for.
		return null;
	}

	@Override
	public ValueSet values() {
		return values;
	}

	// Hook invoked after every call; does nothing by default
	public void bh(int type, ValueSet valueSet, Class cls) {
	}
}
