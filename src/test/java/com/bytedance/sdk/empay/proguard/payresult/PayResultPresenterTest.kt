/*
 * Builds a PayResultPresenter from an Activity intent and checks two things: that initData reads
 * the launch extras into CJPayGlobalHolder.paymentOption and signals the hide-loading receiver,
 * and that handleResult turns result codes into JSON for the outer-pay callback.
 * PayTestSupport.reset runs before each test because both the holder and CJPayCallBackCenter are
 * shared singletons.
 */
package com.bytedance.sdk.empay.proguard.payresult

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.ResultReceiver
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.*

@RunWith(RobolectricTestRunner::class)
class PayResultPresenterTest {
    @Before
    fun setUp() = PayTestSupport.reset()

    @Test
    fun launchParamsFillTheTrackInfoAndResultsReachTheOuterApp() {
        // -1 is a sentinel, so asserting 0 proves the receiver was called with result code 0.
        var hidden = -1
        val intent = Intent()
            .putExtra("rooter_create_time", "")
            .putExtra("payInfo", """{"appId":"a1","appName":"Shop","pay_source":"sign_and_pay"}""")
            .putExtra("hide_loading_callback", object : ResultReceiver(null) {
                override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                    hidden = resultCode
                }
            })
        // The activity is only built, not created; the presenter reads nothing from it but its
        // intent.
        val presenter = PayResultPresenter(null, Robolectric.buildActivity(Activity::class.java, intent).get())
        presenter.initData()
        assertEquals(0, hidden)
        // From payInfo, appId becomes the title and appName becomes the subtitle.
        assertTrue(CJPayGlobalHolder.paymentOption.selected)
        assertEquals("a1", CJPayGlobalHolder.paymentOption.title)
        assertEquals("Shop", CJPayGlobalHolder.paymentOption.subtitle)
        assertEquals("a1", presenter.getAppId())

        val answers = mutableListOf<String>()
        CJPayCallBackCenter.getInstance().setOuterPayCallback { answers.add(it) }
        presenter.handleResult(1, "")
        presenter.handleResult(7, "")
        // The full-string comparison fixes the key order, the exact message text and the empty
        // extra for code 1. Code 7 is expected to come out as "2".
        assertEquals("""{"code":"1","msg":"支付取消","extra":""}""", answers[0])
        assertEquals("2", org.json.JSONObject(answers[1]).getString("code"))
    }
}
