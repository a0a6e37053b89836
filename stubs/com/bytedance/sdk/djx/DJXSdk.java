// Stand-in for the short-drama SDK (com.bytedance.sdk.djx), which is not served by any registry:
// its entry point. Start always succeeds; it keeps the app's router, through which the SDK asks
// the app to log a user in. Its pay queries answer from a small catalogue and the orders placed;
// pay stands for a billing service and answers unpaid unless a test sets payAnswersPaid.
package com.bytedance.sdk.djx;

import android.content.Context;
import android.net.Uri;

import com.bytedance.sdk.djx.model.DJXCombo;
import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXOrder;
import com.bytedance.sdk.djx.model.DJXOthers;
import com.bytedance.sdk.djx.model.DJXProtocol;
import com.bytedance.sdk.djx.model.DJXUser;
import com.bytedance.sdk.djx.model.DJXVip;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class DJXSdk {
    private static boolean started;
    static IDJXRouter router;
    private static String loginUid;
    /** When set (by a test), pay answers paid. */
    public static boolean payAnswersPaid;
    private static final int PAGE_SIZE = 20;
    private static final List<DJXDrama> DRAMAS = Arrays.asList(new DJXDrama(1, "短剧一", 60),
            new DJXDrama(2, "短剧二", 80), new DJXDrama(3, "短剧三", 40));
    private static final List<DJXCombo> COMBOS = Arrays.asList(new DJXCombo(1, "月度会员", 1, 0, 1800),
            new DJXCombo(2, "年度会员", 1, 0, 16800), new DJXCombo(3, "短剧一 全集", 2, 1, 990),
            new DJXCombo(4, "短剧二 全集", 2, 2, 1290), new DJXCombo(5, "短剧三 全集", 2, 3, 690));
    private static final List<DJXProtocol> PROTOCOLS = Arrays.asList(
            new DJXProtocol("支付协议", "已购买的内容不退款。"),
            new DJXProtocol("会员协议", "会员可观看全部短剧。"));
    private static final List<DJXOrder> orders = new ArrayList<>();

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
            if (loginUid == null) {
                callback.onError(-1, "not login");
                return;
            }
            loginUid = null;
            callback.onSuccess(new DJXUser(), null);
        }

        @Override
        public void pay(String orderParams, IDJXCallback<DJXOrder> callback) {
            if (loginUid == null) {
                if (!started) {
                    callback.onError(-1, "not started");
                    return;
                }
                router.onLogin(new IDJXCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data, DJXOthers others) {
                        pay(orderParams, callback);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                });
                return;
            }
            DJXCombo combo = combo(Uri.parse("?" + orderParams).getQueryParameter("combo_id"));
            if (combo == null) {
                callback.onError(-3, "unknown combo");
                return;
            }
            DJXOrder order = new DJXOrder(String.valueOf(orders.size() + 1), loginUid, combo.id, combo.price,
                    payAnswersPaid);
            orders.add(order);
            if (order.paid) {
                callback.onSuccess(order, null);
            } else {
                callback.onError(-2, "unpaid");
            }
        }

        @Override
        public void getCombos(String dramaId, int payType, IDJXCallback<List<DJXCombo>> callback) {
            List<DJXCombo> found = new ArrayList<>();
            for (DJXCombo combo : COMBOS) {
                if ((payType == 0 || combo.payType == payType)
                        && (dramaId.isEmpty() || dramaId.equals(String.valueOf(combo.dramaId)))) {
                    found.add(combo);
                }
            }
            callback.onSuccess(found, null);
        }

        @Override
        public void queryPayDramas(int page, IDJXCallback<List<DJXDrama>> callback) {
            callback.onSuccess(page(DRAMAS, page), null);
        }

        @Override
        public void queryPayOrders(int page, IDJXCallback<List<DJXOrder>> callback) {
            if (loginUid == null) {
                callback.onError(-1, "not login");
                return;
            }
            callback.onSuccess(page(myOrders(), page), null);
        }

        @Override
        public void getPayProtocol(IDJXCallback<List<DJXProtocol>> callback) {
            callback.onSuccess(PROTOCOLS, null);
        }

        @Override
        public void queryPayVips(IDJXCallback<DJXVip> callback) {
            if (loginUid == null) {
                callback.onError(-1, "not login");
                return;
            }
            boolean vip = false;
            for (DJXOrder order : myOrders()) {
                vip |= order.paid && combo(String.valueOf(order.comboId)).payType == 1;
            }
            callback.onSuccess(new DJXVip(loginUid, vip), null);
        }
    };

    private static DJXCombo combo(String id) {
        for (DJXCombo combo : COMBOS) {
            if (String.valueOf(combo.id).equals(id)) return combo;
        }
        return null;
    }

    private static List<DJXOrder> myOrders() {
        List<DJXOrder> mine = new ArrayList<>();
        for (DJXOrder order : orders) {
            if (order.uid.equals(loginUid)) mine.add(order);
        }
        return mine;
    }

    private static <T> List<T> page(List<T> list, int page) {
        int from = Math.min((page - 1) * PAGE_SIZE, list.size());
        return list.subList(from, Math.min(from + PAGE_SIZE, list.size()));
    }
}
