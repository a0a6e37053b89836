/*
 * Robolectric tests for how CounterRequestParams builds the cashier's URLs, request maps, headers
 * and typed params, and for its dialog and event helpers. Each test starts from
 * PayTestSupport.reset. It then sets only the global state it needs (CJPayGlobalHolder,
 * CJPayParams statics, the settings manager, the service manager) and reads the built output.
 * confirmResponse parses a trade-confirm answer whose merchant, user, trade and pay info the
 * assertions below refer to. PayTestSupport.response supplies the cashier answer.
 */
package com.bytedance.sdk.empay.proguard.cashier

import android.content.res.Configuration
import android.view.View
import com.android.ttcjpaysdk.base.CJPayParams
import com.android.ttcjpaysdk.base.framework.event.JsonParamsEvent
import com.android.ttcjpaysdk.base.service.*
import com.android.ttcjpaysdk.base.service.bean.H5ParamBuilder
import com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity
import com.android.ttcjpaysdk.integrated.counter.data.CounterTradeConfirmResponseBean
import com.android.ttcjpaysdk.integrated.counter.data.PaymentMethodInfo
import com.bytedance.sdk.empay.proguard.event.BaseEvent
import com.bytedance.sdk.empay.proguard.event.EventBus
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import unnamed.*
import java.net.URLDecoder

@RunWith(RobolectricTestRunner::class)
class CounterRequestParamsTest {
    /**
     * A getter, so each use reads the application of the test run in progress.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = PayTestSupport.reset()

    /**
     * pwdCheckWay fills user_info.pwd_check_way, and the other values (merchant m2 and app a2, uid
     * u1, trade_amount 1200, installment 3, decision dec) are the ones later assertions expect.
     * The !! holds because this JSON always parses.
     */
    private fun confirmResponse(pwdCheckWay: String = "1") =
        CJPayJsonParser.parseJson("""{"data":{"pay_params":{"channel_data":{
            "merchant_info":{"merchant_id":"m2","app_id":"a2"},
            "user_info":{"pwd_check_way":"$pwdCheckWay","uid":"u1","certificate_num":"id1","m_name":"Li"},
            "nopwd_guide_info":{"need_guide":true},
            "trade_info":{"trade_no":"T1","out_trade_no":"O1","trade_amount":1200},
            "pay_info":{"credit_pay_installment":"3","decision_id":"dec"}}}}}""",
            CounterTradeConfirmResponseBean::class.java)!!

    @Test
    fun urlCarriesTheLogIdAndTheConfiguredHost() {
        // Replaces the placeholder base so the expected URL is fixed.
        ServerConfig.serverUrl = "https://base"
        CJPayGlobalHolder.params = CJPayParams().apply {
            setTrackParams(mapOf("merchant_id" to "m1", "trade_no" to "t9", "out_order_no" to "o3"))
        }
        // With true, the tp_log_id m1__t9_o3 is built from merchant_id, trade_no and out_order_no
        // of the track params.
        assertEquals("https://base/p?tp_log_id=m1__t9_o3", CounterRequestParams.buildUrl(true, "/p"))
        // Once the cjpay_host_domain setting exists, it replaces serverUrl as host, and false
        // leaves the log id off.
        CJPaySettingsManager.getInstance().saveSetting("cjpay_host_domain", "host.test")
        assertEquals("https://host.test/p", CounterRequestParams.buildUrl(false, "/p"))
    }

    @Test
    fun requestMapHoldsWhatEachApiNeeds() {
        // The cashier answer supplies app9, proc1 and tr1, while merchant_id comes from the fourth
        // argument.
        CJPayGlobalHolder.counterResponseBean = PayTestSupport.response()
        CJPayGlobalHolder.params = CJPayParams().apply { setRiskInfoParams(mapOf("k" to "v")) }
        val confirm = CounterRequestParams.buildRequestMap("tp.cashier.trade_confirm", "{}", null, "m1")
        assertEquals("app9", confirm["app_id"])
        assertEquals("m1", confirm["merchant_id"])
        assertEquals("proc1", confirm["process"])
        assertEquals("tr1", confirm["trace_id"])
        // risk_info is the global risk map serialized as a JSON string.
        assertEquals("""{"k":"v"}""", confirm["risk_info"])
        // The full variant for trade_create returns exactly these seven keys; merchant and app ids
        // are not among them.
        val create = CounterRequestParams.buildRequestMapFull("tp.cashier.trade_create", "{}", "a1", true, null)
        assertEquals(listOf("biz_content", "charset", "format", "method", "risk_info", "scene", "version"), create.keys.sorted())
    }

