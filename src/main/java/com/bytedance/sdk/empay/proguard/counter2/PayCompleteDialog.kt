/*
 * A payment-complete screen reports a result code to CJPayCallBackCenter and then closes the host
 * Activity by calling onBackPressed. The lifecycle hooks onRefresh, onStop and onPause, plus
 * onReset and showText once the handler is done, all funnel into finishWithResult. That method
 * hides the dialog root, cancels the handler, and then either reports and backs out or shows a
 * confirm dialog. The dialog is built once in onBind; until then, showDialogWithType does nothing.
 * Its left button reports 104 and asks control to retry, and its right button reports 101 and
 * backs out.
 */
package com.bytedance.sdk.empay.proguard.counter2

import android.app.Activity
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import com.bytedance.sdk.empay.proguard.cashier.CounterRequestParams
import com.pangrowth.empay.R
import unnamed.CJPayCallBackCenter
import unnamed.CJPayGlobalHolder
import unnamed.ConfirmDialog
import unnamed.ConfirmDialogFactory
import unnamed.DisplayUtils

class PayCompleteDialog(contentView: View, resId: Int) :
    BaseTradeView(contentView, resId) {
    private val completeRootView: LinearLayout = contentView.findViewById(R.id.cj_pay_payment_complete_root_view)
    private val dialogRootView: LinearLayout = contentView.findViewById(R.id.cj_pay_view_payment_complete_dialog_root_view)
    /**
     * Created lazily and only once by buildReturnDialog; it stays null if onBind ran while
     * mContext was null.
     */
    private var dialog: ConfirmDialog? = null
    private val resId: Int
    /**
     * Holds the result code last passed to showDialogWithType, starting at 101 from init.
     */
    private var pageType: Int

    /**
     * Assumes mContext is an Activity, because it is cast without a check both here and in the
     * button listeners.
     */
    private fun buildReturnDialog() {
        if (mContext == null) {
            return
        }
        if (dialog == null) {
            val builder = ConfirmDialogFactory.newBuilder(mContext as Activity)
                .setTitle(mContext!!.resources.getString(R.string.cj_pay_is_return))
                .setLeftBtnText(mContext!!.resources.getString(R.string.cj_pay_retry))
                .setRightBtnText(mContext!!.resources.getString(R.string.cj_pay_return))
                .setLeftBtnListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (dialog != null) {
                            dialog?.dismiss()
                        }
                        // setResultCode is chained on getInstance, so the null check guards the
                        // object it returns before the call info is set and the result is sent.
                        val callBackCenter = CJPayCallBackCenter.getInstance()
                            .setResultCode(104)
                        if (callBackCenter != null) {
                            callBackCenter.setCallBackInfo(CounterRequestParams.buildCallBackInfo(content)).notifyPayResult()
                        }
                        if (control != null) {
                            control!!.onRetry()
                        }
                    }
                })
                .setRightBtnListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if (dialog != null) {
                            dialog?.dismiss()
                        }
                        val callBackCenter = CJPayCallBackCenter.getInstance()
                            .setResultCode(101)
                        if (callBackCenter != null) {
                            callBackCenter.setCallBackInfo(CounterRequestParams.buildCallBackInfo(content)).notifyPayResult()
                        }
                        (mContext as Activity).onBackPressed()
                    }
                })
                .setWidth(270)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            dialog = ConfirmDialogFactory.create(builder)
            // Passing a null configuration leaves CounterRequestParams.isPortrait to decide
            // orientation from mContext alone.
            adjustWindow(null)
            dialog?.setCanceledOnTouchOutside(false)
            // Returning true for KEYCODE_BACK swallows the back key, so together with
            // setCanceledOnTouchOutside(false) only the two buttons can close the dialog.
            dialog?.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK })
        }
    }

    override fun onDestroy() {
        if (dialog != null) {
            dialog?.dismiss()
        }
        super.onDestroy()
    }

    override fun onBind() {
        buildReturnDialog()
    }

    override fun onRefresh() {
        finishWithResult(101)
    }

    /**
     * A finished handler reports 101 and leaves; an unfinished one is retried, and nothing is
     * reported.
     */
    override fun onReset() {
        if (handler != null && handler!!.isDone()) {
            finishWithResult(101)
        } else if (handler != null) {
            handler!!.retry()
        }
    }

    override fun onStart() {
        // Code 0 is reported at once, before deciding how to leave the screen.
        val callBackCenter = CJPayCallBackCenter.getInstance().setResultCode(0)
        if (callBackCenter != null) {
            callBackCenter.setCallBackInfo(CounterRequestParams.buildCallBackInfo(content)).notifyPayResult()
        }
        if (switchListener != null) {
            switchListener!!.onToggle(false)
        }
        // With status 1, the back press is delayed by 200 ms, and the runnable re-checks mContext
        // and isFinishing because the Activity may have closed during the wait.
        if (handler != null && handler!!.getStatus() == 1) {
            completeRootView.postDelayed(object : Runnable {
                override fun run() {
                    if (mContext == null) {
                        return
                    }
                    if ((mContext as Activity).isFinishing) {
                        return
                    }
                    (mContext as Activity).onBackPressed()
                }
            }, 200)
        } else if (mContext != null) {
            (mContext as Activity).onBackPressed()
        }

        // This runs right away, before any delayed back press fires.
        if (handler != null) {
            handler!!.cancel()
        }
    }

    override fun onClose() {}
    override fun onStop() {
        finishWithResult(102)
    }

    override fun onShow() {}
    override fun onHide() {}
    override fun onResume() {}
    override fun onPause() {
        finishWithResult(103)
    }

    /**
     * Sizes and places the dialog window, bottom-anchored in portrait and centred otherwise.
     */
    private fun adjustWindow(newConfig: Configuration?) {
        if (dialog == null) {
            return
        }
        if (mContext == null) {
            return
        }
        val window: Window = dialog?.window as Window
        if (Build.VERSION.SDK_INT >= 21) {
            (mContext as Activity).window.navigationBarColor = Color.TRANSPARENT
        }
        // Falls back to the smaller screen side when the usable height is not positive; for
        // example, a usable height of 0 with a 1080 by 2340 screen gives 1080.
        val height: Int = if (DisplayUtils.getUsableHeight(mContext) > 0) {
            DisplayUtils.getUsableHeight(mContext)
        } else {
            if (DisplayUtils.getScreenWidth(
                    mContext
                ) <= DisplayUtils.getScreenHeight(mContext)
            ) DisplayUtils.getScreenWidth(
                mContext
            ) else DisplayUtils.getScreenHeight(mContext)
        }
        if (CounterRequestParams.isPortrait(
                newConfig,
                mContext
            )) {
            setWindowPosition(height, window)
        } else {
            setWindowCenter(window)
        }
    }

    private fun setWindowPosition(height: Int, window: Window) {
        val layoutParams: WindowManager.LayoutParams = window.attributes
        layoutParams.x = 0
        // With gravity BOTTOM, y is measured up from the bottom edge; for example, height 2000 and
        // 107dp at density 3 (321 px) give (2000 - 321) / 2 = 839.
        layoutParams.y =
            (height - DisplayUtils.dipToPx(mContext, 107f)) / 2
        window.attributes = layoutParams
        window.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
    }

    private fun setWindowCenter(window: Window) {
        val layoutParams: WindowManager.LayoutParams = window.attributes
        layoutParams.x = 0
        layoutParams.y = 0
        window.attributes = layoutParams
        window.setGravity(Gravity.CENTER)
    }

    private fun showDialogWithType(type: Int) {
        if (mContext != null && dialog != null) {
            pageType = type
            // Showing is skipped when the dialog is already up or the Activity is finishing.
            if (!dialog!!.isShowing) {
                if (!(mContext as Activity).isFinishing) {
                    dialog?.show()
                }
            }
        }
    }

    override fun setLoading(isLoading: Boolean) {
        if (mContext == null) {
            return
        }
        if (isLoading) {
            // Posting through completeRootView queues the visibility change on the view's message
            // queue instead of applying it during this call.
            completeRootView.post(object : Runnable {
                override fun run() {
                    dialogRootView.visibility = View.VISIBLE
                }
            })
        } else {
            // On the non-loading path, system bars are adjusted first, and then the root is shown
            // synchronously.
            DisplayUtils.adjustSystemBars(mContext as Activity)
            dialogRootView.visibility = View.VISIBLE
        }
    }

    override fun showText(text: String) {
        if (handler != null && handler!!.isDone()) {
            finishWithResult(101)
        } else if (handler != null) {
            handler!!.retry()
        }
    }

    /**
     * Shared exit path: hides the dialog root, stops the handler, clears the toggle, reports
     * resultCode and backs out of the Activity.
     */
    private fun finishWithResult(resultCode: Int) {
        dialogRootView.visibility = View.GONE
        if (handler != null) {
            handler!!.cancel()
        }
        if (mContext != null) {
            // When ptcode is "wx" and the confirmed trade_type is "MWEB", the method returns early
            // with no report and no back press; the confirm dialog's buttons later report 104 or
            // 101 instead.
            if (displayDataBean != null && displayDataBean?.data?.trade_info?.ptcode == "wx"
                && CJPayGlobalHolder.tradeConfirmResponse?.data?.pay_params?.trade_type == "MWEB"
            ) {
                showDialogWithType(resultCode)
                return
            }
        }
        // Toggling off before the result is reported mirrors the order used in onStart.
        if (switchListener != null) {
            switchListener!!.onToggle(false)
        }
        val callBackCenter = CJPayCallBackCenter.getInstance().setResultCode(resultCode)
        if (callBackCenter != null) {
            callBackCenter.setCallBackInfo(CounterRequestParams.buildCallBackInfo(content)).notifyPayResult()
        }
        if (mContext != null) {
            (mContext as Activity).onBackPressed()
        }
    }

    init {
        // The constructor argument is also passed to BaseTradeView; this keeps a private copy.
        this.resId = resId
        pageType = 101
    }
}
