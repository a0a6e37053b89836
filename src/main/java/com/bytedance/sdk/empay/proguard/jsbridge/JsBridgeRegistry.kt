/*
 * Keeps per-WebView lists of exposed objects, weakly keyed, and broadcasts events through each
 * WebView's Bridge.
 */
package com.bytedance.sdk.empay.proguard.jsbridge

import android.webkit.WebView
import com.bytedance.sdk.empay.proguard.bridgedelegate.WebViewBridgeDelegate
import org.json.JSONObject
import org.json.JSONTokener
import java.util.WeakHashMap

/**
 * The objects whose annotated methods each WebView's page may call, and the events sent to pages.
 */
class JsBridgeRegistry private constructor() {

    private val objects = WeakHashMap<WebView, MutableList<Any>>()

    @Synchronized
    fun registerObject(obj: Any, webView: WebView) {
        objects.getOrPut(webView) { ArrayList() }.add(obj)
    }

    @Synchronized
    fun unregisterObject(obj: Any, webView: WebView) {
        objects[webView]?.remove(obj)
    }

    @Synchronized
    fun objectsOf(webView: WebView): List<Any> = objects[webView]?.toList() ?: emptyList()

    /**
     * Sends the event to the page of every WebView that has a registered object.
     */
    fun executeJs(eventName: String, json: String) {
        // The WebViews are collected under the lock and messaged outside it; a WebView whose
        // objects were all unregistered gets no event.
        val webViews = synchronized(this) { objects.filterValues { it.isNotEmpty() }.keys.toList() }
        val message = JSONObject().put("__msg_type", "event").put("__event_id", eventName)
            .put("__params", JSONTokener(json).nextValue())
        for (webView in webViews) {
            WebViewBridgeDelegate.instance.getBridge(webView).send(message)
        }
    }

    companion object {
        val instance = JsBridgeRegistry()
    }
}