    @Test
    fun headersCarryDeviceInfoCookiesAndExtras() {
        // The language "cn" must come out as zh-Hans inside devinfo, which is URL-encoded JSON and
        // so is decoded before parsing.
        CJPayParams.language = "cn"
        CJPayParams.aid = "13"
        // A linked map keeps insertion order, so the Cookie header comes out exactly as a=1;b=2.
        CJPayParams.cookieHolder.cookieMap = linkedMapOf("a" to "1", "b" to "2")
        // The extraParams entries reach the headers unchanged.
        CJPayGlobalHolder.params = CJPayParams().apply { extraParams = mapOf("X-Env" to "boe") }
        val headers = CounterRequestParams.buildHeaders(null, null)
        val devinfo = JSONObject(URLDecoder.decode(headers["devinfo"], "UTF-8"))
        assertEquals("zh-Hans", devinfo.getString("lang"))
        assertEquals("a=1;b=2", headers["Cookie"])
        assertEquals("boe", headers["X-Env"])
    }

    @Test
    fun payConfigCopiesTheRiskParamsWithTheConfirmedIds() {
        // A mutable global map lets the test check afterwards whether it was changed.
        val global = mutableMapOf("risk" to "r", "app_id" to "old")
        CJPayGlobalHolder.params = CJPayParams().apply { setRiskInfoParams(global) }
        CJPayGlobalHolder.tradeConfirmResponse = confirmResponse()
        // The result keeps risk and takes app_id and merchant_id from the confirm answer's
        // merchant_info (a2 and m2) over the global values.
        assertEquals(mapOf("risk" to "r", "app_id" to "a2", "merchant_id" to "m2"),
            CounterRequestParams.createRiskInfoFromConfig()!!.risk_str!!.riskInfoParamsMap)
        // The global map still holds old, so createRiskInfoFromConfig worked on its own map.
        assertEquals("old", global["app_id"])
        CJPayGlobalHolder.tradeConfirmResponse = CounterTradeConfirmResponseBean()
        // With an empty confirm answer, the pay config still exists but carries no risk params.
        assertNull(CounterRequestParams.buildPayConfig()!!.getRiskInfoParams())
    }

    @Test
    fun tradeCreateSerializesThePayTypeDetails() {
        // The assertions tie b1 to bank_card_id, the JSON string to promotion_process and "3" to
        // credit_pay_installment.
        val create = CounterRequestParams.buildTradeCreateParams(PayTestSupport.response(), "scene", "bytepay", "b1",
            """{"process_id":"pp"}""", "", "3")!!
        // T1 is read from the cashier answer; it is not among the arguments.
        assertEquals("T1", create.trade_no)
        // ptcode_info is a JSON string, and the promotion JSON sits inside it as an object, not as
        // a string.
        val info = JSONObject(create.ptcode_info)
        assertEquals("b1", info.getString("bank_card_id"))
        assertEquals("pp", info.getJSONObject("promotion_process").getString("process_id"))
        assertEquals("3", info.getString("credit_pay_installment"))
        // combine_type is left out here, where the combine flags are not set.
        assertFalse(info.has("combine_type"))
        // A null cashier answer makes the builder return null instead of throwing.
        assertNull(CounterRequestParams.buildTradeCreateParams(null, "", "", "", "", "", ""))
    }

