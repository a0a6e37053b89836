// Stand-in for the outside pay SDK's general-pay entry, which the host app hands to the callback centre.
package com.android.ttcjpaysdk.ttcjpayapi;

import android.content.Context;

public interface IGeneralPay {
    void pay(Context context, String sdkInfo, int service, String subWay, String referer, String ext, String source,
             com.android.ttcjpaysdk.base.CJPayParams hostInfo, IGeneralPayCallback callback);

    interface IGeneralPayCallback {
        void onResult(int code, String data);
    }
}
