/*
 * Checks PayCompleteDialog, a trade view that inflates the payment-complete layout into a
 * container and turns lifecycle calls into pay results. A fake DisposeHandler records cancel and
 * retry and answers isDone and getStatus from the mutable fields done and status, while a fake
 * TradeController.Control records onRetry. Result codes arrive through an observer registered in
 * init. tearDown clears that observer and the global trade confirm response. The qualifier fixes a
 * 360dp width at xhdpi, 720 px, which the dialog width check depends on.
 */
package com.bytedance.sdk.empay.proguard.counter2

import android.app.Activity
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import com.android.ttcjpaysdk.integrated.counter.data.CounterTradeConfirmResponseBean
import com.android.ttcjpaysdk.integrated.counter.data.TradeQueryBean
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayResult
import com.bytedance.sdk.empay.proguard.cashier.DisposeHandler
import com.bytedance.sdk.empay.proguard.trade.TradeController
import com.pangrowth.empay.R
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import unnamed.CJPayCallBackCenter
import unnamed.CJPayGlobalHolder
import unnamed.ConfirmDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PayCompleteDialogTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val codes = mutableListOf<Int>()
    private val calls = mutableListOf<String>()
    /**
     * Returned by isDone; flipping it changes whether a reset retries or reports.
     */
    private var done = false
    /**
     * Returned by getStatus; a value of 1 makes onStart wait before leaving.
     */
    private var status = 0
    private val container = FrameLayout(activity).also { activity.setContentView(it) }
    private val view = PayCompleteDialog(container, R.layout.cj_pay_view_payment_complete_layout).apply {
        setDispose(object : DisposeHandler {
            override fun cancel() { calls += "cancel" }
            override fun isDone() = done
            override fun retry() { calls += "retry" }
            override fun getStatus() = status
        })
        setTradeControl(object : TradeController.Control {
            override fun onRetry() { calls += "onRetry" }
        })
    }

    init {
        CJPayCallBackCenter.getInstance().setObserver(object : CJPayCallBackCenter.Observer {
            override fun onEvent(event: String, params: JSONObject) {}
            override fun onPayResult(result: TTCJPayResult) { codes += result.code }
        })
    }

    @After
    fun tearDown() {
        CJPayCallBackCenter.getInstance().setObserver(null)
        CJPayGlobalHolder.tradeConfirmResponse = null
    }

    private fun dialogRoot(): View = container.findViewById(R.id.cj_pay_view_payment_complete_dialog_root_view)

    @Test
    fun tradeViewInflatesItsLayoutAndCancelsWhatIsPending() {
        val toggles = mutableListOf<Boolean>()
        view.setToggleListener(object : BaseTradeView.SwitchListener {
            override fun onToggle(show: Boolean) { toggles += show }
        })
        // cancelPending cancels through the handler and reports false to the toggle listener.
        view.cancelPending()

        assertEquals(R.id.cj_pay_payment_complete_root_view, container.getChildAt(0).id)
        assertEquals(listOf("cancel"), calls)
        assertEquals(listOf(false), toggles)
    }

    @Test
    fun startReportsSuccessAndLeavesThePage() {
        // onStart reports code 0, cancels the pending work and finishes the activity.
        view.onStart()

        assertEquals(listOf(0), codes)
        assertTrue(activity.isFinishing)
        assertEquals(listOf("cancel"), calls)
    }

    @Test
    fun stopPauseAndRefreshReportTheirCodesAndLeave() {
        view.setLoading(true)
        // Runs queued main-looper work before the loading root's visibility is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, dialogRoot().visibility)

        view.onStop()
        view.onPause()
        view.onRefresh()
        // onStop, onPause and onRefresh report 102, 103 and 101 in call order, and the loading
        // root ends up hidden.
        assertEquals(listOf(102, 103, 101), codes)
        assertEquals(View.GONE, dialogRoot().visibility)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun resetRetriesAPendingRequestAndLeavesADoneOne() {
        // While not done, a reset retries instead of reporting; once done, showText reports 101.
        view.onReset()
        assertEquals(listOf("retry"), calls)
        assertTrue(codes.isEmpty())

        done = true
        view.showText("")
        assertEquals(listOf(101), codes)
    }

    @Test
    fun waitingRequestLeavesAfterAMoment() {
        // Status 1 delays the finish, and 200 ms of looper time is enough for it to happen.
        status = 1
        view.onStart()
        assertFalse(activity.isFinishing)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun wechatH5TradeAsksBeforeLeavingFromABottomPlacedDialog() {
        // A wx trade whose confirm response has trade_type MWEB makes onStop ask first. The
        // question appears as a bottom-centred ConfirmDialog raised above the bottom edge, and no
        // code is reported yet.
        view.displayDataBean = TradeQueryBean().apply { data.trade_info.ptcode = "wx" }
        CJPayGlobalHolder.tradeConfirmResponse = CounterTradeConfirmResponseBean().apply { data.pay_params.trade_type = "MWEB" }
        view.onBind()

        view.onStop()
        val dialog = ShadowDialog.getLatestDialog() as ConfirmDialog
        assertTrue(dialog.isShowing)
        assertTrue(codes.isEmpty())
        assertEquals(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, dialog.window!!.attributes.gravity)
        assertTrue(dialog.window!!.attributes.y > 0)
        // 270 of 375 units of a 720 px wide screen.
        assertEquals(518, dialog.contentView.layoutParams.width)

        // Cancel reports 104 and triggers onRetry, but the page stays open.
        dialog.contentView.findViewById<View>(R.id.cj_pay_common_dialog_cancel_btn_view).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(listOf(104), codes)
        assertTrue(calls.contains("onRetry"))
        assertFalse(activity.isFinishing)

        // onPause adds no code of its own here; the later confirm tap reports 101 and finishes the
        // activity.
        view.onPause()
        dialog.contentView.findViewById<View>(R.id.cj_pay_common_dialog_confirm_btn_view).performClick()
        assertEquals(listOf(104, 101), codes)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun confirmDialogClosesOnBackOnlyWhenCancellable() {
        // Both down and up are sent as a full back press; the dialog closes only when built as
        // cancellable.
        for (cancellable in listOf(false, true)) {
            val dialog = ConfirmDialog.Builder(activity, 0).apply { setTitle("t"); setCancellable(cancellable) }.build()
            dialog.show()
            shadowOf(Looper.getMainLooper()).idle()
            dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            assertEquals(!cancellable, dialog.isShowing)
        }
    }
}
