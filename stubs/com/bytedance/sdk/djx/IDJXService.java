// Stand-in for the short-drama SDK (com.bytedance.sdk.djx), which is not served by any registry:
// its account and pay service.
package com.bytedance.sdk.djx;

import com.bytedance.sdk.djx.model.DJXCombo;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXOrder;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.bytedance.sdk.djx.model.DJXProtocol;
import com.bytedance.sdk.djx.model.DJXUser;
import com.bytedance.sdk.djx.model.DJXVip;

import java.util.List;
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

    /** Buys the combo named by the order parameters ("combo_id=..."), logging in first if needed. */
    void pay(String orderParams, IDJXCallback<DJXOrder> callback);

    /** The combos of a drama id ("" for any) and a pay type (0 for any). */
    void getCombos(String dramaId, int payType, IDJXCallback<List<DJXCombo>> callback);

    void queryPayDramas(int page, IDJXCallback<List<DJXDrama>> callback);

    void queryPayOrders(int page, IDJXCallback<List<DJXOrder>> callback);

    void getPayProtocol(IDJXCallback<List<DJXProtocol>> callback);

    void queryPayVips(IDJXCallback<DJXVip> callback);
}
