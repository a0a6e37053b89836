/*
 * Shared fixture for the pay tests. reset must run before each test because the library keeps its
 * state in singletons and static fields: it points the context holder at the Robolectric
 * application, clears the global holder, settings and callback center, and installs an observer
 * that fills events. event and awaitEvent then read that list, response turns a cashier JSON into
 * CounterResponseBean, and Server gives tests a local HTTP endpoint.
 */
package unnamed

import com.android.ttcjpaysdk.base.CJPayContextHolder
import com.android.ttcjpaysdk.integrated.counter.CounterConfig
import com.android.ttcjpaysdk.integrated.counter.data.CounterResponseBean
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayResult
import com.bytedance.sdk.empay.proguard.payment.model.PaymentOption
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Resets the pay library's global state before a test, records what reaches the host, and holds
 * a sample cashier response.
 */
object PayTestSupport {
    /**
     * Thread-safe because events may be sent from background threads. Only reset clears it.
     */
    val events = CopyOnWriteArrayList<Pair<String, JSONObject>>()

    fun reset() {
        CJPayContextHolder.applicationContext = RuntimeEnvironment.getApplication()
        CJPayGlobalHolder.params = null
        CJPayGlobalHolder.counterResponseBean = null
        CJPayGlobalHolder.tradeConfirmResponse = null
        CJPayGlobalHolder.combinePayFlag = false
        CJPayGlobalHolder.combineType = null
        // paymentOption gets a fresh empty object rather than null.
        CJPayGlobalHolder.paymentOption = PaymentOption()
        CJPayGlobalHolder.frontItemList = null
        CJPayGlobalHolder.pinnedList = null
        CJPayGlobalHolder.INSTANCE.selectedPaymentMethod = null
        CounterConfig.subPayTypeMode = false
        CJPaySettingsManager.sharedPreferences = null
        CJPaySettingsManager.migrateToLynxSchemas = null
        CJPaySettingsManager.cjPayLoadingConfig = null
        SwitchManager.getInstance().enabled = true
        // Blank app id, merchant id and service type, so ids from an earlier test do not carry
        // into events.
        AppLogSender.getInstance().apply { setAppId(""); setMerchantId(""); setServiceType("") }
        // payResult is private and no setter is used here, so it is cleared by reflection. If the
        // field is renamed, this throws NoSuchFieldException.
        CJPayCallBackCenter::class.java.getDeclaredField("payResult").apply { isAccessible = true }
            .set(CJPayCallBackCenter.getInstance(), null)
        events.clear()
        CJPayCallBackCenter.getInstance().setObserver(object : CJPayCallBackCenter.Observer {
            override fun onEvent(event: String, params: JSONObject) {
                events.add(event to params)
            }

            // Pay results are ignored; tests read only events.
            override fun onPayResult(result: TTCJPayResult) {}
        })
    }

    /**
     * The latest params for that event name, or null when there are none.
     */
    fun event(name: String): JSONObject? = events.lastOrNull { it.first == name }?.second

    /** Waits up to ten seconds for an event sent from a background thread. */
    fun awaitEvent(name: String, count: Int = 1): JSONObject {
        val end = System.currentTimeMillis() + 10_000
        // Waits until at least count events of that name have arrived or ten seconds pass, then
        // returns the latest. It fails only if none arrived at all, so it returns the latest even
        // when fewer than count arrived.
        while (events.count { it.first == name } < count && System.currentTimeMillis() < end) {
            Thread.sleep(20)
        }
        return event(name) ?: throw AssertionError("no event $name")
    }

    /**
     * Parses SAMPLE by default. The !! throws NullPointerException if the parser returns null.
     */
    fun response(json: String = SAMPLE): CounterResponseBean =
        CJPayJsonParser.parseJson(json, CounterResponseBean::class.java)!!

    /** A server on the loopback address that answers every request with answer(uri, body). */
    class Server(private val answer: (String, String) -> Pair<Int, String>) : AutoCloseable {
        val requests = CopyOnWriteArrayList<Pair<String, String>>()
        /**
         * Port 0 picks a free port, which url reads back.
         */
        private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

        init {
            server.createContext("/") { exchange ->
                val body = exchange.requestBody.readBytes().decodeToString()
                // Each request is recorded before answer runs, so it is listed even if answer
                // throws.
                requests.add(exchange.requestURI.toString() to body)
                val (code, text) = answer(exchange.requestURI.toString(), body)
                val bytes = text.toByteArray()
                // The length is the byte count, not the character count, so non-ASCII text is sent
                // whole.
                exchange.sendResponseHeaders(code, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            server.start()
        }

        val url get() = "http://127.0.0.1:${server.address.port}"

        /**
         * stop(0) closes at once without waiting for open exchanges, so a test can end inside a
         * use block.
         */
        override fun close() = server.stop(0)
    }

    /**
     * A cashier response covering several cases. sorted_ptcodes puts bytepay first although
     * paytype_items lists it last, and alipay has status 0. bytepay offers balance and quick pay:
     * the first card carries a voucher with reduce_amount 500 against a trade amount of 1200, and
     * the second card has an empty bank_card_id. Promotion and user info are included as well.
     */
    const val SAMPLE = """{"source":"src1","process":"proc1","pay_items_show_num":2,"data":{
"merchant_info":{"app_id":"app9","merchant_id":"mer9"},
"fe_metrics":{"trace_id":"tr1","amount":1},
"trade_info":{"trade_no":"T1","amount":1200},
"sorted_ptcodes":["bytepay","wx","alipay"],
"paytype_items":[
{"ptcode":"wx","status":1,"sign_status":1},
{"ptcode":"alipay","status":0},
{"ptcode":"bytepay","status":1,"paytype_item":{
"paytype_info":{"pay_channels":["balance","quickpay"],
"balance":{"status":"1"},
"quick_pay":{"enable_bind_card":"1","cards":[
{"bank_card_id":"b1","card_no":"c1","status":"1","front_bank_code":"BKA",
"front_bank_code_name":"BankA","card_type_name":"Debit","card_no_mask":"6222****1234",
"voucher_info":{"vouchers_label":"-5","vouchers":[
{"voucher_no":"v1","voucher_type":"discount_voucher","reduce_amount":500,"label":"-5"}]}},
{"bank_card_id":"","card_no":"c2","status":"1"}],
"promotion_info":{"card_label":"new card","card_banner":"banner","card_banner_button_label":"go"}}},
"user_info":{"auth_status":"2","is_new_user":true},
"promotion_process":{"process_id":"pp1"}}}]}}"""
}
