/*
 * Exposes native operations to the web page of the pay flow. Each public method tagged with
 * JsbMethod is bound by its name, its arguments are filled from the JsbParam keys, and any reply
 * goes back as a JSON object passed to callback.a through b.a_3.a. The activity field supplies the
 * Android context and is cast to CJPayH5Activity by several methods; the host field carries page
 * state such as the current URL, app id and merchant id. Most methods end by recording the call
 * with JsbCallTracker.track. Results meant for the embedding app flow through the
 * CJPayCallBackCenter singleton, the static CJPayParams fields and EventBus events, so many calls
 * change shared state instead of answering the page, and release() must come after the last call
 * because nearly every method dereferences host.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.android.ttcjpaysdk.base.CJPayContextHolder;
import com.android.ttcjpaysdk.base.CJPayParams;
import com.android.ttcjpaysdk.base.framework.event.CardActivateEvent;
import com.android.ttcjpaysdk.base.framework.event.CodeEvent;
import com.android.ttcjpaysdk.base.framework.event.JsonParamsEvent;
import com.android.ttcjpaysdk.base.framework.event.MapParamsEvent;
import com.android.ttcjpaysdk.base.framework.event.ResultCodeEvent;
import com.android.ttcjpaysdk.base.framework.event.ToastEvent;
import com.android.ttcjpaysdk.base.framework.event.TokenEvent;
import com.android.ttcjpaysdk.base.framework.event.H5FlowFinishedEvent;
import com.android.ttcjpaysdk.base.framework.event.AfterPaySceneFinishedEvent;
import com.android.ttcjpaysdk.base.framework.event.CardPasswordResetEvent;
import com.android.ttcjpaysdk.base.h5.CJPayH5Activity;
import com.android.ttcjpaysdk.base.service.CJPayServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPayAliPaymentService;
import com.android.ttcjpaysdk.base.service.ICJPayAlipayAuthService;
import com.android.ttcjpaysdk.base.service.ICJPayBasisPaymentService;
import com.android.ttcjpaysdk.base.service.ICJPayCounterService;
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintService;
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintStateCallback;
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintSwitchCallback;
import com.android.ttcjpaysdk.base.service.ICJPayFrontMyBankCardService;
import com.android.ttcjpaysdk.base.service.ICJPayH5Service;
import com.android.ttcjpaysdk.base.service.ICJPayIntegratedCounterService;
import com.android.ttcjpaysdk.base.service.ICJPayLoginService;
import com.android.ttcjpaysdk.base.service.ICJPayOCRService;
import com.android.ttcjpaysdk.base.service.ICJPayRealNameAuthService;
import com.android.ttcjpaysdk.base.service.ICJPayRechargeService;
import com.android.ttcjpaysdk.base.service.ICJPayServiceRetCallBack;
import com.android.ttcjpaysdk.base.service.ICJPayThirdPartyPaymentService;
import com.android.ttcjpaysdk.base.service.ICJPayWithdrawService;
import com.android.ttcjpaysdk.base.service.bean.CJPayProcessInfoBean;
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder;
import com.android.ttcjpaysdk.ttcjpayapi.IGeneralPay;
import com.android.ttcjpaysdk.ttcjpayapi.IH5PayCallback;
import com.android.ttcjpaysdk.ttcjpayapi.ITTCJPayPhoneCarrierService;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayAlipayAuthCallback;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayDoFaceLive;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayRealNameAuthCallback;
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayRealNamePasswordCallback;
import com.bytedance.sdk.empay.proguard.be.b;
import com.bytedance.sdk.empay.proguard.be.d;
import com.bytedance.sdk.empay.proguard.event.EventBus;
import com.bytedance.sdk.empay.proguard.i.H5NotificationEvent;
import com.bytedance.sdk.empay.proguard.i.H5TokenEvent;
import com.bytedance.sdk.empay.proguard.j.MediaBridge;
import com.bytedance.sdk.empay.proguard.j.PendingCallbacks;
import com.bytedance.sdk.empay.proguard.w.DeviceInfoReporter;
import com.bytedance.sdk.empay.proguard.webview.JsbCallTracker;
import com.bytedance.sdk.empay.proguard.webview.PrefetchCallback;
import com.bytedance.sdk.empay.proguard.webview.PrefetchManager;
import com.bytedance.sdk.empay.proguard.x.Experiment;
import com.bytedance.sdk.empay.proguard.x.ExperimentExposure;
import com.pangrowth.empay.R;
import com.ss.android.caijing.cjpay.env.permission.a;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5供客户端操作的JSB方法
 */
public class H5JsbHandler {
    /**
     * The activity that owns the web page. It is the context for startActivity, string resources
     * and toasts. Methods such as goMerchant, prefetchData, callHostApp and disallowCapture cast
     * it to CJPayH5Activity, so those require that concrete type. release() sets it to null.
     */
    public Activity activity;
    /**
     * Page-side state and UI operations. Every tracker call reads getCurrentUrl, getAppId and
     * getMerchantId from it, so it must stay non-null until the last JSB call; release() clears
     * it.
     */
    public H5Host host;

    /**
     * Both references are stored as given with no null check, so a null host fails on the first
     * JSB call that delegates or tracks.
     */
    public H5JsbHandler(Activity activity, H5Host host) {
        this.activity = activity;
        this.host = host;
    }

