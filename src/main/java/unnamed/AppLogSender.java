/*
 * A single process-wide instance stamps tracking events with the app, merchant and service ids and
 * passes them to the host observer held by CJPayCallBackCenter. The setters store ids for all
 * later events. Each sendEvent call rereads the observer and the PayFlagUtils tracking switch.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Sends the pay library's tracking events to the host's observer while tracking is on. The params
 * of one event are merged in order over the common ids set here, later keys replacing earlier ones.
 */
public class AppLogSender {
    private static final AppLogSender INSTANCE = new AppLogSender();

    private String appId = "";
    private String merchantId = "";
    private String serviceType = "";

    public static AppLogSender getInstance() {
        return INSTANCE;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void sendEvent(String event, JSONObject... params) {
        CJPayCallBackCenter.Observer observer = CJPayCallBackCenter.getInstance().getObserver();
        // Events sent with no observer or with tracking off are dropped, not queued.
        if (observer == null || !PayFlagUtils.isTrackingEnabled()) {
            return;
        }
        JSONObject merged = new JSONObject();
        try {
            // Empty ids are left out. Any id can still be replaced by a param: with appId "1" and
            // a param {"app_id":"7"}, the event carries "7".
            if (!TextUtils.isEmpty(appId)) merged.put("app_id", appId);
            if (!TextUtils.isEmpty(merchantId)) merged.put("merchant_id", merchantId);
            if (!TextUtils.isEmpty(serviceType)) merged.put("service", serviceType);
            for (JSONObject param : params) {
                // Null entries among the varargs are skipped.
                if (param == null) continue;
                Iterator<String> keys = param.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    merged.put(key, param.opt(key));
                }
            }
        } catch (JSONException ignore) {
        }
        // The observer gets the merged object even if a put failed partway, holding whatever was
        // added before the failure.
        observer.onEvent(event, merged);
    }
}
