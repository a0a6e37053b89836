/*
 * Runs the JavaScript bridge end to end under Robolectric. A page message is a JSON object with
 * __msg_type, func, params and __callback_id; JsBridgeManager sends it by func name to an
 * annotated method on an object registered for that WebView, and the reply comes back as
 * JavaScript evaluated on the same WebView. Target declares its annotated methods itself, while
 * Spec gets them by overriding WebBridgeSpec, so both lookups are covered. The failure test reads
 * the companion list `reports`, which only Reporter appends to and which is never cleared, so only
 * its last entry is checked.
 */
package com.bytedance.sdk.empay.proguard.jsbridge

import android.os.Looper
import android.webkit.WebView
import com.bytedance.sdk.bridge.api.BridgeService
import com.bytedance.sdk.empay.proguard.be.b
import com.bytedance.sdk.empay.proguard.be.d
import com.bytedance.sdk.empay.proguard.bridgedelegate.WebViewBridgeDelegate
import com.bytedance.sdk.empay.proguard.bridgemodel.WebBridgeContext
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.JsbCallback
import unnamed.JsbMethod
import unnamed.JsbParam

@RunWith(RobolectricTestRunner::class)
class JsBridgeManagerTest {

    class Target {
        /**
         * The test call sends only text, so n must bind to its defaultInt of 7, which is why the
         * answer is expected to carry 7.
         */
        @JsbMethod(name = "t.echo")
        fun echo(@JsbCallback callback: d, @JsbParam(name = "text") text: String?, @JsbParam(name = "n", defaultInt = 7) n: Int) {
            callback.a(b.a_3.a(JSONObject().put("text", text).put("n", n)))
        }

        /**
         * Throws on every call, so the test sees how the manager handles a method that fails:
         * delegateMessage must return false and the report must contain the exception message.
         */
        @JsbMethod(name = "t.fail")
        fun fail(): Unit = throw IllegalStateException("boom")
    }

    /**
     * Records what the bridge passes in: setTitle keeps both the title and the whole params
     * object, and onPageVisible keeps the context. The other overrides do nothing.
     */
    class Spec : WebBridgeSpec() {
        var title: String? = null
        var all: JSONObject? = null
        var context: WebBridgeContext? = null
        override fun close() {}
        override fun onPageInvisible(bridgeContext: WebBridgeContext) {}
        override fun onPageVisible(bridgeContext: WebBridgeContext) { context = bridgeContext }
        override fun setSwipeDisabled() {}
        override fun setSwipeEnabled() {}
        override fun setTitle(title: String, totalParams: JSONObject?) { this.title = title; all = totalParams }
    }

    class Reporter : BridgeService {
        /**
         * Only the info text is kept; the tag is dropped.
         */
        override fun reportErrorInfo(tag: String, info: String) { reports.add(info) }
    }

    private val webView = WebView(RuntimeEnvironment.getApplication())

    /**
     * The callback id is always "c1", so every answer must echo "c1".
     */
    private fun call(func: String, params: JSONObject) =
        JSONObject().put("__msg_type", "call").put("func", func).put("params", params).put("__callback_id", "c1").toString()

    /**
     * Reads the reply the bridge sent to the page.
     */
    private fun answer(): JSONObject {
        // Replies are posted to the main looper, so queued work must run before any script has
        // been evaluated.
        shadowOf(Looper.getMainLooper()).idle()
        val js = shadowOf(webView).lastEvaluatedJavascript
        // The JSON starts 22 characters after the index of "_handleMessageFromApp(", which is that
        // token's exact length, and the final character, the closing parenthesis, is dropped. For
        // example "...handleMessageFromApp({"a":1})" gives {"a":1}. Only the last evaluated script
        // is read, so earlier ones are lost.
        return JSONObject(js.substring(js.indexOf("_handleMessageFromApp(") + 22, js.length - 1))
    }

    @Test
    fun pageCallReachesTheNamedMethodAndIsAnswered() {
        // The test expects this to add the page-side object that it fetches next by
        // WebViewBridgeDelegate.JS_OBJECT.
        JsBridgeManager.delegateWebView(webView, null)
        JsBridgeManager.registerObject(Target(), webView)
        val page = shadowOf(webView).getJavascriptInterface(WebViewBridgeDelegate.JS_OBJECT) as WebViewBridgeDelegate.PageChannel
        // postMessage takes the raw string, as a page would send it.
        page.postMessage(call("t.echo", JSONObject().put("text", "hi")))

        val answer = answer()
        assertEquals("callback", answer.getString("__msg_type"))
        assertEquals("c1", answer.getString("__callback_id"))
        val params = answer.getJSONObject("__params")
        assertEquals(0, params.getInt("code"))
        assertEquals("hi", params.getJSONObject("data").getString("text"))
        assertEquals(7, params.getJSONObject("data").getInt("n"))
    }

    @Test
    fun inheritedAnnotationsBindAllParamsAndContext() {
        val spec = Spec()
        JsBridgeManager.registerObject(spec, webView)
        val params = JSONObject().put("title", "T").put("x", 1)
        // delegateMessage is called directly here, without delegateWebView, and returns true when
        // a registered method takes the call. Spec receives the full params, so x is still
        // readable after the title is taken out.
        assertTrue(JsBridgeManager.delegateMessage(webView, call("setTitle", params)))
        assertTrue(JsBridgeManager.delegateMessage(webView, call("onPageVisible", JSONObject())))
        assertEquals("T", spec.title)
        assertEquals(1, spec.all!!.getInt("x"))
        // The context handed to onPageVisible must point at the WebView the message came from.
        assertEquals(webView, spec.context!!.webView)
    }

    @Test
    fun unknownCallsAndOtherMessagesAreNotTaken() {
        JsBridgeManager.registerObject(Target(), webView)
        // An unregistered func, a plain URL and JSON without __msg_type are all refused.
        assertFalse(JsBridgeManager.delegateMessage(webView, call("t.none", JSONObject())))
        assertFalse(JsBridgeManager.checkMessage("https://example.com"))
        assertFalse(JsBridgeManager.delegateMessage(webView, "{\"func\":\"t.echo\"}"))
    }

    @Test
    fun methodFailureIsReportedWithTheException() {
        JsBridgeManager.registerObject(Target(), webView)
        assertFalse(JsBridgeManager.delegateMessage(webView, call("t.fail", JSONObject())))
        // reports.last() is also passed as the assertion message, so a failure shows what was
        // reported.
        assertTrue(reports.last(), reports.last().contains("boom"))
    }

    @Test
    fun eventsGoToRegisteredPages() {
        JsBridgeManager.registerObject(Target(), webView)
        // executeJs sends an event to pages that have registered objects; the event carries
        // __event_id and the params parsed as JSON.
        JsBridgeManager.executeJs("pay_done", "{\"code\":0}")
        val event = answer()
        assertEquals("pay_done", event.getString("__event_id"))
        assertEquals(0, event.getJSONObject("__params").getInt("code"))
    }

    companion object {
        /**
         * Kept static so Reporter, which holds no reference to the test, can append to it. Entries
         * build up across tests.
         */
        val reports = ArrayList<String>()
    }
}
