/*
 * Forwards WebView lifecycle, navigation, progress and error events to the singleton
 * WebViewMonitorHelper of the monitoring library. initMonitor registers a config limited to the
 * CJPayWebView class. Each report method passes its arguments through unchanged. Every call
 * catches Throwable, so an error inside the helper never reaches the WebView code that reported
 * the event. This includes a linkage error raised when the helper's classes are absent at runtime.
 */
package com.bytedance.sdk.empay.proguard.webview

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import com.android.ttcjpaysdk.base.h5.CJPayWebView
import com.bytedance.android.monitorV2.webview.IWebViewMonitorHelper
import com.bytedance.android.monitorV2.webview.WebViewMonitorHelper

/**
 * WebView 监控工具类，把 WebView 的各类事件转发给 WebViewMonitorHelper，出错时忽略。
 */
object WebViewMonitor {

    /**
     * 为 CJPayWebView 注册监控配置，bid 为 cjpay_webview。
     */
    @JvmStatic
    fun initMonitor() {
        try {
            // The config is fully set before addConfig. The WebView class is given by its name
            // string rather than by class object.
            val config: IWebViewMonitorHelper.Config = WebViewMonitorHelper.getInstance().buildConfig()
            config.setWebViewClasses(arrayOf(CJPayWebView::class.java.name))
            config.setBid("cjpay_webview")
            WebViewMonitorHelper.getInstance().addConfig(config)
        } catch (ignored: Throwable) {
        }
    }

    @JvmStatic
    fun reportLoadUrl(view: WebView?, url: String?) {
        try {
            WebViewMonitorHelper.getInstance().onLoadUrl(view, url)
        } catch (ignored: Throwable) {
        }
    }

    @JvmStatic
    fun reportReload(view: WebView?) {
        try {
            WebViewMonitorHelper.getInstance().reload(view)
        } catch (ignored: Throwable) {
        }
    }

    @JvmStatic
    fun reportDestroy(view: WebView?) {
        try {
            WebViewMonitorHelper.getInstance().destroy(view)
        } catch (ignored: Throwable) {
        }
    }

    @JvmStatic
    fun reportAttached(view: WebView?) {
        try {
            WebViewMonitorHelper.getInstance().onAttachedToWindow(view)
        } catch (ignored: Throwable) {
        }
    }

    @JvmStatic
    fun reportGoBack(view: WebView?) {
        try {
            WebViewMonitorHelper.getInstance().goBack(view)
        } catch (ignored: Throwable) {
        }
    }

    @JvmStatic
    fun reportPageFinished(view: WebView?, url: String?) {
        try {
            WebViewMonitorHelper.getInstance().onPageFinished(view, url)
        } catch (ignored: Throwable) {
        }
    }

    /**
     * This takes the error-code-and-description form of a load error. reportResourceError takes
     * the request and WebResourceError objects instead. Both go to handleRequestError overloads.
     */
    @JvmStatic
    fun reportRequestError(view: WebView?, errorCode: Int, description: String?, url: String?) {
        try {
            WebViewMonitorHelper.getInstance().handleRequestError(view, errorCode, description, url)
        } catch (ignored: Throwable) {
        }
    }

    @JvmStatic
    fun reportResourceError(view: WebView?, request: WebResourceRequest?, e: WebResourceError?) {
        try {
            WebViewMonitorHelper.getInstance().handleRequestError(view, request, e)
        } catch (ignored: Throwable) {
        }
    }

    /**
     * This reports a failed request that still produced a WebResourceResponse. It goes to
     * handleRequestHttpError, not to handleRequestError.
     */
    @JvmStatic
    fun reportHttpError(view: WebView?, request: WebResourceRequest?, response: WebResourceResponse?) {
        try {
            WebViewMonitorHelper.getInstance().handleRequestHttpError(view, request, response)
        } catch (ignored: Throwable) {
        }
    }

    @JvmStatic
    fun reportPageStarted(view: WebView?, url: String?, bitmap: Bitmap?) {
        try {
            WebViewMonitorHelper.getInstance().onPageStarted(view, url, bitmap)
        } catch (ignored: Throwable) {
        }
    }

    /**
     * newProgress is forwarded without any range check.
     */
    @JvmStatic
    fun reportProgress(view: WebView?, newProgress: Int) {
        try {
            WebViewMonitorHelper.getInstance().onProgressChanged(view, newProgress)
        } catch (ignored: Throwable) {
        }
    }

    /**
     * A null view is passed on as is; the helper decides how to handle it.
     */
    @JvmStatic
    fun reportViewCreate(view: WebView?) {
        try {
            WebViewMonitorHelper.getInstance().handleViewCreate(view)
        } catch (ignored: Throwable) {
        }
    }
}
