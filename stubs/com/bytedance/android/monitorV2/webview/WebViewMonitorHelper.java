// Stand-in for the outside WebView monitor SDK: instead of uploading, it writes each event of a
// WebView whose class a config names to the log, tagged "WebViewMonitor", with the config's bid.
package com.bytedance.android.monitorV2.webview;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WebViewMonitorHelper implements IWebViewMonitorHelper {
    private static final WebViewMonitorHelper INSTANCE = new WebViewMonitorHelper();
    private final List<Config> configs = new ArrayList<>();

    public static WebViewMonitorHelper getInstance() {
        return INSTANCE;
    }

    public Config buildConfig() {
        return new Config();
    }

    public synchronized void addConfig(Config config) {
        configs.add(config);
    }

    private synchronized void record(WebView view, String event) {
        if (view == null) return;
        for (Config config : configs) {
            if (Arrays.asList(config.webViewClasses).contains(view.getClass().getName())) {
                Log.i("WebViewMonitor", config.bid + " " + event);
            }
        }
    }

    public void onLoadUrl(WebView view, String url) {
        record(view, "loadUrl " + url);
    }

    public void reload(WebView view) {
        record(view, "reload");
    }

    public void destroy(WebView view) {
        record(view, "destroy");
    }

    public void onAttachedToWindow(WebView view) {
        record(view, "attached");
    }

    public void goBack(WebView view) {
        record(view, "goBack");
    }

    public void onPageFinished(WebView view, String url) {
        record(view, "pageFinished " + url);
    }

    public void handleRequestError(WebView view, int errorCode, String description, String url) {
        record(view, "requestError " + errorCode + " " + description + " " + url);
    }

    public void handleRequestError(WebView view, WebResourceRequest request, WebResourceError error) {
        record(view, "requestError " + (request != null ? request.getUrl() : null) + " " + (error != null ? error.getDescription() : null));
    }

    public void handleRequestHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
        record(view, "httpError " + (request != null ? request.getUrl() : null) + " " + (response != null ? response.getStatusCode() : 0));
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        record(view, "pageStarted " + url);
    }

    public void onProgressChanged(WebView view, int progress) {
        record(view, "progress " + progress);
    }

    public void handleViewCreate(WebView view) {
        record(view, "viewCreate");
    }
}
