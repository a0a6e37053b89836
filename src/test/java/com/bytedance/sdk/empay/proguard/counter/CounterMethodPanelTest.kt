/*
 * Inflates the integrated method layout into a real activity and checks that CounterMethodPanel
 * binds to it. It checks the title text, the recycler view the panel exposes, and a back button
 * that finishes the activity and logs one click event. Events are captured through an observer on
 * the global CJPayCallBackCenter, which is why the observer is cleared after each test.
 */
package com.bytedance.sdk.empay.proguard.counter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayResult
import com.pangrowth.empay.R
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.CJPayCallBackCenter

@RunWith(RobolectricTestRunner::class)
class CounterMethodPanelTest {
    @After
    fun dropObserver() {
        CJPayCallBackCenter.getInstance().setObserver(null)
    }

    @Test
    fun panelShowsItsTitleAndTheBackTapIsLoggedAndLeaves() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = mutableListOf<Pair<String, JSONObject>>()
        CJPayCallBackCenter.getInstance().setObserver(object : CJPayCallBackCenter.Observer {
            override fun onEvent(event: String, params: JSONObject) { events += event to params }
            override fun onPayResult(result: TTCJPayResult) {}
        })
        val content = LayoutInflater.from(activity).inflate(R.layout.cj_pay_fragment_integrated_method_style, null)
        activity.setContentView(content)

        // initListeners runs before bindData; binding null data still sets the title.
        val panel = CounterMethodPanel(content)
        panel.initListeners()
        panel.bindData(null)

        assertEquals(R.layout.cj_pay_fragment_integrated_method_style, panel.getLayoutId())
        assertEquals(activity.getString(R.string.cj_pay_title_more_card), content.findViewById<TextView>(R.id.cj_pay_middle_title).text.toString())
        assertSame(content.findViewById<View>(R.id.cj_pay_payment_method_recycler_view), panel.getRecyclerView())
        // The back tap logs one wallet_cashier_method_page_click event with action 2 and finishes
        // the activity.
        content.findViewById<View>(R.id.cj_pay_back_view).performClick()
        assertTrue(activity.isFinishing)
        assertEquals("wallet_cashier_method_page_click", events.single().first)
        assertEquals(2, events.single().second.getInt("action"))
    }
}