    @Test
    fun tradeConfirmAndCardSignTakeTheCardOfTheCheckedRow() {
        val response = PayTestSupport.response()
        // The third pay-type item holds the quick-pay cards, and its first card is the b1 card the
        // assertions expect.
        val payTypeInfo = response.data.paytype_items[2].paytype_item.paytype_info
        val card = payTypeInfo.quick_pay.cards[0]
        val highlighted = PaymentMethodInfo().apply { isChecked = true; this.card = card }
        // PaymentMethodBuilder turns the pay-type info, the card and the checked highlight into
        // the row that the params take their card from.
        val row = PaymentMethodBuilder.createQuickPayCardMethodChecked(payTypeInfo, card, highlighted)
        val quick = CounterRequestParams.buildTradeConfirmParams(confirmResponse(), row)!!
        assertEquals("b1", quick.card_item.bank_card_id)
        // The amount 1200 comes from the confirm answer's trade_amount, and a card row gives
        // pay_type quickpay.
        assertEquals(1200, quick.pay_amount)
        assertEquals("quickpay", quick.pay_type)
        assertEquals("b1", CounterRequestParams.buildCardSignParams(confirmResponse(), row)!!.bank_card_id)
        // A creditpay row needs no card: installment 3 and decision dec come from the confirm
        // answer's pay_info.
        val credit = CounterRequestParams.buildTradeConfirmParams(confirmResponse(), PaymentMethodInfo().apply { paymentType = "creditpay" })!!
        assertEquals("3", credit.credit_item.credit_pay_installment)
        assertEquals("dec", credit.credit_item.decision_id)
        // With the combine flags set on the global holder, the same card row turns into combinepay
        // with combine type 3 and still carries card b1.
        CJPayGlobalHolder.combinePayFlag = true
        CJPayGlobalHolder.combineType = "3"
        val combine = CounterRequestParams.buildTradeConfirmParams(confirmResponse(), row)!!
        assertEquals("combinepay", combine.pay_type)
        assertEquals("3", combine.combine_type)
        assertEquals("b1", combine.card_item.bank_card_id)
    }

    @Test
    fun payParamsDescribeTheCashierAndHowItIsPaid() {
        // Set before building, because buildPayParams reads the cashier answer from the global
        // holder.
        CJPayGlobalHolder.counterResponseBean = PayTestSupport.response()
        val params = CounterRequestParams.buildPayParams("src", "a", "m")
        // method_list joins the pay types of the cashier answer with a comma and a space.
        assertEquals("bytepay, wx, alipay", params.getString("method_list"))
        assertEquals(1, params.getInt("is_fold"))
        assertEquals("alipay", params.getString("fold_method"))
        assertEquals("1", params.getString("is_bankcard"))
        assertEquals(1200, params.getInt("amount"))
        assertEquals("tr1", params.getString("trace_id"))
        assertEquals("pp1", params.getString("process_id"))
        // check_type is left out while no confirm answer is set.
        assertFalse(params.has("check_type"))
        // A fingerprint service that is enabled only for uid u1, the uid in confirmResponse.
        CJPayServiceManager.getInstance().registerIService(ICJPayFingerprintService::class.java,
            object : ICJPayFingerprintService {
                override fun isLocalEnableFingerprint(context: android.content.Context?, uid: String?, checkDevice: Boolean) = uid == "u1"
            })
        CJPayGlobalHolder.tradeConfirmResponse = confirmResponse("1")
        // pwd_check_way 1, with fingerprint enabled for that user, gives the first check_type
        // label.
        assertEquals("指纹", CounterRequestParams.buildPayParams("", "", "").getString("check_type"))
        // pwd_check_way 3 gives the other label and sets pswd_pay_type to 1.
        CJPayGlobalHolder.tradeConfirmResponse = confirmResponse("3")
        val noPassword = CounterRequestParams.buildPayParams("", "", "")
        assertEquals("免密", noPassword.getString("check_type"))
        assertEquals(1, noPassword.getInt("pswd_pay_type"))
    }

