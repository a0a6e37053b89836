/*
 * Bridge adapter for TTDrawFeedAd.DrawVideoListener. Id 171101 calls onClick, 171102 calls
 * onClickRetry, and other ids reach only the trailing bh hook. The ValueSet argument is never
 * read. With a null listener, call returns before both the dispatch and the hook, and every call
 * returns null.
 */
package com.bytedance.sdk.openadsdk.r.bh.bh.bh;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;

import unnamed.ValueSetBuilder;

public class bh implements Bridge {

	private final TTDrawFeedAd.DrawVideoListener listener;

	private ValueSet values;

	public bh(TTDrawFeedAd.DrawVideoListener listener) {
		this.listener = listener;
		this.values = ValueSetBuilder.DEFAULT_VALUES;
	}

	@Override
	public <T> T call(int type, ValueSet value, Class<T> cls) {
		if (listener == null) {
			return null;
		}
		switch (type) {
			case 171101:
				listener.onClick();
				break;
			case 171102:
				listener.onClickRetry();
				break;
		}
		bh(type, value, cls);
		return null;
	}

	@Override
	public ValueSet values() {
		return values;
	}

	// Hook invoked after every call; does nothing by default
	public void bh(int type, ValueSet value, Class cls) {
	}
}
