/*
 * Builds the common fields for pay library log events from the given merchant and app ids plus
 * device and SDK facts. For example, on Android 13 os_name becomes "Android13", with no space.
 */
package unnamed;

import android.os.Build;

import com.android.ttcjpaysdk.base.CJPayParams;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds the params that every pay library log event carries. */
public class CJPayJsonBuilder {
    public static JSONObject buildCommonLogParams(String merchantId, String appId) {
        JSONObject params = new JSONObject();
        try {
            params.put("merchant_id", merchantId);
            params.put("app_id", appId);
            params.put("aid", CJPayParams.aid);
            params.put("os_name", "Android" + Build.VERSION.RELEASE);
            params.put("app_platform", "native");
            params.put("cjpay_sdk_version", DisplayUtils.getSdkVersion());
            params.put("params_for_special", "tppp");
            params.put("is_chaselight", 1);
        } catch (JSONException ignore) {
        }
        return params;
    }
}
