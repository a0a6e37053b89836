// Stand-in for the outside pay SDK's Alipay-authorisation service.
package com.android.ttcjpaysdk.base.service;

import android.content.Context;

import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayAlipayAuthCallback;

public interface ICJPayAlipayAuthService {
    void authAlipay(Context context, String info, boolean showLoading, TTCJPayAlipayAuthCallback callback);
}
