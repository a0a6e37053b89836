// Stand-in for the short-drama SDK (com.bytedance.sdk.djx), which is not served by any registry:
// its account service.
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.model.DJXOthers;
import com.bytedance.sdk.djx.model.DJXUser;

import java.util.Map;

public interface IDJXService {
    interface IDJXCallback<T> {
        void onSuccess(T data, DJXOthers others);

        void onError(int code, String msg);
    }

    boolean isLogin();

    String getSignString(String secretKey, String nonce, long timestamp, Map<String, String> params);

    void login(String sign, IDJXCallback<DJXUser> callback);

    void logout(IDJXCallback<DJXUser> callback);
}
