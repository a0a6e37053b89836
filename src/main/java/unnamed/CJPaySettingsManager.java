/*
 * Fetches remote payment SDK settings over HTTP, stores them as strings in a private
 * SharedPreferences file, and parses selected entries into config objects on demand. fetchSettings
 * builds the query from device and app data plus the last stored settings_time. On success, a
 * background task compares the response with the stored values and reports changed keys, then
 * writes every setting and sets settings_flag. Getters read the stored strings, and several keep
 * the parsed object in a static field that later fetches do not refresh.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.android.ttcjpaysdk.base.CJPayContextHolder;
import com.android.ttcjpaysdk.base.CJPayParams;
import com.android.ttcjpaysdk.base.service.CJPayServiceManager;
import com.android.ttcjpaysdk.base.service.ICJPaySecurityLoadingService;
import com.android.ttcjpaysdk.base.service.bean.ReuseHostDomain;
import com.android.ttcjpaysdk.base.service.bean.WebViewCommonConfig;
import com.android.ttcjpaysdk.base.settings.bean.BrandPromotion;
import com.android.ttcjpaysdk.base.settings.bean.CJPayLoadingConfig;
import com.android.ttcjpaysdk.base.settings.bean.CJPayMigrateToLynxSchemas;
import com.android.ttcjpaysdk.base.settings.bean.InsuranceConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CJPaySettingsManager {

    /**
     * Created lazily by getInstance; creating it also opens the preferences file when the
     * application context is already set.
     */
    public static CJPaySettingsManager instance;
    /**
     * Shared by all accessors; stays null until an application context exists, so every read and
     * write checks it through getPreferences.
     */
    public static SharedPreferences sharedPreferences;
    /**
     * Static caches of parsed settings, filled on the first getter call and never cleared in this
     * class, so values stored by a later fetch only take effect in a new process.
     */
    public static BrandPromotion brandPromotion;
    public static WebViewCommonConfig webViewCommonConfig;
    public static CJPayLoadingConfig cjPayLoadingConfig;
    public static CJPayMigrateToLynxSchemas migrateToLynxSchemas;
    public static ReuseHostDomain reuseHostDomain;
    /** Where fetchSettings asks; the host points it at its settings server. */
    public static String settingsUrl = "https://settings.example/service/settings/v3/?";

    /**
     * Uses double-checked locking so concurrent first calls build one instance. If the context is
     * null at that moment, getPreferences retries opening the file on later access.
     */
    public static CJPaySettingsManager getInstance() {
        if (instance == null) {
            synchronized (CJPaySettingsManager.class) {
                if (instance == null) {
                    instance = new CJPaySettingsManager();
                    Context ctx = CJPayContextHolder.applicationContext;
                    if (ctx != null) {
                        try {
                            sharedPreferences = ctx.getSharedPreferences("cj_pay_new_settings", Context.MODE_PRIVATE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return instance;
    }

    /**
     * Runs after a successful fetch. It does nothing when no security loading service is
     * registered.
     */
    public static void preloadSecurityLoading() {
        ICJPaySecurityLoadingService iCJPaySecurityLoadingService = CJPayServiceManager.getInstance().getIService(ICJPaySecurityLoadingService.class);
        if (iCJPaySecurityLoadingService != null) {
            iCJPaySecurityLoadingService.preLoad(CJPayContextHolder.applicationContext);
        }
    }

    /**
     * Writes through apply(), which commits asynchronously. With no context, the value is dropped
     * silently.
     */
    public final synchronized void saveSetting(String key, String value) {
        if (getPreferences() != null) {
            getPreferences().edit().putString(key, value).apply();
        }
    }

    /**
     * Always prefixes "&", even for the first parameter, so a base ending in "?" yields
     * "?&caller_name=..."; key and value are appended verbatim.
     */
    public final void appendQueryParam(final StringBuffer url, final String key, final String value) {
        if (url == null) {
            return;
        }

        url.append("&");
        url.append(key);
        url.append("=");
        url.append(value);
    }

    // 上报diff信息
    public final void reportDiffKeys(ArrayList<String> diffKeys) {
        // The app version code is part of the event name, e.g. version 120 gives
        // "newcjpaysdk_settings_diff_keys_120"; the list is logged in its toString form, such as
        // "[a, b]".
        int version = DisplayUtils.getVersionCode(CJPayContextHolder.applicationContext);
        String eventName = "newcjpaysdk_settings_diff_keys_" + version;
        ReportUtils.log(eventName, diffKeys.toString(), false);
    }

    /**
     * Sends the sorted key list as a category and the count as a metric; any JSON or sending error
     * is swallowed.
     */
    public final void reportDiffMonitor(ArrayList<String> diffKeys, int diffCount) {
        try {
            JSONObject category = new JSONObject();
            JSONObject metric = new JSONObject();
            JSONObject extra = new JSONObject();
            category.put("newcjpaysdk_settings_diff_keys", diffKeys.toString());
            metric.put("newcjpaysdk_settings_diff_count", diffCount);
            AppLogSender.getInstance().sendEvent("settings_diff_monitor", category, metric, extra);
        } catch (Exception ignore) {
        }
    }

    /**
     * Must run before storeSettings, since it compares the incoming values with what is still
     * stored. It is skipped until one fetch has completed and set settings_flag, so the first
     * download reports nothing.
     */
    public final void checkSettingsDiff(JSONObject rawJson) {
        boolean isStored = "true".equals(getSetting("settings_flag"));
        if (!isStored) {
            return;
        }

        ArrayList<String> diffKeys = new ArrayList<>();
        try {
            // A missing "data" object makes getJSONObject throw, which the catch below absorbs,
            // leaving diffKeys empty.
            JSONObject dataJson = rawJson.getJSONObject("data");
            if (dataJson == null) {
                return;
            }

            JSONObject newSettingsJson = dataJson.optJSONObject("settings");
            if (newSettingsJson == null) {
                return;
            }

            Iterator<String> keys = newSettingsJson.keys();
            while(keys.hasNext()) {
                String key = keys.next();
                Object value = newSettingsJson.opt(key);
                // getSetting returns "" for an absent key, so a newly added key always counts as
                // changed. Values are compared as strings, e.g. stored "1" equals incoming int 1.
                String oldValue = getSetting(key);
                boolean isEqual = (oldValue.equals(value.toString()));
                if (!isEqual) {
                    diffKeys.add(key);
                }
            }

        } catch (Throwable ignore) {
        }

        // If an exception stops the loop partway, the keys gathered so far are still reported.
        int diffCount = diffKeys.size();
        if (diffCount > 0) {
            Collections.sort(diffKeys);
            reportDiffMonitor(diffKeys, diffCount);
            reportDiffKeys(diffKeys);
        }
    }
    /**
     * Stores settings_time, the whole settings object as one string under all_settings, and then
     * each top-level entry under its own key. Nested objects are saved as their JSON text.
     */
    public final synchronized void storeSettings(JSONObject rawJson) {
        try {
            JSONObject dataJson = rawJson.getJSONObject("data");
            if (dataJson == null) {
                return;
            }

            JSONObject settingsJson = dataJson.optJSONObject("settings");
            if (settingsJson == null) {
                return;
            }

            saveSetting("settings_time", dataJson.optString("settings_time", ""));
            saveSetting("all_settings", dataJson.optString("settings"));

            Iterator<String> keys = settingsJson.keys();
            while(keys.hasNext()) {
                String key = keys.next();
                Object val = settingsJson.opt(key);
                if (val != null) {
                    saveSetting(key, val.toString());
                }
            }
        } catch (Throwable ignore) {
        }
    }

    /**
     * Reads vip_tag straight from preferences. An empty or non-JSON value makes the constructor
     * throw, so the result is false.
     */
    public boolean isVip () {
        SharedPreferences prefs = getPreferences();
        String vipTag = "";
        if (prefs != null) {
            vipTag = prefs.getString("vip_tag", "");
        }
        try {
            JSONObject jsonObject = new JSONObject(vipTag);
            return jsonObject.optBoolean("is_vip", false);
        } catch (JSONException e) {
            return false;
        }
    }
    /**
     * Opens the file lazily and caches it in the static field; returns null while no application
     * context is available.
     */
    public final SharedPreferences getPreferences() {
        if (sharedPreferences == null) {
            Context ctx = CJPayContextHolder.applicationContext;
            if (ctx != null) {
                try {
                    sharedPreferences = ctx.getSharedPreferences("cj_pay_new_settings", Context.MODE_PRIVATE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return sharedPreferences;
    }

    public final String getLibraSettings() {
        return CJPaySettingsManager.getInstance().getSetting("ab_settings_libra");
    }

    /**
     * Never returns null: absent keys and an unavailable preferences file both give "".
     */
    public synchronized String getSetting(String settingsName) {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            return prefs.getString(settingsName, "");
        }
        return "";
    }

    public String getAbSettings() {
        return CJPaySettingsManager.getInstance().getSetting("ab_settings");
    }

    /**
     * Always returns a non-null object: an empty string or malformed JSON leaves the empty
     * JSONObject created before the parse.
     */
    public JSONObject getLibraSettingsJson() {
        String libraSettings = getLibraSettings();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject = new JSONObject(libraSettings);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The default created first is kept if fromJson throws, and because the field is then
     * non-null, parsing is not retried on later calls.
     */
    public WebViewCommonConfig getWebViewCommonConfig() {
        if (webViewCommonConfig == null) {
            webViewCommonConfig = new WebViewCommonConfig();

            try {
                String val = CJPaySettingsManager.getInstance().getSetting("webview_common_config");
                webViewCommonConfig = WebViewCommonConfig.fromJson(val);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return webViewCommonConfig;
        }

        return webViewCommonConfig;
    }
    /**
     * Not cached: it parses ab_settings on every call and falls back to a default instance when
     * ab_settings is empty or not valid JSON.
     */
    public InsuranceConfiguration getInsuranceConfiguration() {
        InsuranceConfiguration insuranceConfiguration = new InsuranceConfiguration();
        try {
            String value = getAbSettings();
            JSONObject valueJson = new JSONObject(value);
            JSONObject insuranceJson = valueJson.optJSONObject("ab_account_insurance");
            insuranceConfiguration = CJPayJsonParser.parseJson(insuranceJson, InsuranceConfiguration.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return insuranceConfiguration;
    }
    /**
     * Reads the key directly from preferences, outside the lock that getSetting holds.
     */
    public String getCjpayHostDomain() {
        SharedPreferences prefs = getPreferences();
        if (prefs != null) {
            return prefs.getString("cjpay_host_domain", "");
        }
        return "";
    }
    /**
     * Has no default: if parsing throws, the field stays null, null is returned, and the next call
     * tries again.
     */
    public  CJPayMigrateToLynxSchemas getMigrateToLynxSchemas() {
        if (migrateToLynxSchemas == null) {
            try {
                String val = CJPaySettingsManager.getInstance().getSetting("migrate_h5_page_to_lynx");
                migrateToLynxSchemas = CJPayJsonParser.parseJson(val, CJPayMigrateToLynxSchemas.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return migrateToLynxSchemas;
    }

    /**
     * On a JSON error the default assigned first stays cached, so it is returned from then on
     * without reparsing.
     */
    public BrandPromotion getBrandPromotion() {
        if (brandPromotion == null) {
            brandPromotion = new BrandPromotion();
            try {
                String value = getAbSettings();
                JSONObject valueJson = new JSONObject(value);
                JSONObject insuranceJson = valueJson.optJSONObject("ab_brand_promotion");
                brandPromotion = CJPayJsonParser.parseJson(insuranceJson, BrandPromotion.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return brandPromotion;
    }

    /**
     * 拉取配置并保存到本地
     */
    @SuppressLint("CJURLDetector")
    public void fetchSettings(final String callerName) {
        // 读取设置前先调用register
        ModuleRegistry.getInstance().register("com.android.ttcjpaysdk.base.settings");
        // The local buffer shadows the static field of the same name and starts from its current
        // value.
        final StringBuffer settingsUrl = new StringBuffer(CJPaySettingsManager.settingsUrl);
        appendQueryParam(settingsUrl, "caller_name", callerName);
        appendQueryParam(settingsUrl, "device_id", CJPayParams.deviceId);
        appendQueryParam(settingsUrl, "app_id", CJPayParams.aid);
        String version = String.valueOf(DisplayUtils.getVersionCode(CJPayContextHolder.applicationContext));
        appendQueryParam(settingsUrl, "version_code", version);
        appendQueryParam(settingsUrl, "device_platform", "android");
        appendQueryParam(settingsUrl, "sdk_version_code", DisplayUtils.getSdkVersionCode());

        try {
            String osVersion = String.valueOf(Build.VERSION.RELEASE);
            appendQueryParam(settingsUrl, "os_version", osVersion);
        }catch (Exception e) {
            appendQueryParam(settingsUrl, "os_version", "0");
        }

        try {
            String api = String.valueOf(Build.VERSION.SDK_INT);
            appendQueryParam(settingsUrl, "os_api", api);
        } catch (Exception  e) {
            appendQueryParam(settingsUrl, "os_api", "0");
        }

        String device = String.valueOf(Build.MODEL);
        appendQueryParam(settingsUrl, "device_model", device);

        String brand = Build.MANUFACTURER.toLowerCase();
        appendQueryParam(settingsUrl, "device_brand", brand);
        // A stored time is sent back only if it parses as a positive long. For example, "1700" is
        // sent as is, while "", "-5" or "abc" all become "0".
        String cacheSettingsTime = getSetting("settings_time");
        try {
            if (TextUtils.isEmpty(cacheSettingsTime) || Long.parseLong(cacheSettingsTime) <= 0) {
                appendQueryParam(settingsUrl, "settings_time", "0");
            } else {
                appendQueryParam(settingsUrl, "settings_time", cacheSettingsTime);
            }
        } catch (Exception e) {
            appendQueryParam(settingsUrl, "settings_time", "0");
        }

        final RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(final JSONObject settingsJson) {
                // Work moves off the callback onto the task executor. The order matters: diff,
                // store, then the flag, so the diff sees the old values and the flag only exists
                // once something is stored.
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            checkSettingsDiff(settingsJson);
                            storeSettings(settingsJson);

                            saveSetting("settings_flag", "true");

                            JSONObject category = new JSONObject();
                            // In this event "0" marks success and "1" marks failure.
                            category.put("is_successful", "0");
                            AppLogSender.getInstance().sendEvent("wallet_rd_settings_common_fetch", category);
                            preloadSecurityLoading();
                        } catch (Throwable ignore) {
                        }
                    }
                });
            }

            @Override
            public void onFailure(JSONObject jsonObject) {
                JSONObject category = new JSONObject();
                try {
                    category.put("is_successful", "1");
                    // is_cache records whether an earlier fetch stored settings that remain usable
                    // after this failure.
                    boolean isStored = "true".equals(getSetting("settings_flag"));
                    if (isStored) {
                        category.put("is_cache", "1");
                    } else {
                        category.put("is_cache", "0");
                    }
                } catch (Exception ignore) {
                }

                AppLogSender.getInstance().sendEvent("wallet_rd_settings_common_fetch", category);
            }
        };
        HashMap<String, String> headers = new HashMap<>();
        NetworkRequester.get(settingsUrl.toString(), headers, callback, false);
    }

    public CJPayLoadingConfig getCjPayLoadingConfig() {
        // On a parse error this returns a fresh default, while the field keeps the default
        // assigned above. Later calls return that cached default without retrying.
        if (cjPayLoadingConfig == null) {
            cjPayLoadingConfig = new CJPayLoadingConfig();
            try {
                String value = CJPaySettingsManager.getInstance().getSetting("cjpay_loading_config");
                JSONObject valueJson = new JSONObject(value);
                cjPayLoadingConfig = CJPayJsonParser.parseJson(valueJson, CJPayLoadingConfig.class);
            } catch (Exception e) {
                e.printStackTrace();
                return new CJPayLoadingConfig();
            }
        }

        return cjPayLoadingConfig;
    }

    /**
     * An empty or invalid stored value leaves the default instance cached, and parsing is not
     * attempted again.
     */
    public ReuseHostDomain getReuseHostDomain() {
        if (reuseHostDomain == null) {
            reuseHostDomain = new ReuseHostDomain();
            try {
                String domainJsonStr = CJPaySettingsManager.getInstance().getSetting("new_cjpay_host_domain");
                reuseHostDomain = ReuseHostDomain.fromJson(domainJsonStr);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return reuseHostDomain;
        }
        return reuseHostDomain;
    }
}
