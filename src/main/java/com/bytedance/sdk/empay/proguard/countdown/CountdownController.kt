/*
 * Runs a countdown in one-second steps. While it runs, it can report the formatted remaining time
 * to a callback. When time runs out, it shows a confirm dialog unless the stored pay result has
 * code 0, and then posts a CountdownFinishedEvent. startCountdown creates the timer at most once,
 * and release cancels it and clears it so a later start can create a new one. Tick and finish work
 * is skipped once the context is no longer alive, and any exception thrown there is swallowed.
 */
package com.bytedance.sdk.empay.proguard.countdown

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.view.View
import com.android.ttcjpaysdk.base.framework.event.CountdownFinishedEvent
import com.android.ttcjpaysdk.ttcjpayapi.IBlockDialog
import com.android.ttcjpaysdk.ttcjpayapi.TTCJPayResult
import com.bytedance.sdk.empay.proguard.event.EventBus
import com.bytedance.sdk.empay.proguard.util.ActivityUtils
import com.pangrowth.empay.R
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.TimeZone
import unnamed.CJPayCallBackCenter
import unnamed.ConfirmDialog
import unnamed.ConfirmDialogFactory

/**
 * Manages a countdown timer and shows a countdown-finished dialog.
 */
class CountdownController(private val context: Context?) {
    /**
     * Null until started and again after release; startCountdown uses this to avoid a second
     * timer.
     */
    private var countDownTimer: WeakCountdownTimer? = null
    private var dialog: ConfirmDialog? = null
    private var showRemainingTime: Boolean = false
    var callback: CountdownCallback? = null

    interface CountdownCallback {
        fun onTimeText(text: String)
        fun onDialogShown()
        fun onConfirm()
    }

    fun release() {
        countDownTimer?.cancel()
        dialog?.let { ActivityUtils.dismissSafely(it) }
        countDownTimer = null
    }

    fun startCountdown(remainingTimeSeconds: Long, showRemainingTime: Boolean) {
        this.showRemainingTime = showRemainingTime
        // Zero or negative seconds start nothing, and a repeat call while a timer exists only
        // updates showRemainingTime; for example, 90 seconds becomes 90000 ms with a tick each
        // 1000 ms.
        if (remainingTimeSeconds > 0 && countDownTimer == null) {
            countDownTimer = WeakCountdownTimer(remainingTimeSeconds * 1000, 1000L, this).also { it.start() }
        }
    }

    private fun onTick(millisUntilFinished: Long) {
        try {
            if (!ActivityUtils.isAlive(context)) return
            if (showRemainingTime) {
                callback?.onTimeText(formatRemainingTime(context, millisUntilFinished))
            }
        } catch (e: Throwable) {
        }
    }

    private fun onFinish() {
        try {
            if (!ActivityUtils.isAlive(context)) return
            if (showRemainingTime) {
                // Reports zero time on finish, since the last tick may come before the timer
                // actually reaches zero.
                callback?.onTimeText(formatRemainingTime(context, 0L))
            }
            // Only a stored result with code 0 suppresses the dialog; with no result the dialog is
            // always shown, and the event below is sent in both cases.
            if (CJPayCallBackCenter.getInstance().getPayResult() != null) {
                val result: TTCJPayResult? = CJPayCallBackCenter.getInstance().getPayResult()
                if (result == null || result.code != 0) {
                    showFinishDialog()
                }
            } else {
                showFinishDialog()
            }
            EventBus.send(CountdownFinishedEvent())
        } catch (e: Throwable) {
        }
    }

    private fun showFinishDialog() {
        if (!ActivityUtils.isAlive(context)) return
        // A registered block dialog is shown as well as the confirm dialog; both need context to
        // be an Activity.
        if (CJPayCallBackCenter.getInstance().getBlockDialog() != null) {
            val blockDialog: IBlockDialog = CJPayCallBackCenter.getInstance().getBlockDialog()
            blockDialog.showBlockDialog(context as Activity, false, null)
        }
        // Built on the first finish and reused afterwards; its button dismisses it and then
        // notifies onConfirm.
        if (dialog == null) {
            dialog = ConfirmDialogFactory.create(
                ConfirmDialogFactory.newBuilder(context as Activity)
                    .setTitle(context.resources.getString(R.string.cj_pay_time_countdown_finish_dialog_title))
                    .setButtonText(context.resources.getString(R.string.cj_pay_i_know))
                    .setButtonClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            dialog?.dismiss()
                            callback?.onConfirm()
                        }
                    })
                    .setWidth(270)
                    .setHeight(107)
            )
        }
        dialog?.show()
        callback?.onDialogShown()
    }

    class WeakCountdownTimer(
        millisInFuture: Long,
        countDownInterval: Long,
        owner: CountdownController
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * Held weakly so a pending timer does not keep the controller alive; once it is collected,
         * ticks and finish do nothing.
         */
        private val ownerRef: WeakReference<CountdownController> = WeakReference(owner)

        override fun onTick(millisUntilFinished: Long) {
            ownerRef.get()?.onTick(millisUntilFinished)
        }

        override fun onFinish() {
            ownerRef.get()?.onFinish()
        }
    }

    @SuppressLint("SimpleDateFormat")
    private fun formatRemainingTime(context: Context?, time: Long): String {
        val simpleDateFormat = SimpleDateFormat("mm:ss")
        // GMT keeps the millisecond count from shifting by a local offset, so 65000 ms formats as
        // 01:05.
        simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT+00:00")
        // A null context yields an empty string instead of text.
        val resources = context?.resources ?: return ""
        return resources.getString(R.string.cj_pay_remaining_time, simpleDateFormat.format(time)) ?: ""
    }
}
