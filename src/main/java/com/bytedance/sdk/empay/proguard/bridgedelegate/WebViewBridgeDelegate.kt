/*
 * Turns page messages into reflective calls on registered objects. PageChannel moves each message
 * to the main thread and hands it to JsBridgeManager. delegateMessage parses the call, finds an
 * annotated method among the WebView's registered objects and fills that method's parameters from
 * the params. A JsbCallback parameter gets a reply channel, which wraps the answer with the call's
 * id and sends it through the WebView's Bridge.
 */
package com.bytedance.sdk.empay.proguard.bridgedelegate

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import com.bytedance.sdk.empay.proguard.be.b
import com.bytedance.sdk.empay.proguard.be.d
import com.bytedance.sdk.empay.proguard.bridgemodel.WebBridgeContext
import com.bytedance.sdk.empay.proguard.callback.CallbackResult
import com.bytedance.sdk.empay.proguard.jsbridge.JsBridgeManager
import com.bytedance.sdk.empay.proguard.jsbridge.JsBridgeRegistry
import org.json.JSONException
import org.json.JSONObject
import unnamed.JsBridgeContext
import unnamed.JsBridgeMethod
import unnamed.JsBridgeParam
import unnamed.JsbCallback
import unnamed.JsbMethod
import unnamed.JsbParam
import java.lang.reflect.Method
import java.util.WeakHashMap

/**
 * The bridge runtime. A page calls with the JSON text
 * {"__msg_type":"call","func":name,"params":{...},"__callback_id":id}, sent through
 * window.cjpayBridge.postMessage(text) or handed to delegateMessage by the container. The call runs
 * the method of an object registered for the WebView whose JsbMethod or JsBridgeMethod has that
 * name; answers ({"__msg_type":"callback",...}) and events go back to
 * window.cjpayBridge._handleMessageFromApp(message).
 */
class WebViewBridgeDelegate private constructor() {

    /**
     * Weak keys let an entry go once its WebView is collected.
     */
    private val bridges = WeakHashMap<WebView, Bridge>()

    class Bridge(val webView: WebView) {
        fun send(message: JSONObject) {
            // evaluateJavascript must run on the main thread while answers may come from any
            // thread; the guard skips a page that has no cjpayBridge object.
            main.post {
                webView.evaluateJavascript("window.$JS_OBJECT && window.$JS_OBJECT._handleMessageFromApp($message)", null)
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    fun delegateWebView(webView: WebView, webViewClient: WebViewClient?, lifecycle: Lifecycle?) {
        webView.settings.javaScriptEnabled = true
        if (webViewClient != null) {
            webView.webViewClient = webViewClient
        }
        webView.addJavascriptInterface(PageChannel(webView, lifecycle), JS_OBJECT)
    }

    /**
     * The page's window.cjpayBridge: its messages are handled on the main thread.
     */
    class PageChannel(private val webView: WebView, private val lifecycle: Lifecycle?) {
        @JavascriptInterface
        fun postMessage(message: String) {
            // JavaScript interface calls arrive on a WebView background thread, so the message
            // moves to the main thread first.
            main.post { JsBridgeManager.delegateMessage(webView, message, lifecycle) }
        }
    }

    @Synchronized
    fun getBridge(webView: WebView): Bridge = bridges.getOrPut(webView) { Bridge(webView) }

    /**
     * @return true when a registered method took the call; its own exceptions are thrown on
     */
    fun delegateMessage(bridge: Bridge, message: String, lifecycle: Lifecycle?): Boolean {
        // A null lifecycle is never treated as destroyed. Messages that are not JSON, or whose
        // __msg_type is not "call", return false without touching any object.
        if (lifecycle?.currentState == Lifecycle.State.DESTROYED || !checkMessage(message)) {
            return false
        }
        val call = JSONObject(message)
        val name = call.optString("func")
        val params = call.optJSONObject("params") ?: JSONObject()
        val callbackId = call.optString("__callback_id")
        // Objects are tried in registration order and the first with a matching method wins; true
        // is returned once that method is invoked, whether or not it ever answers.
        for (target in JsBridgeRegistry.instance.objectsOf(bridge.webView)) {
            val method = findMethod(target.javaClass, name) ?: continue
            method.isAccessible = true
            method.invoke(target, *arguments(method, bridge, params, callbackId))
            return true
        }
        return false
    }

    fun checkMessage(message: String): Boolean {
        return try {
            JSONObject(message).optString("__msg_type") == "call"
        } catch (e: JSONException) {
            false
        }
    }

    /**
     * Walks up through the superclasses, so inherited annotated methods are found and a subclass's
     * own declaration shadows its parent's.
     */
    private fun findMethod(type: Class<*>, name: String): Method? {
        var c: Class<*>? = type
        while (c != null) {
            c.declaredMethods.firstOrNull {
                it.getAnnotation(JsbMethod::class.java)?.name == name || it.getAnnotation(JsBridgeMethod::class.java)?.name == name
            }?.let { return it }
            c = c.superclass
        }
        return null
    }

    /**
     * An absent String is empty, an absent int takes JsbParam.defaultInt, and a JSON object or
     * array given for a String arrives as its text.
     */
    private fun arguments(method: Method, bridge: Bridge, params: JSONObject, callbackId: String): Array<Any?> =
        Array(method.parameterTypes.size) { i ->
            val type = method.parameterTypes[i]
            val notes = method.parameterAnnotations[i]
            val jsbParam = notes.filterIsInstance<JsbParam>().firstOrNull()
            val key = jsbParam?.name ?: notes.filterIsInstance<JsBridgeParam>().firstOrNull()?.name
            // Callback and context annotations are checked before any key, so those parameters
            // never read params; any type other than int and boolean gets the optString value.
            when {
                notes.any { it is JsbCallback } -> replyChannel(bridge, callbackId)
                notes.any { it is JsBridgeContext } -> WebBridgeContext(bridge.webView)
                key == ALL_PARAMS -> params
                // Example: with params {"amount":5}, an int parameter named amount gets 5; with {}
                // it gets JsbParam's defaultInt, or 0 when only JsBridgeParam names it.
                type == Int::class.javaPrimitiveType -> if (params.has(key)) params.optInt(key) else jsbParam?.defaultInt ?: 0
                type == Boolean::class.javaPrimitiveType -> params.optBoolean(key)
                else -> params.optString(key)
            }
        }

    /**
     * One reply channel serves each call and is bound to that call's id; the host activity is null
     * when the WebView's context is not an Activity.
     */
    private fun replyChannel(bridge: Bridge, callbackId: String) = object : d() {
        override fun getHostActivity(): Activity? = bridge.webView.context as? Activity

        override fun onResult(result: CallbackResult) {
            // Example: b.a_3.a("timeout") is sent as __params
            // {"code":1,"data":{},"msg":"timeout"}; a CallbackResult that is not a b carries no
            // msg.
            val answer = JSONObject().put("code", result.code()).put("data", result.data())
            if (result is b) {
                answer.put("msg", result.msg)
            }
            bridge.send(JSONObject().put("__msg_type", "callback").put("__callback_id", callbackId).put("__params", answer))
        }
    }

    companion object {
        const val JS_OBJECT = "cjpayBridge"
        private val main = Handler(Looper.getMainLooper())
        private const val ALL_PARAMS = "__all_params__"

        val instance = WebViewBridgeDelegate()
    }
}
