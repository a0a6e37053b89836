/*
 * Drives CountdownController on Robolectric's paused main looper, where time only moves when the
 * test advances it. A start call can tick the remaining time through onTimeText. At zero the
 * controller posts a CountdownFinishedEvent on the EventBus and, depending on the result code,
 * shows a timeout ConfirmDialog or the host's block dialog. The listener registers in init and is
 * removed in tearDown together with the block dialog, so global registrations do not leak into
 * later tests.
 */
package com.bytedance.sdk.empay.proguard.countdown

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import com.android.ttcjpaysdk.base.framework.event.CountdownFinishedEvent
import com.android.ttcjpaysdk.ttcjpayapi.IBlockDialog
import com.bytedance.sdk.empay.proguard.event.BaseEvent
import com.bytedance.sdk.empay.proguard.event.EventBus
import com.pangrowth.empay.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.CJPayCallBackCenter
import unnamed.ConfirmDialog

@RunWith(RobolectricTestRunner::class)
class CountdownControllerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val texts = mutableListOf<String>()
    private var shown = 0
    private var confirmed = 0
    private val events = mutableListOf<BaseEvent>()
    private val listener = EventBus.Listener { events += it }
    /**
     * The callback only records calls, so each test asserts on texts, shown and confirmed.
     */
    private val controller = CountdownController(activity).apply {
        callback = object : CountdownController.CountdownCallback {
            override fun onTimeText(text: String) { texts += text }
            override fun onDialogShown() { shown++ }
            override fun onConfirm() { confirmed++ }
        }
    }

    init {
        EventBus.register(listener)
    }

    @After
    fun tearDown() {
        EventBus.unregister(listener)
        CJPayCallBackCenter.getInstance().setBlockDialog(null)
    }

    /**
     * Runs all main-looper tasks due within the given seconds; the countdown advances only when
     * this is called.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun countdownShowsRemainingTimeThenTheTimeoutDialog() {
        // With result code 102 set, the finish shows the timeout dialog. A 3-second countdown is
        // idled for 4 seconds so the 00:00 tick and the finish both run.
        CJPayCallBackCenter.getInstance().setResultCode(102)
        controller.startCountdown(3, true)
        idle(4)

        assertEquals(activity.getString(R.string.cj_pay_remaining_time, "00:03"), texts.first())
        assertEquals(activity.getString(R.string.cj_pay_remaining_time, "00:00"), texts.last())
        val dialog = ShadowDialog.getLatestDialog() as ConfirmDialog
        assertTrue(dialog.isShowing)
        assertEquals(
            activity.getString(R.string.cj_pay_time_countdown_finish_dialog_title),
            dialog.contentView.findViewById<TextView>(R.id.cj_pay_common_dialog_title_view).text.toString()
        )
        // The dialog content is given a fixed height of 107 on this screen configuration.
        assertEquals(107, dialog.contentView.layoutParams.height)
        assertEquals(1, shown)
        assertTrue(events.single() is CountdownFinishedEvent)

        // The single button closes the dialog and calls onConfirm exactly once.
        dialog.contentView.findViewById<TextView>(R.id.cj_pay_common_dialog_single_btn_view).performClick()
        assertFalse(dialog.isShowing)
        assertEquals(1, confirmed)
    }

    @Test
    fun paidOrderGetsNoDialogAndTheHostBlockDialogShowsOtherwise() {
        // With result code 0 no dialog appears, and with the text flag false no time text is sent,
        // yet the finish event still fires once.
        CJPayCallBackCenter.getInstance().setResultCode(0)
        controller.startCountdown(1, false)
        idle(2)
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(texts.isEmpty())
        assertEquals(1, events.size)

        val blocked = mutableListOf<Activity>()
        // A registered host block dialog receives the activity in place of the built-in dialog,
        // and onDialogShown still fires once.
        CJPayCallBackCenter.getInstance().setBlockDialog(IBlockDialog { a, _, _ -> blocked += a })
        CJPayCallBackCenter.getInstance().setResultCode(102)
        // Released before restarting; the last test shows that a start made while a countdown is
        // active is ignored.
        controller.release()
        controller.startCountdown(1, false)
        idle(2)
        assertEquals(listOf(activity), blocked)
        assertEquals(1, shown)
    }

    @Test
    fun secondStartIsIgnoredAndReleaseStopsTheTimer() {
        controller.startCountdown(2, true)
        // Ignored, because the first text still shows 00:02 rather than a 60-second value.
        controller.startCountdown(60, true)
        idle(1)
        assertEquals(activity.getString(R.string.cj_pay_remaining_time, "00:02"), texts.first())

        // After release the countdown never reaches zero, so no finish event is posted.
        controller.release()
        idle(3)
        assertTrue(events.isEmpty())
    }
}
