// Stand-in for the outside pay SDK's payment callbacks.
package com.android.ttcjpaysdk.base.service;

import android.content.Context;

import org.json.JSONObject;

public interface ICJPayBasisPaymentService {
    interface OnPayResultCallback {
        void onSuccess(int from);

        void onCancel(int from);

        void onFailure(int from);

        void onShowErrorInfo(Context context, String msg);

        void onDisplayCMBEnterToast(Context context, String msg);

        void onEvent(String eventName, String data);
    }

    interface OnResultCallback {
        void onResult(JSONObject data);
    }
}
