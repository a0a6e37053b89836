/*
 * A facade that forwards object registration and JS execution to JsBridgeRegistry, and WebView
 * delegation and message checks to WebViewBridgeDelegate. The two delegation methods catch
 * exceptions, print them, and report the stack trace through a BridgeService that is looked up
 * once. When that lookup yields null, errors are only printed. delegateMessage returns false
 * whenever an exception occurs.
 */
package com.bytedance.sdk.empay.proguard.jsbridge

import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import com.bytedance.sdk.bridge.api.BridgeService
import com.bytedance.sdk.bridge.j
import com.bytedance.sdk.empay.proguard.bridgedelegate.WebViewBridgeDelegate
import unnamed.ServiceLocator

object JsBridgeManager {

    private var stringBridge: j<String>? = null

    private var jsSpecB: com.bytedance.sdk.bridge.js.spec.b? = null

    private var jsSpecA: com.bytedance.sdk.bridge.js.spec.a? = null

    /**
     * The lookup is resolved once, when the object is first initialized, and is not retried later.
     */
    private val bridgeService: BridgeService? = ServiceLocator.getService(BridgeService::class.java)

    fun registerObject(`object`: Any, webView: WebView) {
        JsBridgeRegistry.instance.registerObject(`object`, webView)
    }

    fun unregisterObject(`object`: Any, webView: WebView) {
        JsBridgeRegistry.instance.unregisterObject(`object`, webView)
    }

    fun executeJs(eventName: String, json: String) {
        JsBridgeRegistry.instance.executeJs(eventName, json)
    }

    @JvmOverloads
    fun delegateWebView(
        webView: WebView,
        webViewClient: WebViewClient?,
        lifecycle: Lifecycle? = null,
    ) {
        try {
            WebViewBridgeDelegate.instance.delegateWebView(webView, webViewClient, lifecycle)
        } catch (e: Exception) {
            e.printStackTrace()
            bridgeService?.reportErrorInfo(
                "JsBridgeManager",
                "delegateWebView ${Log.getStackTraceString(e)}"
            )
        }
    }

    @JvmOverloads
    fun delegateMessage(webView: WebView, message: String, lifecycle: Lifecycle? = null) : Boolean {
        return try {
            // The bridge registered for this WebView is resolved first, and the message is then
            // dispatched to it.
            WebViewBridgeDelegate.instance.delegateMessage(WebViewBridgeDelegate.instance.getBridge(webView), message, lifecycle)
        } catch (e: Exception) {
            e.printStackTrace()
            bridgeService?.reportErrorInfo(
                "JsBridgeManager",
                "delegateMessage ${Log.getStackTraceString(e)}"
            )
            false
        }
    }

    /**
     * Unlike the delegate methods, this call has no catch, so exceptions reach the caller.
     */
    fun checkMessage(msg: String): Boolean {
        return WebViewBridgeDelegate.instance.checkMessage(msg)
    }

    fun getStringBridge(): j<String>? {
        return stringBridge
    }

    fun getJsSpecB(): com.bytedance.sdk.bridge.js.spec.b? {
        return jsSpecB
    }

    fun getJsSpecA(): com.bytedance.sdk.bridge.js.spec.a? {
        return jsSpecA
    }

}
