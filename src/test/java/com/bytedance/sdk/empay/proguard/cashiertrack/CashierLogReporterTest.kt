/*
 * Checks the logging helpers of CashierLogReporter and the warm-up in CashierPreLoader. Logged
 * events are read back by name through PayTestSupport.event, and shared state is reset before each
 * test.
 */
package com.bytedance.sdk.empay.proguard.cashiertrack

import com.android.ttcjpaysdk.base.service.*
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.PayTestSupport

@RunWith(RobolectricTestRunner::class)
class CashierLogReporterTest {
    @Before
    fun setUp() = PayTestSupport.reset()

    @Test
    fun cashierBySdkSetsTheCommonIdsAndStripsThemForService10() {
        val original = """{"track_info":{"app_id":"a1","merchant_id":"m1","x":"y"}}"""
        // For service 10 the returned JSON loses app_id from track_info but keeps other keys. The
        // logged event still gets app_id and the pay params.
        val stripped = JSONObject(CashierLogReporter.reportCashierBySdk(original, "pp", 10)!!).getJSONObject("track_info")
        assertFalse(stripped.has("app_id"))
        assertEquals("y", stripped.getString("x"))
        val event = PayTestSupport.event("wallet_cashier_by_sdk")!!
        assertEquals("a1", event.getString("app_id"))
        assertEquals("pp", event.getString("pay_params"))
        // The merchant id from the earlier call's track_info shows up in this event, so the order
        // of these two calls matters.
        CashierLogReporter.reportIllegalExecuteParams()
        assertEquals("m1", PayTestSupport.event("wallet_rd_illegal_execute_params")!!.getString("merchant_id"))
        // For service 2 the input string comes back unchanged.
        assertEquals(original, CashierLogReporter.reportCashierBySdk(original, null, 2))
    }

    @Test
    fun riskWarnEventsNameThePreviousMethod() {
        // A pay_type of 13 with primary 13_4 is reported as pre_method Pre_Pay_Balance_Bankcard.
        CashierLogReporter.reportRiskWarnPopImp("""{"track_info":{"pay_type":"13","primary_pay_type":"13_4"}}""", "m", "a")
        assertEquals("Pre_Pay_Balance_Bankcard", PayTestSupport.event("wallet_cashier_riskwarn_pop_imp")!!.getString("pre_method"))
    }

    @Test
    fun preLoadWarmsBothCashiersEvenWhenOneFails() {
        var front = false
        // The integrated counter service throws, yet preLoadCounters must still reach the front
        // counter service.
        CJPayServiceManager.getInstance().registerIService(ICJPayIntegratedCounterService::class.java,
            ICJPayIntegratedCounterService { throw IllegalStateException() })
        CJPayServiceManager.getInstance().registerIService(ICJPayFrontCounterService::class.java,
            ICJPayFrontCounterService { front = true })
        CashierPreLoader.instance.preLoadCounters()
        assertTrue(front)
    }
}
