package com.bytedance.sdk.empay.proguard.webview

import com.android.ttcjpaysdk.base.CJPayContextHolder
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.CJPaySettingsManager
import java.net.InetSocketAddress
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PrefetchManagerTest {
    private val bodies = ArrayBlockingQueue<String>(4)

    private fun serve(status: Int, answer: String): HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            bodies.add(exchange.requestBody.readBytes().toString(Charsets.UTF_8))
            exchange.sendResponseHeaders(status, answer.length.toLong())
            exchange.responseBody.use { it.write(answer.toByteArray()) }
        }
        start()
    }

    private fun configure(server: HttpServer, type: String, path: String) {
        CJPayContextHolder.applicationContext = RuntimeEnvironment.getApplication()
        val entry = JSONObject().put("path", path).put("hosts", JSONArray(listOf("pay.example"))).put("type", type)
            .put("url", "http://127.0.0.1:${server.address.port}/pre")
            .put("data", JSONObject().put("method", "m.query").put("biz_content", JSONObject().put("order", "")))
            .put("replace_fields", JSONArray(listOf(JSONObject().put("name", "order").put("path", "biz_content.order"), JSONObject().put("name", "x").put("path", "x"))))
        CJPaySettingsManager.getInstance().saveSetting("webview_prefetch_config", JSONObject().put("prefetch_data", JSONArray(listOf(entry))).toString())
    }

    private fun waitFor(type: String, path: String): JSONObject? {
        val answers = ArrayBlockingQueue<Any>(1)
        PrefetchManager.waitForPrefetch(type, path, "pay.example", object : PrefetchCallback {
            override fun onResult(json: JSONObject?) { answers.add(json ?: "none") }
        })
        return answers.poll(5, TimeUnit.SECONDS) as? JSONObject
    }

    @Test
    fun aConfiguredPagesAnswerIsPrefetchedAndHandedToTheWaiter() {
        val server = serve(200, "{\"pre\":1}")
        try {
            configure(server, "JSON", "/cashier")
            PrefetchManager.handleUrl("cjpay_h5", "https://pay.example/cashier?order=o1&x=2")
            val body = JSONObject(bodies.poll(5, TimeUnit.SECONDS)!!)
            assertEquals("o1", body.getJSONObject("biz_content").getString("order"))
            assertEquals("2", body.getString("x"))
            assertEquals(1, waitFor("cjpay_h5", "/cashier")!!.getInt("pre"))
            assertNull(waitFor("cjpay_h5", "/other"))
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun formPrefetchSendsFlatParamsAndAFailureHandsOnNothing() {
        val server = serve(500, "{}")
        try {
            configure(server, "FORM", "/form")
            PrefetchManager.handleUrl("t", "https://pay.example/form?order=o2")
            val form = bodies.poll(5, TimeUnit.SECONDS)!!
            assertEquals(listOf("biz_content=%7B%22order%22%3A%22o2%22%7D", "method=m.query"), form.split("&").sorted())
            assertNull(waitFor("t", "/form"))
        } finally {
            server.stop(0)
        }
    }
}