    /**
     * Replies with one flat JSON object of device, OS, app and network fields, then tracks the
     * call with an empty parameter map. The reply is sent synchronously before tracking, so the
     * page has its answer before the tracker runs.
     */
    @JsbMethod(name = "ttcjpay.deviceInfo")
    public void deviceInfo(@JsbCallback d callback) {
        JSONObject deviceInfoJsonObject = new JSONObject();

        try {
            // Null statics are replaced by "" because JSONObject.put with a null value removes the
            // key; without the fallback the page would see no "aid" or "did" field at all.
            String aid = CJPayParams.aid != null ? CJPayParams.aid : "";
            String did = CJPayParams.deviceId != null ? CJPayParams.deviceId : "";

            deviceInfoJsonObject.put("device_id", did);
            // The same device id goes out under both "device_id" and "did". bioPaymentShowState
            // and switchBioPaymentState may already have overwritten CJPayParams.deviceId with a
            // page-supplied value.
            deviceInfoJsonObject.put("did", did);
            deviceInfoJsonObject.put("device_platform", "android");
            deviceInfoJsonObject.put("device_type", Build.MODEL);
            // os_api and version_code are sent as strings, e.g. SDK_INT 33 becomes "33".
            // os_version and version_name are passed as given.
            deviceInfoJsonObject.put("os_api", String.valueOf(Build.VERSION.SDK_INT));
            deviceInfoJsonObject.put("os_version", Build.VERSION.RELEASE);
            deviceInfoJsonObject.put("ac", DisplayUtils.getNetworkType(CJPayContextHolder.applicationContext));
            deviceInfoJsonObject.put("brand", Build.MANUFACTURER);
            // Width and height are joined by "*", e.g. a 1080 by 2400 screen gives "1080*2400".
            // Both come from DisplayUtils using the activity, so it must be non-null here.
            deviceInfoJsonObject.put("resolution", DisplayUtils.getScreenWidth(activity) + "*" + DisplayUtils.getScreenHeight(activity));
            // The constant "3" is sent on every call and carries no device-dependent information.
            deviceInfoJsonObject.put("platform", "3");
            deviceInfoJsonObject.put("app_name", DisplayUtils.getAppName(activity));
            deviceInfoJsonObject.put("aid", aid);
            deviceInfoJsonObject.put("version_name", DisplayUtils.getVersionName(activity));
            deviceInfoJsonObject.put("version_code", String.valueOf(DisplayUtils.getVersionCode(activity)));
            deviceInfoJsonObject.put("host", ServerConfig.getHost());
            // Risk info entries are put last, so a risk key with the same name as a field above,
            // for example "did", replaces that field's value. When host info or its risk map is
            // null the loop is skipped.
            if (host.getHostInfo() != null && host.getHostInfo().getRiskInfoParams() != null) {
                for (Map.Entry<String, String> entry : host.getHostInfo().getRiskInfoParams().entrySet()) {
                    deviceInfoJsonObject.put(entry.getKey(), entry.getValue());
                }
            }
            callback.a(b.a_3.a(deviceInfoJsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
            // Any JSONException from the puts lands here, and the page still gets an answer, the
            // argument-less b.a_3.a() one.
            callback.a(b.a_3.a());
        }

        HashMap<String, String> paramsMap = new HashMap<>();
        JsbCallTracker.track("ttcjpay.deviceInfo", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.checkAppInstalled")
    public void checkAppInstalled(@JsbCallback d callback, @JsbParam(name = "open_url") String openUrl) {
        if (!TextUtils.isEmpty(openUrl)) {
            // The default package, used for every non-empty open_url that is not exactly one of
            // the two schemes tested next.
            String packageName = "com.eg.android.AlipayGphone";
            if (TextUtils.equals("weixin://", openUrl)) {
                packageName = "com.tencent.mm";
            } else if (TextUtils.equals("cmbmobilebank://", openUrl)) {
                packageName = "cmb.pb";
            }

            // The boolean from DisplayUtils.isAppInstalled is sent as a number, e.g. true gives
            // {"installed":1}.
            boolean isInstalled = DisplayUtils.isAppInstalled(activity, packageName);
            JSONObject installedJsonObject = new JSONObject();
            try {
                installedJsonObject.put("installed", isInstalled ? 1 : 0);
                callback.a(b.a_3.a(installedJsonObject));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            callback.a(b.a_3.a());
        }

        // open_url is tracked even when empty or null, so the tracker also sees the calls answered
        // with the fallback.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("open_url", openUrl);
        JsbCallTracker.track("ttcjpay.checkAppInstalled", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    /**
     * Same logic as checkAppInstalled, registered under a second JSB name with its own tracking
     * name. A change to the scheme-to-package table has to be made in both methods to keep them in
     * agreement.
     */
    @JsbMethod(name = "ttcjpay.isAppInstalled")
    public void getAppIsInstalled(@JsbCallback d callback, @JsbParam(name = "open_url") String openUrl) {
        if (!TextUtils.isEmpty(openUrl)) {
            String packageName = "com.eg.android.AlipayGphone";
            if (TextUtils.equals("weixin://", openUrl)) {
                packageName = "com.tencent.mm";
            } else if (TextUtils.equals("cmbmobilebank://", openUrl)) {
                packageName = "cmb.pb";
            }

            boolean isInstalled = DisplayUtils.isAppInstalled(activity, packageName);
            JSONObject installedJsonObject = new JSONObject();
            try {
                installedJsonObject.put("installed", isInstalled ? 1 : 0);
                callback.a(b.a_3.a(installedJsonObject));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            callback.a(b.a_3.a());
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("open_url", openUrl);
        JsbCallTracker.track("ttcjpay.isAppInstalled", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    /**
     * Takes no arguments and sends no reply. What visibility means is left to host.notifyVisible,
     * and the call is tracked with an empty map.
     */
    @JsbMethod(name = "ttcjpay.setVisible")
    public void notifyWebViewVisibility() {
        host.notifyVisible();
        HashMap<String, String> paramsMap = new HashMap<>();
        JsbCallTracker.track("ttcjpay.setVisible", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    /**
     * Answers {"code":0} unconditionally, with no check of the device. The reply is sent even if
     * the put throws, and then carries an empty object. Tracking passes null for the parameter
     * map.
     */
    @JsbMethod(name = "ttcjpay.supportFile")
    public void supportFile(@JsbCallback d callback) {
        JSONObject callbackJsonObject = new JSONObject();
        try {
            callbackJsonObject.put("code", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.a(b.a_3.a(callbackJsonObject));

        JsbCallTracker.track("ttcjpay.supportFile", host.getCurrentUrl(), JsbCallTracker.Source.Web, null, host.getAppId(), host.getMerchantId());
    }

    /**
     * Delegates straight to the host, with no reply and null tracking parameters, as hideLoading
     * does. Nothing here counts how often loading was shown, so pairing show and hide is up to the
     * page.
     */
    @JsbMethod(name = "ttcjpay.showLoading")
    public void showLoading() {
        host.showLoading();
        JsbCallTracker.track("ttcjpay.showLoading", host.getCurrentUrl(), JsbCallTracker.Source.Web, null, host.getAppId(), host.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.hideLoading")
    public void hideLoading() {
        host.hideLoading();
        JsbCallTracker.track("ttcjpay.hideLoading", host.getCurrentUrl(), JsbCallTracker.Source.Web, null, host.getAppId(), host.getMerchantId());
    }

    /**
     * The callback is accepted but never answered. The toast uses the activity, and the message,
     * which may be null, is tracked as given.
     */
    @JsbMethod(name = "ttcjpay.showToast")
    public void showToast(@JsbCallback d callback, @JsbParam(name = "message") String message) {
        DisplayUtils.showToast(activity, message);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("message", message);
        JsbCallTracker.track("ttcjpay.showToast", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    /**
     * Closes through the host first. Then, if PasswordCallbackHolder holds a callback, it reports
     * SET_PASSWORD_CANCEL. That report happens on every close while a callback is held, so a flow
     * that set a password still sends a cancel here unless the holder was cleared before.
     * disable_animation goes to host.close unchanged and is tracked as a string.
     */
    @JsbMethod(name = "ttcjpay.close")
    public void closeCurrentActivity(@JsbParam(name = "disable_animation") int disableAnimation) {

        host.close(disableAnimation);

        if (PasswordCallbackHolder.getCallback() != null) {
            PasswordCallbackHolder.getCallback().onSetPasswordResult(TTCJPayRealNamePasswordCallback.PasswordResult.SET_PASSWORD_CANCEL);
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("disable_animation", String.valueOf(disableAnimation));
        JsbCallTracker.track("ttcjpay.close", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    /**
     * id must be the text of a JSON array of strings, e.g. "[\"w1\",\"w2\"]" becomes the list [w1,
     * w2]. Any parse error or non-string element ends the loop silently, keeping the ids read so
     * far, so "[\"w1\",2]" yields [w1]. host.closeWebViews runs in every case, possibly with an
     * empty list, and the raw id text is tracked.
     */
    @JsbMethod(name = "ttcjpay.closeWebview")
    public void closeWebView(@JsbParam(name = "id") String id) {
        List<String> webViewIds = new ArrayList<>();
        try {
            JSONArray ids = new JSONArray(id);
            for (int i = 0; i < ids.length(); i++) {
                webViewIds.add((String) ids.get(i));
            }
        } catch (Exception e) {
        }
        host.closeWebViews(webViewIds);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", id);
        JsbCallTracker.track("ttcjpay.closeWebview", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    /**
     * The int flag goes to the host unchanged; how 0, 1 or other values are read is left to
     * host.setDragBackDisabled.
     */
    @JsbMethod(name = "ttcjpay.disableDragBack")
    public void switchDragBack(@JsbParam(name = "disable") int disable) {
        host.setDragBackDisabled(disable);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("disable", String.valueOf(disable));
        JsbCallTracker.track("ttcjpay.disableDragBack", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    /**
     * Stores the page-chosen id through host.setWebViewId and tracks it; no reply is sent.
     */
    @JsbMethod(name = "ttcjpay.setWebviewInfo")
    public void setWebViewInfo(@JsbParam(name = "id") String id) {
        host.setWebViewId(id);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", id);
        JsbCallTracker.track("ttcjpay.setWebviewInfo", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    /**
     * Dispatches on type. "card" uses rule but ignores compress_size, "id_card" uses compress_size
     * but ignores rule, and any other type does nothing, so the page gets no reply. Tracking
     * records five parameters but not compress_size.
     */
    @JsbMethod(name = "ttcjpay.ocr")
    public void doOCR(@JsbCallback d callback, @JsbParam(name = "type") String type, @JsbParam(name = "merchant_id") String merchantId,
                      @JsbParam(name = "app_id") String appId, @JsbParam(name = "rule") String rule,
                      @JsbParam(name = "compress_size") int compressSize, @JsbParam(name = "track_base_param") String trackBaseParam) {
        if ("card".equals(type)) {
            ocrCard(callback, merchantId, appId, rule, trackBaseParam);
        } else if ("id_card".equals(type)) {
            ocrIdCard(callback, merchantId, appId, compressSize, trackBaseParam);
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("type", type);
        paramsMap.put("merchant_id", merchantId);
        paramsMap.put("app_id", appId);
        paramsMap.put("rule", rule);
        paramsMap.put("track_base_param", trackBaseParam);
        JsbCallTracker.track("ttcjpay.ocr", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    /**
     * All media work, including the reply, happens in MediaBridge.Actions.chooseMedia. This method
     * only forwards the arguments and tracks camera_type and source_type, leaving compress_size
     * and save_to_dcim out of the tracked map.
     */
    @JsbMethod(name = "ttcjpay.chooseMedia")
    public void chooseMedia(@JsbCallback d callback, @JsbParam(name = "camera_type") String cameraType,
                            @JsbParam(name = "source_type") String sourceType, @JsbParam(name = "compress_size") int compressSize,
                            @JsbParam(name = "save_to_dcim") String saveToDcim) {
        MediaBridge.Actions.chooseMedia(callback, cameraType, sourceType, compressSize, saveToDcim);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("camera_type", cameraType);
        paramsMap.put("source_type", sourceType);
        JsbCallTracker.track("ttcjpay.chooseMedia", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    // 身份证OCR
    public final void ocrIdCard(d callback, String merchantId, String appId, int compressSize, String trackBaseParam) {
        // Without a registered OCR service the method returns at once, so neither a reply nor an
        // error reaches the page; doOCR still tracks the call.
        ICJPayOCRService ocrService = CJPayServiceManager.getInstance().getIService(ICJPayOCRService.class);
        if (ocrService == null) return;

        // Risk info comes from the host info when present; otherwise baseRiskInfo is null.
        Map<String, String> baseRiskInfo = host.getHostInfo() != null ? host.getHostInfo().getRiskInfoParams() : null;
        try {
            JSONObject riskStrJsonObject = new JSONObject();
            // The risk map is nested under one key and sent as text, e.g. {"risk_str":{"k":"v"}},
            // together with the full host info serialized by CJPayParams.toJson.
            riskStrJsonObject.put("risk_str", new JSONObject(baseRiskInfo));
            ocrService.startOCRForIdCard(activity, merchantId, appId, compressSize, trackBaseParam, riskStrJsonObject.toString(),
                    CJPayParams.toJson(host.getHostInfo()),
                    new ICJPayServiceRetCallBack() {
                        @Override
                        public void onResult(String type, byte[] data) {
                            try {
                                JSONObject ocrResponseJsonObject = new JSONObject();
                                switch (type) {
                                    case "0": {
                                        ocrResponseJsonObject.put("code", 0);
                                        break;
                                    }
                                    case "1": {
                                        ocrResponseJsonObject.put("code", 1);
                                        break;
                                    }
                                    case "3": {
                                        ocrResponseJsonObject.put("code", 3);
                                        break;
                                    }
                                    default:
                                        break;
                                }
                                callback.a(b.a_3.a(ocrResponseJsonObject));
                            } catch (Exception e) {

                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 银行卡OCR
    public final void ocrCard(d callback, String merchantId, String appId, String rule, String trackBaseParam) {
        // Uses the same service lookup as ocrIdCard: a missing service ends the call with no
        // reply.
        ICJPayOCRService ocrService = CJPayServiceManager.getInstance().getIService(ICJPayOCRService.class);
        if (ocrService == null) return;

        Map<String, String> baseRiskInfo = host.getHostInfo() != null ? host.getHostInfo().getRiskInfoParams() : null;
        try {
            JSONObject riskStrJsonObject = new JSONObject();
            riskStrJsonObject.put("risk_str", new JSONObject(baseRiskInfo));
            ocrService.startOCR(activity, merchantId, appId, rule, trackBaseParam, riskStrJsonObject.toString(),
                    CJPayParams.toJson(host.getHostInfo()),
                    new ICJPayServiceRetCallBack() {
                        @Override
                        public void onResult(String resultJson, byte[] data) {
                            try {
                                JSONObject jsonObject = new JSONObject(resultJson);
                                String type = jsonObject.optString("type");
                                String result = jsonObject.optString("result");
                                String croppedImg = jsonObject.optString("cropped_img");
                                int cardInputType = jsonObject.optInt("card_input_type");

                                JSONObject callbackJsonObject = new JSONObject();
                                if ("0".equals(type)) {
                                    callbackJsonObject.put("code", 0);
                                    callbackJsonObject.put("data", result);
                                    callbackJsonObject.put("cropped_img", croppedImg);
                                    callbackJsonObject.put("type", cardInputType);
                                    callback.a(b.a_3.a(callbackJsonObject));
                                } else if ("1".equals(type)) {
                                    callbackJsonObject.put("code", 1);
                                    callbackJsonObject.put("type", cardInputType);
                                    callback.a(b.a_3.a(callbackJsonObject));
                                } else if ("2".equals(type)) {
                                    callbackJsonObject.put("code", 2);
                                    callbackJsonObject.put("type", cardInputType);
                                    callback.a(b.a_3.a(callbackJsonObject));
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parks the callback in PendingCallbacks under "ttcjpay.facepp" and opens url in a new H5
     * screen, so this method sends no reply on that path; whatever later reads that key has to
     * answer the page. return_url goes along in the extend parameters, history is disabled, and
     * the entry point is marked "face_plus_from_h5". A missing service or empty url gets the
     * argument-less reply at once.
     */
    @JsbMethod(name = "ttcjpay.facepp")
    public void doFaceWithKS(@JsbCallback d callback, @JsbParam(name = "url") String jsSdkUrl, @JsbParam(name = "return_url") String returnUrl) {

        ICJPayH5Service h5Service = CJPayServiceManager.getInstance().getIService(ICJPayH5Service.class);
        if (h5Service != null && !TextUtils.isEmpty(jsSdkUrl)) {

            // Stored before startH5 is called, so the callback is in place before the new screen
            // can produce a result.
            PendingCallbacks.INSTANCE.put("ttcjpay.facepp", callback);

            HashMap<String, String> extendParams = new HashMap<>();
            extendParams.put("return_url", returnUrl);

            // The value from callback.a() is passed as the context, and the title is the
            // face-check string resource read from the activity.
            h5Service.startH5(new H5ParamBuilder()
                    .setContext(callback.a())
                    .setUrl(jsSdkUrl)
                    .setTitle(activity.getString(R.string.cj_pay_face_check))
                    .setDisableH5History(true)
                    .setEnterFrom("face_plus_from_h5")
                    .setExtendParams(extendParams));
        } else {
            callback.a(b.a_3.a());
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("url", jsSdkUrl);
        paramsMap.put("return_url", returnUrl);
        JsbCallTracker.track("ttcjpay.facepp", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    /**
     * Parses data, takes sdk_info.appid, and hands the whole object to the third-party payment
     * service wrapped as {"data":{...}}. The three outcome callbacks only store a result code in
     * CJPayCallBackCenter. The page is answered solely through OnResultCallback with the JSON the
     * service returns. Invalid data is printed, and the raw text is still tracked.
     */
    @JsbMethod(name = "ttcjpay.pay")
    public void executePay(@JsbCallback d callback, @JsbParam(name = "data") String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String appid = jsonObject.optJSONObject("sdk_info").optString("appid");
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("data", jsonObject);
            if (CJPayServiceManager.getInstance().getIService(ICJPayThirdPartyPaymentService.class) != null) {
                CJPayServiceManager.getInstance().getIService(ICJPayThirdPartyPaymentService.class).executePay(activity, appid, paramsJson,
                        new ICJPayBasisPaymentService.OnPayResultCallback() {
                            @Override
                            public void onSuccess(int from) {
                                // Sets the result code to the service's from value and writes back
                                // the center's current callback info, so only the code changes.
                                // onCancel and onFailure do exactly the same, so the from value
                                // alone distinguishes the outcome.
                                CJPayCallBackCenter.getInstance().setResultCode(from).setCallBackInfo(CJPayCallBackCenter.getInstance().getPayResult().getCallBackInfo());
                            }

                            @Override
                            public void onCancel(int from) {
                                CJPayCallBackCenter.getInstance().setResultCode(from).setCallBackInfo(CJPayCallBackCenter.getInstance().getPayResult().getCallBackInfo());
                            }

                            @Override
                            public void onFailure(int from) {
                                CJPayCallBackCenter.getInstance().setResultCode(from).setCallBackInfo(CJPayCallBackCenter.getInstance().getPayResult().getCallBackInfo());
                            }

                            @Override
                            public void onShowErrorInfo(Context context, String msg) {
                                DisplayUtils.showErrorInfo(context, msg, -1);
                            }

                            @Override
                            public void onDisplayCMBEnterToast(Context context, String msg) {
                                DisplayUtils.showToast(context, msg);
                            }

                            // Service events are dropped and not forwarded to the page or the
                            // tracker.
                            @Override
                            public void onEvent(String eventName, String data) {

                            }
                        },
                        new ICJPayBasisPaymentService.OnResultCallback() {
                            @Override
                            public void onResult(JSONObject data) {
                                callback.a(b.a_3.a(data));
                            }
                        }
                );
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("data", data);
        JsbCallTracker.track("ttcjpay.pay", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    /**
     * Tells the page whether biometric payment can be shown. The reply always has show "1",
     * bioType "2" and a msg. Unless onlyReturnDeviceType is true, it waits for
     * queryFingerprintState and adds open "1" or "0". merchantId and appId override a copy of host
     * info, but uid and did overwrite the static CJPayParams fields, so they persist for later
     * calls such as deviceInfo. With no fingerprint service nothing is replied.
     */
    @JsbMethod(name = "ttcjpay.bioPaymentShowState")
    public void bioPaymentShowState(@JsbCallback d callback, @JsbParam(name = "appId") String appId, @JsbParam(name = "signType") String signType,
                                    @JsbParam(name = "sign") String sign, @JsbParam(name = "uid") String uid,
                                    @JsbParam(name = "merchantId") String merchantId, @JsbParam(name = "did") String did,
                                    @JsbParam(name = "timestamp") String timestamp, @JsbParam(name = "onlyReturnDeviceType") boolean onlyReturnDeviceType) {

        ICJPayFingerprintService service = CJPayServiceManager.getInstance().getIService(ICJPayFingerprintService.class);
        if (service != null) {
            // A copy is edited so the host's own info keeps its original merchant and app ids.
            CJPayParams hostInfo = CJPayParams.copy(host.getHostInfo());
            hostInfo.merchantId = merchantId;
            hostInfo.appId = appId;

            // Only non-empty values overwrite the statics; an empty uid keeps whatever uid was set
            // before.
            if (!TextUtils.isEmpty(uid)) {
                CJPayParams.uid = uid;
            }

            if (!TextUtils.isEmpty(did)) {
                CJPayParams.deviceId = did;
            }

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("show", "1");
                jsonObject.put("bioType", "2");
                // 如果系统指纹未开启，msg文案提示：手机指纹未启动
                if (!DisplayUtils.isFingerprintEnabled(activity)) {
                    jsonObject.put("msg", activity.getString(R.string.cj_pay_h5_fingerprint_system_disabled));
                    // style "2" accompanies only the system-disabled message. When fingerprint is
                    // enabled, msg is "" and no style key is sent.
                    jsonObject.put("style", "2");
                } else {
                    jsonObject.put("msg", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 如果只返回机型，不需要查询开通状态
            if (onlyReturnDeviceType) {
                callback.a(b.a_3.a(jsonObject));
            } else {
                // The jsonObject built above receives "open" in the callback, so the reply carries
                // show, bioType, msg and open together. The uid passed here is the page's value
                // even when empty, while the static field keeps the earlier one.
                service.queryFingerprintState(callback.a(), uid, new ICJPayFingerprintStateCallback() {
                    @Override
                    public void onGetState(boolean isOpen) {
                        try {
                            jsonObject.put("open", isOpen ? "1" : "0");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        callback.a(b.a_3.a(jsonObject));
                    }
                }, CJPayParams.toJson(hostInfo));
            }
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("appId", appId);
        paramsMap.put("signType", signType);
        paramsMap.put("sign", sign);
        paramsMap.put("uid", uid);
        paramsMap.put("merchantId", merchantId);
        paramsMap.put("did", did);
        paramsMap.put("timestamp", timestamp);
        JsbCallTracker.track("ttcjpay.bioPaymentShowState", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    /**
     * Opens or closes biometric payment and replies with code, bioPaymentState, style and msg.
     * Like bioPaymentShowState, it overrides the merchant and app ids on a copy of host info and
     * may overwrite the static uid and device id. Without a fingerprint service there is no reply.
     */
    @JsbMethod(name = "ttcjpay.switchBioPaymentState")
    public void switchBioPaymentState(@JsbCallback d callback, @JsbParam(name = "appId") String appId, @JsbParam(name = "signType") String signType,
                                      @JsbParam(name = "sign") String sign, @JsbParam(name = "uid") String uid,
                                      @JsbParam(name = "merchantId") String merchantId, @JsbParam(name = "did") String did,
                                      @JsbParam(name = "timestamp") String timestamp, @JsbParam(name = "open") String open,
                                      @JsbParam(name = "member_biz_order_no") String memberBizOrderNo, @JsbParam(name = "verify_type") String verifyType,
                                      @JsbParam(name = "verify_info") String verifyInfoString, @JsbParam(name = "source") String source) {
        ICJPayFingerprintService service = CJPayServiceManager.getInstance().getIService(ICJPayFingerprintService.class);
        if (service != null) {
            CJPayParams hostInfo = CJPayParams.copy(host.getHostInfo());
            hostInfo.merchantId = merchantId;
            hostInfo.appId = appId;

            if (!TextUtils.isEmpty(uid)) {
                CJPayParams.uid = uid;
            }

            if (!TextUtils.isEmpty(did)) {
                CJPayParams.deviceId = did;
            }

            // An empty or unparsable verify_info leaves verifyInfoJson null, and openFingerprint
            // then receives null rather than an empty object.
            JSONObject verifyInfoJson = null;
            if (!TextUtils.isEmpty(verifyInfoString)) {
                try {
                    verifyInfoJson = new JSONObject(verifyInfoString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            ICJPayFingerprintSwitchCallback switchCallback = new ICJPayFingerprintSwitchCallback() {
                @Override
                public void onResult(boolean ascSuccess, boolean isOpenFingerprint, String msg, int style) {
                    JSONObject stateJsonObject = new JSONObject();
                    try {
                        stateJsonObject.put("code", ascSuccess ? "0" : "1");
                        stateJsonObject.put("bioPaymentState", isOpenFingerprint ? "1" : "0");
                        stateJsonObject.put("style", style);
                        if (ascSuccess) {
                            if (isOpenFingerprint) {
                                stateJsonObject.put("msg", activity.getString(R.string.cj_pay_fingerprint_enable_succeeded_tips));
                            } else {
                                stateJsonObject.put("msg", activity.getString(R.string.cj_pay_fingerprint_disable_succeeded));
                            }
                        } else {
                            if (TextUtils.isEmpty(msg)) {
                                if (!isOpenFingerprint) {
                                    stateJsonObject.put("msg", activity.getString(R.string.cj_pay_fingerprint_enable_failed));
                                } else {
                                    stateJsonObject.put("msg", activity.getString(R.string.cj_pay_fingerprint_disable_failed));
                                }
                            } else {
                                stateJsonObject.put("msg", msg);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    callback.a(b.a_3.a(stateJsonObject));
                }
            };

            // Only the exact string "1" opens; "0", any other text or null closes.
            // closeFingerprint takes the callback last and receives none of member_biz_order_no,
            // verify_type, verify_info or source.
            if ("1".equals(open)) {
                // 开通指纹支付场景
                service.openFingerprint(callback.a(), uid, switchCallback, CJPayParams.toJson(hostInfo), memberBizOrderNo, verifyType, verifyInfoJson, source);
            } else {
                // 关闭指纹支付场景
                service.closeFingerprint(callback.a(), uid, CJPayParams.toJson(hostInfo), switchCallback);
            }
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("appId", appId);
        paramsMap.put("signType", signType);
        paramsMap.put("sign", sign);
        paramsMap.put("uid", uid);
        paramsMap.put("merchantId", merchantId);
        paramsMap.put("did", did);
        paramsMap.put("timestamp", timestamp);
        paramsMap.put("open", open);
        paramsMap.put("member_biz_order_no", memberBizOrderNo);
        paramsMap.put("verify_type", verifyType);
        paramsMap.put("verify_info", verifyInfoString);
        // source is the only parameter left out of the tracked map when empty; the others are
        // tracked even when null.
        if (!TextUtils.isEmpty(source)) {
            paramsMap.put("source", source);
        }
        JsbCallTracker.track("ttcjpay.switchBioPaymentState", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.request")
    public void request(@JsbCallback d callback, @JsbParam(name = "url") String url, @JsbParam(name = "method") String method,
                        @JsbParam(name = "dataType") String dataType, @JsbParam(name = "params") String params,
                        @JsbParam(name = "header") String header) {
        if (URLUtil.isNetworkUrl(url)) {
            try {
                // Both objects are parsed before the method branch, so a GET still needs valid
                // JSON in params even though the GET call below sends only headers.
                JSONObject paramsJsonObject = new JSONObject(params);
                JSONObject headerJsonObject = new JSONObject(header);
                Map<String, String> headerMap = new HashMap<>();
                HashMap<String, String> paramsMap = new HashMap<>();
                RequestCallback requestCallback = new RequestCallback() {

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        callback.a(b.a_3.a(jsonObject));
                    }

                    @Override
                    public void onFailure(JSONObject jsonObject) {
                        callback.a(b.a_3.a(jsonObject));
                    }
                };
                // Header and params are flattened to string maps; see copyJsonToMap for how nested
                // values become text.
                copyJsonToMap(headerMap, headerJsonObject);
                copyJsonToMap(paramsMap, paramsJsonObject);
                // The session cookie goes only to the pay server, not to any host that a page names.
                if (TextUtils.equals(ServerConfig.getHost(), Uri.parse(url).getHost())) {
                    headerMap.put("Cookie", ServerConfig.getCookie());
                }
                // These headers are added after the page's own, so a page-supplied "x-from" is
                // replaced by "H5". The same put order makes Cookie and X-TT-ENV win over page
                // headers with those exact names.
                headerMap.put("x-from", "H5");
                // X-TT-ENV is sent only when CJPayParams.ttEnv is non-empty.
                if (!TextUtils.isEmpty(CJPayParams.ttEnv)) {
                    headerMap.put("X-TT-ENV", CJPayParams.ttEnv);
                }
                // method is matched ignoring case, so "GET" and "get" both work. Any other method,
                // e.g. "PUT", sends no request and gets no reply.
                if ("get".equalsIgnoreCase(method)) {
                    NetworkRequester.get(url, headerMap, requestCallback);
                } else if ("post".equalsIgnoreCase(method)) {
                    // dataType must be exactly "JSON", case-sensitive, to post the raw params text
                    // as a JSON body. "json" or null falls back to a form post built from
                    // paramsMap, and only the form post uses the parsed map.
                    if (TextUtils.equals("JSON", dataType)) {
                        NetworkRequester.postJson(url, null, headerMap, params, requestCallback);
                    } else {
                        NetworkRequester.post(url, paramsMap, headerMap, requestCallback);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure answers with the same error shape as a rejected URL, built from
                // url.
                callback.a(b.a_3.a(NetworkRequester.buildErrorResult(url)));
            }
        } else {
            callback.a(b.a_3.a(NetworkRequester.buildErrorResult(url)));
        }

        // The tracker receives params and header as the page sent them, before Cookie and the
        // other native headers were added.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("url", url);
        paramsMap.put("method", method);
        paramsMap.put("dataType", dataType);
        paramsMap.put("params", params);
        paramsMap.put("header", header);
        JsbCallTracker.track("ttcjpay.request", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    /**
     * Copies every top-level key into the map as text via optString, so a number 12 becomes "12"
     * and a nested object becomes its JSON text. Keys already in the map are overwritten. A null
     * map or object makes the call a no-op, and any exception stops the copy with the keys copied
     * so far kept.
     */
    public final void copyJsonToMap(Map<String, String> paramsMap, JSONObject jsonObject) {
        if (jsonObject == null || paramsMap == null) {
            return;
        }
        try {
            Iterator<String> keyIterator = jsonObject.keys();
            while (keyIterator.hasNext()) {
                String key = keyIterator.next();
                paramsMap.put(key, jsonObject.optString(key));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Lets the host set title and subtitle and relays its answer as {"code":…,"message":…}. If
     * host.setTitle returns null, the get call throws inside the try, the exception is printed,
     * and the page still receives the empty object. Keys missing from the map are left out of the
     * reply.
     */
    @JsbMethod(name = "ttcjpay.setTitle")
    public void setWebViewText(@JsbCallback d callback, @JsbParam(name = "title") String title, @JsbParam(name = "subTitle") String subTitle) {
        Map<String, String> result = host.setTitle(title, subTitle);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", result.get("code"));
            jsonObject.put("message", result.get("message"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        callback.a(b.a_3.a(jsonObject));

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("title", title);
        paramsMap.put("subTitle", subTitle);
        JsbCallTracker.track("ttcjpay.setTitle", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    /**
     * Takes no parameters and sends no reply; only host.disableHistory runs before tracking.
     */
    @JsbMethod(name = "ttcjpay.disableHistory")
    public void setDisableHistory() {
        host.disableHistory();

        JsbCallTracker.track("ttcjpay.disableHistory", host.getCurrentUrl(), JsbCallTracker.Source.Web, null, host.getAppId(), host.getMerchantId());
    }

    /**
     * Replaces the callback info held by CJPayCallBackCenter with the given map. goMerchant and
     * notifyOrderResult use it to store response, sign and sign_type when no service is given.
     */
    public void updateParams(Map<String, String> traceInfoParam) {
        CJPayCallBackCenter.getInstance().setCallBackInfo(traceInfoParam);
    }

    /**
     * Starts the system settings screen by its action string from the activity; no reply is sent.
     */
    @JsbMethod(name = "ttcjpay.goSettings")
    public void goSettings() {
        activity.startActivity(new Intent("android.settings.SETTINGS"));
        JsbCallTracker.track("ttcjpay.goSettings", host.getCurrentUrl(), JsbCallTracker.Source.Web, null, host.getAppId(), host.getMerchantId());
    }

    /**
     * Central end-of-flow dispatcher: the page names a service and code, and each case turns them
     * into EventBus events, a result code in CJPayCallBackCenter, or closing the screen. An empty
     * service does nothing but track. For a non-empty service the host is told first through
     * onCloseCallback, before any case runs. Every path ends in tracking except service "98" with
     * an auth_open_account process, which returns early.
     */
    @JsbMethod(name = "ttcjpay.closeCallback")
    public void executeCloseAndCallback(@JsbParam(name = "service") String service, @JsbParam(name = "code") String code, @JsbParam(name = "data") String data,
                                        @JsbParam(name = "amount") String amount, @JsbParam(name = "success_desc") String successDesc, @JsbParam(name = "fail_desc") String failDesc,
                                        @JsbParam(name = "callback_id") String callbackId, @JsbParam(name = "ext") String extString, @JsbParam(name = "style") String style, @JsbParam(name = "pay_token") String payToken) {
        if (!TextUtils.isEmpty(service)) {

            if (this.host != null) {
                this.host.onCloseCallback(service);
            }

            switch (service) {
                case "SDKBindNewCard":
                    // Only announces the event; the page stays open and no result is notified.
                    EventBus.send(new com.android.ttcjpaysdk.base.framework.event.BindNewCardEvent());
                    break;
                case "openAccount": {
                    // Two events go out in this order: the specific OpenAccountEvent first, then
                    // the general H5FlowFinishedEvent that several other cases also send.
                    EventBus.send(new com.android.ttcjpaysdk.base.framework.event.OpenAccountEvent());
                    EventBus.send(new H5FlowFinishedEvent());
                    break;
                }
                case "unbind": {
                    // 解绑银行卡
                    int showToast = 0;
                    String toastMsg = "";
                    try {
                        JSONObject unbindJson = new JSONObject(data);
                        showToast = unbindJson.optInt("showToast");
                        toastMsg = unbindJson.optString("toastMsg");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    EventBus.send(new ToastEvent(showToast, toastMsg));
                    EventBus.send(new H5FlowFinishedEvent());
                    break;
                }
                case "conflictCancel":
                    // Result 4102 is notified before host.close(0), which passes 0 as
                    // disable_animation. framework.c.a.c then runs last with the activity.
                    CJPayCallBackCenter.getInstance().setResultCode(4102).notifyPayResult();
                    this.host.close(0);
                    com.android.ttcjpaysdk.base.framework.c.a.c(this.activity);
                    break;
                case "resetPassword": {
                    // PasswordResetEvent is always sent. CardPasswordResetEvent follows only when
                    // data holds card 1, e.g. {"card":1}; {"card":"1"} also qualifies because
                    // optInt converts numeric strings. Missing or non-JSON data sends only the
                    // first event.
                    EventBus.send(new com.android.ttcjpaysdk.base.framework.event.PasswordResetEvent());
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            JSONObject extJSONObject = new JSONObject(data);
                            int extNum = extJSONObject.optInt("card");
                            if (extNum == 1) {
                                EventBus.send(new CardPasswordResetEvent());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                // Handled only by the shared host.onCloseCallback call and tracking. The explicit
                // case keeps this service out of the default branch, which would set and notify
                // result 106.
                case "11":
                    break;
                // code "0" stores result 106 with service, code and data and announces the flow
                // finished. code "1" stores the same result without the event, and any other code
                // stores nothing. None of these branches notifies, so the stored result waits for
                // a later notifyPayResult.
                case "12": {
                    Map<String, String> params = new HashMap<>();
                    params.put("service", service);
                    params.put("code", code);
                    params.put("data", data);
                    if ("0".equals(code)) {
                        CJPayCallBackCenter.getInstance().setResultCode(106).setCallBackInfo(params);
                        EventBus.send(new H5FlowFinishedEvent());
                        break;
                    }
                    if ("1".equals(code)) {
                        CJPayCallBackCenter.getInstance().setResultCode(106).setCallBackInfo(params);
                    }
                    break;
                }
                // Stores result 106 with service, code and data whatever the code is, and notifies
                // nobody.
                case "17": {
                    Map<String, String> params = new HashMap<>();
                    params.put("service", service);
                    params.put("code", code);
                    params.put("data", data);
                    CJPayCallBackCenter.getInstance().setResultCode(106).setCallBackInfo(params);
                    break;
                }
                // Only code "0" acts: a registered password callback gets SET_PASSWORD_SUCCESS,
                // then H5FlowFinishedEvent goes out. Other codes do nothing here, unlike close,
                // which reports a cancel.
                case "43": // 设置密码
                    if ("0".equals(code)) {
                        if (PasswordCallbackHolder.getCallback() != null) {
                            PasswordCallbackHolder.getCallback().onSetPasswordResult(TTCJPayRealNamePasswordCallback.PasswordResult.SET_PASSWORD_SUCCESS);
                        }
                        EventBus.send(new H5FlowFinishedEvent());
                    }
                    break;
                // Maps data.status to a result code and notifies it: INIT, CLOSED, REEXCHANGE,
                // FAIL and TIMEOUT give 202, REVIEWING and PROCESSING give 201, and SUCCESS gives
                // 200. An unknown status leaves the code unchanged and notifies nothing.
                // framework.c.a.a runs with the activity in every case, even for empty or invalid
                // data. goMerchant uses the same table but only sets the code.
                case "60":
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String status = jsonObject.optString("status");
                            switch (status) {
                                case "INIT":
                                case "CLOSED":
                                case "REEXCHANGE":
                                case "FAIL":
                                case "TIMEOUT":
                                    CJPayCallBackCenter.getInstance().setResultCode(202).notifyPayResult();
                                    break;
                                case "REVIEWING":
                                case "PROCESSING":
                                    CJPayCallBackCenter.getInstance().setResultCode(201).notifyPayResult();
                                    break;
                                case "SUCCESS":
                                    CJPayCallBackCenter.getInstance().setResultCode(200).notifyPayResult();
                                    break;
                                default:
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    com.android.ttcjpaysdk.base.framework.c.a.a(this.activity);
                    break;
                // getString throws for a missing token, so the token falls back to "" and both
                // events are still sent. Data {"token":"t1"} sends H5TokenEvent("t1"). Case
                // "02001110" does the same with TokenEvent instead.
                case "62": {
                    String token = "";
                    try {
                        token = new JSONObject(data).getString("token");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    EventBus.send(new H5TokenEvent(token));
                    EventBus.send(new H5FlowFinishedEvent());
                    break;
                }
                case "98": {
                    // The registered H5 pay callback, if any, is invoked first, so it hears the
                    // result whatever data holds. After that, data decides the rest. After-pay
                    // scenes send AfterPaySceneFinishedEvent. An auth_open_account process sends
                    // ResultCodeEvent and returns, skipping tracking. bind_card_open_account with
                    // code "0" sends CodeEvent, and anything else is tried as a credit pay
                    // notification. For example, {"process":"bind_card_open_account","code":"1"}
                    // fails the bind check and reaches handleCreditPayNotify.
                    invokeCallback(callbackId, code, data);
                    if (isAfterPpaySceneResult(data)) {
                        EventBus.send(new AfterPaySceneFinishedEvent());
                        break;
                    }
                    // 已处理时不再上报
                    if (handleAuthOpenAccount(data)) {
                        return;
                    }
                    if (handleBindCardOpenAccount(data)) {
                        break;
                    }
                    handleCreditPayNotify(data);
                    break;
                }
                case "99": {
                    // Invokes the registered callback, then finishes the activity unless it is
                    // already finishing; no result code is set in the center.
                    invokeCallback(callbackId, code, data);
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                    break;
                }
                case "100": {
                    // Tells a registered counter service that the union pass ended, then calls
                    // framework.c.a.a with the activity whether or not that service exists.
                    ICJPayCounterService counterService = CJPayServiceManager.getInstance().getIService(ICJPayCounterService.class);
                    if (counterService != null) {
                        counterService.notifyUnionPassEnd(this.activity);
                    }
                    com.android.ttcjpaysdk.base.framework.c.a.a(this.activity);
                    break;
                }
                case "120":
                    // With code "0", a CJPayH5Activity whose field h equals "pay_new_card" sends
                    // PayNewCardAddedEvent; other CJPayH5Activity instances send JsonParamsEvent
                    // with an empty object and "120"; any other activity type sends neither.
                    // H5FlowFinishedEvent follows in all three cases.
                    if ("0".equals(code)) {
                        if (activity instanceof CJPayH5Activity) {
                            if (TextUtils.equals(((CJPayH5Activity) activity).h, "pay_new_card")) {
                                EventBus.send(new com.android.ttcjpaysdk.base.framework.event.PayNewCardAddedEvent());
                            } else {
                                EventBus.send(new JsonParamsEvent(new JSONObject(), "120"));
                            }
                        }
                        EventBus.send(new H5FlowFinishedEvent());
                        break;
                    }
                    // code "1" stores and notifies result 106 with service, code and data, then
                    // calls framework.c.a.a; other codes do nothing.
                    if ("1".equals(code)) {
                        Map<String, String> failParams = new HashMap<>();
                        failParams.put("service", service);
                        failParams.put("code", code);
                        failParams.put("data", data);
                        CJPayCallBackCenter.getInstance().setResultCode(106).setCallBackInfo(failParams).notifyPayResult();
                        com.android.ttcjpaysdk.base.framework.c.a.a(this.activity);
                    }
                    break;
                case "121": {
                    // Sends JsonParamsEvent with an empty object tagged "121", then the
                    // flow-finished event; code and data are ignored.
                    EventBus.send(new JsonParamsEvent(new JSONObject(), "121"));
                    EventBus.send(new H5FlowFinishedEvent());
                    break;
                }
                case "122":
                    // PayFlowLeftEvent goes first, then result 4102 is notified, then
                    // framework.c.a.a runs. conflictCancel uses the same 4102 code but closes
                    // through the host instead.
                    EventBus.send(new com.android.ttcjpaysdk.base.framework.event.PayFlowLeftEvent());
                    CJPayCallBackCenter.getInstance().setResultCode(4102).notifyPayResult();
                    com.android.ttcjpaysdk.base.framework.c.a.a(this.activity);
                    break;
                case "124":
                    // Only framework.c.a.a runs with the activity; no result is set or notified.
                    com.android.ttcjpaysdk.base.framework.c.a.a(this.activity);
                    break;
                case "200": {
                    // callBackInfo starts with the code and then takes every top-level key of data
                    // via getString, so a data key named "code" replaces it. A parse failure stops
                    // the copy and keeps the keys read so far.
                    Map<String, String> callBackInfo = new HashMap<>();
                    callBackInfo.put("code", code);
                    try {
                        JSONObject dataJson = new JSONObject(data);
                        Iterator<String> iterator = dataJson.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            callBackInfo.put(key, dataJson.getString(key));
                        }
                    } catch (Exception e) {

                    }
                    int resultCode = -1;
                    // Page codes map to result codes: "0"→0, "1"→103, "2"→102, "3"→104, "9"→101,
                    // and anything else →-1. For example, code "2" with data {"order":"o1"}
                    // notifies 102 with info {code:"2", order:"o1"} and then closes the host with
                    // 0.
                    switch (code) {
                        case "0":
                            resultCode = 0;
                            break;
                        case "1":
                            resultCode = 103;
                            break;
                        case "2":
                            resultCode = 102;
                            break;
                        case "3":
                            resultCode = 104;
                            break;
                        case "9":
                            resultCode = 101;
                            break;
                        default:
                            break;
                    }
                    CJPayCallBackCenter.getInstance().setResultCode(resultCode).setCallBackInfo(callBackInfo).notifyPayResult();
                    this.host.close(0);
                    break;
                }
                case "select_nationality": {
                    // code "0" reads data.code into country_code and data.label into country_name,
                    // e.g. {"code":"X1","label":"Name"}. Any other code, or unparsable data, sends
                    // both as "". Either way MapParamsEvent is followed by H5FlowFinishedEvent.
                    if ("0".equals(code)) {
                        String countryCode = "";
                        String countryName = "";
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            countryCode = jsonObject.optString("code");
                            countryName = jsonObject.optString("label");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Map<String, String> country = new HashMap<>();
                        country.put("country_name", countryName);
                        country.put("country_code", countryCode);
                        EventBus.send(new MapParamsEvent(country));
                        EventBus.send(new H5FlowFinishedEvent());
                        break;
                    }
                    Map<String, String> country = new HashMap<>();
                    country.put("country_name", "");
                    country.put("country_code", "");
                    EventBus.send(new MapParamsEvent(country));
                    EventBus.send(new H5FlowFinishedEvent());
                    break;
                }
                case "02001110": {
                    // Takes the token from data as case "62" does, but delivers it as TokenEvent
                    // rather than H5TokenEvent.
                    String token = "";
                    try {
                        token = new JSONObject(data).getString("token");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    EventBus.send(new TokenEvent(token));
                    EventBus.send(new H5FlowFinishedEvent());
                    break;
                }
                case "SDKDeductionPageOperation":
                    // The event is sent and then the activity finishes, with no isFinishing check
                    // as in case "99".
                    EventBus.send(new com.android.ttcjpaysdk.base.framework.event.DeductionPageOperationEvent());
                    activity.finish();
                    break;
                case "union_login_finish": {
                    // Sends two events, login finished and then flow finished; code and data are
                    // ignored.
                    EventBus.send(new com.android.ttcjpaysdk.base.framework.event.UnionLoginFinishedEvent());
                    EventBus.send(new H5FlowFinishedEvent());
                    break;
                }
                case "credit_pay_notify": {
                    // Unlike handleCreditPayNotify, the fields come from this call's own
                    // parameters, not from data. CardActivateEvent always goes out. ext is parsed
                    // only for closeCurrentPage, and a missing or bad ext acts as {}, so the
                    // default path sends H5FlowFinishedEvent. When closeCurrentPage is true the
                    // activity finishes and no flow-finished event is sent.
                    EventBus.send(new CardActivateEvent(code, amount, successDesc, failDesc, style, payToken));
                    JSONObject notifyJsonObject = new JSONObject();
                    try {
                        notifyJsonObject = new JSONObject(extString);
                    } catch (JSONException e) {

                    }

                    // 当closeCurrentPage值为true的时候，收银台关闭当前页面
                    if (notifyJsonObject.optBoolean("closeCurrentPage", false)) {
                        activity.finish();
                        break;
                    }
                    EventBus.send(new H5FlowFinishedEvent());
                    break;
                }
                default: {
                    // Any unlisted service, e.g. "13", stores and notifies result 106 with
                    // service, code and data, then calls framework.c.a.a with the activity.
                    Map<String, String> params = new HashMap<>();
                    params.put("service", service);
                    params.put("code", code);
                    params.put("data", data);
                    CJPayCallBackCenter.getInstance().setResultCode(106).setCallBackInfo(params).notifyPayResult();
                    com.android.ttcjpaysdk.base.framework.c.a.a(this.activity);
                    break;
                }
            }

        }

        // Tracks only service, code and data; amount, the two descriptions, callback_id, ext,
        // style and pay_token are not recorded.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("service", service);
        paramsMap.put("code", code);
        paramsMap.put("data", data);
        JsbCallTracker.track("ttcjpay.closeCallback", this.host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, this.host.getAppId(), this.host.getMerchantId());
    }

    /**
     * 通用客户端调起H5收银台结束时的状态处理
     */
    public final void invokeCallback(String callbackId, String status, String data) {
        // Both strings are parsed inside one try. A bad callbackId leaves the id at -1, so no
        // callback runs. A good id with a bad status still runs with status -1, e.g. callbackId
        // "3" and status "ok" call onResult(-1, data). An id that really is "-1" is treated as
        // absent.
        int callbackIdInt = -1;
        int statusInt;
        try {
            callbackIdInt = Integer.parseInt(callbackId);
            statusInt = Integer.parseInt(status);
        } catch (Exception e) {
            statusInt = -1;
        }
        if (callbackIdInt != -1) {
            // The callback is looked up by the integer id in CJPayCallBackCenter; an unknown id
            // yields null and nothing happens.
            IH5PayCallback callback = CJPayCallBackCenter.getInstance().getH5PayCallback(callbackIdInt);
            if (callback != null) {
                callback.onResult(statusInt, data);
            }
        }
    }

    /**
     * Returns true only when data is JSON with process "bind_card_open_account" and code exactly
     * "0", and then sends CodeEvent("0"). A code such as "1", or non-JSON data, returns false and
     * sends nothing.
     */
    public final boolean handleBindCardOpenAccount(String data) {
        boolean isHandle = false;
        try {
            JSONObject jsonObject = new JSONObject(data);
            String process = jsonObject.optString("process");
            String code = jsonObject.optString("code");
            if ("bind_card_open_account".equals(process) && "0".equals(code)) {
                isHandle = true;
                EventBus.send(new CodeEvent(code));
            }
        } catch (Exception e) {

        }
        return isHandle;
    }

    /**
     * Unlike the bind-card check, any code counts. Process "auth_open_account" alone sends
     * ResultCodeEvent with the code, possibly "", and returns true.
     */
    public final boolean handleAuthOpenAccount(String data) {
        boolean isHandle = false;
        try {
            JSONObject jsonObject = new JSONObject(data);
            String process = jsonObject.optString("process");
            String code = jsonObject.optString("code");
            if ("auth_open_account".equals(process)) {
                isHandle = true;
                EventBus.send(new ResultCodeEvent(code));
            }
        } catch (Exception e) {

        }
        return isHandle;
    }

    /**
     * Recognises three process and scene pairs: pay_after_use with after_pay, pay_after_use with
     * education, and super_pay with after_pay. Other combinations, e.g. super_pay with education,
     * or non-JSON data, return false.
     */
    public final boolean isAfterPpaySceneResult(String data) {
        try {
            JSONObject dataJson = new JSONObject(data);
            String scene = dataJson.optString("scene");
            String process = dataJson.optString("process");

            if ("pay_after_use".equals(process) && "after_pay".equals(scene)) {
                return true;
            }

            if ("pay_after_use".equals(process) && "education".equals(scene)) {
                return true;
            }

            if ("super_pay".equals(process) && "after_pay".equals(scene)) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Reads service and the notification fields from inside data, not from the outer JSB service.
     * CardActivateEvent is sent only when that inner service is "credit_pay_notify", and missing
     * fields become "". The "98" case ignores the boolean result.
     */
    public final boolean handleCreditPayNotify(String data) {
        boolean isHandle = false;
        try {
            JSONObject payNotifyJsonObject = new JSONObject(data);
            String service = payNotifyJsonObject.optString("service");
            String code = payNotifyJsonObject.optString("code");
            String amount = payNotifyJsonObject.optString("amount");
            String successDesc = payNotifyJsonObject.optString("success_desc");
            String failDesc = payNotifyJsonObject.optString("fail_desc");
            String style = payNotifyJsonObject.optString("style");
            String payToken = payNotifyJsonObject.optString("pay_token");
            if ("credit_pay_notify".equals(service)) {
                isHandle = true;
                EventBus.send(new CardActivateEvent(code, amount, successDesc, failDesc, style, payToken));
            }
        } catch (Exception e) {
        }
        return isHandle;
    }

    /**
     * The work is posted to the main looper, so this method returns and tracks before the page
     * gets its reply. Empty data gets no reply at all. The tracker receives an empty map, so the
     * input text is never recorded.
     */
    @JsbMethod(name = "ttcjpay.decrypt")
    public void executeDecrypt(@JsbCallback d callback, @JsbParam(name = "data") final String decryptData) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(decryptData)) {
                    return;
                }

                // Converts URL-safe Base64 to standard Base64 and pads it to a multiple of four.
                // For example, "ab-_c" becomes "ab+/c", and at length 5 it gets three "=" to reach
                // length 8.
                String base64RequestData = decryptData.replace('-', '+').replace('_', '/');
                while (base64RequestData.length() % 4 != 0) {
                    base64RequestData += "=";
                }
                // The reply is {"code":0,"data":{"value":…}} when decrypt returns text, or code 1
                // with value "" when it returns an empty or null string.
                String data = com.bytedance.sdk.empay.proguard.d.c.decrypt(base64RequestData, "jsb", "jsb");

                JSONObject resultJsonObject = new JSONObject();
                try {
                    resultJsonObject.put("code", TextUtils.isEmpty(data) ? 1 : 0);
                    JSONObject dataJsonObject = new JSONObject();
                    dataJsonObject.put("value", TextUtils.isEmpty(data) ? "" : data);
                    resultJsonObject.put("data", dataJsonObject);
                    callback.a(b.a_3.a(resultJsonObject));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        HashMap<String, String> paramsMap = new HashMap<>();
        JsbCallTracker.track("ttcjpay.decrypt", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    /**
     * Like decrypt, this runs on the main looper after tracking. The key is isec_key when
     * useIsecKey() returns true, otherwise public_key. Empty input or an empty encryption result
     * sends no reply; otherwise the reply carries code 0, the value of Version.get() and the
     * encrypted value. Neither the keys nor the data are tracked.
     */
    @JsbMethod(name = "ttcjpay.encrypt")
    public void executeEncrypt(@JsbCallback d callback, @JsbParam(name = "data") final String encryptData,
                               @JsbParam(name = "public_key") final String encryptPublicKey,
                               @JsbParam(name = "isec_key") final String encryptIsecKey) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(encryptData)) {
                    return;
                }

                String key = com.bytedance.sdk.empay.proguard.d.c.useIsecKey() ? encryptIsecKey : encryptPublicKey;
                String data = com.bytedance.sdk.empay.proguard.d.c.encrypt(encryptData, key, "jsb", "");

                if (TextUtils.isEmpty(data)) {
                    return;
                }

                JSONObject resultJsonObject = new JSONObject();
                try {
                    resultJsonObject.put("code", data.isEmpty() ? 1 : 0);
                    resultJsonObject.put("version", com.bytedance.sdk.empay.proguard.d.c.Version.get());
                    JSONObject dataJsonObject = new JSONObject();
                    dataJsonObject.put("value", TextUtils.isEmpty(data) ? "" : data);
                    resultJsonObject.put("data", dataJsonObject);
                    callback.a(b.a_3.a(resultJsonObject));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        HashMap<String, String> paramsMap = new HashMap<>();
        JsbCallTracker.track("ttcjpay.encrypt", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.goH5")
    public void openH5(
            @JsbParam(name = "title") String barTitle,
            @JsbParam(name = "url") String url,
            @JsbParam(name = "hide_status_bar") String hideStatusBar,
            @JsbParam(name = "background_color") String backgroundColor,
            @JsbParam(name = "status_bar_text_style") String statusBarTextStyle,
            @JsbParam(name = "back_button_color") String backColor,
            @JsbParam(name = "back_button_icon") String backIcon,
            @JsbParam(name = "title_text_color") String titleColor,
            @JsbParam(name = "title_bar_bg_color") String titleBarBgColor,
            @JsbParam(name = "hide_title_bar") String hideTitleBar,
            @JsbParam(name = "canvas_mode") String canvasMode,
            @JsbParam(name = "show_loading") int showLoading,
            @JsbParam(name = "enable_font_scale") String enableFontScale) {

        // canvas_mode defaults to 0 when missing or non-numeric. On the in-place path, 0 then
        // means the builder keeps its own value.
        int mode = 0;
        try {
            mode = Integer.parseInt(canvasMode);
        } catch (Exception e) {

        }
        // The host decides whether url opens inside the current screen or in a new activity. Both
        // paths fill the same builder type, but with different defaults.
        if (host.shouldOpenInPlace(url)) {
            // The builder is seeded from the URL itself, and each page argument replaces its
            // seeded field only when non-empty, so an empty title keeps what the URL gave.
            // show_loading is the exception and is always applied.
            Uri uri = Uri.parse(url);
            com.bytedance.sdk.empay.proguard.h.b uriBuilder = new com.bytedance.sdk.empay.proguard.h.b(uri);
            uriBuilder.b = TextUtils.isEmpty(barTitle) ? uriBuilder.b : barTitle;
            uriBuilder.g = TextUtils.isEmpty(hideStatusBar) ? uriBuilder.g : hideStatusBar;
            uriBuilder.i = TextUtils.isEmpty(backgroundColor) ? uriBuilder.i : backgroundColor;
            uriBuilder.h = TextUtils.isEmpty(statusBarTextStyle) ? uriBuilder.h : statusBarTextStyle;
            uriBuilder.e_3 = TextUtils.isEmpty(backColor) ? uriBuilder.e_3 : backColor;
            uriBuilder.f = TextUtils.isEmpty(backIcon) ? uriBuilder.f : backIcon;
            uriBuilder.c = TextUtils.isEmpty(titleColor) ? uriBuilder.c : titleColor;
            uriBuilder.d = TextUtils.isEmpty(titleBarBgColor) ? uriBuilder.d : titleBarBgColor;
            uriBuilder.j = TextUtils.isEmpty(hideTitleBar) ? uriBuilder.j : hideTitleBar;
            uriBuilder.m = mode == 0 ? uriBuilder.m : mode;
            uriBuilder.t = showLoading;
            // On both paths, enable_font_scale defaults to 1 when empty and is otherwise parsed as
            // an integer.
            uriBuilder.o = TextUtils.isEmpty(enableFontScale) ? 1 : Integer.parseInt(enableFontScale);
            host.openInPlace(uriBuilder);
        } else {
            // A new screen gets explicit defaults: hide_status_bar "0", and background and
            // back-button colours "". These reassignments also change what is tracked, so a call
            // without hide_status_bar is tracked as "0" on this path but as null on the in-place
            // path.
            hideStatusBar = TextUtils.isEmpty(hideStatusBar) ? "0" : hideStatusBar;
            backgroundColor = TextUtils.isEmpty(backgroundColor) ? "" : backgroundColor;
            backColor = TextUtils.isEmpty(backColor) ? "" : backColor;

            com.bytedance.sdk.empay.proguard.h.b uriBuilder = new com.bytedance.sdk.empay.proguard.h.b();
            uriBuilder.a = url;
            uriBuilder.b = barTitle;
            uriBuilder.g = hideStatusBar;
            uriBuilder.i = backgroundColor;
            uriBuilder.h = statusBarTextStyle;
            uriBuilder.e_3 = backColor;
            uriBuilder.f = backIcon;
            uriBuilder.c = titleColor;
            uriBuilder.d = titleBarBgColor;
            uriBuilder.j = hideTitleBar;
            // Field u is false here and true on openModalView's new-screen path.
            uriBuilder.u = false;
            uriBuilder.m = mode;
            uriBuilder.o = TextUtils.isEmpty(enableFontScale) ? 1 : Integer.parseInt(enableFontScale);
            // The intent comes from host.buildH5Intent with the host info, and the page animation
            // plays on the activity right after the start.
            activity.startActivity(host.buildH5Intent(uriBuilder, host.getHostInfo()));
            ActivityAnimations.playPageAnimation(activity);
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("title", barTitle);
        paramsMap.put("url", url);
        paramsMap.put("hide_status_bar", hideStatusBar);
        paramsMap.put("status_bar_text_style", statusBarTextStyle);
        paramsMap.put("back_button_color", backColor);
        paramsMap.put("back_button_icon", backIcon);
        paramsMap.put("title_text_color", titleColor);
        paramsMap.put("title_bar_bg_color", titleBarBgColor);
        paramsMap.put("hide_title_bar", hideTitleBar);
        JsbCallTracker.track("ttcjpay.goH5", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    /**
     * Only forwards the dialog settings to host.setBackBlock; no reply is sent. The tracked key
     * for enable_animation is spelled "enableAnimation", so tracker queries must use that form.
     */
    @JsbMethod(name = "ttcjpay.backBlock")
    public void executeBackBlock(@JsbParam(name = "title") String title,
                                 @JsbParam(name = "context") String context,
                                 @JsbParam(name = "policy") int policy,
                                 @JsbParam(name = "confirm") String confirmBtn,
                                 @JsbParam(name = "cancel") String cancelBtn,
                                 @JsbParam(name = "enable_animation") String enableAnimation) {
        host.setBackBlock(title, context, policy, confirmBtn, cancelBtn, enableAnimation);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("title", title);
        paramsMap.put("context", context);
        paramsMap.put("policy", String.valueOf(policy));
        paramsMap.put("confirm", confirmBtn);
        paramsMap.put("cancel", cancelBtn);
        paramsMap.put("enableAnimation", enableAnimation);
        JsbCallTracker.track("ttcjpay.backBlock", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.updatePayTypeInfo")
    public void updatePayTypeInfo(@JsbParam(name = "default_pay_channel") String defaultPayChannelString,
                                  @JsbParam(name = "pay_channels") String payChannelsString,
                                  @JsbParam(name = "app_id") String appId,
                                  @JsbParam(name = "merchant_id") String merchantId) {

    }

    /**
     * The notification goes to EventBus first and then, if one is registered, to the center's
     * notification listener, both with the same data and type; no reply is sent.
     */
    @JsbMethod(name = "ttcjpay.sendNotification")
    public void executeSendNotification(@JsbParam(name = "data") String notificationData,
                                        @JsbParam(name = "type") String notificationType) {

        EventBus.send(new H5NotificationEvent(notificationData, notificationType));
        if (CJPayCallBackCenter.getInstance().getNotificationListener() != null) {
            CJPayCallBackCenter.getInstance().getNotificationListener().onNotification(notificationData, notificationType);
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("data", notificationData);
        paramsMap.put("type", notificationType);
        JsbCallTracker.track("ttcjpay.sendNotification", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    /**
     * Reports an order result and leaves the page. For service "60" with data, closeCallback's
     * status table sets result 202, 201 or 200 but does not notify. Other non-empty services
     * change nothing. An empty service stores response, sign and sign_type as the whole callback
     * info through updateParams. The activity must then be a CJPayH5Activity, or the cast throws;
     * it gets c(true) and onBackPressed.
     */
    @JsbMethod(name = "ttcjpay.goMerchant")
    public void goMerchant(@JsbParam(name = "service") String service, @JsbParam(name = "data") String data,
                           @JsbParam(name = "response") String response, @JsbParam(name = "sign") String sign,
                           @JsbParam(name = "sign_type") String signType) {
        if (!TextUtils.isEmpty(service)) {
            if ("60".equals(service) && !TextUtils.isEmpty(data)) {
                try {
                    switch (new JSONObject(data).optString("status")) {
                        case "INIT":
                        case "CLOSED":
                        case "REEXCHANGE":
                        case "FAIL":
                        case "TIMEOUT":
                            CJPayCallBackCenter.getInstance().setResultCode(202);
                            break;
                        case "REVIEWING":
                        case "PROCESSING":
                            CJPayCallBackCenter.getInstance().setResultCode(201);
                            break;
                        case "SUCCESS":
                            CJPayCallBackCenter.getInstance().setResultCode(200);
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Map<String, String> callBackInfo = new HashMap<>();
            callBackInfo.put("response", response);
            callBackInfo.put("sign", sign);
            callBackInfo.put("sign_type", signType);
            updateParams(callBackInfo);
        }
        ((CJPayH5Activity) activity).c(true);
        ((CJPayH5Activity) activity).onBackPressed();

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("service", service);
        paramsMap.put("data", data);
        paramsMap.put("response", response);
        paramsMap.put("sign", sign);
        paramsMap.put("sign_type", signType);
        JsbCallTracker.track("ttcjpay.goMerchant", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    /**
     * Same result handling as goMerchant without leaving the page, so the activity may be of any
     * type here.
     */
    @JsbMethod(name = "ttcjpay.notifyOrderResult")
    public void notifyOrderResult(@JsbParam(name = "service") String service, @JsbParam(name = "data") String data,
                                  @JsbParam(name = "response") String response, @JsbParam(name = "sign") String sign,
                                  @JsbParam(name = "sign_type") String signType) {
        if (!TextUtils.isEmpty(service)) {
            if ("60".equals(service) && !TextUtils.isEmpty(data)) {
                try {
                    switch (new JSONObject(data).optString("status")) {
                        case "INIT":
                        case "CLOSED":
                        case "REEXCHANGE":
                        case "FAIL":
                        case "TIMEOUT":
                            CJPayCallBackCenter.getInstance().setResultCode(202);
                            break;
                        case "REVIEWING":
                        case "PROCESSING":
                            CJPayCallBackCenter.getInstance().setResultCode(201);
                            break;
                        case "SUCCESS":
                            CJPayCallBackCenter.getInstance().setResultCode(200);
                            break;
                        default:
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Map<String, String> callBackInfo = new HashMap<>();
            callBackInfo.put("response", response);
            callBackInfo.put("sign", sign);
            callBackInfo.put("sign_type", signType);
            updateParams(callBackInfo);
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("service", service);
        paramsMap.put("data", data);
        paramsMap.put("response", response);
        paramsMap.put("sign", sign);
        paramsMap.put("sign_type", signType);
        JsbCallTracker.track("ttcjpay.notifyOrderResult", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    /**
     * Opens a native screen for the page. id, merchant_id and app_id must all be non-empty, and
     * the two ids override a copy of the host info. "ResetPass" opens the forget-password page
     * only when uid is non-empty, "CardList" opens the card list, and any other target does
     * nothing. mid is only tracked.
     */
    @JsbMethod(name = "ttcjpay.CJUIComponent")
    public void gotoCJUIComponent(@JsbParam(name = "id") String target,
                                  @JsbParam(name = "merchant_id") String merchantId,
                                  @JsbParam(name = "app_id") String appId,
                                  @JsbParam(name = "uid") String uid,
                                  @JsbParam(name = "mid") String mid) {

        if (!TextUtils.isEmpty(target) && !TextUtils.isEmpty(merchantId) && !TextUtils.isEmpty(appId)) {
            CJPayParams hostInfo = CJPayParams.copy(host.getHostInfo());
            hostInfo.merchantId = merchantId;
            hostInfo.appId = appId;
            switch (target) {
                case "ResetPass":
                    // 重置密码
                    try {
                        if (!TextUtils.isEmpty(uid)) {
                            openForgetPassword(activity, hostInfo);
                        }
                    } catch (Exception e) {
                        openForgetPassword(activity, hostInfo);
                    }
                    break;
                case "CardList":
                    try {
                        openCardList(activity, hostInfo);
                    } catch (Exception e) {
                        openCardList(activity, hostInfo);
                    }
                    break;
                default:
                    break;

            }
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", target);
        paramsMap.put("merchant_id", merchantId);
        paramsMap.put("app_id", appId);
        paramsMap.put("uid", uid);
        paramsMap.put("mid", mid);
        JsbCallTracker.track("ttcjpay.CJUIComponent", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    /**
     * Builds the URL by plain concatenation without encoding, e.g. ids m1 and a1 give
     * <server>/usercenter/bindphone/forgetPass?merchant_id=m1&app_id=a1&service=21. A null
     * hostInfo leaves both ids empty. Nothing opens when no H5 service is registered.
     */
    public static void openForgetPassword(Activity activity, CJPayParams hostInfo) {
        String checkoutUrl = ServerConfig.getServerUrl() + "/usercenter/bindphone/forgetPass?merchant_id=" + (hostInfo != null ? hostInfo.merchantId : "")
                + "&app_id=" + (hostInfo != null ? hostInfo.appId : "") + "&service=21";
        ICJPayH5Service service = CJPayServiceManager.getInstance().getIService(ICJPayH5Service.class);
        if (service != null) {
            service.startH5(new H5ParamBuilder()
                    .setContext(activity)
                    .setUrl(checkoutUrl)
                    .setTitle("")
                    .setHostInfo(CJPayParams.toJson(hostInfo)));
        }
    }

    /**
     * Follows the same pattern as openForgetPassword for the card list, with no service parameter:
     * <server>/usercenter/cards?merchant_id=m1&app_id=a1.
     */
    public static void openCardList(Activity activity, CJPayParams hostInfo) {
        String checkoutUrl = ServerConfig.getServerUrl() + "/usercenter/cards?merchant_id=" + (hostInfo != null ? hostInfo.merchantId : "")
                + "&app_id=" + (hostInfo != null ? hostInfo.appId : "");
        ICJPayH5Service service = CJPayServiceManager.getInstance().getIService(ICJPayH5Service.class);
        if (service != null) {
            service.startH5(new H5ParamBuilder()
                    .setContext(activity)
                    .setUrl(checkoutUrl)
                    .setTitle("")
                    .setHostInfo(CJPayParams.toJson(hostInfo)));
        }
    }

    /**
     * Requires a CJPayH5Activity. The activity first receives "cjpay_h5" plus path through a(...).
     * Then the host part of the URL returned by k() scopes PrefetchManager.waitForPrefetch. A null
     * result replies with the error shape built from path; otherwise the prefetched JSON is
     * relayed. If that URL has no host part, nothing is replied.
     */
    @JsbMethod(name = "ttcjpay.prefetchData")
    public void prefetchData(@JsbCallback d callback, @JsbParam(name = "path") String path) {
        ((CJPayH5Activity) activity).a("cjpay_h5" + path);

        Uri uri = Uri.parse(((CJPayH5Activity) activity).k());
        if (!TextUtils.isEmpty(uri.getHost())) {
            PrefetchManager.waitForPrefetch("cjpay_h5", path, uri.getHost(), new PrefetchCallback() {
                @Override
                public void onResult(@Nullable JSONObject data) {
                    if (data == null) {
                        callback.a(b.a_3.a(NetworkRequester.buildErrorResult(path)));
                    } else {
                        callback.a(b.a_3.a(data));
                    }
                }
            });
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("path", path);
        JsbCallTracker.track("ttcjpay.prefetchData", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.requestWXH5Payment")
    public void requestWXH5Payment(@JsbCallback d callback, @JsbParam(name = "url") String url, @JsbParam(name = "referer") String referer) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(referer)) {
            String checkoutUrl = url + "&redirect_url=" + URLEncoder.encode(referer + "/ttcjpay/wxh5pay/result");
            ICJPayH5Service service = CJPayServiceManager.getInstance().getIService(ICJPayH5Service.class);
            if (service != null) {
                service.startH5(new H5ParamBuilder()
                        .setContext(activity)
                        .setUrl(checkoutUrl)
                        .setNeedTransparentActivity(true)
                        .setScreenType(0)
                        .setReferer(referer)
                        .setHideWebView(true)
                        .setNavigationBarColor("")
                        .setHostInfo(CJPayParams.toJson(host.getHostInfo())));
            }

            ((CJPayH5Activity) activity).t0 = callback;
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("url", url);
        paramsMap.put("referer", referer);
        JsbCallTracker.track("ttcjpay.requestWXH5Payment", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    /**
     * 上报逻辑层埋点日志
     */
    @JsbMethod(name = "ttcjpay.sendLog")
    public void sendLog(@JsbParam(name = "event") String event, @JsbParam(name = "params") String params) {
        // Forwards a logic-layer event, and params must be a JSON object or the event is dropped
        // after printing. The event "exposureLibraExperiment" with a libraExperimentKey only
        // reports that key as an exposure and returns, skipping tracking. Every other event
        // reaches the center's onEvent as a one-element array. An empty event is only tracked.
        if (!TextUtils.isEmpty(event)) {
            try {
                JSONObject jsonObject = new JSONObject(params);
                if (TextUtils.equals(event, "exposureLibraExperiment") && jsonObject.has("libraExperimentKey")) {
                    ExperimentExposure.report(jsonObject.get("libraExperimentKey").toString());
                    return;
                }
                CJPayCallBackCenter.getInstance().onEvent(event, new JSONObject[]{jsonObject});
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("event", event);
        paramsMap.put("params", params);
        JsbCallTracker.track("ttcjpay.sendLog", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    /**
     * 上报前端埋点Monitor
     */
    @JsbMethod(name = "ttcjpay.sendMonitor")
    public void sendMonitor(@JsbCallback final d callback, @JsbParam(name = "event") String eventName, @JsbParam(name = "params")
            String params, @JsbParam(name = "category") String category, @JsbParam(name = "metric") String metric) {
        // Monitor data is taken from category, not params. category must parse as a JSON object
        // and is passed to onMonitor with the event name. params and metric are only tracked, and
        // the callback is never answered.
        try {
            JSONObject jsonObject = new JSONObject(category);
            CJPayCallBackCenter.getInstance().onMonitor(eventName, jsonObject);
        } catch (Exception e) {

        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("event", eventName);
        paramsMap.put("params", params);
        paramsMap.put("category", category);
        paramsMap.put("metric", metric);
        JsbCallTracker.track("ttcjpay.sendMonitor", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    /**
     * 上报页面状态
     */
    @JsbMethod(name = "ttcjpay.sendPageStatus")
    public void sendPageStatus(@JsbCallback final d callback, @JsbParam(name = "code") int code, @JsbParam(name = "url") String url, @JsbParam(name = "err_msg") String errMsg) {
        // Passes code, url and err_msg to the host; the callback is unused.
        host.onPageStatus(code, url, errMsg);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("code", String.valueOf(code));
        paramsMap.put("url", url);
        paramsMap.put("err_msg", errMsg);
        JsbCallTracker.track("ttcjpay.sendPageStatus", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    /**
     * Starts a general payment and answers with {"code":…,"msg":…}. With no general pay object in
     * the center, the call ends with neither a reply nor tracking. A copy of the host info is
     * handed over. After each result, releaseGeneralPay runs, after the page has been answered.
     */
    @JsbMethod(name = "ttcjpay.ttpay")
    public void pay(@JsbCallback @NonNull final d callback,
                    @JsbParam(name = "sdk_info") String sdkInfo, @JsbParam(name = "ext") String ext,
                    @JsbParam(name = "service") int service, @JsbParam(name = "sub_way") String subWay,
                    @JsbParam(name = "referer") String referer) {

        if (CJPayCallBackCenter.getInstance().getGeneralPay() == null) {
            return;
        }

        CJPayCallBackCenter.getInstance().getGeneralPay().pay(callback.a(), sdkInfo, service, subWay, referer, ext, "from_h5",
                CJPayParams.copy(host.getHostInfo()), new IGeneralPay.IGeneralPayCallback() {
            @Override
            public void onResult(int code, String data) {
                try {
                    JSONObject returnJsonObject = new JSONObject();
                    returnJsonObject.put("code", code);
                    returnJsonObject.put("msg", data);
                    callback.a(b.a_3.a(returnJsonObject));
                } catch (Exception e) {
                    callback.a(b.a_3.a());
                }
                CJPayCallBackCenter.getInstance().releaseGeneralPay();
            }
        });

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("sdk_info", sdkInfo);
        paramsMap.put("ext", ext);
        paramsMap.put("service", String.valueOf(service));
        paramsMap.put("sub_way", subWay);
        paramsMap.put("referer", referer);
        JsbCallTracker.track("ttcjpay.ttpay", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    /**
     * Returns the current process as process_id, create_time and process_info. process_info is
     * encoded with Base64 URL_SAFE and NO_WRAP, which keeps "=" padding, so "hi" becomes "aGk=".
     * Without an integrated counter service the call returns with no reply and no tracking.
     */
    @JsbMethod(name = "ttcjpay.payInfo")
    public void payInfo(@JsbCallback final d callback) {
        ICJPayIntegratedCounterService service = CJPayServiceManager.getInstance().getIService(ICJPayIntegratedCounterService.class);
        if (service == null) {
            return;
        }

        CJPayProcessInfoBean processInfo = service.getProcessInfo();

        JSONObject payInfoJsonObject = new JSONObject();
        try {
            payInfoJsonObject.put("process_id", processInfo.processId);
            payInfoJsonObject.put("create_time", processInfo.createTime);
            // getBytes uses the platform default charset, so non-ASCII text is encoded in that
            // charset before Base64.
            payInfoJsonObject.put("process_info", Base64.encodeToString(processInfo.processInfo.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE));
            if (callback != null) {
                callback.a(b.a_3.a(payInfoJsonObject));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsbCallTracker.track("ttcjpay.payInfo", host.getCurrentUrl(), JsbCallTracker.Source.Web, null, host.getAppId(), host.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.sendDeviceInfo")
    public void sendDeviceInfo(@JsbCallback final d callback, @JsbParam(name = "scene") String scene) {
        // Hands scene to DeviceInfoReporter and tracks it; the callback is never answered.
        DeviceInfoReporter.report(scene);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("scene", scene);
        JsbCallTracker.track("ttcjpay.sendDeviceInfo", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.uploadMedia")
    public void uploadMedia(@JsbCallback d callback, @JsbParam(name = "file_path") String filePath, @JsbParam(name = "header") String header,
                            @JsbParam(name = "params") String params, @JsbParam(name = "public_key") String encryptPublicKey,
                            @JsbParam(name = "isec_key") String encryptIsecKey, @JsbParam(name = "compress_limit", defaultInt = Integer.MAX_VALUE) int compressLimit,
                            @JsbParam(name = "url") String url) {
        // All upload work and the reply happen in MediaBridge.Actions.uploadMedia. compress_limit
        // defaults to Integer.MAX_VALUE when the page omits it. isec_key is passed on but left out
        // of tracking, while public_key is tracked.
        MediaBridge.Actions.uploadMedia(callback, filePath, header, params, encryptPublicKey, encryptIsecKey, compressLimit, url);

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("file_path", filePath);
        paramsMap.put("header", header);
        paramsMap.put("params", params);
        paramsMap.put("public_key", encryptPublicKey);
        paramsMap.put("compress_limit", String.valueOf(compressLimit));
        paramsMap.put("url", url);
        JsbCallTracker.track("ttcjpay.uploadMedia", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.loginAPI")
    public void loginAPI(@JsbCallback d callback, @JsbParam(name = "merchant_id") String merchantId,
                         @JsbParam(name = "app_id") String appId, @JsbParam(name = "tagAid") String tagAid,
                         @JsbParam(name = "loginMode") String loginMode, @JsbParam(name = "loginExt") String loginExt,
                         @JsbParam(name = "track_base_params") String trackBaseParams) {

        // page and tag come from track_base_params and default to "" when it is missing or not
        // JSON. Without a login service the method returns before tracking. The LoginCallback
        // instances add no overrides, and this method never answers the callback.
        String page = "";
        String tag = "";
        try {
            JSONObject trackBaseParamsJson = new JSONObject(trackBaseParams);
            page = trackBaseParamsJson.optString("page", "");
            tag = trackBaseParamsJson.optString("tag", "");
        } catch (JSONException e) {

        }

        ICJPayLoginService loginService = CJPayServiceManager.getInstance().getIService(ICJPayLoginService.class);
        if (loginService == null) {
            return;
        }

        // The full senselessLogin runs only with a non-empty tagAid, a non-empty loginMode and a
        // non-null loginExt. loginExt "" still counts as present, while a missing tagAid falls
        // back to senselessCheckAndLogin.
        if (TextUtils.isEmpty(tagAid) || TextUtils.isEmpty(loginMode) || loginExt == null) {
            loginService.senselessCheckAndLogin(activity, merchantId, appId, CJPayParams.deviceId, CJPayParams.aid,
                    page, "H5", tag, new LoginCallback() {

            });
        } else {
            loginService.senselessLogin(activity, merchantId, appId, CJPayParams.deviceId, CJPayParams.aid,
                    tagAid, loginMode, loginExt, page, "H5", tag, new LoginCallback() {
            });
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("merchant_id", merchantId);
        paramsMap.put("app_id", appId);
        paramsMap.put("tagAid", tagAid);
        paramsMap.put("loginMode", loginMode);
        paramsMap.put("loginExt", loginExt);
        paramsMap.put("track_base_params", trackBaseParams);
        JsbCallTracker.track("ttcjpay.loginAPI", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    /**
     * 通知H5未登录
     */
    @JsbMethod(name = "ttcjpay.login")
    public void loginFailure(@JsbCallback d callback) {
        // The callback is stored on the host instead of being answered, and result 108 is notified
        // to the embedding app; both happen before tracking.
        host.setLoginCallback(callback);
        CJPayCallBackCenter.getInstance().setResultCode(108).notifyPayResult();

        JsbCallTracker.track("ttcjpay.login", host.getCurrentUrl(), JsbCallTracker.Source.Web, null, host.getAppId(), host.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.alog")
    public void alog(@JsbParam(name = "level") String level, @JsbParam(name = "tag") String tag,
                     @JsbParam(name = "log") String message) {

        // force is true exactly when tag is empty, so untagged messages are logged with the force
        // flag set.
        boolean force = TextUtils.isEmpty(tag);

        // level must match "INFO", "WARN" or "ERROR" exactly; "info" or any other value logs at
        // debug.
        switch (level) {
            case "INFO":
                CJLogger.info(tag, message, force);
                break;
            case "WARN":
                CJLogger.warn(tag, message, force);
                break;
            case "ERROR":
                CJLogger.error(tag, message, force);
                break;
            default:
                CJLogger.debug(tag, message, force);
                break;
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("tag", tag);
        paramsMap.put("log", message);
        paramsMap.put("level", level);
        JsbCallTracker.track("ttcjpay.alog", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    /**
     * 提供给H5获取h5加载的时间戳
     */
    @JsbMethod(name = "ttcjpay.getH5InitTime")
    public void getH5InitTime(@JsbCallback @NonNull d callback) {
        // Relays page-load timing from host.getInitTiming: "time" comes from timing.a() and five
        // stamps come from fields a, d, e, f and b. Any exception, such as a null timing, skips
        // both the reply and the tracking.
        try {
            JSONObject jsonObject = new JSONObject();
            com.bytedance.sdk.empay.proguard.h.c timing = host.getInitTiming();
            jsonObject.put("time", timing.a());
            jsonObject.put("timestamp", timing.a);
            jsonObject.put("timestamp_on_create", timing.d);
            jsonObject.put("timestamp_load_url", timing.e);
            jsonObject.put("timestamp_load_resource", timing.f);
            jsonObject.put("timestamp_on_page_started", timing.b);
            callback.a(b.a_3.a(jsonObject));

            JsbCallTracker.track("ttcjpay.getH5InitTime", host.getCurrentUrl(), JsbCallTracker.Source.Web, null, host.getAppId(), host.getMerchantId());
        } catch (Exception e) {
        }
    }

    @JsbMethod(name = "ttcjpay.openAppByScheme")
    public final void openAppByScheme(@JsbCallback d callback, @JsbParam(name = "app_scheme") String appScheme) {
        // Launches app_scheme as an ACTION_VIEW intent. If nothing handles it, or the scheme is
        // null, the exception is swallowed, and the page gets no reply either way.
        try {
            Intent intent = new Intent();
            Uri uri = Uri.parse(appScheme);
            intent.setData(uri);
            intent.setAction(Intent.ACTION_VIEW);
            activity.startActivity(intent);
        } catch (Exception e) {

        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("app_scheme", appScheme);
        JsbCallTracker.track("ttcjpay.openAppByScheme", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    /**
     * 设置是否允许截屏和录屏
     */
    @JsbMethod(name = "ttcjpay.disallowCapture")
    public void disallowCapture(@JsbParam(name = "disallow") int disallow) {
        // Only 1 takes the first branch, which calls framework.c.c with the activity and a(false)
        // on the CJPayH5Activity. 0 or any other value takes the second branch, with framework.c.d
        // and a(true). The cast needs a CJPayH5Activity.
        if (disallow == 1) {
            com.android.ttcjpaysdk.base.framework.c.c(activity);
            ((CJPayH5Activity) activity).a(false);
        } else {
            com.android.ttcjpaysdk.base.framework.c.d(activity);
            ((CJPayH5Activity) activity).a(true);
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("disallow", String.valueOf(disallow));
        JsbCallTracker.track("ttcjpay.disallowCapture", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.CJAuth")
    public void authRealName(@JsbCallback @NonNull final d callback,
                             @JsbParam(name = "app_id") @NonNull final String appId, @JsbParam(name = "merchant_id") @NonNull final String merchantId,
                             @JsbParam(name = "log_data") @NonNull String logData,
                             @JsbParam(name = "theme") @NonNull String theme, @JsbParam(name = "scene") @NonNull String scene,
                             @JsbParam(name = "style") @NonNull String style) {
        // Runs real-name authentication and replies {"code":n}: success 0, error 1, cancel 2,
        // logged-out account 3, authorized 4, no real name 5, query error 6, and -1 for anything
        // else. The service receives merchantId, appId, theme, scene and style as JSON text, plus
        // a host info copy carrying those ids. No service means no reply, and style is not
        // tracked.
        ICJPayRealNameAuthService realNameAuthService = CJPayServiceManager.getInstance()
                .getIService(ICJPayRealNameAuthService.class);

        if (realNameAuthService != null) {
            JSONObject mapJsonObject = new JSONObject();
            try {
                mapJsonObject.put("merchantId", merchantId)
                        .put("appId", appId).put("theme", theme)
                        .put("scene", scene).put("style", style);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CJPayParams hostInfo = CJPayParams.copy(host.getHostInfo());
            hostInfo.merchantId = merchantId;
            hostInfo.appId = appId;
            realNameAuthService.startCJPayRealNameAuthActivity(callback.a(), mapJsonObject.toString(), logData,
                    new TTCJPayRealNameAuthCallback() {

                        @Override
                        public void onAuthResult(TTCJPayRealNameAuthCallback.AuthResult authResult) {
                            int authStatus = -1;
                            switch (authResult) {
                                case AUTH_SUCCESS:
                                    authStatus = 0;
                                    break;
                                case AUTH_ERROR:
                                    authStatus = 1;
                                    break;
                                case AUTH_CANCEL:
                                    authStatus = 2;
                                    break;
                                case LOGOUT_ACCOUNT:
                                    authStatus = 3;
                                    break;
                                case AUTHORIZED:
                                    authStatus = 4;
                                    break;
                                case WITHOUT_REAL_NAME:
                                    authStatus = 5;
                                    break;
                                case QUERY_AUTH_INFO_ERROR:
                                    authStatus = 6;
                                    break;
                                default:
                                    break;
                            }
                            JSONObject resultJsonObject = new JSONObject();
                            try {
                                resultJsonObject.put("code", authStatus);
                                callback.a(b.a_3.a(resultJsonObject));
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.a(b.a_3.a());
                            }
                        }
                    }, CJPayParams.toJson(hostInfo));
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("app_id", appId);
        paramsMap.put("merchant_id", merchantId);
        paramsMap.put("log_data", logData);
        paramsMap.put("theme", theme);
        paramsMap.put("scene", scene);
        JsbCallTracker.track("ttcjpay.CJAuth", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    /**
     * 调起支付宝签约
     */
    @JsbMethod(name = "ttcjpay.signAlipay")
    public void signAliPay(@JsbCallback @NonNull final d callback, @JsbParam(name = "sign_params") @NonNull String signParams) {
        // Starts independent signing with the host's merchant and app ids, not page-supplied ones,
        // and relays {"code":status,"msg":msg}. A failing put sends the argument-less reply.
        // Without the payment service nothing is replied.
        ICJPayAliPaymentService paymentService = CJPayServiceManager.getInstance().getIService(ICJPayAliPaymentService.class);
        if (paymentService != null) {
            paymentService.independentSign(activity, signParams, host.getMerchantId(), host.getAppId(), new ICJPayAliPaymentService.OnSignResultCallback() {
                @Override
                public void onResult(int status, String msg) {
                    try {
                        JSONObject callbackJsonObject = new JSONObject();
                        callbackJsonObject.put("code", status);
                        callbackJsonObject.put("msg", msg);
                        callback.a(b.a_3.a(callbackJsonObject));
                    } catch (Exception e) {
                        callback.a(b.a_3.a());
                    }
                }
            });
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("sign_params", signParams);
        JsbCallTracker.track("ttcjpay.signAlipay", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    /**
     * 调起支付宝用户信息授权
     */
    @JsbMethod(name = "ttcjpay.authAlipay")
    public void authAlipay(@JsbCallback d callback, @JsbParam(name = "infoStr") String authAlipayInfoStr) {
        CJLogger.logError("authAlipay", "jsb call authAlipay");
        // The object registered under ICJPayAliPaymentService is cast to ICJPayAlipayAuthService,
        // so it must implement both or the cast throws. Every entry of the result map is copied
        // into the reply. A missing service or an empty infoStr answers at once with the
        // argument-less reply, and each step is logged through CJLogger.logError.
        if (CJPayServiceManager.getInstance().getIService(ICJPayAliPaymentService.class) != null
                && !TextUtils.isEmpty(authAlipayInfoStr)) {
            ((ICJPayAlipayAuthService) CJPayServiceManager.getInstance().getIService(ICJPayAliPaymentService.class)).authAlipay(callback.a(), authAlipayInfoStr, true,
                    new TTCJPayAlipayAuthCallback() {

                        @Override
                        public void onAuthResult(Map<String, String> result) {
                            JSONObject resultJsonObject = new JSONObject();
                            try {
                                for (Map.Entry<String, String> entry : result.entrySet()) {
                                    resultJsonObject.put(entry.getKey(), entry.getValue());
                                }

                                CJLogger.logError("authAlipay", "jsb result: " + resultJsonObject.toString());
                                callback.a(b.a_3.a(resultJsonObject));
                            } catch (JSONException e) {
                                e.printStackTrace();

                                CJLogger.logError("authAlipay", "jsb failed");
                                callback.a(b.a_3.a());
                            }
                        }
                    });
        } else {
            CJLogger.logError("authAlipay", "jsb can't trigger");
            callback.a(b.a_3.a());
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("infoStr", authAlipayInfoStr);
        JsbCallTracker.track("ttcjpay.authAlipay", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    /**
     * 人脸认证
     */
    @JsbMethod(name = "ttcjpay.faceVerification")
    public void faceVerification(@JsbCallback d callback, @JsbParam(name = "scene") String scene, @JsbParam(name = "ticket") String ticket,
                                 @JsbParam(name = "mode") String mode, @JsbParam(name = "cert_app_id") String certAppID) {
        // The four page values go both to doFaceLive and to tracking, in the same map. The reply
        // carries code from errorCode, errMsg, ticket, and faceData, which is read from
        // jsonData.sdk_data or is "" when jsonData is absent. The reply is sent even if building
        // it throws, carrying whatever fields were already put. The result is also tracked as
        // face_check_result with its own map.
        Map<String, String> params = new HashMap<>();
        params.put("scene", scene);
        params.put("ticket", ticket);
        params.put("mode", mode);
        params.put("cert_app_id", certAppID);
        TTCJPayDoFaceLive.TTCJPayFaceLiveCallback faceLiveCallback = new TTCJPayDoFaceLive.TTCJPayFaceLiveCallback() {
            @Override
            public void onResult(JSONObject result) {
                JSONObject jsonObject = new JSONObject();
                try {
                    int errorCode = result.optInt("errorCode");
                    String errorMsg = result.optString("errorMsg");
                    jsonObject.put("code", errorCode);
                    jsonObject.put("errMsg", errorMsg);
                    jsonObject.put("ticket", result.optString("ticket"));
                    jsonObject.put("faceData", result.has("jsonData")
                            ? result.optJSONObject("jsonData").optString("sdk_data") : "");
                    HashMap<String, String> params = new HashMap<>();
                    params.put("code", String.valueOf(errorCode));
                    params.put("errMsg", errorMsg);
                    JsbCallTracker.track("face_check_result", host.getCurrentUrl(), JsbCallTracker.Source.Web, params, host.getAppId(), host.getMerchantId());
                } catch (Exception e) {

                }
                callback.a(b.a_3.a(jsonObject));
            }
        };
        CJPayCallBackCenter.getInstance().doFaceLive(callback.a(), params, faceLiveCallback);

        JsbCallTracker.track("ttcjpay.faceVerification", host.getCurrentUrl(), JsbCallTracker.Source.Web,
                params, host.getAppId(), host.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.CJModalView")
    public void openModalView(@JsbParam(name = "url") String url,
                              @JsbParam(name = "enable_animation") int enableAnimation,
                              @JsbParam(name = "fullpage") int fullpage,
                              @JsbParam(name = "background_color") String backgroundColor,
                              @JsbParam(name = "show_loading") int showLoading) {

        // The in-place path seeds the builder from the URL. It always applies enable_animation,
        // fullpage and show_loading, and applies background_color only when non-empty. Any
        // exception is swallowed.
        if (host.shouldOpenInPlace(url)) {
            try {
                Uri uri = Uri.parse(url);
                com.bytedance.sdk.empay.proguard.h.b h5IntentBuilder = new com.bytedance.sdk.empay.proguard.h.b(uri);
                h5IntentBuilder.s = enableAnimation;
                h5IntentBuilder.r = fullpage;
                h5IntentBuilder.i = TextUtils.isEmpty(backgroundColor) ? h5IntentBuilder.i : backgroundColor;
                h5IntentBuilder.t = showLoading;
                host.openInPlace(h5IntentBuilder);
            } catch (Exception e) {

            }
        } else {
            // A new modal screen forces several fields: j and g to "0", b to null and e_3 to "".
            // Field i ends as "" after its second assignment, so background_color here only
            // reaches the tracker.
            url = TextUtils.isEmpty(url) ? "" : url;
            boolean h5NeedAnimation = enableAnimation == 1;
            backgroundColor = TextUtils.isEmpty(backgroundColor) ? "" : backgroundColor;
            com.bytedance.sdk.empay.proguard.h.b h5IntentBuilder = new com.bytedance.sdk.empay.proguard.h.b();
            h5IntentBuilder.s = enableAnimation;
            h5IntentBuilder.a = url;
            h5IntentBuilder.r = fullpage;
            h5IntentBuilder.i = backgroundColor;
            h5IntentBuilder.t = showLoading;
            h5IntentBuilder.u = true;
            h5IntentBuilder.b = null;

            h5IntentBuilder.j = "0";
            h5IntentBuilder.g = "0";
            h5IntentBuilder.i = "";
            h5IntentBuilder.e_3 = "";
            // Nothing opens when the network is unavailable, and the page is not told. The URL is
            // rebuilt by ModalUrlHelper using fullpage. With enable_animation 1, fullpage 0 or 2
            // plays the modal animation and 1 plays the page animation; other fullpage values play
            // none.
            if (DisplayUtils.isNetworkAvailable(activity)) {
                h5IntentBuilder.a = ModalUrlHelper.buildModalUrl(url, h5IntentBuilder.r);
                activity.startActivity(host.buildH5Intent(h5IntentBuilder, host.getHostInfo()));
                if (h5NeedAnimation && activity instanceof Activity) {
                    if (h5IntentBuilder.r == 0) {
                        ActivityAnimations.playModalAnimation(activity);
                    } else if (h5IntentBuilder.r == 1) {
                        ActivityAnimations.playPageAnimation(activity);
                    } else if (h5IntentBuilder.r == 2) {
                        ActivityAnimations.playModalAnimation(activity);
                    }
                }
            }
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("url", url);
        paramsMap.put("enable_animation", String.valueOf(enableAnimation));
        paramsMap.put("fullpage", String.valueOf(fullpage));
        paramsMap.put("background_color", backgroundColor);
        paramsMap.put("show_loading", String.valueOf(showLoading));
        JsbCallTracker.track("ttcjpay.CJModalView", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.openPage")
    public void openPage(@JsbParam(name = "goto_type") String gotoType, @JsbParam(name = "url") String url) {
        // Hands goto_type and url to PageRouter with the host info only when both are non-empty;
        // no reply is sent.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(gotoType) && !TextUtils.isEmpty(url)) {
            PageRouter.open(activity, gotoType, url, host.getHostInfo());
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("goto_type", gotoType);
        paramsMap.put("url", url);
        JsbCallTracker.track("ttcjpay.openPage", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    /**
     * 充值
     */
    @JsbMethod(name = "ttcjpay.goRecharge")
    public void goRecharge(@JsbCallback final d callback, @JsbParam(name = "params") String params) {
        // Turns params into a string map and sets it as the track params on a copy of host info,
        // then starts the recharge screen. If the activity is null or the copy has no risk info
        // params, result 112 is notified instead. A missing recharge service does nothing, and
        // empty or invalid params do nothing but track.
        if (!TextUtils.isEmpty(params)) {
            try {
                HashMap<String, String> map = new HashMap<>();
                JSONObject jsonObject = new JSONObject(params);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    map.put(key, jsonObject.optString(key));
                }

                CJPayParams info = CJPayParams.copy(host.getHostInfo());
                info.setTrackParams(map);

                // getTrackParams() was just set to a non-null map, so the checks that decide are
                // the non-null activity and the risk info taken from the host info copy.
                if (activity != null && info.getTrackParams() != null && info.getRiskInfoParams() != null) {
                    ICJPayRechargeService service = CJPayServiceManager.getInstance().getIService(ICJPayRechargeService.class);
                    if (service != null) {
                        service.startCJPayRechargeActivity(activity, CJPayParams.toJson(info));
                    }
                } else {
                    CJPayCallBackCenter.getInstance().setResultCode(112).notifyPayResult();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("params", params);
        JsbCallTracker.track("ttcjpay.goRecharge", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());

    }

    @JsbMethod(name = "ttcjpay.callHostApp")
    public void callHostApp(@JsbCallback d callback, @JsbParam(name = "method") String method, @JsbParam(name = "data") String data) {
        // For a non-empty method, the callback goes to the activity through a(callback). Result
        // 114 is then notified with method and, only when non-empty, data. An empty method is only
        // tracked. The activity must be a CJPayH5Activity.
        if (!TextUtils.isEmpty(method)) {
            ((CJPayH5Activity) activity).a(callback);
            Map<String, String> reqInfo = new HashMap<>();
            reqInfo.put("method", method);
            if (!TextUtils.isEmpty(data)) {
                reqInfo.put("data", data);
            }
            CJPayCallBackCenter.getInstance().setResultCode(114).setCallBackInfo(reqInfo).notifyPayResult();
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("method", method);
        paramsMap.put("data", data);
        JsbCallTracker.track("ttcjpay.callHostApp", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.goWithdraw")
    public void goWithdraw(@JsbCallback final d callback, @JsbParam(name = "params") String params) {
        // Follows the same sequence as goRecharge but starts the withdraw screen; missing risk
        // info notifies 112.
        if (!TextUtils.isEmpty(params)) {
            try {
                HashMap<String, String> map = new HashMap<>();
                JSONObject jsonObject = new JSONObject(params);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    map.put(key, jsonObject.optString(key));
                }

                CJPayParams info = CJPayParams.copy(host.getHostInfo());
                info.setTrackParams(map);
                if (activity != null && info.getTrackParams() != null && info.getRiskInfoParams() != null) {
                    ICJPayWithdrawService service = CJPayServiceManager.getInstance().getIService(ICJPayWithdrawService.class);

                    if (service != null) {
                        service.startCJPayWithdrawActivity(activity, CJPayParams.toJson(info));
                    }
                } else {
                    CJPayCallBackCenter.getInstance().setResultCode(112).notifyPayResult();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("params", params);
        JsbCallTracker.track("ttcjpay.goWithdraw", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.goMyBankCard")
    public void goMyBankCard(@JsbCallback final d callback, @JsbParam(name = "params") String params) {
        // Follows the same sequence as goRecharge but starts the front bank card screen; missing
        // risk info notifies 112.
        if (!TextUtils.isEmpty(params)) {
            try {
                HashMap<String, String> map = new HashMap<>();
                JSONObject jsonObject = new JSONObject(params);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    map.put(key, jsonObject.optString(key));
                }

                CJPayParams info = CJPayParams.copy(host.getHostInfo());
                info.setTrackParams(map);
                if (activity != null && info.getTrackParams() != null && info.getRiskInfoParams() != null) {
                    ICJPayFrontMyBankCardService service = CJPayServiceManager.getInstance()
                            .getIService(ICJPayFrontMyBankCardService.class);
                    if (service != null) {
                        service.startFrontMyBankCard(activity, CJPayParams.toJson(info));
                    }
                } else {
                    CJPayCallBackCenter.getInstance().setResultCode(112).notifyPayResult();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("params", params);
        JsbCallTracker.track("ttcjpay.goMyBankCard", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.vipInfo")
    public void getVipInfo(@JsbCallback @NonNull d callback) {
        // Replies {"is_vip":…} from CJPaySettingsManager and tracks the call; an exception skips
        // both.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("is_vip", CJPaySettingsManager.getInstance().isVip());
            callback.a(b.a_3.a(jsonObject));
            JsbCallTracker.track("ttcjpay.vipInfo", host.getCurrentUrl(), JsbCallTracker.Source.Web, null, host.getAppId(), host.getMerchantId());
        } catch (Exception e) {

        }
    }

    @JsbMethod(name = "ttcjpay.abTest")
    public void getABTest(@JsbCallback d callback, @JsbParam(name = "ab_setting_key") String abSettingKey,
                          @JsbParam(name = "isExposure") String isExposure) {
        // Reads the experiment value with "" as the default and getValue(false). The exposure is
        // reported for any isExposure other than "0", including null. A null value replies with
        // {}. The setting key itself is not tracked.
        JSONObject jsonObject = new JSONObject();
        try {
            Object abValue = new Experiment<>(abSettingKey, String.class, "").getValue(false);
            if (abValue != null) {
                if (!"0".equals(isExposure)) {
                    ExperimentExposure.report(abSettingKey);
                }
                jsonObject.put("ab_setting_value", abValue);
            }
            if (callback != null) {
                callback.a(b.a_3.a(jsonObject));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsbCallTracker.track("ttcjpay.abTest", host.getCurrentUrl(), JsbCallTracker.Source.Web, null, host.getAppId(), host.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.blockNativeBack")
    public void blockNativeBack() {
        // Delegates to the host; no reply is sent.
        host.blockNativeBack();
        HashMap<String, String> paramsMap = new HashMap<>();
        JsbCallTracker.track("ttcjpay.blockNativeBack", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    @JsbMethod(name = "ttcjpay.getPhoneInfo")
    public void getPhoneInfo(@JsbCallback final d callback) {
        // Replies {"result":"0"} straight away when no carrier service is set or its current
        // carrier is empty. Otherwise MaskedPhoneInfoCallback receives this handler, the carrier,
        // the service, the callback and a one-element array that it can write through. Tracking
        // runs right after, with an empty map.
        ITTCJPayPhoneCarrierService carrierService = CJPayCallBackCenter.getInstance().getPhoneCarrierService();
        final String[] currentCarrier = {""};
        if (carrierService != null) {
            String currentPhoneCarrier = carrierService.getCurrentPhoneCarrier();
            if (!TextUtils.isEmpty(currentPhoneCarrier)) {
                // 运营商已初始化，查询掩码手机号
                carrierService.getMaskedPhoneInfo(new MaskedPhoneInfoCallback(this, currentCarrier, carrierService, callback, currentPhoneCarrier));
            } else {
                replyResult(callback);
            }
        } else {
            replyResult(callback);
        }
        HashMap<String, String> paramsMap = new HashMap<>();
        JsbCallTracker.track("ttcjpay.getPhoneInfo", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    /**
     * The negative answer {"result":"0"}, shared by both early exits of getPhoneInfo and reachable
     * from outside through replyResultFor.
     */
    public final void replyResult(final d callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("result", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.a(b.a_3.a(object));
    }

    /**
     * Static entry point that forwards to replyResult on the given handler.
     */
    public static void replyResultFor(H5JsbHandler h5JsbHandler, d callback) {
        h5JsbHandler.replyResult(callback);
    }

    /**
     * The positive answer: result "1" with carrier, maskPhone and token. A null value leaves its
     * key out, since JSONObject.put removes keys given null.
     */
    public final JSONObject buildPhoneInfo(String currentCarrier, String num, String token) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", "1");
            jsonObject.put("carrier", currentCarrier);
            jsonObject.put("maskPhone", num);
            jsonObject.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Static entry point that forwards to buildPhoneInfo on the given handler.
     */
    public static JSONObject buildPhoneInfoFor(H5JsbHandler h5JsbHandler, String currentCarrier, String num, String token) {
        return h5JsbHandler.buildPhoneInfo(currentCarrier, num, token);
    }

    /**
     * After release, methods that dereference host or activity throw NullPointerException; only
     * the posted download result checks activity for null first.
     */
    public void release() {
        this.activity = null;
        this.host = null;
    }


    /**
     * Reports whether a download finished and was written to disk; downloadFile's implementation
     * moves the answer to the main looper.
     */
    public interface DownloadCallback {
        void onResult(boolean isSuccess);
    }

    /**
     * Downloads a file to app storage and then opens it as a PDF. Only http or https URLs are
     * accepted; others get the illegal-params string as the reply. On API 23 and above the storage
     * permission is checked and, if missing, requested; a denial shows a toast and sends no reply.
     * Below 23 the download starts directly.
     */
    @JsbMethod(name = "ttcjpay.downloadFile")
    public void downloadPdfFile(@JsbCallback final d callback, @JsbParam(name = "download_url") String downloadURL, @JsbParam(name = "file_name") String fileName) {
        DownloadCallback downloadCallback = new DownloadCallback() {
            @Override
            public void onResult(final boolean isSuccess) {
                // Moves results from the worker thread to the main looper. The loading indicator
                // is hidden and {"code":0} or {"code":1} is sent only while the activity is
                // neither null nor finishing.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (activity != null && !activity.isFinishing()) {
                            host.hideLoading();
                            try {
                                JSONObject data = new JSONObject();
                                data.put("code", isSuccess ? 0 : 1);
                                callback.a(b.a_3.a(data));
                            } catch (Exception e) {
                                callback.a(b.a_3.a());
                            }
                        }
                    }
                });
            }
        };

        if (URLUtil.isNetworkUrl(downloadURL)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (a.a(activity, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    downloadPdf(downloadURL, fileName, downloadCallback);
                } else {
                    String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                    String[] permissionNames = {""};
                    a.a().a(activity, 1, permissions, permissionNames, new a.a_2() {
                        @Override
                        public void a(int requestCode, String[] grantedPermissions, int[] grantResults) {
                            // permissions has one entry, so the loop checks index 0 of
                            // grantResults and of the granted names; the download starts once the
                            // storage permission is granted.
                            for (int i = 0; i < permissions.length; i++) {
                                int result = grantResults[i];
                                if (TextUtils.equals("android.permission.WRITE_EXTERNAL_STORAGE", grantedPermissions[i])) {
                                    if (result == PackageManager.PERMISSION_GRANTED) {
                                        startDownload(H5JsbHandler.this, downloadURL, fileName, downloadCallback);
                                        return;
                                    } else {
                                        DisplayUtils.showToast(activity, activity.getResources().getString(R.string.cj_pay_permission_storage_title));
                                    }
                                }
                            }

                        }
                    });
                }
            } else {
                downloadPdf(downloadURL, fileName, downloadCallback);
            }
        } else {
            callback.a(b.a_3.a(activity.getString(R.string.cj_pay_h5_result_illegal_params)));
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("download_url", downloadURL);
        paramsMap.put("file_name", fileName);
        JsbCallTracker.track("ttcjpay.downloadFile", host.getCurrentUrl(), JsbCallTracker.Source.Web, paramsMap, host.getAppId(), host.getMerchantId());
    }

    public static void startDownload(H5JsbHandler h5JsbHandler, String downloadURL, String fileName, DownloadCallback downloadCallback) {
        h5JsbHandler.downloadPdf(downloadURL, fileName, downloadCallback);
    }

    /**
     * Writes under the app's external files dir "caijing/protocol". Loading is shown before the
     * request and hidden by the callback. On success the stream is read on TaskExecutor, the
     * folder is created with mkdir, and the bytes are written; the callback then reports true and
     * the file is opened. Any Throwable, including one from a null fileName, reports false.
     */
    public final void downloadPdf(String downloadURL, String fileName, DownloadCallback downloadCallback) {
        final File destDir = activity.getExternalFilesDir("caijing/protocol");
        host.showLoading();
        NetworkRequester.download(downloadURL, new DownloadListener() {
            @Override
            public void onSuccess(final InputStream is) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        // The stream is closed when the block ends, whether or not reading
                        // succeeds.
                        try (is) {
                            byte[] bytes = readStreamBytes(H5JsbHandler.this, is);
                            if (!destDir.exists()) {
                                destDir.mkdir();
                            }

                            // 只取文件名部分，避免写出目标目录
                            String name = fileName.isEmpty() ? System.currentTimeMillis() + "-协议.pdf" : new File(fileName).getName();
                            // With fileName empty, the name is the current millis plus "-协议.pdf".
                            // Otherwise only the last path part is kept, e.g. "sub/a.pdf" becomes
                            // "a.pdf", and it is joined to destDir with the separator.
                            final File file = new File(destDir + File.separator + name);
                            try (FileOutputStream fos = new FileOutputStream(file)) {
                                fos.write(bytes);
                            }

                            // true is reported before the viewer is started, so a missing PDF
                            // viewer does not turn the result into a failure.
                            downloadCallback.onResult(true);
                            openPdfFor(H5JsbHandler.this, file);
                        } catch (Throwable e) {
                            downloadCallback.onResult(false);
                        }
                    }
                });
            }

            @Override
            public void onFailure() {
                // A network failure reports false; the main-looper step then hides loading and
                // replies {"code":1}.
                downloadCallback.onResult(false);
            }
        });
    }

    /**
     * Static entry point that forwards to readAllBytes on the given handler.
     */
    public static byte[] readStreamBytes(H5JsbHandler h5JsbHandler, InputStream is) throws Exception {
        return h5JsbHandler.readAllBytes(is);
    }


    /**
     * Reads in 1024-byte chunks until read returns -1 and returns the whole content. The input
     * stream is not closed here; downloadPdf's try block does that.
     */
    public final byte[] readAllBytes(InputStream is) throws Exception {
        byte[] buffer = new byte[1024];
        int len;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((len = is.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        bos.close();
        return bos.toByteArray();
    }

    /**
     * Opens the file in a PDF viewer. API 24 and above use FileProvider with the authority package
     * name plus ".ttcjpay.fileprovider", which must match a declared provider; older versions pass
     * a file URI. The read-permission flag is set first and NEW_TASK is added after it, so both
     * apply. A missing file returns quietly, and any exception, such as no viewer being available,
     * is swallowed.
     */
    public final void openPdf(File file) {
        if (!file.exists()) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_DEFAULT);

            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String authority = activity.getPackageName() + ".ttcjpay.fileprovider";
                uri = FileProvider.getUriForFile(activity, authority, file);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/pdf");
            activity.startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Static entry point that forwards to openPdf on the given handler.
     */
    public static void openPdfFor(H5JsbHandler h5JsbHandler, File file) {
        h5JsbHandler.openPdf(file);
    }
}
