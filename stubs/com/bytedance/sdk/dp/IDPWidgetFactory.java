// Stand-in for the short-video SDK (com.bytedance.sdk.dp), which is not served by any registry:
// builds the SDK's widgets and loads its elements.
package com.bytedance.sdk.dp;

public interface IDPWidgetFactory {
    interface Callback {
        void onError(int code, String msg);

        void onSuccess(IDPElement data);
    }

    interface IEnterListener {
        void onEnterResult(int code, String msg);
    }

    IDPWidget createDraw(DPWidgetDrawParams params);

    IDPWidget create(DPWidgetUserProfileParam params);

    void loadUserProfile(Callback callback);

    void loadVideoCard(DPWidgetVideoCardParams params, Callback callback);
}
