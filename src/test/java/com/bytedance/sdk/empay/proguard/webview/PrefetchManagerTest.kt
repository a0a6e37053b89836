/*
 * Checks that PrefetchManager.handleUrl fires a configured prefetch request for a matching page
 * URL and passes the response to waitForPrefetch. configure stores one prefetch entry under the
 * webview_prefetch_config setting, and handleUrl is then called with a URL whose query values fill
 * the entry's request template. body waits for the server to receive the request; waitFor turns
 * the callback into a return value.
 */
package com.bytedance.sdk.empay.proguard.webview

import com.android.ttcjpaysdk.base.CJPayContextHolder
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.CJPaySettingsManager
import unnamed.PayTestSupport
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PrefetchManagerTest {
    private fun configure(server: PayTestSupport.Server, type: String, path: String) {
        // Set before saving the setting that the manager later reads.
        CJPayContextHolder.applicationContext = RuntimeEnvironment.getApplication()
        // The entry matches the given path on host pay.example. type picks a JSON or FORM body.
        // replace_fields copies query parameter order into biz_content.order and x to the
        // top-level key x.
        val entry = JSONObject().put("path", path).put("hosts", JSONArray(listOf("pay.example"))).put("type", type)
            .put("url", server.url + "/pre")
            .put("data", JSONObject().put("method", "m.query").put("biz_content", JSONObject().put("order", "")))
            .put("replace_fields", JSONArray(listOf(JSONObject().put("name", "order").put("path", "biz_content.order"), JSONObject().put("name", "x").put("path", "x"))))
        CJPaySettingsManager.getInstance().saveSetting("webview_prefetch_config", JSONObject().put("prefetch_data", JSONArray(listOf(entry))).toString())
    }

    private fun body(server: PayTestSupport.Server): String {
        // Waits up to about 5 s, in 250 rounds of 20 ms, for the first request.
        repeat(250) { server.requests.firstOrNull()?.let { return it.second }; Thread.sleep(20) }
        throw AssertionError("no request")
    }

    private fun waitFor(type: String, path: String): JSONObject? {
        val answers = ArrayBlockingQueue<Any>(1)
        PrefetchManager.waitForPrefetch(type, path, "pay.example", object : PrefetchCallback {
            // ArrayBlockingQueue cannot hold null, so a null result is queued as "none". The as?
            // cast then turns both that and a 5 s timeout into null.
            override fun onResult(json: JSONObject?) { answers.add(json ?: "none") }
        })
        return answers.poll(5, TimeUnit.SECONDS) as? JSONObject
    }

    @Test
    fun aConfiguredPagesAnswerIsPrefetchedAndHandedToTheWaiter() {
        PayTestSupport.Server { _, _ -> 200 to "{\"pre\":1}" }.use { server ->
            configure(server, "JSON", "/cashier")
            // With order=o1 and x=2, the sent body becomes
            // {"method":"m.query","biz_content":{"order":"o1"},"x":"2"}. x is not in the template
            // and is added at the top level, as a string.
            PrefetchManager.handleUrl("cjpay_h5", "https://pay.example/cashier?order=o1&x=2")
            val body = JSONObject(body(server))
            assertEquals("o1", body.getJSONObject("biz_content").getString("order"))
            assertEquals("2", body.getString("x"))
            assertEquals(1, waitFor("cjpay_h5", "/cashier")!!.getInt("pre"))
            // A path that was never prefetched gives null.
            assertNull(waitFor("cjpay_h5", "/other"))
        }
    }

    @Test
    fun formPrefetchSendsFlatParamsAndAFailureHandsOnNothing() {
        PayTestSupport.Server { _, _ -> 500 to "{}" }.use { server ->
            configure(server, "FORM", "/form")
            PrefetchManager.handleUrl("t", "https://pay.example/form?order=o2")
            val form = body(server)
            // A FORM body sends each top-level key as a field, with the nested biz_content sent as
            // its JSON text percent-encoded. Sorting the fields makes the check independent of
            // their order.
            assertEquals(listOf("biz_content=%7B%22order%22%3A%22o2%22%7D", "method=m.query"), form.split("&").sorted())
            // A 500 response hands the waiter null.
            assertNull(waitFor("t", "/form"))
        }
    }
}
