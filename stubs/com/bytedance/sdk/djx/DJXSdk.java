// Stand-in for the short-drama SDK (com.bytedance.sdk.djx), which is not served by any registry:
// its entry point. Start always succeeds; it keeps the app's router, through which the SDK asks
// the app to log a user in.
package com.bytedance.sdk.djx;

import android.content.Context;
import android.net.Uri;

import com.bytedance.sdk.djx.model.DJXUser;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class DJXSdk {
    private static boolean started;
    static IDJXRouter router;
    private static String loginUid;

    public interface StartListener {
        void onStartComplete(boolean success, String message);
    }

    public static void start(Context context, IDJXRouter appRouter, StartListener listener) {
        router = appRouter;
        started = true;
        listener.onStartComplete(true, "started");
    }

    public static boolean isStartSuccess() {
        return started;
    }

    public static IDJXWidgetFactory factory() {
        return FACTORY;
    }

    public static IDJXService service() {
        return SERVICE;
    }

    private static final IDJXWidgetFactory FACTORY = new IDJXWidgetFactory() {
        @Override
        public IDJXWidget createDramaHome() {
            return DJXWidgetFragment.widget("Drama home");
        }

        @Override
        public IDJXWidget createDraw(DJXWidgetDrawParams params) {
            return DJXWidgetFragment.widget("Drama feed\n" + params);
        }
    };

    private static final IDJXService SERVICE = new IDJXService() {
        @Override
        public boolean isLogin() {
            return loginUid != null;
        }

        /** The user's fields, nonce and timestamp as a query, signed with HMAC-SHA256 of the secret. */
        @Override
        public String getSignString(String secretKey, String nonce, long timestamp, Map<String, String> params) {
            TreeMap<String, String> all = new TreeMap<>(params);
            all.put("nonce", nonce);
            all.put("timestamp", String.valueOf(timestamp));
            Uri.Builder query = new Uri.Builder();
            for (Map.Entry<String, String> e : all.entrySet()) {
                query.appendQueryParameter(e.getKey(), e.getValue());
            }
            String text = query.build().getEncodedQuery();
            try {
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
                StringBuilder sign = new StringBuilder();
                for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                    sign.append(String.format("%02x", b));
                }
                return text + "&sign=" + sign;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void login(String sign, IDJXCallback<DJXUser> callback) {
            Uri uri = Uri.parse("?" + sign);
            String uid = uri.getQueryParameter("ouid");
            if (uid == null || uri.getQueryParameter("sign") == null) {
                callback.onError(-1, "unsigned login");
                return;
            }
            loginUid = uid;
            callback.onSuccess(new DJXUser(), null);
        }

        @Override
        public void logout(IDJXCallback<DJXUser> callback) {
            loginUid = null;
            callback.onSuccess(new DJXUser(), null);
        }
    };
}