    @Test
    fun dialogIsChosenByStyleAndOrientation() {
        // Explicit configurations fix the orientation per call; a null configuration falls back to
        // the app's own.
        val landscape = Configuration().apply { orientation = Configuration.ORIENTATION_LANDSCAPE }
        val portrait = Configuration().apply { orientation = Configuration.ORIENTATION_PORTRAIT }
        // styleType 1 shows the dialog in landscape only.
        CJPayGlobalHolder.params = CJPayParams().apply { styleType = 1 }
        assertTrue(CounterRequestParams.shouldShowDialog(landscape, app))
        assertFalse(CounterRequestParams.shouldShowDialog(portrait, app))
        // isDialogCashierEnabled stays false even with styleType 1.
        assertFalse(CounterRequestParams.isDialogCashierEnabled(app))
        CJPayGlobalHolder.params!!.styleType = 0
        // styleType 0 never shows it, even in landscape.
        assertFalse(CounterRequestParams.shouldShowDialog(landscape, app))
        CJPayGlobalHolder.params!!.styleType = 2
        // styleType 2 with null reads the app's orientation, which is portrait until the qualifier
        // below switches it to landscape.
        assertFalse(CounterRequestParams.shouldShowDialog(null, app))
        RuntimeEnvironment.setQualifiers("+land")
        assertTrue(CounterRequestParams.shouldShowDialog(null, app))
    }

    @Test
    fun dialogButtonsActByType() {
        // The explicit import makes EventBus here the pay library's bus, not unnamed.EventBus,
        // which the wildcard import would otherwise bring in.
        val sent = mutableListOf<BaseEvent>()
        val listener = EventBus.Listener { sent.add(it) }
        EventBus.register(listener)
        val pages = mutableListOf<H5ParamBuilder>()
        // A fake H5 service records each page it is asked to open instead of showing it.
        CJPayServiceManager.getInstance().registerIService(ICJPayH5Service::class.java,
            object : ICJPayH5Service {
                override fun startH5(builder: H5ParamBuilder) {
                    pages.add(builder)
                }
            })
        CJPayGlobalHolder.params = CJPayParams().apply { appId = "a1"; merchantId = "m1" }
        // Each click runs on a fresh, fully set-up counter activity, with every optional argument
        // null.
        fun click(type: Int): CJPayCounterActivity {
            val activity = Robolectric.buildActivity(CJPayCounterActivity::class.java).setup().get()
            CounterRequestParams.createDialogClickListener(type, null, activity, null, null, null, null)!!.onClick(View(activity))
            return activity
        }
        // Type 2 finishes the activity.
        assertTrue(click(2).isFinishing)
        // Type 11 sends exactly one event, a JsonParamsEvent.
        click(11)
        assertTrue(sent.single() is JsonParamsEvent)
        // Type 6 opens the set-password guide page, with merchant and app ids taken from the
        // params.
        click(6)
        assertTrue(pages.single().url.endsWith("/usercenter/setpass/guide?merchant_id=m1&app_id=a1"))
        // Type 12 finishes the activity too, and sets the pay result code to 104.
        assertTrue(click(12).isFinishing)
        assertEquals(104, CJPayCallBackCenter.getInstance().payResult.code)
        // Unregistered so that later tests don't collect into this list.
        EventBus.unregister(listener)
    }

    @Test
    fun eventsAreSentOverTheBaseParams() {
        CJPayGlobalHolder.params = CJPayParams().apply { appId = "a1"; merchantId = "m1" }
        // The event's own app_id wins over the base params' a1.
        CounterRequestParams.sendEventWithParams("ev", JSONObject("""{"x":1,"app_id":"over"}"""))
        val event = PayTestSupport.event("ev")!!
        assertEquals("over", event.getString("app_id"))
        // The empty and the null argument are reported as missing, named aid and merchantId, in
        // that order and comma-separated.
        CounterRequestParams.checkRequiredParams("pay", "missing", "", "d", null)
        assertEquals("aid, merchantId", PayTestSupport.event("missing")!!.getString("missing_params"))
    }

    @Test
    fun callBackInfoComesFromThePayResult() {
        // With no callback info set, the result is an empty map, not null.
        assertEquals(emptyMap<String, String>(), CounterRequestParams.buildCallBackInfo("wx"))
        // The stored info is copied with the payment method key replaced by the argument.
        CJPayCallBackCenter.getInstance().setCallBackInfo(mapOf("k" to "v", "tt_cj_pay_payment_method" to "old"))
        assertEquals(mapOf("k" to "v", "tt_cj_pay_payment_method" to "wx"), CounterRequestParams.buildCallBackInfo("wx"))
        // With the info cleared and an empty method, the result is null rather than an empty map.
        CJPayCallBackCenter.getInstance().setCallBackInfo(null)
        assertNull(CounterRequestParams.buildCallBackInfo(""))
    }
}
