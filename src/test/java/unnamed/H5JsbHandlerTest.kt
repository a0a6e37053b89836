/*
 * Drives the H5 JS bridge handler end to end under Robolectric. Each test posts a bridge call
 * message to a real WebView registered with JsBridgeManager, idles the main looper, and reads the
 * reply back from the last JavaScript the WebView evaluated. A dynamic proxy plays H5Host: it logs
 * every method name with its arguments and returns canned values, so tests can check both what the
 * handler asked of the host and what it answered. Tracking events and pay results reach lists
 * through the CJPayCallBackCenter observer, and SDK bus events arrive through an EventBus listener
 * that is registered in setUp and removed in tearDown. Network tests start a local HttpServer and
 * poll up to five seconds for the reply.
 */
package unnamed

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.WindowManager
import android.webkit.WebView
import com.android.ttcjpaysdk.base.CJPayContextHolder
import com.android.ttcjpaysdk.base.CJPayParams
import com.android.ttcjpaysdk.base.framework.event.CardActivateEvent
import com.android.ttcjpaysdk.base.framework.event.ToastEvent
import com.android.ttcjpaysdk.base.framework.event.H5FlowFinishedEvent
import com.android.ttcjpaysdk.base.h5.CJPayH5Activity
import com.android.ttcjpaysdk.base.service.CJPayServiceManager
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintService
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintStateCallback
import com.android.ttcjpaysdk.base.service.ICJPayFingerprintSwitchCallback
import com.android.ttcjpaysdk.ttcjpayapi.IGeneralPay
import com.android.ttcjpaysdk.ttcjpayapi.ITTCJPayPhoneCarrierService
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayResult
import com.bytedance.sdk.empay.proguard.d.c
import com.bytedance.sdk.empay.proguard.event.BaseEvent
import com.bytedance.sdk.empay.proguard.event.EventBus
import com.bytedance.sdk.empay.proguard.jsbridge.JsBridgeManager
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.lang.reflect.Proxy
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class H5JsbHandlerTest {
    /**
     * Every host method call in order, as its name and argument list; calledWith reads the latest
     * entry for a name.
     */
    private val calls = ArrayList<Pair<String, List<Any?>>>()
    /**
     * Tracking events from the callback center observer, as name and params, appended in delivery
     * order.
     */
    private val events = ArrayList<Pair<String, JSONObject>>()
    private val results = ArrayList<TTCJPayResult>()
    /**
     * Filled by busListener. closeCallbackServicesMapToResultsAndEvents reads it by index, so that
     * test relies on no other bus event arriving before the ones it triggers.
     */
    private val busEvents = ArrayList<BaseEvent>()
    private val busListener = EventBus.Listener { busEvents.add(it) }
    /**
     * Returned by the proxy for shouldOpenInPlace: false makes goH5 start an activity, and true
     * hands the builder to the host's openInPlace.
     */
    private var openInPlace = false
    /**
     * Returned by getHostInfo. The merchant id m1 shows up in tracked events and in general pay,
     * and the risk map entry appears as a top-level field of deviceInfo's data.
     */
    private val hostInfo = CJPayParams().apply { merchantId = "m1"; appId = "a1"; riskInfoParams = mapOf("risk" to "r") }
    private lateinit var activity: CJPayH5Activity
    private lateinit var webView: WebView
    /**
     * Counter for callback ids, so each call within a test gets a fresh id c1, c2 and so on.
     */
    private var seq = 0

    /**
     * args is null for host methods without parameters, hence the empty list fallback. Any H5Host
     * method not listed below returns null, so such a method can only be checked through calls.
     */
    private val host = Proxy.newProxyInstance(H5Host::class.java.classLoader, arrayOf(H5Host::class.java)) { _, method, args ->
        calls.add(method.name to (args?.toList() ?: emptyList()))
        when (method.name) {
            "getCurrentUrl" -> "https://pay.example/cashier"
            "getAppId" -> "a1"
            "getMerchantId" -> "m1"
            "getHostInfo" -> hostInfo
            "setTitle" -> mapOf("code" to "0", "message" to "ok")
            "shouldOpenInPlace" -> openInPlace
            "buildH5Intent" -> Intent("h5").putExtra("url", (args[0] as com.bytedance.sdk.empay.proguard.h.b).a)
            else -> null
        }
    } as H5Host

    @Before
    fun setUp() {
        // setup() takes the activity through its lifecycle, and the intent's data gives the page
        // url. Its window is what disallowCapture changes.
        activity = Robolectric.buildActivity(CJPayH5Activity::class.java, Intent().setData(Uri.parse("https://pay.example/cashier"))).setup().get()
        // The values set here and below are static, so every test sets them again. The request
        // test later changes serverUrl.
        CJPayContextHolder.applicationContext = activity.application
        CJPayParams.deviceId = "did1"
        CJPayParams.aid = "aid1"
        ServerConfig.serverUrl = "https://pay.example"
        SwitchManager.getInstance().enabled = true
        webView = WebView(activity)
        // From here on, every call message posted to webView is dispatched to this handler.
        JsBridgeManager.registerObject(H5JsbHandler(activity, host), webView)
        // Replaces any earlier observer, so only this test's events and results land in the lists.
        CJPayCallBackCenter.getInstance().observer = object : CJPayCallBackCenter.Observer {
            override fun onEvent(event: String, params: JSONObject) { events.add(event to params) }
            override fun onPayResult(result: TTCJPayResult) { results.add(result) }
        }
        EventBus.register(busListener)
    }

    @After
    fun tearDown() = EventBus.unregister(busListener)

    /**
     * Builds the bridge's call message with func, params and a fresh __callback_id, delivers it
     * through delegateMessage, and returns the id. The reply may come later, from the main looper
     * or a background thread.
     */
    private fun call(func: String, vararg params: Pair<String, Any?>): String {
        val id = "c${++seq}"
        // An Int value such as service 12 stays a JSON number, while strings stay strings.
        val json = JSONObject().put("__msg_type", "call").put("func", func).put("params", JSONObject(params.toMap()))
        JsBridgeManager.delegateMessage(webView, json.put("__callback_id", id).toString())
        return id
    }

    /**
     * Polls for the reply to id. Each pass runs pending main-looper tasks, then parses the last
     * script the WebView evaluated. With waitMs 0 it checks once or twice and then returns null,
     * which the first ttpay assertion relies on.
     */
    private fun answer(id: String, waitMs: Long = 0): JSONObject? {
        val end = System.currentTimeMillis() + waitMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val js = shadowOf(webView).lastEvaluatedJavascript
            // Strips the _handleMessageFromApp( prefix and the closing parenthesis, leaving the
            // message JSON.
            val message = js?.let { JSONObject(it.substringAfter("_handleMessageFromApp(").dropLast(1)) }
            // Only the newest evaluated script is examined, so a reply overwritten by a later one
            // is never found. The payload sits under __params.
            if (message?.optString("__callback_id") == id) return message.getJSONObject("__params")
            if (System.currentTimeMillis() > end) return null
            Thread.sleep(20)
        }
    }

    /**
     * Arguments of the most recent call to that host method. Throws NoSuchElementException if the
     * method was never called.
     */
    private fun calledWith(name: String) = calls.last { it.first == name }.second

    /**
     * Starts an HTTP server on a free loopback port (port 0) that answers every path with status
     * and body. seen gets one line per request: method, URI, x-from header, h header, and the form
     * body with its &-separated fields sorted, so field order does not matter. A missing header
     * prints as null. When given, cookies gets each request's Cookie header, or null. The caller
     * must stop the server.
     */
    private fun server(status: Int, body: ByteArray, seen: MutableList<String>, cookies: MutableList<String?>? = null) = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val headers = exchange.requestHeaders
            cookies?.add(headers.getFirst("Cookie"))
            seen.add("${exchange.requestMethod} ${exchange.requestURI} ${headers.getFirst("x-from")} ${headers.getFirst("h")} " +
                exchange.requestBody.readBytes().decodeToString().split("&").sorted().joinToString("&"))
            exchange.sendResponseHeaders(status, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    // A. environment queries

    @Test
    fun deviceInfoAnswersDeviceAndHostInfoAndIsTracked() {
        // The answer is nested under data. host is the host part of the page url, and risk comes
        // from hostInfo's riskInfoParams.
        val data = answer(call("ttcjpay.deviceInfo"))!!.getJSONObject("data")
        assertEquals("did1", data.getString("did"))
        assertEquals("aid1", data.getString("aid"))
        assertEquals("android", data.getString("device_platform"))
        assertEquals("r", data.getString("risk"))
        assertEquals("pay.example", data.getString("host"))
        // Every bridge call is tracked as cjpay_jsb_call, carrying the jsb name and the host's
        // merchant id.
        val tracked = events.last { it.first == "cjpay_jsb_call" }.second
        assertEquals("ttcjpay.deviceInfo", tracked.getString("jsb_name"))
        assertEquals("m1", tracked.getString("merchant_id"))
    }

    @Test
    fun appInstalledNeedsAnOpenUrlAndMapsItToAPackage() {
        // Without open_url, the call answers code 1 at the top level.
        assertEquals(1, answer(call("ttcjpay.isAppInstalled"))!!.getInt("code"))
        assertEquals(0, answer(call("ttcjpay.checkAppInstalled", "open_url" to "weixin://"))!!.getJSONObject("data").getInt("installed"))
        shadowOf(activity.packageManager).installPackage(android.content.pm.PackageInfo().apply { packageName = "com.tencent.mm" })
        assertEquals(1, answer(call("ttcjpay.checkAppInstalled", "open_url" to "weixin://"))!!.getJSONObject("data").getInt("installed"))
    }

    @Test
    fun abTestReadsTheLibraSettingAndReportsExposureUnlessAskedNot() {
        // The libra setting is a JSON object keyed by the ab setting key. commit() writes
        // synchronously, so the handler sees the value at once.
        CJPaySettingsManager.getInstance().getPreferences()!!.edit().putString("ab_settings_libra", "{\"k\":\"v2\"}").commit()
        // isExposure "0" answers the value without reporting an exposure.
        assertEquals("v2", answer(call("ttcjpay.abTest", "ab_setting_key" to "k", "isExposure" to "0"))!!.getJSONObject("data").getString("ab_setting_value"))
        assertTrue(events.none { it.first == "cjpay_libra_exposure" })
        // Leaving out isExposure reports a cjpay_libra_exposure event with libra_key set to the
        // key. The reply itself is not read here.
        call("ttcjpay.abTest", "ab_setting_key" to "k")
        assertEquals("k", events.last { it.first == "cjpay_libra_exposure" }.second.getString("libra_key"))
    }

    @Test
    fun phoneInfoAnswersTheCarriersMaskedNumberOrResultZero() {
        // With no phone carrier service set, result is "0".
        assertEquals("0", answer(call("ttcjpay.getPhoneInfo"))!!.getJSONObject("data").getString("result"))
        CJPayCallBackCenter.getInstance().phoneCarrierService = object : ITTCJPayPhoneCarrierService {
            override fun getCurrentPhoneCarrier() = "CM"
            // This fake answers synchronously, so the reply is ready after one looper idle.
            override fun getMaskedPhoneInfo(listener: ITTCJPayPhoneCarrierService.MaskedPhoneListener) = listener.onSuccess("138****0000", "tk")
        }
        val data = answer(call("ttcjpay.getPhoneInfo"))!!.getJSONObject("data")
        // result turns to "1", and the carrier, masked number and token are copied into data as
        // given.
        assertEquals("1 CM 138****0000 tk", listOf("result", "carrier", "maskPhone", "token").joinToString(" ") { data.getString(it) })
    }

    // B. page control through the host

    @Test
    fun setTitleGoesThroughTheHostAndAnswersItsOutcome() {
        // title and subTitle reach the host's setTitle as positional arguments, and the map the
        // host returns becomes data.
        val data = answer(call("ttcjpay.setTitle", "title" to "T", "subTitle" to "S"))!!.getJSONObject("data")
        assertEquals(listOf("T", "S"), calledWith("setTitle"))
        assertEquals("0", data.getString("code"))
        assertEquals("ok", data.getString("message"))
    }

    @Test
    fun closeWebviewParsesIdsAndCaptureIsSwitched() {
        // id is a JSON array string, parsed into a list that is the host's only argument.
        call("ttcjpay.closeWebview", "id" to "[\"a\",\"b\"]")
        assertEquals(listOf(listOf("a", "b")), calledWith("closeWebViews"))
        // An id that does not parse still closes, with an empty list.
        call("ttcjpay.closeWebview", "id" to "not json")
        assertEquals(listOf(emptyList<String>()), calledWith("closeWebViews"))
        // disallow 1 sets FLAG_SECURE on the window and tells the activity that capture is no
        // longer allowed.
        call("ttcjpay.disallowCapture", "disallow" to 1)
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        assertFalse(activity.captureAllowed)
    }

    // C. opening pages

    @Test
    fun goH5StartsTheHostsPageOrOpensInPlaceWithTheUrlsDefaults() {
        // With openInPlace false, the handler asks the host for an intent and starts it from the
        // activity.
        call("ttcjpay.goH5", "url" to "https://pay.example/p", "title" to "T")
        assertEquals("https://pay.example/p", shadowOf(activity).nextStartedActivity.getStringExtra("url"))

        openInPlace = true
        // Query parameters of the url supply page defaults. The explicit title T wins over the
        // url's title U, and the percent-encoded background_color is decoded to #fff.
        call("ttcjpay.goH5", "url" to "https://pay.example/p?title=U&background_color=%23fff", "title" to "T")
        // The builder handed to openInPlace is read field by field.
        val builder = calledWith("openInPlace")[0] as com.bytedance.sdk.empay.proguard.h.b
        assertEquals("T", builder.b)
        assertEquals("#fff", builder.i)
        assertEquals(1, builder.o)
    }

    // D. payment

    @Test
    fun ttpayRunsTheHostsGeneralPayOnceAndAnswersItsResult() {
        // No generalPay is registered, so nothing is answered and the poll returns null.
        assertNull(answer(call("ttcjpay.ttpay", "sdk_info" to "{}")))
        val source = ArrayList<String>()
        // Records what the handler passes, then answers at once with code 0 and message paid.
        CJPayCallBackCenter.getInstance().generalPay = IGeneralPay { _, sdkInfo, service, _, _, _, from, info, callback ->
            source.add("$sdkInfo $service $from ${info.merchantId}")
            callback.onResult(0, "paid")
        }
        val data = answer(call("ttcjpay.ttpay", "sdk_info" to "{}", "service" to 12))!!.getJSONObject("data")
        // sdk_info is passed as given, service keeps its number, the source is from_h5, and the
        // host info carries merchant m1.
        assertEquals(listOf("{} 12 from_h5 m1"), source)
        assertEquals("paid", data.getString("msg"))
        // generalPay is cleared once it has been used, so each registration serves one payment.
        assertNull(CJPayCallBackCenter.getInstance().generalPay)
    }

    // E. ending flows and results

    @Test
    fun closeCallbackReportsTheResultToTheHostAppAndCloses() {
        // service, code and data all arrive as strings, and data holds a JSON string.
        call("ttcjpay.closeCallback", "service" to "200", "code" to "1", "data" to "{\"order\":\"o1\"}")
        // The host is told the service. The pay result gets code 103, and its callBackInfo merges
        // code with the fields of data. The host is then asked to close with argument 0.
        assertEquals(listOf("200"), calledWith("onCloseCallback"))
        assertEquals(103, results.last().code)
        assertEquals(mapOf("code" to "1", "order" to "o1"), results.last().callBackInfo)
        assertEquals(listOf(0), calledWith("close"))
    }

    @Test
    fun closeCallbackServicesMapToResultsAndEvents() {
        // Service 60 with status PROCESSING gives result code 201 and posts no bus event, which
        // the indices below rely on.
        call("ttcjpay.closeCallback", "service" to "60", "data" to "{\"status\":\"PROCESSING\"}")
        assertEquals(201, results.last().code)
        // unbind with showToast posts a ToastEvent with toastMsg, then an H5FlowFinishedEvent, in
        // that order.
        call("ttcjpay.closeCallback", "service" to "unbind", "data" to "{\"showToast\":1,\"toastMsg\":\"done\"}")
        assertEquals("done", (busEvents[0] as ToastEvent).toastMsg)
        assertTrue(busEvents[1] is H5FlowFinishedEvent)
        // credit_pay_notify takes amount from the top-level params, not from data.
        call("ttcjpay.closeCallback", "service" to "credit_pay_notify", "code" to "0", "amount" to "5", "ext" to "{}")
        assertEquals("5", (busEvents[2] as CardActivateEvent).amount)
        val h5Results = ArrayList<String>()
        // The H5 pay callback is stored under id 7. callback_id "7" in the params routes status 2
        // and data d to it.
        CJPayCallBackCenter.getInstance().putH5PayCallback(7) { status, data -> h5Results.add("$status $data") }
        call("ttcjpay.closeCallback", "service" to "99", "code" to "2", "callback_id" to "7", "data" to "d")
        assertEquals(listOf("2 d"), h5Results)
        // This service also finishes the activity.
        assertTrue(activity.isFinishing)
    }

    // F. identity and security

    @Test
    fun switchBioPaymentAnswersTheFingerprintServicesOutcome() {
        val uids = ArrayList<String>()
        // Registers a fingerprint service whose callbacks answer synchronously: open succeeds,
        // close fails, and the state query reports open.
        CJPayServiceManager.getInstance().registerIService(ICJPayFingerprintService::class.java, object : ICJPayFingerprintService {
            override fun isLocalEnableFingerprint(context: android.content.Context?, uid: String?, checkDevice: Boolean) = false
            override fun queryFingerprintState(context: android.content.Context?, uid: String?, callback: ICJPayFingerprintStateCallback, hostInfo: JSONObject?) = callback.onGetState(true)
            override fun openFingerprint(context: android.content.Context?, uid: String, callback: ICJPayFingerprintSwitchCallback, hostInfo: JSONObject, orderNo: String?, verifyType: String?, verifyInfo: JSONObject?, source: String?) {
                // Records uid joined with the merchant id from the host info, showing which
                // merchant id reached the service.
                uids.add(uid + hostInfo.getString("merchant_id"))
                callback.onResult(true, true, "", 1)
            }
            override fun closeFingerprint(context: android.content.Context?, uid: String?, hostInfo: JSONObject?, callback: ICJPayFingerprintSwitchCallback) = callback.onResult(false, true, "", 2)
        })
        // merchantId m2 in the params replaces the host's m1 in the host info passed to
        // openFingerprint, and uid is also stored in CJPayParams.uid.
        val opened = answer(call("ttcjpay.switchBioPaymentState", "open" to "1", "uid" to "u1", "merchantId" to "m2"))!!.getJSONObject("data")
        assertEquals(listOf("u1m2"), uids)
        assertEquals("u1", CJPayParams.uid)
        // A successful open answers code "0" with the enable-succeeded text.
        assertEquals("0", opened.getString("code"))
        assertEquals(activity.getString(com.pangrowth.empay.R.string.cj_pay_fingerprint_enable_succeeded_tips), opened.getString("msg"))
        // The failing close answers code "1" with the disable-failed text.
        val closed = answer(call("ttcjpay.switchBioPaymentState", "open" to "0", "uid" to "u1"))!!.getJSONObject("data")
        assertEquals("1", closed.getString("code"))
        assertEquals(activity.getString(com.pangrowth.empay.R.string.cj_pay_fingerprint_disable_failed), closed.getString("msg"))
        // bioPaymentShowState answers open "1" because queryFingerprintState reports true.
        assertEquals("1", answer(call("ttcjpay.bioPaymentShowState", "uid" to "u1"))!!.getJSONObject("data").getString("open"))
    }

    // G. data, network and files

    @Test
    fun requestGoesToTheServerWithTheH5HeadersAndAnswersItsJson() {
        val seen = ArrayList<String>()
        val cookies = ArrayList<String?>()
        val server = server(200, "{\"ok\":true}".toByteArray(), seen, cookies)
        // The session cookie is cleared in finally so that no later test sends it.
        CJPayParams.cookieHolder.cookieMap = mapOf("sid" to "s1")
        try {
            val url = "http://127.0.0.1:${server.address.port}/api"
            // Waits up to 5000 ms because the request runs off the main thread, and the poll keeps
            // idling the looper in the meantime.
            val data = answer(call("ttcjpay.request", "url" to url, "method" to "get", "params" to "{}", "header" to "{}"), 5000)!!.getJSONObject("data")
            assertTrue(data.getBoolean("ok"))
            // A GET with x-from H5, no h header and an empty body, so the logged line ends in a
            // space.
            assertEquals(listOf("GET /api H5 null "), seen)
            // A url with a scheme other than http is answered with error_code -1.
            assertEquals(-1, answer(call("ttcjpay.request", "url" to "ftp://x", "method" to "get"))!!.getJSONObject("data").getInt("error_code"))
            // The session cookie goes to the pay server alone.
            ServerConfig.serverUrl = "http://127.0.0.1:${server.address.port}"
            // The request url now shares the pay server's origin, so this request carries sid=s1,
            // while the earlier one sent no Cookie header.
            answer(call("ttcjpay.request", "url" to url, "method" to "get", "params" to "{}", "header" to "{}"), 5000)
            assertEquals(listOf(null, "sid=s1"), cookies)
        } finally {
            CJPayParams.cookieHolder.cookieMap = null
            server.stop(0)
        }
    }

    @Test
    fun decryptPadsUrlSafeBase64AndAnswersCodeZeroOnSuccess() {
        val seen = ArrayList<String>()
        CJPayServiceManager.getInstance().registerIService(c.Crypto::class.java, object : c.Crypto {
            // Only the padded standard form a+b/cw== decrypts. Any other input is recorded and
            // gives an empty string.
            override fun decrypt(data: String, source: String, scene: String) = if (data == "a+b/cw==") "plain" else "".also { seen.add(data) }
            override fun encrypt(data: String, key: String, source: String, scene: String) = "$data:$key"
            override fun useIsecKey() = true
            override fun version() = "v1"
        })
        // a-b_cw becomes a+b/cw==: - turns to +, _ turns to /, and the 6 characters are padded
        // with == to 8, a multiple of 4.
        val decrypted = answer(call("ttcjpay.decrypt", "data" to "a-b_cw"))!!.getJSONObject("data")
        assertEquals(0, decrypted.getInt("code"))
        assertEquals("plain", decrypted.getJSONObject("data").getString("value"))
        // zzzz already has length 4 and no url-safe characters, so it reaches decrypt unchanged,
        // and the empty result answers code 1.
        assertEquals(1, answer(call("ttcjpay.decrypt", "data" to "zzzz"))!!.getJSONObject("data").getInt("code"))
        assertEquals(listOf("zzzz"), seen)
        // The fake's useIsecKey returns true and it joins data with the key it is given; the value
        // x:ik shows that isec_key rather than public_key reached encrypt. version comes from the
        // crypto service.
        val encrypted = answer(call("ttcjpay.encrypt", "data" to "x", "public_key" to "pk", "isec_key" to "ik"))!!.getJSONObject("data")
        assertEquals("x:ik", encrypted.getJSONObject("data").getString("value"))
        assertEquals("v1", encrypted.getString("version"))
    }

    @Test
    fun uploadMediaPostsTheFileWithTheParamsAndHeaders() {
        val seen = ArrayList<String>()
        val server = server(200, "{}".toByteArray(), seen)
        try {
            // A real file in the cache directory, whose content the handler uploads.
            val file = File(activity.cacheDir, "up.jpg").apply { writeText("img") }
            val id = call("ttcjpay.uploadMedia", "file_path" to file.path, "header" to "{\"h\":\"v\"}", "params" to "{\"p\":\"1\"}", "url" to "http://127.0.0.1:${server.address.port}/up")
            // For uploadMedia, code sits at the top level of the reply, not under data.
            assertEquals(0, answer(id, 5000)!!.getInt("code"))
            // A POST without x-from, with header h copied from the header JSON, and a form body
            // holding an encoded file field next to param p.
            assertEquals(listOf("POST /up null v file=aW1n&p=1"), seen)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun prefetchDataWithoutAPrefetchAnswersAnError() {
        // No prefetch is stored for the path, so the answer is error_code -1. The activity still
        // receives the key, cjpay_h5 joined with the path.
        val data = answer(call("ttcjpay.prefetchData", "path" to "/none"))!!.getJSONObject("data")
        assertEquals(-1, data.getInt("error_code"))
        assertEquals("cjpay_h5/none", activity.prefetchKey)
    }

    @Test
    fun downloadFileSavesTheBodyUnderItsBaseName() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Bytes including negative and zero values, compared byte for byte after saving.
        val body = byteArrayOf(37, 80, 68, 70, -1, 0, 10)
        val server = server(200, body, ArrayList())
        try {
            // file_name contains directory parts. Only the base name doc.pdf is kept, and the file
            // is saved under caijing/protocol in the external files directory.
            val id = call("ttcjpay.downloadFile", "download_url" to "http://127.0.0.1:${server.address.port}/f.pdf", "file_name" to "../x/doc.pdf")
            assertEquals(0, answer(id, 5000)!!.getJSONObject("data").getInt("code"))
            assertTrue(File(activity.getExternalFilesDir("caijing/protocol"), "doc.pdf").readBytes().contentEquals(body))
            // Loading is shown and hidden exactly once each, in that order.
            assertEquals(listOf("showLoading", "hideLoading"), calls.map { it.first }.filter { it.endsWith("Loading") })
            // A download_url that is not a url answers the illegal-params message at the top level
            // of the reply.
            val illegal = answer(call("ttcjpay.downloadFile", "download_url" to "nope"))!!
            assertEquals(activity.getString(com.pangrowth.empay.R.string.cj_pay_h5_result_illegal_params), illegal.getString("msg"))
        } finally {
            server.stop(0)
        }
    }

    // H. logging

    @Test
    fun sendLogForwardsThePagesEventOrReportsAnExposure() {
        // Ordinary events are forwarded under their own name, with the params JSON parsed into the
        // event's params.
        call("ttcjpay.sendLog", "event" to "page_show", "params" to "{\"x\":1}")
        assertEquals(1, events.last { it.first == "page_show" }.second.getInt("x"))
        // exposureLibraExperiment is reported instead as an event whose libra_key comes from
        // libraExperimentKey.
        call("ttcjpay.sendLog", "event" to "exposureLibraExperiment", "params" to "{\"libraExperimentKey\":\"k9\"}")
        assertEquals("k9", events.last().second.getString("libra_key"))
    }
}
