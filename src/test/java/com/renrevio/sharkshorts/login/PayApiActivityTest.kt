/*
 * Presses the buttons of a screen that calls the drama SDK's payment queries and writes each
 * answer into one info text view. Catalogue queries for plans, dramas and agreements work while
 * signed out and show JSON arrays. Order and VIP queries need a user. When the SDK fails, the
 * error replaces the text and a toast repeats it.
 */
package com.renrevio.sharkshorts.login

import android.widget.TextView
import com.bling.shortvideo.R
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.model.DJXOrder
import com.bytedance.sdk.djx.model.DJXOthers
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PayApiActivityTest {
    private lateinit var activity: PayApiActivity

    @Before
    fun start() {
        DjxAccount.signOut()
        activity = Robolectric.buildActivity(PayApiActivity::class.java).setup().get()
    }

    /**
     * The info view is read right after the click, so this depends on the query answering during
     * performClick.
     */
    private fun press(button: Int): String {
        activity.findViewById<TextView>(button).performClick()
        return activity.findViewById<TextView>(R.id.tv_pay_api_info).text.toString()
    }

    @Test
    fun catalogueQueriesShowReadableJson() {
        // Five plans are listed, and the second one is the yearly one.
        val combos = JSONArray(press(R.id.btn_pay_api_combos))
        assertEquals(5, combos.length())
        assertEquals("年度会员", combos.getJSONObject(1).getString("name"))
        assertEquals(3, JSONArray(press(R.id.btn_pay_api_drama)).length())
        assertEquals("会员协议", JSONArray(press(R.id.btn_pay_api_protocol)).getJSONObject(1).getString("title"))
    }

    @Test
    fun userQueriesShowOrdersAndVipState() {
        DjxAccount.signIn("api-user")
        // Places an order for combo 3 and ignores the result, so the order query has one unpaid
        // entry to show.
        DJXSdk.service().pay("combo_id=3", object : IDJXService.IDJXCallback<DJXOrder> {
            override fun onSuccess(data: DJXOrder?, others: DJXOthers?) {}
            override fun onError(code: Int, msg: String?) {}
        })
        val order = JSONArray(press(R.id.btn_pay_api_order)).getJSONObject(0)
        assertEquals(3, order.getInt("comboId"))
        assertEquals(false, order.getBoolean("paid"))
        assertEquals("DJXVip{uid=api-user, vip=false}", press(R.id.btn_pay_api_vip))
    }

    @Test
    fun errorAnswerReplacesTextAndToasts() {
        // Filling the info view first shows that the error replaces earlier text instead of
        // landing in an empty view.
        press(R.id.btn_pay_api_combos)
        assertEquals("error: -1, not login", press(R.id.btn_pay_api_order))
        assertEquals("获取失败：-1, not login", ShadowToast.getTextOfLatestToast())
    }
}
